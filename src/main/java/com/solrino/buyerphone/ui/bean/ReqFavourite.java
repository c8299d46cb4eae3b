/*
 * Paging request for the favourites list, built through the constructor and serialized by the
 * inherited toJson.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 收藏
 */
public class ReqFavourite extends BaseBean {
    /**
     * currentPage : 1
     * pageSize : 10
     * lastPublishID : 1
     * currentPublishID : 1
     * IsDebug : 1
     */

    private int currentPage;
    private int pageSize;
    private int lastPublishID;
    /**
     * With the sample values above, lastPublishID serializes as the number 1 but currentPublishID
     * as the string "1".
     */
    private String currentPublishID;
    /**
     * The capitalized field name is the JSON key IsDebug, while the accessors use the
     * getIsDebug/setIsDebug spelling.
     */
    private int IsDebug;

    /**
     * 收藏
     *
     * @param currentPage      当前页
     * @param pageSize         页面大小
     * @param lastPublishID    动态ID
     * @param currentPublishID 竞拍编号
     * @param isDebug          0/1
     */
    public ReqFavourite(int currentPage, int pageSize, int lastPublishID, String currentPublishID, int isDebug) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.lastPublishID = lastPublishID;
        this.currentPublishID = currentPublishID;
        // No this prefix is needed because Java names are case-sensitive, so isDebug is the
        // parameter and IsDebug is the field.
        IsDebug = isDebug;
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

    public String getCurrentPublishID() {
        return currentPublishID;
    }

    public void setCurrentPublishID(String currentPublishID) {
        this.currentPublishID = currentPublishID;
    }

    public int getIsDebug() {
        return IsDebug;
    }

    public void setIsDebug(int IsDebug) {
        this.IsDebug = IsDebug;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
