/*
 * Holds one dealer car row as sixteen string fields with getters and setters: carid, vin, brandid
 * and seriesid, then carname, brandname, seriesname, desc, price and price_desc, then pic, mobile,
 * status, reason, resume_url and vehicle_license_pic_show. Every value, price and status included,
 * stays a string, so callers parse or compare it as text. Any field not set reads null.
 */
package com.solrino.goodcar.bean;

/**
 * 商家车源的一行
 */
public class DealerCarBean {

	private String carid;
	private String carname;
	private String pic;
	/**
	 * price is text, not a number; sorting or arithmetic on it needs a parse that copes with null
	 * and with non-numeric values.
	 */
	private String price;
	private String desc;
	/**
	 * status is a raw string, and the class defines no allowed values for it.
	 */
	private String status;
	private String mobile;
	private String vin;
	private String resume_url;
	private String reason;
	private String price_desc;
	/**
	 * brandid and seriesid sit beside brandname and seriesname, but each is set on its own, so
	 * nothing keeps an id in step with its name.
	 */
	private String brandid;
	private String seriesid;
	private String brandname;
	private String seriesname;
	private String vehicle_license_pic_show;

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getResume_url() {
		return resume_url;
	}

	public void setResume_url(String resume_url) {
		this.resume_url = resume_url;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getPrice_desc() {
		return price_desc;
	}

	public void setPrice_desc(String price_desc) {
		this.price_desc = price_desc;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public String getVehicle_license_pic_show() {
		return vehicle_license_pic_show;
	}

	public void setVehicle_license_pic_show(String vehicle_license_pic_show) {
		this.vehicle_license_pic_show = vehicle_license_pic_show;
	}
}
