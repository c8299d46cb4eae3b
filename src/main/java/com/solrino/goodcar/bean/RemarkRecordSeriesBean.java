/*
 * Pairs a series id with its name; each is set on its own, so nothing keeps the two consistent.
 */
package com.solrino.goodcar.bean;

/**
 * 需求车系
 */
public class RemarkRecordSeriesBean {

	private String seriesid;
	private String seriesname;

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}
}
