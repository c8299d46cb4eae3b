/*
 * Pairs a batch month with a batch value; there is no no-argument constructor, so every instance
 * starts from both values passed in.
 */
package com.solrino.goodcar.bean;

public class RebateDateBean {
	private String batch_month;
	private String batch;
	public RebateDateBean(String batch_month, String batch) {
		super();
		this.batch_month = batch_month;
		this.batch = batch;
	}
	public String getBatch_month() {
		return batch_month;
	}
	public void setBatch_month(String batch_month) {
		this.batch_month = batch_month;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
}
