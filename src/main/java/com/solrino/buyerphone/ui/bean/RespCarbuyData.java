/*
 * Holds the data for one vehicle source: its identity, specification, location, auction session,
 * and several status codes for sale, price, appeal and pre-boarding handling. Apart from
 * standardCode, every field is private and has only a getter. Values therefore reach an instance
 * only through something that writes private fields directly, such as reflection-based
 * deserialization. Callers then read them through the getters. Most codes and amounts are kept as
 * strings, so callers compare and parse them as text. It extends BaseBean and returns itself
 * through getThis.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCarbuyData extends BaseBean {

    /**
     * 车源id
     */
    private int carSourceId;
    /**
     * 品牌id
     */
    private String carTypeId;
    /**
     * 规格型号code
     */
    private String standardCode;
    /**
     * 年款
     */
    private String year;
    /**
     * 里程表记里程数
     */
    private String kilometers;
    /**
     * 车辆状况
     */
    private String vehicleCondition;
    /**
     * 小状况分级
     */
    private String conditionGradeSmall;
    /**
     * 标准价
     */
    private String markedPrice;
    /**
     * 座位数
     */
    private int seatsNumber;
    /**
     * 汽车使用性质
     */
    private String carUseType;
    /**
     * 所在城市
     */
    private String cityName;
    /**
     * 引擎排量
     */
    private String engine;
    /**
     * 车架号
     */
    private String vin;
    /**
     * 车牌类型
     */
    private String plateType;
    /**
     * 是否中心城市
     */
    private String isCenterCity;
    /**
     * 奖励抽中金额
     */
    private String isLottery;
    /**
     * 奖励政策
     */
    private String promotions;
    /**
     * 车源来源
     */
    private String sourceFrom;
    /**
     * 竞拍场次ID
     */
    private int auctionId;
    /**
     * 竞拍场次类别。1. 成交车源 2.今日有争议 3.交易中的车源 4.过期撤档车源
     */
    private String auctionType;
    /**
     * 竞拍状态。 1 : 下档 -2.已售出档口 2:竞拍中 2:热卖中 6：已售出 7：撤档
     */
    private String auctionStatus;
    /**
     * 标题
     */
    private String auctionTitle;
    /**
     * 编号
     */
    private String orderSerial;
    /**
     * 车辆来源
     */
    private String origin;
    /**
     * 权证年限
     */
    private String licenseMonth;
    /**
     * 图片URI
     */
    private String picture;
    /**
     * 二手车出售状态 0:未出售 1:待支付 2:已支付待交车 3:已交车 4:已经跟单 5:已下档 6:故息，重卖 7:申诉中 99：其他
     */
    private String sellState;
    /**
     * 价格状态 0 待定价 1 准备中 2 预售待批 3 预售通过 4 慢拍即将开始 5 保留停拍 6 出售中 7 预成交 8交易未过户 9已成交 10已流拍 11已下档 12交易中 13待收款 14将下档 15待支付 16待提车 17中签买家已提车 18中签未提车 99其他
     */
    private String priceStatus;
    /**
     * 停拍或者流拍后的申诉结果
     */
    private String appealStatus;
    /**
     * 一口价
     */
    private String buyPrice;
    /**
     * 添加草稿的时间
     */
    private String draftTime;
    /**
     * 上车前处理理由查询
     */
    private String tstResult;
    /**
     * 上车前处理某个选项 的状态，0:未上车；1:已上车
     */
    private String tstStatus;
    /**
     * Int flag read through getOldData, whose name drops the "is" prefix that the field carries.
     */
    private int isOldData;
    /**
     * 是否是参加标准化的经纪人
     */
    private int isPartner;
    /**
     * Kept as text like the other prices, so any numeric use needs parsing first; a null here
     * reaches getSellPrice unchanged.
     */
    private String sellPrice;

    public String getSourceFrom() {
        return sourceFrom;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public int getCarSourceId() {
        return carSourceId;
    }

    /**
     * Returns the isLottery field, which holds a drawn reward amount as text rather than a yes/no
     * flag.
     */
    public String getLottery() {
        return isLottery;
    }

    public int getIsPartner() {
        return isPartner;
    }

    public String getIsCenterCity() {
        return isCenterCity;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public int getOldData() {
        return isOldData;
    }

    public int getSeatsNumber() {
        return seatsNumber;
    }

    /**
     * The status code comes back as text, so checks use string equality, for example
     * "2".equals(getAuctionStatus()) for an auction in progress.
     */
    public String getAuctionStatus() {
        return auctionStatus;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public String getKilometers() {
        return kilometers;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlateType() {
        return plateType;
    }

    /**
     * Returns one of the codes listed on priceStatus as text, for example "6" for on sale or "99"
     * for other, so compare with equals, not numerically.
     */
    public String getPriceStatus() {
        return priceStatus;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public String getConditionGradeSmall() {
        return conditionGradeSmall;
    }

    public String getYear() {
        return year;
    }

    public String getAppealStatus() {
        return appealStatus;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getDraftTime() {
        return draftTime;
    }

    public String getMarkedPrice() {
        return markedPrice;
    }

    public String getPromotions() {
        return promotions;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    /**
     * Sale state as text, "0" not sold through "7" under appeal, or "99" for other.
     */
    public String getSellState() {
        return sellState;
    }

    public String getTstResult() {
        return tstResult;
    }

    public String getTstStatus() {
        return tstStatus;
    }

    public String getEngine() {
        return engine;
    }

    public String getVin() {
        return vin;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLicenseMonth() {
        return licenseMonth;
    }

    /**
     * Declared after the getters but, like the others, has no setter; getProvince and getCityId
     * return null until a value is written directly.
     */
    private String province;
    private String cityId;

    /**
     * Returns this same instance as a BaseBean, meeting the override that BaseBean declares.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }

    public String getStandardCode() {
        return standardCode;
    }

    /**
     * The only setter in the class, so standardCode is the one field callers can change after the
     * object is filled.
     */
    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

}
