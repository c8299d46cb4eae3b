/*
 * Wraps the records as one list of LookRecordsBean, which stays null until set.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 看车记录：按日期分组
 */
public class LookRecords {

	private List<LookRecordsBean> list;

	public List<LookRecordsBean> getList() {
		return list;
	}

	public void setList(List<LookRecordsBean> list) {
		this.list = list;
	}
}
