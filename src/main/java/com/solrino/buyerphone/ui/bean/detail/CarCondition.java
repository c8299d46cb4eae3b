package com.solrino.buyerphone.ui.bean.detail;

/**
 * One row of the report's lists: a title and its text; type 1 is a summary row, 2 a condition
 * row.
 */
public class CarCondition {

	private String title;
	private String content;
	private int type;

	public CarCondition(String title, String content, int type) {
		this.title = title;
		this.content = content;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}
}
