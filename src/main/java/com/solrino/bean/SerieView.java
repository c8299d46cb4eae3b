/*
 * A read-only holder; nothing here sets serie, so getSerie can return null.
 */
package com.solrino.bean;

import java.util.List;

/**
 * 一个品牌按厂商分组的车系
 */
public class SerieView {
	private List<SerieList> serie;

	public List<SerieList> getSerie() {
		return serie;
	}
}
