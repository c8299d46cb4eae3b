/*
 * Holds the eight values of a tender request: user, auction, tender price, op, the current
 * transfer car id, the from and to city ids and the transfer type. All are Strings, set together
 * by the constructor and exposed through plain accessors, and getThis returns the same instance
 * typed as BaseBean.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.BaseBean;

/**
 * 标购的请求参数
 */
public class ReqAuctionTender extends BaseBean {

    private String userId;
    private String auctionId;
    /**
     * tenderPrice is text, so this class does no numeric check and the request carries whatever
     * the caller formatted.
     */
    private String tenderPrice;
    private String op;

    /**
     * 当前转籍车ID
     */
    private String currTvaId;

    /**
     * The city ids are Strings here, while RespAuctionDetail holds cityID and toCityID as int, so
     * values taken from there need converting.
     */
    private String fromcityid;
    private String tocityid;
    /**
     * transferType is a String here but an Integer in RespAuctionDetail, so a copied value must be
     * converted and its null case handled first.
     */
    private String transferType;

    /**
     * Arguments are assigned in declaration order; all eight are Strings, so the compiler cannot
     * catch two swapped arguments, such as fromcityid and tocityid.
     */
    public ReqAuctionTender(String userId, String auctionId, String tenderPrice, String op,
                            String currTvaId, String fromcityid, String tocityid, String transferType) {
        super();
        this.userId = userId;
        this.auctionId = auctionId;
        this.tenderPrice = tenderPrice;
        this.op = op;
        this.currTvaId = currTvaId;
        this.fromcityid = fromcityid;
        this.tocityid = tocityid;
        this.transferType = transferType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getTenderPrice() {
        return tenderPrice;
    }

    public void setTenderPrice(String tenderPrice) {
        this.tenderPrice = tenderPrice;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getCurrTvaId() {
        return currTvaId;
    }

    public void setCurrTvaId(String currTvaId) {
        this.currTvaId = currTvaId;
    }

    public String getFromcityid() {
        return fromcityid;
    }

    public void setFromcityid(String fromcityid) {
        this.fromcityid = fromcityid;
    }

    public String getTocityid() {
        return tocityid;
    }

    public void setTocityid(String tocityid) {
        this.tocityid = tocityid;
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
