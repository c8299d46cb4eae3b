/*
 * Describes the fee rules for one purchase. It covers the seller city, transfer deposit and money,
 * trade and delivery types, notice texts, and itemised fee lists, each with an explanation string.
 * All values come in through a single 25-argument constructor; there is no no-argument
 * constructor, and every field also has a getter and setter. It does not extend BaseBean. Fees are
 * strings and codes such as tradeType and deliveryType are numeric text, so callers parse or
 * compare them as strings.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费规则
 */
public class RespChargeRule {

    private int isIntroSeller; // 是否推荐人
    private int tvaid; // 第三方认证id
    private int sellerCityID; // 购车地
    private String sellerCityName; // 购车地名称
    private String transferDeposit; // 自办委托-转让保证金
    private String transferMoney; // 自办委托 转让金
    private String transferInstr; // 车商服务费说明
    private String tradeType; // 交易类型 0 代办委托 2 网络联拍
    private String feeRuleNotice; // 重要提示
    private String feeRuleAttention; // 收费规则注意事项
    private String deliveryType; // 提车方式，0客户自提，1上门抓车
    private String deliveryStr; // 提车方式说明
    /**
     * This empty-list initializer does not survive construction, because the constructor assigns
     * its argument over it. Passing null therefore leaves the field null, and the same holds for
     * settledFeeList, transferFeeList and the empty-string defaults below.
     */
    private List<RespChargeRuleItem> auctionFeeRuleList = new ArrayList<RespChargeRuleItem>(); // 拍卖费用对象集合
    private String matrixFee; // 营销推荐费
    private String matrixFeeStr; // 营销推荐费说明
    private String logistFee; // 物流服务费
    private String logistFeeStr; // 物流服务费说明
    private List<RespSettledFee> settledFeeList = new ArrayList<RespSettledFee>(); // 拍卖流程费对象集合
    private String settledFeeStr = ""; // 拍卖流程费说明
    private List<RespSettledFee> transferFeeList = new ArrayList<RespSettledFee>(); // 代办手续费对象集合
    private String transferFeeStr = ""; // 代办手续费说明
    private String proceduresFee = ""; // 网络联拍手续费
    private String proceduresFeeStr = ""; // 网络联拍手续费说明
    private String strongFee = ""; // 强缴费用
    private String expirationFee = ""; // 代办委托到期费用

    /**
     * Copies each argument into the field of the same name, in declaration order, with no checks.
     * Lists are stored by reference, so later changes to a passed list are seen through the
     * getters.
     */
    public RespChargeRule(int isIntroSeller, int tvaid, int sellerCityID, String sellerCityName,
                          String transferDeposit, String transferMoney, String transferInstr,
                          String tradeType, String feeRuleNotice, String feeRuleAttention, String deliveryType,
                          String deliveryStr, List<RespChargeRuleItem> auctionFeeRuleList, String matrixFee, String matrixFeeStr,
                          String logistFee, String logistFeeStr, List<RespSettledFee> settledFeeList, String settledFeeStr, List<RespSettledFee> transferFeeList,
                          String transferFeeStr, String proceduresFee, String proceduresFeeStr, String strongFee, String expirationFee) {
        // Calls Object's constructor, as the class names no other superclass.
        super();
        this.isIntroSeller = isIntroSeller;
        this.tvaid = tvaid;
        this.sellerCityID = sellerCityID;
        this.sellerCityName = sellerCityName;
        this.transferDeposit = transferDeposit;
        this.transferMoney = transferMoney;
        this.transferInstr = transferInstr;
        this.tradeType = tradeType;
        this.feeRuleNotice = feeRuleNotice;
        this.feeRuleAttention = feeRuleAttention;
        this.deliveryType = deliveryType;
        this.deliveryStr = deliveryStr;
        this.auctionFeeRuleList = auctionFeeRuleList;
        this.matrixFee = matrixFee;
        this.matrixFeeStr = matrixFeeStr;
        this.logistFee = logistFee;
        this.logistFeeStr = logistFeeStr;
        this.settledFeeList = settledFeeList;
        this.settledFeeStr = settledFeeStr;
        this.transferFeeList = transferFeeList;
        this.transferFeeStr = transferFeeStr;
        this.proceduresFee = proceduresFee;
        this.proceduresFeeStr = proceduresFeeStr;
        this.strongFee = strongFee;
        this.expirationFee = expirationFee;
    }

    /**
     * The getter and setter drop the "is" prefix, so under JavaBeans naming the property is
     * introSeller, not isIntroSeller.
     */
    public int getIntroSeller() {
        return isIntroSeller;
    }

    public void setIntroSeller(int isIntroSeller) {
        this.isIntroSeller = isIntroSeller;
    }

    public int getTvaid() {
        return tvaid;
    }

    public void setTvaid(int tvaid) {
        this.tvaid = tvaid;
    }

    public int getSellerCityID() {
        return sellerCityID;
    }

    public void setSellerCityID(int sellerCityID) {
        this.sellerCityID = sellerCityID;
    }

    public String getSellerCityName() {
        return sellerCityName;
    }

    public void setSellerCityName(String sellerCityName) {
        this.sellerCityName = sellerCityName;
    }

    public String getTransferDeposit() {
        return transferDeposit;
    }

    public void setTransferDeposit(String transferDeposit) {
        this.transferDeposit = transferDeposit;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }

    public String getTransferInstr() {
        return transferInstr;
    }

    public void setTransferInstr(String transferInstr) {
        this.transferInstr = transferInstr;
    }

    /**
     * Returns "0" for an agent commission or "2" for a network joint auction, per the field
     * comment; compare with equals, since the value is text.
     */
    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getFeeRuleNotice() {
        return feeRuleNotice;
    }

    public void setFeeRuleNotice(String feeRuleNotice) {
        this.feeRuleNotice = feeRuleNotice;
    }

    public String getFeeRuleAttention() {
        return feeRuleAttention;
    }

    public void setFeeRuleAttention(String feeRuleAttention) {
        this.feeRuleAttention = feeRuleAttention;
    }

    /**
     * Returns "0" for customer self pick-up or "1" for door collection, as text.
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryStr() {
        return deliveryStr;
    }

    public void setDeliveryStr(String deliveryStr) {
        this.deliveryStr = deliveryStr;
    }

    /**
     * Returns the stored list, not a copy, so adding to it changes this object.
     */
    public List<RespChargeRuleItem> getAuctionFeeRuleList() {
        return auctionFeeRuleList;
    }

    /**
     * Replaces the list reference; passing null removes the empty-list default, so readers must
     * then handle null.
     */
    public void setAuctionFeeRuleList(List<RespChargeRuleItem> auctionFeeRuleList) {
        this.auctionFeeRuleList = auctionFeeRuleList;
    }

    public String getMatrixFee() {
        return matrixFee;
    }

    /**
     * Amount stays text; an empty string, the default for several fees below, makes
     * Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    public void setMatrixFee(String matrixFee) {
        this.matrixFee = matrixFee;
    }

    public String getMatrixFeeStr() {
        return matrixFeeStr;
    }

    public void setMatrixFeeStr(String matrixFeeStr) {
        this.matrixFeeStr = matrixFeeStr;
    }

    public String getLogistFee() {
        return logistFee;
    }

    public void setLogistFee(String logistFee) {
        this.logistFee = logistFee;
    }

    public String getLogistFeeStr() {
        return logistFeeStr;
    }

    public void setLogistFeeStr(String logistFeeStr) {
        this.logistFeeStr = logistFeeStr;
    }

    public List<RespSettledFee> getSettledFeeList() {
        return settledFeeList;
    }

    public void setSettledFeeList(List<RespSettledFee> settledFeeList) {
        this.settledFeeList = settledFeeList;
    }

    public String getSettledFeeStr() {
        return settledFeeStr;
    }

    public void setSettledFeeStr(String settledFeeStr) {
        this.settledFeeStr = settledFeeStr;
    }

    /**
     * Holds RespSettledFee items, the same item type as settledFeeList, so one rendering path can
     * serve both lists.
     */
    public List<RespSettledFee> getTransferFeeList() {
        return transferFeeList;
    }

    public void setTransferFeeList(List<RespSettledFee> transferFeeList) {
        this.transferFeeList = transferFeeList;
    }

    public String getTransferFeeStr() {
        return transferFeeStr;
    }

    public void setTransferFeeStr(String transferFeeStr) {
        this.transferFeeStr = transferFeeStr;
    }

    public String getProceduresFee() {
        return proceduresFee;
    }

    public void setProceduresFee(String proceduresFee) {
        this.proceduresFee = proceduresFee;
    }

    public String getProceduresFeeStr() {
        return proceduresFeeStr;
    }

    public void setProceduresFeeStr(String proceduresFeeStr) {
        this.proceduresFeeStr = proceduresFeeStr;
    }

    /**
     * Defaults to an empty string only if built through a path that skips the constructor; in
     * practice this returns whatever the constructor or setter was given.
     */
    public String getStrongFee() {
        return strongFee;
    }

    public void setStrongFee(String strongFee) {
        this.strongFee = strongFee;
    }

    public String getExpirationFee() {
        return expirationFee;
    }

    public void setExpirationFee(String expirationFee) {
        this.expirationFee = expirationFee;
    }
}
