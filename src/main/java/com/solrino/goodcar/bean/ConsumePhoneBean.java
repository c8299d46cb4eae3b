/*
 * Holds the records as a single list field, which stays null until set.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 来电记录列表
 */
public class ConsumePhoneBean {

	private List<ConsumePhoneRecord> list;

	public List<ConsumePhoneRecord> getList() {
		return list;
	}

	public void setList(List<ConsumePhoneRecord> list) {
		this.list = list;
	}
}
