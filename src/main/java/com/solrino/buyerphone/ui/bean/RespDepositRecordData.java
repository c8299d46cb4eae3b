/*
 * Holds one deposit-account bill entry. It records the amount, remark, time, bill type, payment
 * channel, currency type and the balance afterwards. It also keeps the list index of the record
 * whose recharge status is being checked. The only logic is in getBillAmount, which trims the
 * decimal part.
 */
package com.solrino.buyerphone.ui.bean;

public class RespDepositRecordData extends BaseBean {

    /**
     * 交易金额
     */
    private String billAmount;
    /**
     * 交易备注
     */
    private String billDetail;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 交易类型 0-充值 1-提现 2-冻结 3-增加可用余额
     * 4-减少可用余额 5-解冻金额
     */
    private int guaFundBillType;
    /**
     * 0 支付宝充值 1 微信充值
     */
    private int paymentType;
    /**
     * 币类别 1-信用币 2-普通币
     */
    private int rechargeType;
    /**
     * 余额
     */
    private String currActiveBalance;

    /**
     * 要查看充值状态的充值记录 在list里面的下标
     */
    private int position;

    /**
     * Cuts at the last dot and drops the fraction without rounding: "1200.50" gives "1200" and
     * "99.99" gives "99". With no dot, lastIndexOf returns -1 and substring(0, -1) throws; a null
     * amount throws on the call. In both cases the catch returns the stored value unchanged.
     */
    public String getBillAmount() {
        try {
            return billAmount.substring(0, billAmount.lastIndexOf("."));
        } catch (Exception e) {
            return billAmount;
        }
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(String billDetail) {
        this.billDetail = billDetail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns a code from 0 to 5, from recharge through unfreezing, as listed on the field.
     */
    public int getGuaFundBillType() {
        return guaFundBillType;
    }

    public void setGuaFundBillType(int guaFundBillType) {
        this.guaFundBillType = guaFundBillType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getCurrActiveBalance() {
        return currActiveBalance;
    }

    public void setCurrActiveBalance(String currActiveBalance) {
        this.currActiveBalance = currActiveBalance;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stores an index into the caller's list; nothing here checks it against that list's size.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
