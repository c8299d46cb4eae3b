package com.solrino.http;

/**
 * One cached answer: the request (url and its parameters, version left empty) it belongs to, the
 * whole answer, and the version the server gave it. Stored through DbUtils by HttpCacheUtils.
 */
public class URLCacheBean {

	private int id;
	private String params;
	private String result;
	private String version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
