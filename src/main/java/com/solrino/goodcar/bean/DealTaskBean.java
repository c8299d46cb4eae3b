/*
 * Holds one deal task as public string fields, including values whose column notes name int or
 * timestamp types, which are kept here as text.
 */
package com.solrino.goodcar.bean;

public class DealTaskBean {
	public String id;//			int		主键ID
	public String carid;//			int		车辆ID
	public String car_img;//		varchar[255]	车辆主图
	public String carname;//		varchar[255]	车型
	public String sign_time;//		timestamp		认领时间
	public String reject_reason;//	varchar[255]	退回原因

	public String getCar_img() {
		return car_img;
	}

	public void setCar_img(String car_img) {
		this.car_img = car_img;
	}

	/**
	 * The accessor pair uses the name car_name, while the field it reads and writes is carname.
	 */
	public String getCar_name() {
		return carname;
	}

	public void setCar_name(String carname) {
		this.carname = carname;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public String getReject_reason() {
		return reject_reason;
	}

	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}
}
