/*
 * Holds one repayment record that Gson fills from the repayment response. Gson matches JSON keys
 * to these field names, so payment, createtime and payment_type must keep their exact spelling.
 */
package com.solrino.goodcar.yachedai.bean;

public class RepaymentBean {
    private String payment;			 //还款金额
 	private String createtime;
	private String payment_type;

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
}
