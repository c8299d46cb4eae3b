/*
 * Pairs a file name with its url as plain strings; nothing checks them, and both are null until
 * set.
 */
package com.solrino.goodcar.bean;

/**
 * 合同文件
 */
public class ContractBean {

	private String filename;
	private String url;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
