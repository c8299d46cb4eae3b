/*
 * Holds one entry of evaluation history: IDs and names for city, brand, series and model, the
 * entered price, mileage and dates as strings, and a nested EvaluateBean with the evaluation
 * result. Unlike EvaluateBean, it does not implement Serializable, so writing it with Java
 * serialization throws NotSerializableException, and it cannot be put in an Intent as a
 * Serializable extra.
 */
package com.solrino.bean;

/**
 * 评估历史
 *
 */
public class EvaluateHistoryBean {
	// ID
	private String id;
	// 城市名称
	private String cityname;
	// 车型名称
	private String modelname;
	// 品牌名称
	private String brandname;
	// 车系名称
	private String seriename;
	// 价格
	private String price;
	// 里程数
	private String mileage;
	/**
	 * platetime and regist_date are two independent date strings, and setting one does not update
	 * the other.
	 */
	private String platetime;
	// 评估时间
	private String evluatetime;
	// 车系图片
	private String serieimg;
	// 城市编码
	private String cityid;
	// 登记日期
	private String regist_date;
	// 品牌编码code
	private String brandid;
	// 车系编码code
	private String serieid;
	// 车型编码code
	private String modelid;

	// 评估信息
	private EvaluateBean evaluate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getSeriename() {
		return seriename;
	}

	public void setSeriename(String seriename) {
		this.seriename = seriename;
	}

	/**
	 * Price, mileage and the dates are plain Strings; no parsing or checking happens here, so any
	 * format the source gives is stored as is.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getPlatetime() {
		return platetime;
	}

	public void setPlatetime(String platetime) {
		this.platetime = platetime;
	}

	public String getEvluatetime() {
		return evluatetime;
	}

	public void setEvluatetime(String evluatetime) {
		this.evluatetime = evluatetime;
	}

	public String getSerieimg() {
		return serieimg;
	}

	public void setSerieimg(String serieimg) {
		this.serieimg = serieimg;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getRegist_date() {
		return regist_date;
	}

	public void setRegist_date(String regist_date) {
		this.regist_date = regist_date;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getSerieid() {
		return serieid;
	}

	public void setSerieid(String serieid) {
		this.serieid = serieid;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	/**
	 * Returns the nested EvaluateBean itself, which stays null until setEvaluate is called.
	 */
	public EvaluateBean getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(EvaluateBean evaluate) {
		this.evaluate = evaluate;
	}

}
