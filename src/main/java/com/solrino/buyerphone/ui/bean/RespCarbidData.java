/*
 * Holds one bid record for an auction car. It covers the auction id and title, picture,
 * promotions, buy price, and the price, appeal and tst status fields. It also holds the price and
 * tender times, the vehicle's mileage, condition, plate type, year and seats, and the channel,
 * source, partner, standard code and lottery values. Each field is plain data passed through its
 * accessors, except isLottery, which has a getter but no setter. So isLottery stays null unless
 * assigned outside these methods.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCarbidData extends BaseBean {

    /**
     * auctionId is an int here, while RespAuction keeps its id as a String, so code that matches
     * the two must convert one of them.
     */
    private int auctionId;
    private String auctionTitle;
    private String picture;
    private String promotions;
    private String buyPrice;
    private String priceStatus;
    private String appealStatus;
    private String finalTvaId;
    /**
     * The start, stop and tender times are raw Strings, so ordering or comparing them needs
     * parsing into a date type first.
     */
    private String priceStartTime;
    private String priceStopTime;
    private String tenderStopTime;
    private String tstResult;
    private String tstStatus;
    /**
     * origin and carUseType are Strings in this class but an Integer and an int in RespAuction, so
     * values copied between the two need conversion.
     */
    private String origin;
    private String kilometers;
    private String conditionGradeSmall;
    private String plateType;
    private String auctionType;
    private String auctionStatus;
    private String channelName;
    private String standardCode;
    private String sourceFrom;
    /**
     * isPartner is an int, so an unset value reads as 0, not null, and checks use == rather than
     * equals.
     */
    private int isPartner;
    private String carUseType;
    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
    public String getSourceFrom() {
        return sourceFrom;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }

    /**
     * vehicleCondition is declared after the accessors that use it; Java permits this for fields,
     * so the position has no effect.
     */
    private String vehicleCondition;

    private String year;
    private String isLottery;
    public String getIsLottery() {
        return isLottery;
    }


    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(String auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }


    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }


    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPromotions() {
        return promotions;
    }

    public void setPromotions(String promotions) {
        this.promotions = promotions;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public String getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public String getFinalTvaId() {
        return finalTvaId;
    }

    public void setFinalTvaId(String finalTvaId) {
        this.finalTvaId = finalTvaId;
    }

    public String getPriceStartTime() {
        return priceStartTime;
    }

    public void setPriceStartTime(String priceStartTime) {
        this.priceStartTime = priceStartTime;
    }

    public String getPriceStopTime() {
        return priceStopTime;
    }

    public void setPriceStopTime(String priceStopTime) {
        this.priceStopTime = priceStopTime;
    }

    public String getTenderStopTime() {
        return tenderStopTime;
    }

    public void setTenderStopTime(String tenderStopTime) {
        this.tenderStopTime = tenderStopTime;
    }

    public String getTstResult() {
        return tstResult;
    }

    public void setTstResult(String tstResult) {
        this.tstResult = tstResult;
    }

    public String getTstStatus() {
        return tstStatus;
    }

    public void setTstStatus(String tstStatus) {
        this.tstStatus = tstStatus;
    }

    /**
     * seatsNumber is an int, so a missing value reads as 0 rather than null.
     */
    private int seatsNumber;
    public int getSeatsNumber() {
        return seatsNumber;
    }
    public void setSeatsNumber(int seatsNumber) {
        this.seatsNumber = seatsNumber;
    }
    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    /**
     * Returns this object as a BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
