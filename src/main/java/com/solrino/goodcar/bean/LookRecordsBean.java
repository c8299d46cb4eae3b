/*
 * Groups visit records under one date_tip heading. The list starts empty, but setList replaces it
 * with whatever is passed in, including null.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

public class LookRecordsBean {

	private String date_tip;// 日期提示
	private List<LookRecordBean> list = new ArrayList<LookRecordBean>();

	public String getDate_tip() {
		return date_tip;
	}

	public void setDate_tip(String date_tip) {
		this.date_tip = date_tip;
	}

	public List<LookRecordBean> getList() {
		return list;
	}

	public void setList(List<LookRecordBean> list) {
		this.list = list;
	}
	
	
}
