/*
 * Paging request for the bid list, serialized by the inherited toJson with the field names as JSON
 * keys. Unlike in ReqAttention, currentPublishId is an int here, so it is always emitted as a
 * number, e.g. "currentPublishId":0 when 0 is passed.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 投标列表
 */
public class ReqBidcar extends BaseBean {
    private int vendorId;
    private int currentPublishId;
    private int currentPage;
    private int pageSize;
    /**
     * splitPoint is the only reference field, so it is the only key Gson drops when null.
     */
    private String splitPoint;

    /**
     * 投标列表
     *
     * @param vendorId         会员ID
     * @param currentPublishId 竞拍编号
     * @param currentPage      当前页
     * @param pageSize         页面大小
     * @param splitPoint       分页断点
     */
    public ReqBidcar(int vendorId, int currentPublishId, int currentPage, int pageSize, String splitPoint) {
        this.vendorId = vendorId;
        this.currentPublishId = currentPublishId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.splitPoint = splitPoint;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getCurrentPublishId() {
        return currentPublishId;
    }

    public void setCurrentPublishId(int currentPublishId) {
        this.currentPublishId = currentPublishId;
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

    public String getSplitPoint() {
        return splitPoint;
    }

    public void setSplitPoint(String splitPoint) {
        this.splitPoint = splitPoint;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
