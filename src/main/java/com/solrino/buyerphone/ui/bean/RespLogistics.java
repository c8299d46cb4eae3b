/*
 * Describes a logistics route for a fee quote. It holds the start and end cities, a third-party
 * certification ID, the sub-city list, whether vehicles may be combined, and the transport waiting
 * time in days. The city IDs and tvaid are boxed Integers, while standard and waitTime are ints
 * that default to 0.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * 物流费用
 */
public class RespLogistics extends BaseBean {

    /**
     * Boxed Integer, so it is null when unset; assigning getEndCityID() to an int then throws
     * NullPointerException.
     */
    private Integer endCityID; // 目的城市id
    private String endCityName; // 目的城市name
    private Integer startCityID; // 始发城市id
    private String startCityName; // 始发城市name
    private Integer tvaid; // 第三方认证id
    private List<RespCityList> subCityList;
    /**
     * Callers test for 1 to allow combining vehicles and for 0 to disallow it.
     */
    private int standard; // 是否允许组合车辆 ：0（不允许）1（允许） ,true:允许
    /**
     * Whole days, so 10 means ten days of waiting before transport.
     */
    private int waitTime; //车辆运输等待时间(单位：天，exm：10)


    public Integer getEndCityID() {
        return endCityID;
    }

    public void setEndCityID(Integer endCityID) {
        this.endCityID = endCityID;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public Integer getStartCityID() {
        return startCityID;
    }

    public void setStartCityID(Integer startCityID) {
        this.startCityID = startCityID;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public Integer getTvaid() {
        return tvaid;
    }

    public void setTvaid(Integer tvaid) {
        this.tvaid = tvaid;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Returns the stored list by reference, or null when none was set.
     */
    public List<RespCityList> getSubCityList() {
        return subCityList;
    }

    public void setSubCityList(List<RespCityList> subCityList) {
        this.subCityList = subCityList;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
