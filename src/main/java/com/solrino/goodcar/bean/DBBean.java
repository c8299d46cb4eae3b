/*
 * A row for the xUtils database, where @Id makes carId the primary key and data, time and type are
 * plain strings.
 */
package com.solrino.goodcar.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 本地保存的采集草稿：carId 为主键，data 为车辆 JSON
 */
public class DBBean {

	/**
	 * The database library builds rows through this no-argument constructor before filling the
	 * fields.
	 */
	public DBBean() {
	}

	public DBBean(String carId, String data, String time, String type) {
		this.carId = carId;
		this.data = data;
		this.time = time;
		this.type = type;
	}

	/**
	 * Two drafts with the same carId share one key, so carId must be set and distinct before
	 * saving.
	 */
	@Id
	private String carId;
	private String data;
	private String time;
	private String type;

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
