/*
 * Holds the four values of a bid request, all set together by the constructor and readable or
 * replaceable through plain accessors; getThis hands back the same instance typed as BaseBean.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.BaseBean;

/**
 * 竞价 请求参数实体
 */
public class ReqAuctionBidPrice extends BaseBean {

    private String auctionId;
    /**
     * currentPrice is a String, not a number, so any formatting or parsing is left to the code
     * that builds or reads the request.
     */
    private String currentPrice;
    private Double pd;
    private String op;

    public ReqAuctionBidPrice(String auctionId, String currentPrice, Double pd, String op) {
        super();
        this.auctionId = auctionId;
        this.currentPrice = currentPrice;
        this.pd = pd;
        this.op = op;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public Double getPd() {
        return pd;
    }

    public void setPd(Double pd) {
        this.pd = pd;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    /**
     * Returns this instance itself, not a copy, as the BaseBean override requires.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }

}
