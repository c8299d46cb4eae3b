/*
 * Gson holder for the collection list: the totals stay strings as sent, and the cars arrive in
 * list.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 收款列表：总额与车辆
 */
public class CollectBean {

	private String total_price;
	private String collectiontotal;
	/**
	 * No default is set, so this is null when the response has no list.
	 */
	private List<CollectCar> list;

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getCollectiontotal() {
		return collectiontotal;
	}

	public void setCollectiontotal(String collectiontotal) {
		this.collectiontotal = collectiontotal;
	}

	public List<CollectCar> getList() {
		return list;
	}

	public void setList(List<CollectCar> list) {
		this.list = list;
	}
}
