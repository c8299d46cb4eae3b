/*
 * A read-only pair of strings; nothing in this class sets its fields.
 */
package com.solrino.bean;

/**
 * 估价的车况选项：describe 为显示的文字，type 为提交的值
 */
public class EvaluateConfig {
	private String type;
	private String describe;

	public String getType() {
		return type;
	}

	public String getDescribe() {
		return describe;
	}
}
