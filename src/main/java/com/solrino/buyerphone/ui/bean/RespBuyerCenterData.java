/*
 * Holds a buyer's summary numbers: the current total balance and the attention, bid and buy
 * counts, all set together by the constructor.
 */
package com.solrino.buyerphone.ui.bean;

public class RespBuyerCenterData extends BaseBean {

    /**
     * This is a boxed Double, so it can be null, and unboxing it to double for arithmetic or
     * formatting then throws NullPointerException.
     */
    private Double currTotalBalance;
    private String attentionNum;
    /**
     * The counts are Strings, so any arithmetic on them needs parsing first.
     */
    private String bidNum;
    private String buyNum;

    public RespBuyerCenterData(Double currTotalBalance, String attentionNum, String bidNum, String buyNum) {
        this.currTotalBalance = currTotalBalance;
        this.attentionNum = attentionNum;
        this.bidNum = bidNum;
        this.buyNum = buyNum;
    }

    public Double getCurrTotalBalance() {
        return currTotalBalance;
    }

    public void setCurrTotalBalance(Double currTotalBalance) {
        this.currTotalBalance = currTotalBalance;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getBidNum() {
        return bidNum;
    }

    public void setBidNum(String bidNum) {
        this.bidNum = bidNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Returns this object as a BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
