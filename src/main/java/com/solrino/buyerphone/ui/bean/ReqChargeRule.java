/*
 * Carries the request parameters for one auction's fee rules: four int ids and the car source id
 * as a string. The constructor sets all five at once, and the setters can change any of them
 * before the request is sent.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 收费规则-请求参数
 */
public class ReqChargeRule extends BaseBean {

	private int tvaid; // 第三方认证id
	private int publishId; // 竞拍编号
	private int startCity; // 车源城市
	private int endCity; // 物流城市
	private String csid; // 车源id

	/**
	 * The argument order is tvaid, publishId, startCity, endCity, csid. The four ints share a
	 * type, so swapped values still compile.
	 */
	public ReqChargeRule(int tvaid, int publishId, int startCity, int endCity, String csid) {
		this.tvaid = tvaid;
		this.publishId = publishId;
		this.startCity = startCity;
		this.endCity = endCity;
		this.csid = csid;
	}

	public int getTvaid() {
		return tvaid;
	}

	public void setTvaid(int tvaid) {
		this.tvaid = tvaid;
	}

	public int getPublishId() {
		return publishId;
	}

	public void setPublishId(int publishId) {
		this.publishId = publishId;
	}

	public int getStartCity() {
		return startCity;
	}

	public void setStartCity(int startCity) {
		this.startCity = startCity;
	}

	public int getEndCity() {
		return endCity;
	}

	public void setEndCity(int endCity) {
		this.endCity = endCity;
	}

	public String getCsid() {
		return csid;
	}

	public void setCsid(String csid) {
		this.csid = csid;
	}

	/**
	 * Overrides getThis by returning this same object, typed as BaseBean.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}
}
