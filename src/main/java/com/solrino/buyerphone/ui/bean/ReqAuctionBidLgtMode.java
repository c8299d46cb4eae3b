/*
 * Collects the auction and city values sent when picking a logistics mode, for serialization by
 * the inherited toJson. The types are mixed, so Gson writes auctionId, transferType and
 * sysAddressName as quoted strings and the five int fields as numbers. Unset ints still appear as
 * 0, whereas null Strings are dropped.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 物流模式logisticsMode
 */
public class ReqAuctionBidLgtMode extends BaseBean {
    private String auctionId;
    /**
     * Although its codes are numeric, the value is a String, so "4" serializes as
     * "transferType":"4", not 4.
     */
    private String transferType;
    private String sysAddressName;
    /**
     * tstPayMode and tstPickUpMode are plain ints with no range check, so a code outside the
     * documented ones, such as 7, is sent as 7 unchanged.
     */
    private int tstPayMode;
    private int carCityID;
    private int tstPickUpMode;
    /**
     * The all-lowercase names tocityid and fromcityid become the JSON keys exactly as written,
     * while ReqCalculatePrice spells its destination key toCityid and sends it as a String.
     */
    private int tocityid;
    private int fromcityid;

    /**
     * 物流模式
     *
     * @param auctionId      竞拍编号
     * @param transferType   物流邮输模式-1:上门取车 2:邮寄取车 3:上门送车 4:全国配送 5:线下自取
     * @param sysAddressName 上牌城市ID
     * @param tstPayMode     物流模式-1:上门取车 2:邮寄取车 4:物流包邮 other:线下自取
     * @param carCityID      车源城市ID
     * @param tstPickUpMode  邮寄时限 1:次日达 2:隔日达 3:三天达 other:无时限
     * @param tocityid       目标城市
     * @param fromcityid     车源城市
     */
    public ReqAuctionBidLgtMode(String auctionId, String transferType, String sysAddressName, int tstPayMode, int carCityID, int tstPickUpMode, int tocityid, int fromcityid) {
        this.auctionId = auctionId;
        this.transferType = transferType;
        this.sysAddressName = sysAddressName;
        this.tstPayMode = tstPayMode;
        this.carCityID = carCityID;
        this.tstPickUpMode = tstPickUpMode;
        this.tocityid = tocityid;
        this.fromcityid = fromcityid;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getSysAddressName() {
        return sysAddressName;
    }

    public void setSysAddressName(String sysAddressName) {
        this.sysAddressName = sysAddressName;
    }

    public int getTstPayMode() {
        return tstPayMode;
    }

    public void setTstPayMode(int tstPayMode) {
        this.tstPayMode = tstPayMode;
    }

    public int getTstPickUpMode() {
        return tstPickUpMode;
    }

    public void setTstPickUpMode(int tstPickUpMode) {
        this.tstPickUpMode = tstPickUpMode;
    }

    public int getCarCityID() {
        return carCityID;
    }

    public void setCarCityID(int carCityID) {
        this.carCityID = carCityID;
    }

    public int getTocityid() {
        return tocityid;
    }

    public void setTocityid(int tocityid) {
        this.tocityid = tocityid;
    }

    public int getFromcityid() {
        return fromcityid;
    }

    public void setFromcityid(int fromcityid) {
        this.fromcityid = fromcityid;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
