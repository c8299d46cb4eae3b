/*
 * Holds one payment entry for a car order, fixed at construction: every field is private and has
 * no setter, so the values passed to the constructor are the only ones it ever returns.
 */
package com.solrino.goodcar.bean;

public class CollectPay {
	private int carid = -1;
	private int orderid = 0;
	private String createtime = "";
	private String price = "";
	private int status = 0;

	public CollectPay(int carid, int orderid, String createtime, String price,int status) {
		this.carid = carid;
		this.orderid = orderid;
		this.createtime = createtime;
		this.price = price;
		this.status = status;
	}
	
	public int getStatus(){
		return status;
	}

	public int getCarid() {
		return carid;
	}

	public int getOrderid() {
		return orderid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getPrice() {
		return price;
	}
}
