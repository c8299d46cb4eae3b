/*
 * Holds a chosen car model as three id and name pairs, for brand, series and model, plus a car
 * name, all Strings with plain accessors. Ids and names are set independently, so nothing here
 * keeps a name matched to its id.
 */
package com.solrino.goodcar.bean;

/**
 * 已选车型
 *
 */
public class CarModeBean {
	private String modeid;
	private String seriesid;
	private String brandid;
	private String modename;
	private String seriesname;
	private String brandname;
	/**
	 * carname is stored on its own and is not built from the brand, series or model names.
	 */
	private String carname;
	
	public String getModeid() {
		return modeid;
	}
	public void setModeid(String modeid) {
		this.modeid = modeid;
	}
	public String getSeriesid() {
		return seriesid;
	}
	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getModename() {
		return modename;
	}
	public void setModename(String modename) {
		this.modename = modename;
	}
	public String getSeriesname() {
		return seriesname;
	}
	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	
	
}
