/*
 * Carries the filters and paging values of an auction list query. These are lists of city, brand,
 * serial, year, money, condition and online-search values, the orderNum list, int switches for
 * channel, attention and partner, a search name, and the page position. The constructor sets all
 * sixteen fields at once and the setters replace single ones; no method validates, copies or
 * combines them. The currentPublishId and currentPublishID accessor pairs both read and write the
 * one currentPublishID field.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.ArrayList;

public class RespAuctionList extends BaseBean {

    private int channelID;
    private int attentionSearch;
    private ArrayList<Integer> citySearch;
    /**
     * brandSearch and serialSearch hold Long values while the other numeric lists hold Integer, so
     * an ArrayList<Integer> does not compile here and the IDs must be built as Long.
     */
    private ArrayList<Long> brandSearch;
    private ArrayList<Long> serialSearch;
    private ArrayList<Integer> yearSearch;
    private ArrayList<Integer> moneySearch;
    private ArrayList<String> conditionSearch;
    private ArrayList<Integer> orderNum;
    private int partnerSearch;
    private int currentPage;
    private int pageSize;
    /**
     * lastPublishID is an int but currentPublishID is a String, so comparing the two needs a
     * conversion first.
     */
    private int lastPublishID;
    private String currentPublishID;
    private ArrayList<String> onLineSearch;//搜索类型
    private String searchName;

    /**
     * Each list argument is stored by reference, not copied. Later changes the caller makes to
     * that ArrayList show up in this object, and a null argument leaves the field null.
     */
    public RespAuctionList(int channelID, int attentionSearch, ArrayList<Integer> citySearch,
            ArrayList<Long> brandSearch, ArrayList<Long> serialSearch, ArrayList<Integer> yearSearch,
            ArrayList<Integer> moneySearch, ArrayList<String> conditionSearch, ArrayList<Integer> orderNum,
            int partnerSearch,
            int currentPage, int pageSize, int lastPublishID, String currentPublishID, ArrayList<String> onLineSearch, String searchName) {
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
        this.searchName = searchName;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }


    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's
     * filter.
     */
    public ArrayList<Long> getSerialSearch() {
        return serialSearch;
    }

    public void setSerialSearch(ArrayList<Long> serialSearch) {
        this.serialSearch = serialSearch;
    }

    public int getAttentionSearch() {
        return attentionSearch;
    }

    public void setAttentionSearch(int attentionSearch) {
        this.attentionSearch = attentionSearch;
    }

    public ArrayList<Integer> getCitySearch() {
        return citySearch;
    }

    public void setCitySearch(ArrayList<Integer> citySearch) {
        this.citySearch = citySearch;
    }

    public ArrayList<Long> getBrandSearch() {
        return brandSearch;
    }

    public void setBrandSearch(ArrayList<Long> brandSearch) {
        this.brandSearch = brandSearch;
    }

    public ArrayList<Integer> getYearSearch() {
        return yearSearch;
    }

    public void setYearSearch(ArrayList<Integer> yearSearch) {
        this.yearSearch = yearSearch;
    }

    public ArrayList<Integer> getMoneySearch() {
        return moneySearch;
    }

    public void setMoneySearch(ArrayList<Integer> moneySearch) {
        this.moneySearch = moneySearch;
    }

    public ArrayList<String> getConditionSearch() {
        return conditionSearch;
    }

    public void setConditionSearch(ArrayList<String> conditionSearch) {
        this.conditionSearch = conditionSearch;
    }

    public ArrayList<Integer> getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(ArrayList<Integer> orderNum) {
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
     * Reads the same field as getCurrentPublishID, so the two spellings are interchangeable.
     */
    public String getCurrentPublishId() {
        return currentPublishID;
    }

    /**
     * Writes the same currentPublishID field as setCurrentPublishID, so whichever setter runs last
     * decides the value.
     */
    public void setCurrentPublishId(String currentPublishIdId) {
        this.currentPublishID = currentPublishIdId;
    }

    public String getCurrentPublishID() {
        return currentPublishID;
    }

    public void setCurrentPublishID(String currentPublishID) {
        this.currentPublishID = currentPublishID;
    }

    public ArrayList<String> getOnLineSearch() {
        return onLineSearch;
    }

    public void setOnLineSearch(ArrayList<String> onLineSearch) {
        this.onLineSearch = onLineSearch;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    /**
     * Returns this object as a BaseBean.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
