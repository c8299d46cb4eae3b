/*
 * Holds one sub-city entry, with a default flag, its name and ID, and the parent cityid, and
 * returns itself from getThis.
 */
package com.solrino.buyerphone.ui.bean;

public class RespCityList extends BaseBean {

    /**
     * The capitalised field names let the setters assign without "this", since Java treats
     * IsDefault and isDefault as different names.
     */
    private int IsDefault;
    private String SubCityName;
    private int SubCityID;
    private int cityid;

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public String getSubCityName() {
        return SubCityName;
    }

    public void setSubCityName(String subCityName) {
        SubCityName = subCityName;
    }

    public int getSubCityID() {
        return SubCityID;
    }

    public void setSubCityID(int subCityID) {
        SubCityID = subCityID;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
