/*
 * Holds the response for a car source in auction: prices, fees, vehicle and location details,
 * transfer options and many flags. Most fields are private behind getters and setters, but some
 * are public and can also be assigned directly. Prices are Strings, buyer fees are Doubles and
 * flags are Integer or int, so callers parse, unbox or null-check as the type demands.
 * FlowState.getTenderState reads isTransfer, isRelocation and isPart from it to choose the tender
 * state.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.BaseBean;

import java.util.ArrayList;

/**
 * 在拍详情返回实体
 */
public class RespAuctionDetail extends BaseBean {

    /**
     * message and result are plain Strings; nothing in this class interprets them.
     */
    private String message;
    private Integer isNissanLiveAuction;
    private String result;
    private Integer auctionCount;
    private String auctionName;
    private Integer auctionType;
    private Integer brandID;
    private String brandName;
    /**
     * cityID is a primitive int, unlike most numeric fields here, so it reads 0 rather than null
     * when never set and its getter cannot signal a missing value.
     */
    private int cityID;
    /**
     * canAuction and the other boxed Integer flags start as null; comparing one to an int literal,
     * as FlowState does, unboxes it and throws NullPointerException when it is null.
     */
    private Integer canAuction;
    private Integer carDemand;
    private String carPlaceCity;
    private Integer carSourceID;
    private Integer carSourceOwner;
    private Integer carSourceType;
    private String channelName;
    private Integer chanelId;
    private Integer channelCount;
    private String cityName;
    private String color;
    private String conditionGrade;
    private Integer currentIndex;
    private Integer documentProvided;
    private Integer expectTransferExpired;
    /**
     * highPrice and the other price fields below, such as startPrice, resPrice, myPrice and
     * tenderHighPrice, are Strings, so any arithmetic or comparison needs parsing by the caller.
     */
    private String highPrice;
    private Integer isAgentTransfer;
    private Integer isAttention;
    private Integer isNewCar;

    /**
     * isPart picks the tender state in FlowState.getTenderState: 0 gives TENDER_PRICE, 1 gives
     * TENDER_PRICE_SHOW and any other value gives null, unless the transfer case has already
     * matched.
     */
    private Integer isPart;

    private Integer isOut;

    /**
     * isRelocation matters to FlowState only when isTransfer is not 1: the pair isTransfer 0 and
     * isRelocation 2 yields TENDER_TRANSFER before isPart is read.
     */
    private Integer isRelocation;

    private Integer isSeller;

    private Integer isSmallVender;

    private Integer isTodayOrTemoAuction;

    /**
     * isTransfer equal to 1 makes getTenderState skip the transfer case and go straight to the
     * isPart checks.
     */
    private Integer isTransfer;

    private Integer ishigh;

    private String mile;

    private String myAgentFee;

    private String myPrice;

    /**
     * myTenderPrice, myPrice and myAgentFee are separate Strings; this class derives none of them
     * from another.
     */
    private String myTenderPrice;

    /**
     * nextPublishID and priPublishID are boxed Integers beside publishID, so they stay null rather
     * than 0 when never set.
     */
    private Integer nextPublishID;

    private String outResPrice;

    private String outStartPrice;

    /**
     * payType, payTypeSelect and selectPayType are three separate boxed Integers; nothing here
     * keeps them in step.
     */
    private Integer payType;

    private Integer payTypeSelect;

    private Integer priPublishID;

    /**
     * priceStartTime and priceStopTime are raw Strings with no date parsing in this class, and
     * auctionPriceStartTime is a separate public field, not derived from priceStartTime.
     */
    private String priceStartTime;

    private String priceStopTime;

    private Integer productType;

    private Integer publishID;

    private String registDate;

    private String resPrice;

    private Integer selectPayType;

    /**
     * selectTransferAdr and transferAdr are separate Strings; setting one leaves the other
     * unchanged.
     */
    private String selectTransferAdr;

    private Integer serialID;

    private String serialName;

    private String startPrice;

    private Integer state;

    /**
     * tenderEndTime is private while tenderEndTimeStr is public and also has accessors; the two
     * are independent Strings, and setting one never updates the other.
     */
    private String tenderEndTime;
    public String tenderEndTimeStr;
    private String tenderHighPrice;

    private String transferAdr;

    /**
     * transferType is an Integer here while ReqAuctionTender sends it as a String, so a value
     * copied into a request needs converting and a null check.
     */
    private Integer transferType;

    private Integer tvaid;
    private Integer withStopTime;
    /**
     * promotionFee is a String, unlike the Double buyer fees below, so it cannot be added to them
     * without parsing.
     */
    private String promotionFee;
    private Integer isReadInfo;

    /**
     * 是否可以转籍
     */
    public int canTransfer;
    /**
     * canCostRule and the other public int flags can be changed both through their setters and by
     * direct assignment; as primitives they hold 0 until set, so 0 and a missing value look the
     * same.
     */
    public int canCostRule;
    /**
     * 是否是合作伙伴
     */
    public int isPartner;
    public int isFee;
    /**
     * 是否虚车源
     */
    public int isVirtual;
    /**
     * specialItems is a public ArrayList; its getter returns the field itself and its setter
     * stores the caller's list, so changes through either reference are seen by both, and it is
     * null until set.
     */
    public ArrayList<String> specialItems;

    /**
     * 标准代码
     */
    private String standardCode;

    public int lockDaysType;
    /**
     * buyerTotalFee, buyerTradeFee and buyerAgentFee are boxed Doubles whose getters add no
     * default, so each can come back null; this class does not compute the total from the other
     * two.
     */
    public Double buyerTotalFee;
    public Double buyerTradeFee;
    public Double buyerAgentFee;
    public Double retroFee;
    /**
     * conditionGradeSmall is a separate String from conditionGrade; neither is derived from the
     * other here.
     */
    public String conditionGradeSmall;
    public Integer isLottery;
    /**
     * sourceFrom and nextSourceFrom are Doubles, not Integers, and may be null.
     */
    public Double sourceFrom;
    public Double nextSourceFrom;
    /**
     * 转籍后车源的城市ID
     */
    public int toCityID;
    /**
     * toCityName is independent of toCityID; setting one leaves the other unchanged.
     */
    public String toCityName;
    public String vendorCityName;
    public String placeAddress;
    /**
     * 车源所在市场
     */
    public String marketName;
    /**
     * lng and lat are boxed Doubles and may be null, so a caller must check both before unboxing
     * them to double.
     */
    public Double lng;
    public Double lat;
    public String auctionPriceStartTime;

    public Integer getIsNissanLiveAuction() {
        return isNissanLiveAuction;
    }

    public void setIsNissanLiveAuction(Integer isNissanLiveAuction) {
        this.isNissanLiveAuction = isNissanLiveAuction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getAuctionCount() {
        return auctionCount;
    }

    public void setAuctionCount(Integer auctionCount) {
        this.auctionCount = auctionCount;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public Integer getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(Integer auctionType) {
        this.auctionType = auctionType;
    }

    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getCanAuction() {
        return canAuction;
    }

    public void setCanAuction(Integer canAuction) {
        this.canAuction = canAuction;
    }

    public Integer getCarDemand() {
        return carDemand;
    }

    public void setCarDemand(Integer carDemand) {
        this.carDemand = carDemand;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public Integer getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(Integer carSourceID) {
        this.carSourceID = carSourceID;
    }

    public Integer getCarSourceOwner() {
        return carSourceOwner;
    }

    public void setCarSourceOwner(Integer carSourceOwner) {
        this.carSourceOwner = carSourceOwner;
    }

    public Integer getChanelId() {
        return chanelId;
    }

    public void setChanelId(Integer chanelId) {
        this.chanelId = chanelId;
    }

    public Integer getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(Integer channelCount) {
        this.channelCount = channelCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    public Integer getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(Integer currentIndex) {
        this.currentIndex = currentIndex;
    }

    public Integer getDocumentProvided() {
        return documentProvided;
    }

    public void setDocumentProvided(Integer documentProvided) {
        this.documentProvided = documentProvided;
    }

    public Integer getExpectTransferExpired() {
        return expectTransferExpired;
    }

    public void setExpectTransferExpired(Integer expectTransferExpired) {
        this.expectTransferExpired = expectTransferExpired;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public Integer getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(Integer isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public Integer getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(Integer isAttention) {
        this.isAttention = isAttention;
    }

    public Integer getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(Integer isNewCar) {
        this.isNewCar = isNewCar;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public Integer getIsPart() {
        return isPart;
    }

    public void setIsPart(Integer isPart) {
        this.isPart = isPart;
    }

    public Integer getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(Integer isRelocation) {
        this.isRelocation = isRelocation;
    }

    public Integer getIsSeller() {
        return isSeller;
    }

    public void setIsSeller(Integer isSeller) {
        this.isSeller = isSeller;
    }

    public Integer getIsSmallVender() {
        return isSmallVender;
    }

    public void setIsSmallVender(Integer isSmallVender) {
        this.isSmallVender = isSmallVender;
    }

    public Integer getIsTodayOrTemoAuction() {
        return isTodayOrTemoAuction;
    }

    public void setIsTodayOrTemoAuction(Integer isTodayOrTemoAuction) {
        this.isTodayOrTemoAuction = isTodayOrTemoAuction;
    }

    /**
     * Returns the boxed value unchanged; getTenderState compares it with 1 using !=, which unboxes
     * it, so a null here throws before any other check runs.
     */
    public Integer getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(Integer isTransfer) {
        this.isTransfer = isTransfer;
    }

    public Integer getIshigh() {
        return ishigh;
    }

    public void setIshigh(Integer ishigh) {
        this.ishigh = ishigh;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getMyAgentFee() {
        return myAgentFee;
    }

    public void setMyAgentFee(String myAgentFee) {
        this.myAgentFee = myAgentFee;
    }

    public String getMyPrice() {
        return myPrice;
    }

    public void setMyPrice(String myPrice) {
        this.myPrice = myPrice;
    }

    public String getMyTenderPrice() {
        return myTenderPrice;
    }

    public void setMyTenderPrice(String myTenderPrice) {
        this.myTenderPrice = myTenderPrice;
    }

    public Integer getNextPublishID() {
        return nextPublishID;
    }

    public void setNextPublishID(Integer nextPublishID) {
        this.nextPublishID = nextPublishID;
    }

    public String getOutResPrice() {
        return outResPrice;
    }

    public void setOutResPrice(String outResPrice) {
        this.outResPrice = outResPrice;
    }

    public String getOutStartPrice() {
        return outStartPrice;
    }

    public void setOutStartPrice(String outStartPrice) {
        this.outStartPrice = outStartPrice;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPayTypeSelect() {
        return payTypeSelect;
    }

    public void setPayTypeSelect(Integer payTypeSelect) {
        this.payTypeSelect = payTypeSelect;
    }

    public Integer getPriPublishID() {
        return priPublishID;
    }

    public void setPriPublishID(Integer priPublishID) {
        this.priPublishID = priPublishID;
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

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getPublishID() {
        return publishID;
    }

    public void setPublishID(Integer publishID) {
        this.publishID = publishID;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getResPrice() {
        return resPrice;
    }

    public void setResPrice(String resPrice) {
        this.resPrice = resPrice;
    }

    public Integer getSelectPayType() {
        return selectPayType;
    }

    public void setSelectPayType(Integer selectPayType) {
        this.selectPayType = selectPayType;
    }

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public Integer getSerialID() {
        return serialID;
    }

    public void setSerialID(Integer serialID) {
        this.serialID = serialID;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getTenderEndTime() {
        return tenderEndTime;
    }

    public void setTenderEndTime(String tenderEndTime) {
        this.tenderEndTime = tenderEndTime;
    }

    public String getTenderHighPrice() {
        return tenderHighPrice;
    }

    public void setTenderHighPrice(String tenderHighPrice) {
        this.tenderHighPrice = tenderHighPrice;
    }

    public String getTransferAdr() {
        return transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    public Integer getTransferType() {
        return transferType;
    }

    public void setTransferType(Integer transferType) {
        this.transferType = transferType;
    }

    public Integer getTvaid() {
        return tvaid;
    }

    public void setTvaid(Integer tvaid) {
        this.tvaid = tvaid;
    }

    public Integer getWithStopTime() {
        return withStopTime;
    }

    public void setWithStopTime(Integer withStopTime) {
        this.withStopTime = withStopTime;
    }

    public Integer getIsReadInfo() {
        return isReadInfo;
    }

    public void setIsReadInfo(Integer isReadInfo) {
        this.isReadInfo = isReadInfo;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public Integer getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(Integer carSourceType) {
        this.carSourceType = carSourceType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(int canTransfer) {
        this.canTransfer = canTransfer;
    }

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getLockDaysType() {
        return lockDaysType;
    }

    public void setLockDaysType(int lockDaysType) {
        this.lockDaysType = lockDaysType;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getAuctionPriceStartTime() {
        return auctionPriceStartTime;
    }

    public void setAuctionPriceStartTime(String auctionPriceStartTime) {
        this.auctionPriceStartTime = auctionPriceStartTime;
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

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public ArrayList<String> getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(ArrayList<String> specialItems) {
        this.specialItems = specialItems;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public Integer getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(Integer isLottery) {
        this.isLottery = isLottery;
    }

    public Double getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(Double sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public Double getNextSourceFrom() {
        return nextSourceFrom;
    }

    public void setNextSourceFrom(Double nextSourceFrom) {
        this.nextSourceFrom = nextSourceFrom;
    }

    /**
     * Unlike every other getter here, this one maps a null retroFee to 0.0, so callers can unbox
     * it without a null check; for example setRetroFee(null) then getRetroFee() gives 0.0, the
     * same as a stored zero.
     */
    public Double getRetroFee() {
        return retroFee == null ? 0.0 : retroFee;
    }

    /**
     * Accepts null; the default comes from the getter, so the public field itself can still read
     * null when accessed directly.
     */
    public void setRetroFee(Double retroFee) {
        this.retroFee = retroFee;
    }

    /**
     * toCityID is a public int that reads 0 until set, so a 0 here may just mean no value was
     * given.
     */
    public int getToCityID() {
        return toCityID;
    }

    public void setToCityID(int toCityID) {
        this.toCityID = toCityID;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getTenderEndTimeStr() {
        return tenderEndTimeStr;
    }

    public void setTenderEndTimeStr(String tenderEndTimeStr) {
        this.tenderEndTimeStr = tenderEndTimeStr;
    }

    /**
     * Returns this instance itself, as the BaseBean override requires, so the caller gets the same
     * object rather than a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }


    /**
     * standardCode is private with these accessors only and stays null until set.
     */
    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }
}
