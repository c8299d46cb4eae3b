/*
 * Carries the result of a maintenance price estimate: ids for the matched car, brand and engine,
 * the estimated VIN, the order number, the price in raw and display form, the labour cost, the car
 * name and the image path. All eleven fields are strings with plain getters and setters and no
 * checks, so an unset field reads as null.
 */
package com.solrino.goodcar.bean;

public class MaintenanceNewBean {
	
	private String makeid ;// 匹配车辆ID
	private String brandid ;// 车系的品牌id
	private String imgurl ;// 车系的图片路径/车辆的图片路径
	private String vin ;// 预估vin号
	private String orderid ;// 订单编号
	private String engineid ;// “发动机”参数id
	/**
	 * price and price_show are set independently, so updating one leaves the other as it was;
	 * callers must set both to keep them in step.
	 */
	private String price ;// 估价结果价格
	private String price_show ;// 估价结果价格显示
	private String carname ;// 车辆的车名、车系名称
	private String work_time ;// 工时费
	private String cid ;
	
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getMakeid() {
		return makeid;
	}
	public void setMakeid(String makeid) {
		this.makeid = makeid;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getEngineid() {
		return engineid;
	}
	public void setEngineid(String engineid) {
		this.engineid = engineid;
	}
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice_show() {
		return price_show;
	}
	public void setPrice_show(String price_show) {
		this.price_show = price_show;
	}
	public String getWork_time() {
		return work_time;
	}
	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}
	

}
