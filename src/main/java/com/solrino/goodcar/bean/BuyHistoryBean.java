/*
 * One purchase record as parsed by Gson, with money and order time kept as the strings the server
 * sends; because it is Serializable, it can travel whole in an Intent extra or Bundle.
 */
package com.solrino.goodcar.bean;

import java.io.Serializable;

/**
 * 购买记录的一行
 */
public class BuyHistoryBean implements Serializable {

	private String orderid;
	private String channel;
	private String money;
	private String order_time;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
}
