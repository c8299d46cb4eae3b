/*
 * Wraps a list of DealTaskBean records; the field stays null until set.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class DealTaskListBean {
	public ArrayList<DealTaskBean> list;

	public ArrayList<DealTaskBean> getList() {
		return list;
	}

	public void setList(ArrayList<DealTaskBean> list) {
		this.list = list;
	}
}
