/*
 * Carries the data returned for one car after its auction ends: prices and bid amounts, buyer fees
 * and totals, transfer and arbitration details, guide contact fields, comment texts, map position
 * and lottery values. It is a flat bean whose private and public fields are reached through plain
 * getters and setters. No accessor calls another, so the fields can be filled in any order. Only
 * two getters change what they hand back: getCarSourceOwner turns null into -1, and getMarketName
 * turns null into an empty string and stores it. Fields are declared both above and below the
 * accessors, and Java resolves them the same way in either place.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.buyerphone.ui.bean.BaseBean;

import java.util.ArrayList;

/**
 * 这辆车拍卖结束后返回的对象
 * 
 * <br>
 * <b>功能：</b>RespEndAuction<br>
 */
public class RespEndAuction extends BaseBean {

	/**
	 * Primitive int fields such as this one read 0 when the value was never set, so 0 and "absent"
	 * look alike. The Integer and Double fields further down read null instead, and they throw
	 * NullPointerException if unboxed into a primitive.
	 */
	private int canCostRule;
	
	private String message;
	/**
	 * Result is held as text here, so test it as text, for example "1".equals(getResult()).
	 * Calling equals on this String with an Integer argument is always false.
	 */
	private String result;
	private String auctionName;
	private int carDemand;
	private String carPlaceCity;
	/**
	 * Prices and totals such as this one are held as Strings, so any arithmetic needs a parse
	 * first, and Double.parseDouble throws on null or non-numeric text.
	 */
	private String carPrice;
	private int carSourceID;
	private String color;
	private String conditionGradeSmall;
	private String copePayTotal;
	/**
	 * The deal time is kept exactly as the text that was set; this bean does no parsing or
	 * formatting of it.
	 */
	private String dealTime;
	private int documentProvided;
	
	/**
	 * Like the other amounts here, this is a String, so a missing value is null rather than 0.
	 */
	private String arbitrationBargainAmount;
	private String orderSerial;
	private String standardCode;
	
	/**
	 * isPay is declared near the end of the class. Methods may use fields declared later, so
	 * moving the declarations changes nothing here.
	 */
	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	/**
	 * buyerAgentFee is a public Double, so it can also be assigned directly and may be null when
	 * read.
	 */
	public Double getBuyerAgentFee() {
		return buyerAgentFee;
	}

	public void setBuyerAgentFee(Double buyerAgentFee) {
		this.buyerAgentFee = buyerAgentFee;
	}

	public String getArbitrationBargainAmount() {
		return arbitrationBargainAmount;
	}

	public void setArbitrationBargainAmount(String arbitrationBargainAmount) {
		this.arbitrationBargainAmount = arbitrationBargainAmount;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public String getVendorCityName() {
		return vendorCityName;
	}

	public void setVendorCityName(String vendorCityName) {
		this.vendorCityName = vendorCityName;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getAutoSuccedTime() {
		return autoSuccedTime;
	}

	public void setAutoSuccedTime(String autoSuccedTime) {
		this.autoSuccedTime = autoSuccedTime;
	}

	public int getTstBuyerResult() {
		return tstBuyerResult;
	}

	public void setTstBuyerResult(int tstBuyerResult) {
		this.tstBuyerResult = tstBuyerResult;
	}

	/**
	 * publish_status and publishStatus are two separate fields, each with its own accessors.
	 * Setting one leaves the other as it was, so read the one that was actually filled.
	 */
	public int getPublish_status() {
		return publish_status;
	}

	public void setPublish_status(int publish_status) {
		this.publish_status = publish_status;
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

	public String getAuctionName() {
		return auctionName;
	}

	public void setAuctionName(String auctionName) {
		this.auctionName = auctionName;
	}

	public int getCarDemand() {
		return carDemand;
	}

	public void setCarDemand(int carDemand) {
		this.carDemand = carDemand;
	}

	public String getCarPlaceCity() {
		return carPlaceCity;
	}

	public void setCarPlaceCity(String carPlaceCity) {
		this.carPlaceCity = carPlaceCity;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public int getCarSourceID() {
		return carSourceID;
	}

	public void setCarSourceID(int carSourceID) {
		this.carSourceID = carSourceID;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getConditionGradeSmall() {
		return conditionGradeSmall;
	}

	public void setConditionGradeSmall(String conditionGradeSmall) {
		this.conditionGradeSmall = conditionGradeSmall;
	}

	public String getCopePayTotal() {
		return copePayTotal;
	}

	public void setCopePayTotal(String copePayTotal) {
		this.copePayTotal = copePayTotal;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public int getDocumentProvided() {
		return documentProvided;
	}

	public void setDocumentProvided(int documentProvided) {
		this.documentProvided = documentProvided;
	}

	public int getExpectTransferExpired() {
		return expectTransferExpired;
	}

	public void setExpectTransferExpired(int expectTransferExpired) {
		this.expectTransferExpired = expectTransferExpired;
	}

	public int getIsAbrStatus() {
		return isAbrStatus;
	}

	public void setIsAbrStatus(int isAbrStatus) {
		this.isAbrStatus = isAbrStatus;
	}

	public int getIsPartner() {
		return isPartner;
	}

	public void setIsPartner(int isPartner) {
		this.isPartner = isPartner;
	}

	public int getIsTradeServiceFee() {
		return isTradeServiceFee;
	}

	public void setIsTradeServiceFee(int isTradeServiceFee) {
		this.isTradeServiceFee = isTradeServiceFee;
	}

	public String getMile() {
		return mile;
	}

	public void setMile(String mile) {
		this.mile = mile;
	}

	public String getPayTotal() {
		return payTotal;
	}

	public void setPayTotal(String payTotal) {
		this.payTotal = payTotal;
	}

	public int getPayTypeSelect() {
		return payTypeSelect;
	}

	public void setPayTypeSelect(int payTypeSelect) {
		this.payTypeSelect = payTypeSelect;
	}

	public String getPromotionFee() {
		return promotionFee;
	}

	public void setPromotionFee(String promotionFee) {
		this.promotionFee = promotionFee;
	}

	public int getPublishID() {
		return publishID;
	}

	public void setPublishID(int publishID) {
		this.publishID = publishID;
	}

	public int getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(int publishStatus) {
		this.publishStatus = publishStatus;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public String getSelectTransferAdr() {
		return selectTransferAdr;
	}

	public void setSelectTransferAdr(String selectTransferAdr) {
		this.selectTransferAdr = selectTransferAdr;
	}

	public String getServiceDeliveryFee() {
		return serviceDeliveryFee;
	}

	public void setServiceDeliveryFee(String serviceDeliveryFee) {
		this.serviceDeliveryFee = serviceDeliveryFee;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	/**
	 * tradeServiceFee is a primitive double, so an unset value reads 0.0 rather than null, unlike
	 * the Double retroFee.
	 */
	public double getTradeServiceFee() {
		return tradeServiceFee;
	}

	public void setTradeServiceFee(double tradeServiceFee) {
		this.tradeServiceFee = tradeServiceFee;
	}

	public int getTransferType() {
		return transferType;
	}

	public void setTransferType(int transferType) {
		this.transferType = transferType;
	}

	public int getTvaid() {
		return tvaid;
	}

	public void setTvaid(int tvaid) {
		this.tvaid = tvaid;
	}

	public String getVoucherFee() {
		return voucherFee;
	}

	public void setVoucherFee(String voucherFee) {
		this.voucherFee = voucherFee;
	}

	/**
	 * conditionGrade and conditionGradeSmall are distinct fields with their own accessors; setting
	 * one does not fill the other.
	 */
	public String getConditionGrade() {
		return conditionGrade;
	}

	public void setConditionGrade(String conditionGrade) {
		this.conditionGrade = conditionGrade;
	}
    
	private String selectTransferAdr;
	private String serviceDeliveryFee;
	private String startPrice;
	private double tradeServiceFee;
	private int transferType;
	private int expectTransferExpired;
	private int isAbrStatus;
	
	private String conditionGrade;
	private String sellPrice;// 卖方出价
	private String registDate;
	private String mile;
	private String guideName;
	private String guideImg;
	private String guidePhone;
	private String guideID;
	public Double sourceFrom;
	private String voucherFee;
	private int isPartner;
	private int isTradeServiceFee;
	private int publishID;
	private int publishStatus;
	private int publish_status;
	private int tvaid;
	private int tstBuyerResult;
	private String payTotal;
	private int payTypeSelect;
	private String isComment;
	private String commentDetail;
	private String serviceComment;
	private String reportComment;
	private Integer productType;
	private int carSourceType;
	/**
	 * marketName is public, so code that reads the field directly skips the null-to-empty swap
	 * done in getMarketName and can still see null.
	 */
	public String marketName;
	public String placeAddress;
	public ArrayList<String> specialItems;
	private String autoSuccedTime;
	public Double lng;
	public Double lat;
	private String parkingNumber;
	private String promotionFee;
	public String lotteryAddress;
	public Integer lotteryAmount;
	public Integer canLottery;
	/**
	 * carSourceOwner is an Integer left null until set; getCarSourceOwner reports that case as -1
	 * instead of null.
	 */
	private Integer carSourceOwner;
	private Integer isAgentTransfer;
	private String transferAdr;
	private Integer isRelocation;
	private Integer isFee;// 是否收取服务费
	private Double retroFee;
	private int cityID;
	private int toCityID;
	private String toCityName;
	private String cityName;
	private String myTenderPrice;
	public Double buyerTotalFee;	//买家需要支付的所有金额
	public Double buyerAgentFee;	//买家需要支付的机构费
	/**
	 * tenderPrice is a primitive double that reads 0.0 when unset, while myTenderPrice is a
	 * separate String. Setting one never updates the other.
	 */
	public double tenderPrice;	//用户设的最高价
	public Integer isArbCar;	//是否仲裁车
	public String arbAddress;	//仲裁车地址
	private String vendorCityName;
	/**
	 * isPay is public, so it can be written without setIsPay. As a primitive int it reads 0 until
	 * set.
	 */
	public int isPay;
	
	public Integer getIsArbCar() {
		return isArbCar;
	}

	public void setIsArbCar(Integer isArbCar) {
		this.isArbCar = isArbCar;
	}

	public String getArbAddress() {
		return arbAddress;
	}

	public void setArbAddress(String arbAddress) {
		this.arbAddress = arbAddress;
	}

	public String getGuideName() {
		return guideName;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	public String getGuideImg() {
		return guideImg;
	}

	public void setGuideImg(String guideImg) {
		this.guideImg = guideImg;
	}

	public String getGuidePhone() {
		return guidePhone;
	}

	public void setGuidePhone(String guidePhone) {
		this.guidePhone = guidePhone;
	}

	public String getGuideID() {
		return guideID;
	}

	public void setGuideID(String guideID) {
		this.guideID = guideID;
	}

	public String getIsComment() {
		return isComment;
	}
	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}
	public String getCommentDetail() {
		return commentDetail;
	}
	public void setCommentDetail(String commentDetail) {
		this.commentDetail = commentDetail;
	}
	public String getServiceComment() {
		return serviceComment;
	}
	public void setServiceComment(String serviceComment) {
		this.serviceComment = serviceComment;
	}
	public String getReportComment() {
		return reportComment;
	}
	public void setReportComment(String reportComment) {
		this.reportComment = reportComment;
	}
	public Integer getCarSourceOwner() {
		// Maps a missing owner to -1: a null field yields -1 and a stored 3 yields 3, so a caller
		// unboxing the result never meets null. The field itself stays null; only the returned
		// value changes.
		return carSourceOwner == null ? -1 : carSourceOwner;
	}
	public void setCarSourceOwner(Integer carSourceOwner) {
		this.carSourceOwner = carSourceOwner;
	}
	public Double getRetroFee() {
		return retroFee;
	}
	public void setRetroFee(Double retroFee) {
		this.retroFee = retroFee;
	}
	/**
	 * cityID and toCityID are primitive ints that read 0 until set, while cityName and toCityName
	 * stay null.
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
	public String getMyTenderPrice() {
		return myTenderPrice;
	}
	public void setMyTenderPrice(String myTenderPrice) {
		this.myTenderPrice = myTenderPrice;
	}
	public Double getBuyerTotalFee() {
		return buyerTotalFee;
	}
	public void setBuyerTotalFee(Double buyerTotalFee) {
		this.buyerTotalFee = buyerTotalFee;
	}
	public double getTenderPrice() {
		return tenderPrice;
	}
	public void setTenderPrice(double tenderPrice) {
		this.tenderPrice = tenderPrice;
	}
	public Integer getIsFee() {
		return isFee;
	}
	public void setIsFee(Integer isFee) {
		this.isFee = isFee;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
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
	/**
	 * canCostRule is a primitive int, so an unset value reads 0, never null.
	 */
	public int getCanCostRule() {
		return canCostRule;
	}
	public void setCanCostRule(int canCostRule) {
		this.canCostRule = canCostRule;
	}
	public String getStandardCode() {
		return standardCode;
	}
	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
	public String getParkingNumber() {
		return parkingNumber;
	}

	public void setParkingNumber(String parkingNumber) {
		this.parkingNumber = parkingNumber;
	}

	public String getTransferAdr() {
		return transferAdr;
	}
	public void setTransferAdr(String transferAdr) {
		this.transferAdr = transferAdr;
	}
	public Integer getIsRelocation() {
		return isRelocation;
	}
	public void setIsRelocation(Integer isRelocation) {
		this.isRelocation = isRelocation;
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
		// Replaces null with an empty string and writes that back into the field, so the caller
		// never gets null. After setMarketName(null), the first call returns "" and the field
		// keeps "" from then on.
		marketName = marketName == null ? "" : marketName;
		return marketName;
	}
	
	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}
	/**
	 * Returns the stored list itself, not a copy, and the setter keeps the caller's own list.
	 * After setSpecialItems(list), adding to list changes what this getter returns. A bean never
	 * given a list returns null.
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
	 * canLottery and lotteryAmount are Integers that stay null until set. Compare them with equals
	 * or check for null first, since unboxing null into an int throws NullPointerException.
	 */
	public Integer getCanLottery() {
		return canLottery;
	}
	public void setCanLottery(Integer canLottery) {
		this.canLottery = canLottery;
	}
	public String getLotteryAddress() {
		return lotteryAddress;
	}
	public void setLotteryAddress(String lotteryAddress) {
		this.lotteryAddress = lotteryAddress;
	}
	public Integer getLotteryAmount() {
		return lotteryAmount;
	}
	public void setLotteryAmount(Integer lotteryAmount) {
		this.lotteryAmount = lotteryAmount;
	}
	/**
	 * sourceFrom is a public Double, so it may be null and may also be set without this setter.
	 */
	public Double getSourceFrom() {
		return sourceFrom;
	}
	public void setSourceFrom(Double sourceFrom) {
		this.sourceFrom = sourceFrom;
	}
	/**
	 * Returns this same object typed as BaseBean, never a copy.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}
}
