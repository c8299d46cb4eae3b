/*
 * Describes one row of the auction fee rules: which fee it is, charge and main-city types, a
 * car-price band in yuan, a fixed fee and a rate on the car price.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 拍卖费用规则的一项
 */
public class RespChargeRuleItem {

	private int barginFeeType; // 1 佣金，2 服务费
	private int chargeFeeType; // 收费类型
	private int mainCityType; // 主城类型
	/**
	 * lowerNumber, highNumber and transferFee are boxed Doubles and stay null when absent.
	 * CurrencyUtil.format prints null as 0, but CurrencyUtil.add, mul, div and round unbox their
	 * first argument and throw NullPointerException on null.
	 */
	private Double lowerNumber; // 车款下限（元）
	private Double highNumber; // 车款上限（元），9990000 为以上
	private Double transferFee; // 费用（元）
	/**
	 * A primitive double, so an absent rate reads 0.0, the same as a real zero rate.
	 */
	private double premiumRate; // 车款费率

	public int getBarginFeeType() {
		return barginFeeType;
	}

	public void setBarginFeeType(int barginFeeType) {
		this.barginFeeType = barginFeeType;
	}

	public int getChargeFeeType() {
		return chargeFeeType;
	}

	public void setChargeFeeType(int chargeFeeType) {
		this.chargeFeeType = chargeFeeType;
	}

	public int getMainCityType() {
		return mainCityType;
	}

	public void setMainCityType(int mainCityType) {
		this.mainCityType = mainCityType;
	}

	public Double getLowerNumber() {
		return lowerNumber;
	}

	public void setLowerNumber(Double lowerNumber) {
		this.lowerNumber = lowerNumber;
	}

	public Double getHighNumber() {
		return highNumber;
	}

	public void setHighNumber(Double highNumber) {
		this.highNumber = highNumber;
	}

	public Double getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(Double transferFee) {
		this.transferFee = transferFee;
	}

	public double getPremiumRate() {
		return premiumRate;
	}

	public void setPremiumRate(double premiumRate) {
		this.premiumRate = premiumRate;
	}
}
