/*
 * Holds the data for one auction car listing as plain fields: title, place, channel, mileage,
 * start price, plate location, condition, several flag values, and partner, lottery and source
 * details. Values come in through the 25-argument constructor or the setters and go out unchanged
 * through the getters. No method parses, checks or converts them, so a number such as kilometers
 * or pricesStart stays a String exactly as given. getThis hands the BaseBean parent this same
 * instance.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * No field is derived from another, and no method keeps two fields in step, so each setter changes
 * only its own value.
 */
public class RespAuction extends BaseBean {

    private String auctionStatus;
    private String auctionTitle;
    private String carPlaceCity;
    private String channelName;
    private String channelType;
    private String id;
    private String imgUrl;
    /**
     * isAttention and isLottery are flags kept as Strings, while isOut, isBid and isPartner are
     * ints, so a check on the former needs String.equals and a check on the latter needs ==.
     */
    private String isAttention;
    private String kilometers;
    /**
     * origin is a boxed Integer, unlike the int fields, so it may hold null, and unboxing it into
     * an int then throws NullPointerException.
     */
    private Integer origin;
    private String parkingNum;
    private String pricesStart;
    private String vehicleBelong;//牌照所在地
    private String vehicleCondition;
    private String year;
    /**
     * isOut is not a constructor parameter, so it stays 0 until setIsOut is called.
     */
    private int isOut;
    private int isBid;
    private String promotionFee;//优惠费用
    private int carUseType;
    private String carSourceID;
    private int seatsNumber;//座位数
    private int isPartner;//是否是合作车源
    private String isLottery;//是否有抽签标签
    private String lotteryAddress;//抽签地址
    private String sourceFrom;//车源来源
    private String conditionGradeSmall;
    /**
     * standardCode is also left out of the constructor and stays null until setStandardCode runs.
     */
    private String standardCode;

    /**
     * Each argument is assigned to the field of the same name. The parameter order differs from
     * the field order: isBid comes after seatsNumber, and conditionGradeSmall comes before
     * isLottery. Runs of same-typed parameters still compile when swapped, such as seatsNumber,
     * isBid and isPartner, or the four Strings at the end. Callers must therefore follow this
     * order exactly.
     */
    public RespAuction(String auctionStatus, String auctionTitle, String carPlaceCity, String channelName,
            String channelType, String id, String imgUrl, String isAttention, String kilometers, Integer origin,
            String parkingNum, String pricesStart, String vehicleBelong, String vehicleCondition, String year,
            String promotionFee, int carUseType, String carSourceID,int seatsNumber,int isBid,int isPartner,String conditionGradeSmall,String isLottery,String lotteryAddress,String sourceFrom) {
        this.auctionStatus = auctionStatus;
        this.auctionTitle = auctionTitle;
        this.carPlaceCity = carPlaceCity;
        this.channelName = channelName;
        this.channelType = channelType;
        this.id = id;
        this.imgUrl = imgUrl;
        this.isAttention = isAttention;
        this.kilometers = kilometers;
        this.origin = origin;
        this.parkingNum = parkingNum;
        this.pricesStart = pricesStart;
        this.vehicleBelong = vehicleBelong;
        this.vehicleCondition = vehicleCondition;
        this.year = year;
        this.promotionFee = promotionFee;
        this.carUseType = carUseType;
        this.carSourceID = carSourceID;
        this.seatsNumber = seatsNumber;
        this.isBid = isBid;
        this.isPartner = isPartner;
        this.conditionGradeSmall = conditionGradeSmall;
        this.isLottery = isLottery;
        this.lotteryAddress = lotteryAddress;
        this.sourceFrom = sourceFrom;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getIsBid() {
        return isBid;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public int getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(int carUseType) {
        this.carUseType = carUseType;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    public String getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(String auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public String getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(String parkingNum) {
        this.parkingNum = parkingNum;
    }

    public String getPricesStart() {
        return pricesStart;
    }

    public void setPricesStart(String pricesStart) {
        this.pricesStart = pricesStart;
    }

    public String getVehicleBelong() {
        return vehicleBelong;
    }

    public void setVehicleBelong(String vehicleBelong) {
        this.vehicleBelong = vehicleBelong;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }

    public String getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(String carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getSeatsNumber() {
        return seatsNumber;
    }

    public void setSeatsNumber(int seatsNumber) {
        this.seatsNumber = seatsNumber;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(String isLottery) {
        this.isLottery = isLottery;
    }

    public String getLotteryAddress() {
        return lotteryAddress;
    }

    public void setLotteryAddress(String lotteryAddress) {
        this.lotteryAddress = lotteryAddress;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    /**
     * Returns this same object typed as BaseBean; no copy is made.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
