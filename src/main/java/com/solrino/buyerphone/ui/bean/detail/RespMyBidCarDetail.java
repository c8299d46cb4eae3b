/*
 * Holds the detail of one car in the buyer's "my bids" list: prices, fees, auction and location
 * data, transfer options, and many integer flags. It extends BaseBean and hands back itself from
 * getThis. Nearly every accessor just reads or writes its field, but three getters fill in a value
 * for null: getMarketName stores and returns an empty string, getCarSourceOwner returns -1 and
 * getRetroFee returns 0. Several fields are public and have accessors too, so code can reach them
 * directly and skip those null defaults.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.BaseBean;

import java.util.ArrayList;

/**
 * "我的竞价"--车辆详情bean
 */
public class RespMyBidCarDetail extends BaseBean {

    /**
     * Kept as a String, unlike tenderPrice, which is a double, so callers must parse it before
     * doing arithmetic with it.
     */
    private String startPrice;// 当前的起评价
    private String mile;// 公里数
    private String conditionGradeSmall;
    /**
     * A primitive int that starts at 0 when never assigned, so an unset ID and an ID of 0 look the
     * same.
     */
    private int carSourceID;// 车源ID
    private int tvaid;// 车况ID
    /**
     * A primitive double that reads 0.0 until set; it is stored apart from myTenderPrice and
     * myHighPrice, and nothing in this class keeps the three in step.
     */
    private double tenderPrice;// 我的出价
    private String myAgentFee;//我的代理费
    private String color;//颜色
    /**
     * 1：线上 2：线下
     */
    private int auctionType;//拍卖类型
    private String auctionName;//拍卖场名称
    private String carPlaceCity;//车辆所在城市
    /**
     * These int flags start at 0 when never assigned, and 0 is not one of the documented codes, so
     * an unset flag matches none of the branches a caller tests for.
     */
    private int canCostRule;//新车1元车专属，1开启，2关闭，3进趣未代牌
    private int carSourceType;//是否代牌车 1不是代牌车
    private int isFee;//1缴纳保证金 2未缴纳保证金
    private int isVirtual; //是否是提车服务的虚拟车源,1虚拟车源：2实体车源
    private int isNewCar; //是否有车辆信息，1-有车辆信息；2-虚拟车源无车辆信息，跳转至车辆的其他路径
    private int isPartner;//是否是大客户: 1-不是；2-是
    private int isJinQu;//是否是锦趣代牌 1不是 2是
    private String myTenderPrice;//我的最高出价
    /**
     * A boxed Double holding the same described value as the String myTenderPrice above; the two
     * fields are set on their own and can differ.
     */
    private Double myHighPrice;//我的最高出价
    private Integer myHighPriceType;//最高价类型
    private Integer myHighPriceSource;//最高价来源
    private Double highPrice;//当前最高出价
    private Integer highPriceType;//最高出价类型
    private Integer highPriceSource;//最高出价来自
    /**
     * Boxed, so it is null when never assigned; comparing it with an int literal unboxes it and
     * throws NullPointerException on null, so check for null first.
     */
    private Integer isHighPrice; //我是否是领先出价人，1是0否

    /**
     * Boxed Integer, so null means no value was set, which 0 cannot show.
     */
    private Integer publishID;
    private String result;
    /**
     * Boxed Integer; an unset value stays null rather than matching either documented code.
     */
    private Integer returnType;//1:平台 2:多客
    private Double tradeServiceFee;//交易服务费
    private Double serviceDeliveryFee;//提车服务费

    /**
     * The accessors for this field are getuType and setuType, with a lowercase u after get and
     * set.
     */
    private String uType;//buyer

    /**
     * These Integer fields are boxed, so each one can be null, and callers must check before
     * unboxing.
     */
    private Integer expectTransferExpired;//预计到期未过户
    private Integer documentProvided;//资料是否齐全
    private Integer carDemand;//需求车系
    private Integer payTypeSelect;//付款方式
    private Integer dealTvaid;//本次成交在其它渠道的车况档位
    private Integer productType;
    /**
     * selectTransferAdr and transferAdr are separate fields with the same described meaning, and
     * no code here copies one into the other.
     */
    private String selectTransferAdr;//过户地
    private String transferAdr;//过户地
    /**
     * These prices are Strings like startPrice, so any comparison between them needs parsing
     * first.
     */
    private String outStartPrice;//外环参拍起评
    private String resPrice;//保留价
    private String outResPrice;//外环保留价
    private String vendorCityName;//车源过户地
    /**
     * Boxed, so besides 1 and 0 it can be null when the value was never set.
     */
    private Integer isOut; //是否外环，1外环,0内环

    private String promotionFee;//服务费
    private String cityName;
    private Integer isRelocation;//是否异地
    private String parkingNumber;
    
    private Integer isAgentTransfer;//是否协助过户
    private Integer transferType;//过户方式
    private String conditionGrade;//车况档位
    /**
     * Public and also reachable through getIsLottery and setIsLottery; both paths touch the same
     * field.
     */
    public Integer isLottery;//是否中标 0-否；1-是

    /**
     * lng and lat are boxed Doubles and public, so either can be null, for example when no
     * position was set.
     */
    public Double lng;
    public Double lat;
    public String marketName;
    /**
     * The getter hands back this same list reference, not a copy, so changes a caller makes show
     * up in this bean.
     */
    public ArrayList<String> specialItems;
    public String placeAddress;

    /**
     * Read it through getCarSourceOwner, which turns null into the default -1.
     */
    private Integer carSourceOwner;                //0：非货车 :1:货车 :-1:默认
    /**
     * Public, so reading the field directly can give null, while getRetroFee gives 0 in that case.
     */
    public Double retroFee; //代发车查勘费，普通车源无此费用
    private String standardCode;// 牌照编码


    /**
     * Public boxed fee fields that can be null; their getters return them without any default.
     */
    public Double buyerAgentFee; //买家代理费
    public Double buyerTotalFee; //买家手续费
    /**
     * cityID and toCityID are public primitives and read 0 when never assigned, while toCityName
     * stays null.
     */
    public int cityID; //出发城市
    public int toCityID;
    public String toCityName;//过户地城市名称

    /**
     * Plain accessors; they read and write the same public field that code can also reach
     * directly.
     */
    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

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

    /**
     * Returns the field as is, so the result can be null.
     */
    public Double getBuyerTotalFee() {
        return buyerTotalFee;
    }

    public void setBuyerTotalFee(Double buyerTotalFee) {
        this.buyerTotalFee = buyerTotalFee;
    }

    public String getOutStartPrice() {
        return outStartPrice;
    }

    public void setOutStartPrice(String outStartPrice) {
        this.outStartPrice = outStartPrice;
    }

    public String getMyAgentFee() {
        return myAgentFee;
    }

    public void setMyAgentFee(String myAgentFee) {
        this.myAgentFee = myAgentFee;
    }

    /**
     * Returns the boxed value unchanged, so null comes back when it was never set.
     */
    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public String getResPrice() {
        return resPrice;
    }

    public void setResPrice(String resPrice) {
        this.resPrice = resPrice;
    }

    public String getOutResPrice() {
        return outResPrice;
    }

    public void setOutResPrice(String outResPrice) {
        this.outResPrice = outResPrice;
    }

    /**
     * No default is applied here, unlike getRetroFee, so a caller summing fees must handle null.
     */
    public Double getBuyerAgentFee() {
        return buyerAgentFee;
    }

    public void setBuyerAgentFee(Double buyerAgentFee) {
        this.buyerAgentFee = buyerAgentFee;
    }

    public int getIsJinQu() {
        return isJinQu;
    }

    public void setIsJinQu(int isJinQu) {
        this.isJinQu = isJinQu;
    }

    public String getVendorCityName() {
        return vendorCityName;
    }

    public void setVendorCityName(String vendorCityName) {
        this.vendorCityName = vendorCityName;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getIsRelocation() {
        return isRelocation;
    }

    public void setIsRelocation(Integer isRelocation) {
        this.isRelocation = isRelocation;
    }

    public String getTransferAdr() {
        return transferAdr;
    }

    public void setTransferAdr(String transferAdr) {
        this.transferAdr = transferAdr;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public Integer getIsAgentTransfer() {
        return isAgentTransfer;
    }

    public void setIsAgentTransfer(Integer isAgentTransfer) {
        this.isAgentTransfer = isAgentTransfer;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public int getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(int carSourceType) {
        this.carSourceType = carSourceType;
    }

    public int getCanCostRule() {
        return canCostRule;
    }

    public void setCanCostRule(int canCostRule) {
        this.canCostRule = canCostRule;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * Returns 0 when unset, which matches neither documented code, 1 or 2.
     */
    public int getIsNewCar() {
        return isNewCar;
    }

    public void setIsNewCar(int isNewCar) {
        this.isNewCar = isNewCar;
    }

    public int getIsFee() {
        return isFee;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    public String getCarPlaceCity() {
        return carPlaceCity;
    }

    public void setCarPlaceCity(String carPlaceCity) {
        this.carPlaceCity = carPlaceCity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCarSourceID() {
        return carSourceID;
    }

    public void setCarSourceID(int carSourceID) {
        this.carSourceID = carSourceID;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public void setConditionGradeSmall(String conditionGradeSmall) {
        this.conditionGradeSmall = conditionGradeSmall;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * Declared among the methods rather than with the other fields, but it is an ordinary private
     * field with no default.
     */
    private String registDate;//上牌日期

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public void setIsPartner(int isPartner) {
        this.isPartner = isPartner;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getSelectTransferAdr() {
        return selectTransferAdr;
    }

    public void setSelectTransferAdr(String selectTransferAdr) {
        this.selectTransferAdr = selectTransferAdr;
    }

    public Integer getDealTvaid() {
        return dealTvaid;
    }

    public void setDealTvaid(Integer dealTvaid) {
        this.dealTvaid = dealTvaid;
    }

    /**
     * The boxed current highest price; it is null when never set, and nothing here compares it
     * with myHighPrice.
     */
    public Double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(Double highPrice) {
        this.highPrice = highPrice;
    }

    public Integer getHighPriceSource() {
        return highPriceSource;
    }

    public void setHighPriceSource(Integer highPriceSource) {
        this.highPriceSource = highPriceSource;
    }

    public Integer getHighPriceType() {
        return highPriceType;
    }

    public void setHighPriceType(Integer highPriceType) {
        this.highPriceType = highPriceType;
    }

    /**
     * May return null; compare with a null-safe check instead of unboxing.
     */
    public Integer getIsHighPrice() {
        return isHighPrice;
    }

    public void setIsHighPrice(Integer isHighPrice) {
        this.isHighPrice = isHighPrice;
    }

    public Double getMyHighPrice() {
        return myHighPrice;
    }

    public void setMyHighPrice(Double myHighPrice) {
        this.myHighPrice = myHighPrice;
    }

    public Integer getMyHighPriceSource() {
        return myHighPriceSource;
    }

    public void setMyHighPriceSource(Integer myHighPriceSource) {
        this.myHighPriceSource = myHighPriceSource;
    }

    public Integer getMyHighPriceType() {
        return myHighPriceType;
    }

    public void setMyHighPriceType(Integer myHighPriceType) {
        this.myHighPriceType = myHighPriceType;
    }

    public Integer getPublishID() {
        return publishID;
    }

    public void setPublishID(Integer publishID) {
        this.publishID = publishID;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }

    public Double getServiceDeliveryFee() {
        return serviceDeliveryFee;
    }

    public void setServiceDeliveryFee(Double serviceDeliveryFee) {
        this.serviceDeliveryFee = serviceDeliveryFee;
    }

    public Double getTradeServiceFee() {
        return tradeServiceFee;
    }

    public void setTradeServiceFee(Double tradeServiceFee) {
        this.tradeServiceFee = tradeServiceFee;
    }

    /**
     * The accessor names keep the field's lowercase u, so they read getuType and setuType.
     */
    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public Integer getCarDemand() {
        return carDemand;
    }

    public void setCarDemand(Integer carDemand) {
        this.carDemand = carDemand;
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

    public Integer getPayTypeSelect() {
        return payTypeSelect;
    }

    public void setPayTypeSelect(Integer payTypeSelect) {
        this.payTypeSelect = payTypeSelect;
    }

    public Integer getTransferType() {
        return transferType;
    }

    public void setTransferType(Integer transferType) {
        this.transferType = transferType;
    }

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    /**
     * Returns the public field unchanged, so a missing coordinate comes back as null.
     */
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
        // The empty string is written back into the public field, so after the first call even a
        // direct read of marketName sees "" instead of null.
        if (marketName == null) {
            marketName = "";
        }
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * Hands back the stored list itself, possibly null; no copy or empty default is made.
     */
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


    /**
     * Returns the same public field, so null is possible when the value was never set.
     */
    public Integer getIsLottery() {
        return isLottery;
    }

    public void setIsLottery(Integer isLottery) {
        this.isLottery = isLottery;
    }

    /**
     * The String form of the top bid; getMyHighPrice returns the separate Double field.
     */
    public String getMyTenderPrice() {
        return myTenderPrice;
    }

    public void setMyTenderPrice(String myTenderPrice) {
        this.myTenderPrice = myTenderPrice;
    }

    public Integer getCarSourceOwner() {
        // A null owner maps to -1, so an unset value reads the same as an explicit -1.
        if (carSourceOwner == null) {
            return -1;
        }
        return carSourceOwner;
    }

    public void setCarSourceOwner(Integer carSourceOwner) {
        this.carSourceOwner = carSourceOwner;
    }

    public Double getRetroFee() {
        // Null becomes 0.0 through numeric promotion of the 0 literal, and any other value comes
        // back unchanged: null gives 0.0 and 12.5 gives 12.5.
        return retroFee == null ? 0 : retroFee;
    }

    public void setRetroFee(Double retroFee) {
        this.retroFee = retroFee;
    }

    /**
     * Returns this instance itself, typed as BaseBean, so the caller gets the same object and not
     * a copy.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
    /**
     * Returns 0.0 until set, because the field is a primitive double and never null.
     */
    public double getTenderPrice() {
        return tenderPrice;
    }

    public void setTenderPrice(double tenderPrice) {
        this.tenderPrice = tenderPrice;
    }

    /**
     * Returns the stored code unchanged, which is null if it was never set.
     */
    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

}
