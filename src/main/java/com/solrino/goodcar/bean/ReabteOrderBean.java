/*
 * Wraps the orders as an ArrayList of RebateBean, which stays null until set.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

/**
 * 返点订单列表
 */
public class ReabteOrderBean {

	private ArrayList<RebateBean> list;

	public ArrayList<RebateBean> getList() {
		return list;
	}

	public void setList(ArrayList<RebateBean> list) {
		this.list = list;
	}
}
