/*
 * Holds one band of a fee table: a car-price range, a fixed fee and a percentage. All are strings
 * to parse, for instance through CurrencyUtil.format(String, int).
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 流程费/手续费规则的一档
 */
public class RespSettledFee {

	private String startPrice; // 车款下限（万）
	/**
	 * The bounds are in ten thousand yuan while price is in yuan, so a 150,000 yuan car matches a
	 * bound of 15.
	 */
	private String endPrice; // 车款上限（万），0 为以上
	private String price; // 费用（元）
	private String coefficient; // 车款百分比

	public String getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public String getEndPrice() {
		return endPrice;
	}

	public void setEndPrice(String endPrice) {
		this.endPrice = endPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCoefficient() {
		return coefficient;
	}

	public void setCoefficient(String coefficient) {
		this.coefficient = coefficient;
	}
}
