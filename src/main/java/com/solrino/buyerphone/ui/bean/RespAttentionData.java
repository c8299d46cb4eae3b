/*
 * Holds one auction record with vehicle, price, location and licence details, exposed through a
 * getter and setter per field and serialized by the inherited toJson. Gson maps it by field name,
 * so the JSON keys follow the declarations, such as carSourceId, and not accessor spellings such
 * as getCarSourceID. Most values are Strings; auctionId, carSourceId, seatsNumber, isOut, isBid
 * and isPartner are ints, so they read 0 until set and always appear in the JSON. There is no
 * explicit constructor, so instances start empty and are filled field by field.
 */
package com.solrino.buyerphone.ui.bean;

public class RespAttentionData extends BaseBean {
    /**
     * auctionId is numeric here while ReqAuctionAttention takes it as a String, so passing it on
     * needs a conversion such as String.valueOf(1001), which gives "1001".
     */
    private int auctionId;
    /**
     * auctionStatus and priceStatus are free text; this class neither checks nor maps their
     * values.
     */
    private String auctionStatus;
    /**
     * This one field backs two accessor pairs, getCarSourceID/setCarSourceID and
     * getCarSourceId/setCarSourceId, so both spellings always see the same value.
     */
    private int carSourceId;
    private String auctionTitle;
    private String auctionType;
    private String carUseType;
    /**
     * Among the numeric-looking values only seatsNumber is an int; kilometers, year, startPrice
     * and the like are Strings that must be parsed before any arithmetic.
     */
    private String kilometers;
    private String origin;
    private String vehicleCondition;
    private String picture;
    private String plateType;
    private String priceStatus;
    private String conditionGradeSmall;
    private String year;
    private String channelName;
    /**
     * priceStartTime and tenderStopTime are stored as raw Strings, with no parsing or time zone
     * handling in this class.
     */
    private String priceStartTime;
    private String promotions;
    private String startPrice;
    private String tenderStopTime;
    private String carTypeId;
    private String cityName;
    private String province;
    /**
     * cityId is a String here, while ReqAuctionBidLgtMode carries city IDs as ints, so values
     * moving between them need a conversion.
     */
    private String cityId;
    private String licenseMonth;
    private String carTypeName;
    private String licenseNumberFull;
    private String licenseCityCode;
    private int seatsNumber;
    private String engine;
    private String vin;
    /**
     * isLottery is a String, unlike the int flags isOut, isBid and isPartner below, so code
     * reading it compares text rather than numbers.
     */
    private String isLottery;
    private String lotteryAddress;
    private String sourceFrom;
    /**
     * parkingNumber and standardCode are plain Strings with no format rules applied here.
     */
    private String parkingNumber;
    private String standardCode;
    /**
     * An unset int flag reads as 0, which cannot be told apart from an explicit 0.
     */
    private int isOut;
    private int isBid;
    private int isPartner;

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getIsBid() {
        return isBid;
    }

    /**
     * The accessors do not follow the field order, e.g. the vehicleCondition pair sits between
     * getIsBid and setIsBid; the order has no effect on behaviour.
     */
    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public String getAuctionStatus() {
        return auctionStatus;
    }

    /**
     * Reads the same carSourceId field as getCarSourceId further down, so the two getters always
     * return the same number.
     */
    public int getCarSourceID() {
        return carSourceId;
    }

    public void setCarSourceID(int carSourceId) {
        this.carSourceId = carSourceId;
    }

    public void setAuctionStatus(String auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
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

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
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

    public String getPriceStartTime() {
        return priceStartTime;
    }

    public void setPriceStartTime(String priceStartTime) {
        this.priceStartTime = priceStartTime;
    }

    public String getPromotions() {
        return promotions;
    }

    public void setPromotions(String promotions) {
        this.promotions = promotions;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getTenderStopTime() {
        return tenderStopTime;
    }

    public void setTenderStopTime(String tenderStopTime) {
        this.tenderStopTime = tenderStopTime;
    }

    public int getSeatsNumber() {
        return seatsNumber;
    }

    public void setSeatsNumber(int seatsNumber) {
        this.seatsNumber = seatsNumber;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLicenseMonth() {
        return licenseMonth;
    }

    public void setLicenseMonth(String licenseMonth) {
        this.licenseMonth = licenseMonth;
    }

    /**
     * Second getter for carSourceId; a value written through setCarSourceID is returned here too.
     */
    public int getCarSourceId() {
        return carSourceId;
    }

    public void setCarSourceId(int carSourceId) {
        this.carSourceId = carSourceId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getLicenseNumberFull() {
        return licenseNumberFull;
    }

    public void setLicenseNumberFull(String licenseNumberFull) {
        this.licenseNumberFull = licenseNumberFull;
    }

    public String getLicenseCityCode() {
        return licenseCityCode;
    }

    public void setLicenseCityCode(String licenseCityCode) {
        this.licenseCityCode = licenseCityCode;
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

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    /**
     * Returning this lets toJson serialize every field of the record, writing the ints even at 0
     * and skipping null Strings.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
