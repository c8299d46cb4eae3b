/*
 * Paging request for the purchase list, with the same shape as ReqBidcar plus an after flag,
 * serialized by the inherited toJson.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 购买列表
 */
public class ReqBuycar extends BaseBean {
    private int vendorId;
    /**
     * currentPublishId is an int here, so it always appears in the JSON, as 0 when 0 is passed,
     * unlike the String fields.
     */
    private int currentPublishId;
    private int currentPage;
    private int pageSize;
    private String splitPoint;
    /**
     * after is a String, so the 0/1 flag is sent quoted, e.g. "after":"1", and a null after is
     * omitted entirely.
     */
    private String after;

    /**
     * 购买列表
     *
     * @param vendorId         会员ID
     * @param currentPublishId 竞拍编号
     * @param currentPage      页面
     * @param pageSize         页面大小
     * @param after            0/1 0 未过期 1已过期
     * @param splitPoint       分页断点
     */
    public ReqBuycar(int vendorId, int currentPublishId, int currentPage, int pageSize, String splitPoint, String after) {
        this.vendorId = vendorId;
        this.currentPublishId = currentPublishId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.splitPoint = splitPoint;
        this.after = after;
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

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
