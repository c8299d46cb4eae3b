/*
 * Describes one sold car in the service-fee refund list: id, name, sale time, refund money and car
 * price.
 */
package com.solrino.goodcar.bean;

/**
 * 服务费返还的车辆信息
 * 
 */
public class ServiceChargeCarInfo {

	/**
	 * An int, so an unset id reads 0, while every other field reads null.
	 */
	private int carid;
	private String carname;
	private String sold_time;
	private String money;
	private String car_price;

	public int getCarid() {
		return carid;
	}

	public void setCarid(final int carid) {
		this.carid = carid;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(final String carname) {
		this.carname = carname;
	}

	public String getSold_time() {
		return sold_time;
	}

	public void setSold_time(final String sold_time) {
		this.sold_time = sold_time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(final String money) {
		this.money = money;
	}

	public String getCar_price() {
		return car_price;
	}

	public void setCar_price(final String car_price) {
		this.car_price = car_price;
	}

	@Override
	public String toString() {
		// The text starts with ServiceChargeCarInfoBean rather than the class name, so searches
		// through logged output should use that label.
		return "ServiceChargeCarInfoBean [carid=" + carid + ", carname=" + carname + ", sold_time=" + sold_time
				+ ", money=" + money + ", car_price=" + car_price + "]";
	}

}
