/*
 * Request for the logistics modes of an auction, filled through setters after the implicit no-arg
 * constructor and serialized by the inherited toJson.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 物流模式-请求参数
 */
public class ReqLogistics extends BaseBean {
    /**
     * publishid : 100000010
     * cityid : 310100
     * tocityid : 310100
     */

    private String publishid;
    /**
     * Every field is a String, so any field left unset stays null and is absent from the JSON
     * under Gson's default settings.
     */
    private String cityid;
    private String tocityid;

    public String getPublishid() {
        return publishid;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getTocityid() {
        return tocityid;
    }

    public void setTocityid(String tocityid) {
        this.tocityid = tocityid;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
