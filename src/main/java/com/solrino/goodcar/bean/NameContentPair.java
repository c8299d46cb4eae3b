package com.solrino.goodcar.bean;

/**
 * 名称与内容（或 id 与描述）
 */
public class NameContentPair {

	public NameContentPair() {
	}

	public NameContentPair(String name, Object content) {
		this.name = name;
		this.content = content;
	}

	private String name;
	private Object content;
	private String id;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
