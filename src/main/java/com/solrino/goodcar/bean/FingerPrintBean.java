/*
 * Carries server-supplied settings for fingerprint collection: an upload interval, a call-log
 * interval and two Wi-Fi list limits. All four are Strings, so a caller must parse them into
 * numbers before using them.
 */
package com.solrino.goodcar.bean;

public class FingerPrintBean {
    /**
     * updateinterval : 5
     * recentcalllogInterva : 7
     * wifihistorymaxnum : 20
     * wifiscanlistmaxnum : 20
     */

    //后台添加的指纹上传时间间隔（结果单位为s秒）
    private String updateinterval;
    /**
     * Uses the same text form as updateinterval; the sample shows whole numbers such as 7, but no
     * parsing happens in this class.
     */
    private String recentcalllogInterva;
    private String wifihistorymaxnum;
    private String wifiscanlistmaxnum;

    public String getUpdateinterval() {
        return updateinterval;
    }

    public void setUpdateinterval(String updateinterval) {
        this.updateinterval = updateinterval;
    }

    public String getRecentcalllogInterva() {
        return recentcalllogInterva;
    }

    public void setRecentcalllogInterva(String recentcalllogInterva) {
        this.recentcalllogInterva = recentcalllogInterva;
    }

    public String getWifihistorymaxnum() {
        return wifihistorymaxnum;
    }

    public void setWifihistorymaxnum(String wifihistorymaxnum) {
        this.wifihistorymaxnum = wifihistorymaxnum;
    }

    public String getWifiscanlistmaxnum() {
        return wifiscanlistmaxnum;
    }

    public void setWifiscanlistmaxnum(String wifiscanlistmaxnum) {
        this.wifiscanlistmaxnum = wifiscanlistmaxnum;
    }
}
