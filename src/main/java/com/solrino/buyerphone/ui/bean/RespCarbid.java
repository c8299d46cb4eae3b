/*
 * Holds a list of RespCarbidData items together with message, result, ticks and splitPoint
 * strings, a count, a current page and an index.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * Only getters are declared and there is no constructor, so none of this class's own methods
 * assign the fields; each reads as null or 0 unless filled from outside the class.
 */
public class RespCarbid extends BaseBean {

    private String message;
    private String result;
    private String ticks;
    private String splitPoint;
    private int count;
    private List<RespCarbidData> items;
    private int currentPage;
    private int index;

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getTicks() {
        return ticks;
    }

    public String getSplitPoint() {
        return splitPoint;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the list held in the field, or null if it was never assigned.
     */
    public List<RespCarbidData> getItems() {
        return items;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
