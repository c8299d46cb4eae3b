/*
 * Request body for following an auction, filled through the constructor and serialized by the
 * inherited toJson; all three values are Strings, so each is sent quoted.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 关注竞拍-请求参数
 */
public class ReqAuctionAttention extends BaseBean {
    private String auctionId;
    /**
     * The JSON key keeps the capital ID spelling because Gson uses the field name carSourceID as
     * it is written.
     */
    private String carSourceID;
    /**
     * A null source is left out of the JSON under Gson's default settings.
     */
    private String source;

    /**
     * 关注竞拍-请求参数
     *
     * @param auctionId   竞拍编号
     * @param carSourceID 车源ID
     * @param source      来源 全品牌为：-1，单品牌为：车系ID
     */
    public ReqAuctionAttention(String auctionId, String carSourceID, String source) {
        this.auctionId = auctionId;
        this.carSourceID = carSourceID;
        this.source = source;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(String carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
