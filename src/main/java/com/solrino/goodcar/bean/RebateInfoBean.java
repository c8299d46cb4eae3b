/*
 * A pending amount given as month, order_num and money, all strings exactly as received, so the
 * count and the amount need parsing before any arithmetic.
 */
package com.solrino.goodcar.bean;

/**
 * 待领取的返点
 */
public class RebateInfoBean {

	private String month;
	private String order_num;
	private String money;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
