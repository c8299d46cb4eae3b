/*
 * Wraps a list of RebateDateBean entries, null until setList is called.
 */
package com.solrino.goodcar.bean;

import java.util.List;

public class RebateDateListBean {
	private List<RebateDateBean> list;

	public List<RebateDateBean> getList() {
		return list;
	}

	public void setList(List<RebateDateBean> list) {
		this.list = list;
	}
}
