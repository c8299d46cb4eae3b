/*
 * One order row with applyid, car_name, money, status, is_cancel, interest_start and pay_time, all
 * held as strings with no parsing or checks.
 */
package com.solrino.goodcar.bean;

/**
 * 返点订单的一行
 */
public class RebateBean {

	private String applyid;
	private String car_name;
	/**
	 * money is text, so summing rows needs a parse that copes with null and with non-numeric
	 * values.
	 */
	private String money;
	private String status;
	/**
	 * is_cancel is kept as a string beside status, and the class does not tie the two together.
	 */
	private String is_cancel;
	private String interest_start;
	private String pay_time;

	public String getApplyid() {
		return applyid;
	}

	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_cancel() {
		return is_cancel;
	}

	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}

	public String getInterest_start() {
		return interest_start;
	}

	public void setInterest_start(String interest_start) {
		this.interest_start = interest_start;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}
}
