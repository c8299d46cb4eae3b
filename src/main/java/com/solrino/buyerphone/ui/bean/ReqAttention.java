/*
 * Builds the paging request for an attention list and lets the inherited toJson turn it into JSON.
 * Gson reads fields, not accessors, so the JSON keys are the declared field names.
 * currentPublishId is a String here, so it is sent quoted, while ReqBidcar sends the same key as a
 * number.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 我的关注-请求参数
 */
public class ReqAttention extends BaseBean {
    private int vendorId;
    private String currentPublishId;
    private int currentPage;
    private int pageSize;
    /**
     * splitPoint and currentPublishId are the only fields Gson drops when null; the int fields
     * always appear, as 0 if 0 was passed.
     */
    private String splitPoint;

    /**
     * 我的关注-请求参数
     *
     * @param vendorId         会员ID
     * @param currentPublishId 竞拍编号
     * @param currentPage      当前页
     * @param pageSize         页面大小
     * @param splitPoint       分页断点
     */
    public ReqAttention(int vendorId, String currentPublishId, int currentPage, int pageSize, String splitPoint) {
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

    public String getCurrentPublishId() {
        return currentPublishId;
    }

    public void setCurrentPublishId(String currentPublishId) {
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

    /**
     * Returning this lets toJson serialize the fields declared in this class.
     */
    @Override
    public BaseBean getThis() {
        return this;
    }
}
