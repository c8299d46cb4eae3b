/*
 * Carries the inputs of a price calculation, all as Strings, for serialization by the inherited
 * toJson.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 计算价格模块
 */
public class ReqCalculatePrice extends BaseBean {
    /**
     * The bid is kept as text with no numeric check, so "12.5" is sent verbatim as
     * "myPrice":"12.5", and formatting the value is left to the caller.
     */
    private String myPrice;
    private String publishId;
    /**
     * The key case differs between fromcityid and toCityid, and Gson writes both exactly as
     * declared.
     */
    private String fromcityid;
    private String toCityid;
    /**
     * transferType is a String, matching its type in ReqAuctionBidLgtMode, so the same value can
     * be passed across unchanged.
     */
    private String transferType;

    /**
     * 计算价格模块
     *
     * @param myPrice      买家出价
     * @param publishId    竞拍编号
     * @param fromcityid   车源-城市ID
     * @param toCityid     买家-城市ID
     * @param transferType 运输方式
     */
    public ReqCalculatePrice(String myPrice, String publishId, String fromcityid, String toCityid, String transferType) {
        this.myPrice = myPrice;
        this.publishId = publishId;
        this.fromcityid = fromcityid;
        this.toCityid = toCityid;
        this.transferType = transferType;
    }

    public String getMyPrice() {
        return myPrice;
    }

    public void setMyPrice(String myPrice) {
        this.myPrice = myPrice;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getFromcityid() {
        return fromcityid;
    }

    public void setFromcityid(String fromcityid) {
        this.fromcityid = fromcityid;
    }

    public String getToCityid() {
        return toCityid;
    }

    public void setToCityid(String toCityid) {
        this.toCityid = toCityid;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
