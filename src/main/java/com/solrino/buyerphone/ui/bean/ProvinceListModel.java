/*
 * Root of the region tree: a list of ProvinceModel, each holding its cities, and each city its
 * districts.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部省市区
 */
public class ProvinceListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ProvinceModel> province;

	public List<ProvinceModel> getProvince() {
		return province;
	}

	public void setProvince(List<ProvinceModel> province) {
		this.province = province;
	}
}
