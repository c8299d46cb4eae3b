/*
 * One car list page: collectiontotal as a string, and the list of CarInfoBean. Either is null
 * until set.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 车辆列表：总额与车辆
 */
public class SellCarListData {

	private String collectiontotal;
	private List<CarInfoBean> list;

	public String getCollectiontotal() {
		return collectiontotal;
	}

	public void setCollectiontotal(String collectiontotal) {
		this.collectiontotal = collectiontotal;
	}

	public List<CarInfoBean> getList() {
		return list;
	}

	public void setList(List<CarInfoBean> list) {
		this.list = list;
	}
}
