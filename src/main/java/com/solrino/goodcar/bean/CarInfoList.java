/*
 * A name and content pair, both plain strings, so any value displays as sent.
 */
package com.solrino.goodcar.bean;

/**
 * 车辆详情中的一项参数：名称与内容
 */
public class CarInfoList {

	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
