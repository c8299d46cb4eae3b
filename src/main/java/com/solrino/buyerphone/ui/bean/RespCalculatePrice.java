/*
 * Holds four fee amounts as boxed Doubles; no constructor is declared, so each starts as null
 * until its setter runs.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCalculatePrice {
	/**
	 * 代办费
	 */
	private Double buyerAgentFee;

	/**
	 * 总计费用
	 */
	private Double buyerTotalFee;

	/**
	 * 买家交易费
	 */
	private Double buyerTradeFee;

	/**
	 * 客户返单服务费
	 */
	private Double retroFee;

	public Double getBuyerAgentFee() {
		return buyerAgentFee;
	}

	public void setBuyerAgentFee(Double buyerAgentFee) {
		this.buyerAgentFee = buyerAgentFee;
	}

	/**
	 * Returns the stored total as given. This class never adds up the other fees to produce it, so
	 * it can differ from their sum.
	 */
	public Double getBuyerTotalFee() {
		return buyerTotalFee;
	}

	public void setBuyerTotalFee(Double buyerTotalFee) {
		this.buyerTotalFee = buyerTotalFee;
	}
	public Double getBuyerTradeFee() {
		return buyerTradeFee;
	}

	public void setBuyerTradeFee(Double buyerTradeFee) {
		this.buyerTradeFee = buyerTradeFee;
	}

	public Double getRetroFee() {
		return retroFee;
	}

	public void setRetroFee(Double retroFee) {
		this.retroFee = retroFee;
	}

}
