/*
 * Gathers the filter, sort and paging criteria for an auction list query into one object that the
 * inherited toJson turns into a JSON body. Each filter is a typed list, so Gson writes a
 * brandSearch holding 12 and 34 as [12,34] and writes citySearch as an array of strings. The
 * constructor stores the list references as given, so changing a passed list before toJson changes
 * what is sent. Null lists are omitted from the JSON, while every int field always appears.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * 竞拍列表
 */
public class ReqAuctionList extends BaseBean {
    private int channelID;
    private int attentionSearch;
    private List<String> citySearch;
    private List<Long> brandSearch;
    private List<Long> serialSearch;
    private List<Integer> yearSearch;
    private List<Integer> moneySearch;
    private List<String> conditionSearch;
    private List<Integer> orderNum;
    private int partnerSearch;
    private int currentPage;
    private int pageSize;
    /**
     * lastPublishID is an int and currentPublishID is a String, so the two paging markers
     * serialize as a number and a quoted string respectively.
     */
    private int lastPublishID;
    private String currentPublishID;
    /**
     * onLineSearch has no accessors and is set only through the constructor, but Gson still writes
     * it because it reads fields directly.
     */
    private List<String> onLineSearch;

    /**
     * Arguments map one to one onto the fields in declaration order; with fifteen parameters,
     * several of them adjacent ints or lists of the same type, swapping two of them, such as
     * currentPage and pageSize, still compiles.
     */
    public ReqAuctionList(int channelID, int attentionSearch, List<String> citySearch, List<Long> brandSearch
            , List<Long> serialSearch, List<Integer> yearSearch, List<Integer> moneySearch,
                          List<String> conditionSearch, List<Integer> orderNum, int partnerSearch, int currentPage,
                          int pageSize, int lastPublishID, String currentPublishID, List<String> onLineSearch) {
        this.channelID = channelID;
        this.attentionSearch = attentionSearch;
        this.citySearch = citySearch;
        this.brandSearch = brandSearch;
        this.serialSearch = serialSearch;
        this.yearSearch = yearSearch;
        this.moneySearch = moneySearch;
        this.conditionSearch = conditionSearch;
        this.orderNum = orderNum;
        this.partnerSearch = partnerSearch;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.lastPublishID = lastPublishID;
        this.currentPublishID = currentPublishID;
        this.onLineSearch = onLineSearch;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public List<Long> getSerialSearch() {
        return serialSearch;
    }

    public void setSerialSearch(List<Long> serialSearch) {
        this.serialSearch = serialSearch;
    }

    public int getAttentionSearch() {
        return attentionSearch;
    }

    public void setAttentionSearch(int attentionSearch) {
        this.attentionSearch = attentionSearch;
    }

    public List<String> getCitySearch() {
        return citySearch;
    }

    public void setCitySearch(List<String> citySearch) {
        this.citySearch = citySearch;
    }

    public List<Long> getBrandSearch() {
        return brandSearch;
    }

    public void setBrandSearch(List<Long> brandSearch) {
        this.brandSearch = brandSearch;
    }

    public List<Integer> getYearSearch() {
        return yearSearch;
    }

    public void setYearSearch(List<Integer> yearSearch) {
        this.yearSearch = yearSearch;
    }

    public List<Integer> getMoneySearch() {
        return moneySearch;
    }

    public void setMoneySearch(List<Integer> moneySearch) {
        this.moneySearch = moneySearch;
    }

    public List<String> getConditionSearch() {
        return conditionSearch;
    }

    public void setConditionSearch(List<String> conditionSearch) {
        this.conditionSearch = conditionSearch;
    }

    public List<Integer> getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(List<Integer> orderNum) {
        this.orderNum = orderNum;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getLastPublishID() {
        return lastPublishID;
    }

    public void setLastPublishID(int lastPublishID) {
        this.lastPublishID = lastPublishID;
    }

    public int getPartnerSearch() {
        return partnerSearch;
    }

    public void setPartnerSearch(int partnerSearch) {
        this.partnerSearch = partnerSearch;
    }

    /**
     * This pair and getCurrentPublishID/setCurrentPublishID below share the one currentPublishID
     * field, so either spelling sees the same value, and the JSON key stays currentPublishID.
     */
    public String getCurrentPublishId() {
        return currentPublishID;
    }

    public void setCurrentPublishId(String currentPublishID) {
        this.currentPublishID = currentPublishID;
    }

    public String getCurrentPublishID() {
        return currentPublishID;
    }

    public void setCurrentPublishID(String currentPublishID) {
        this.currentPublishID = currentPublishID;
    }

    /**
     * Returning this makes toJson serialize the fields declared here, subject to the null rule
     * above.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
