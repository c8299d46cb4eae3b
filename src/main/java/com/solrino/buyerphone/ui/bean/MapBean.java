/*
 * Holds a map point and an address, and its getters replace missing values with fixed fallbacks.
 */
package com.solrino.buyerphone.ui.bean;

public class MapBean {
    private Double longtitude;
    private Double latitude;
    private String addr;

    public MapBean() {
    }

    public Double getLongtitude() {
        // Null is tested first so that the unboxing comparison with 0 cannot throw; a stored 0
        // counts as unset, so 0.0 is never returned.
        if (longtitude == null || longtitude == 0) {
            return 116.403875;
        }
        return longtitude;
    }

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }

    public Double getLatitude() {
        if (latitude == null || latitude == 0) {
            return 39.915168;
        }
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getAddr() {
        return addr == null ? "" : addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
