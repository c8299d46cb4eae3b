/*
 * Wraps a list of contract records, reachable through the public field or the accessors, null
 * until set.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class DealTaskContractListBean {
	public ArrayList<DealTaskContractBean> list;

	public ArrayList<DealTaskContractBean> getList() {
		return list;
	}

	public void setList(ArrayList<DealTaskContractBean> list) {
		this.list = list;
	}
}
