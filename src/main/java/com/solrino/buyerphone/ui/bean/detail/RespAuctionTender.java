/*
 * Holds the values returned after a bid is placed on an auctioned car: the result and
 * highest-price flags, publish type, start and bid prices, bid count, promotion fee and buyer fee
 * amounts. Each field is a boxed Integer or Double with a plain getter and setter, and getThis
 * hands back the same instance typed as BaseBean.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.BaseBean;

/**
 * 拍卖竞价返回值
 * 
 * <br>
 * <b>功能：</b>RespAuctionTender<br>
 * <b>描述：返回竞价的相关信息</b><br>
 */
public class RespAuctionTender extends BaseBean {

	/**
	 * Boxed fields read null until they are set, so unboxing one on an unfilled bean throws
	 * NullPointerException, for example int r = getResult().
	 */
	private Integer result;
	private Integer isHighestPrice;
	private Integer publishType;
	private Double startPrice;
	private Double tenderPrice;

	private Integer tenderCount;
	private Integer promotionFee;
	/**
	 * The fee fields from here down are public, so they can be assigned directly as well as
	 * through their setters; both routes change the same value.
	 */
	public Double buyerAgentFee;
	public Double buyerTotalFee;
	public Double buyerTradeFee;
	public Double retroFee;//补贴信息

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public Integer getIsHighestPrice() {
		return isHighestPrice;
	}

	public void setIsHighestPrice(Integer isHighestPrice) {
		this.isHighestPrice = isHighestPrice;
	}

	public Integer getPublishType() {
		return publishType;
	}

	public void setPublishType(Integer publishType) {
		this.publishType = publishType;
	}

	public Double getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(Double startPrice) {
		this.startPrice = startPrice;
	}

	public Double getTenderPrice() {
		return tenderPrice;
	}

	public void setTenderPrice(Double tenderPrice) {
		this.tenderPrice = tenderPrice;
	}

	public Integer getTenderCount() {
		return tenderCount;
	}

	public void setTenderCount(Integer tenderCount) {
		this.tenderCount = tenderCount;
	}

	public Integer getPromotionFee() {
		return promotionFee;
	}

	public void setPromotionFee(Integer promotionFee) {
		this.promotionFee = promotionFee;
	}

	public Double getBuyerAgentFee() {
		return buyerAgentFee;
	}

	public void setBuyerAgentFee(Double buyerAgentFee) {
		this.buyerAgentFee = buyerAgentFee;
	}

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

	/**
	 * Returns this same object typed as BaseBean, never a copy.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}
}
