/*
 * A plain holder for one stored history row. The four-argument constructor sets every field, and
 * the empty one leaves them all null.
 */
package com.solrino.bean;

/**
 * 本地保存的一条估价历史：id 为表的主键，data 为 EvaluateHistoryBean 的 JSON
 */
public class DBEvaluateHistoryBean {
	private String id;
	private String data;
	private String time;
	private String type;

	public DBEvaluateHistoryBean() {
	}

	public DBEvaluateHistoryBean(String id, String data, String time, String type) {
		this.id = id;
		this.data = data;
		this.time = time;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getData() {
		return data;
	}

}
