/*
 * Holds one car row that Gson fills from the car-list response, matching each JSON key to the
 * field of the same name, so renaming a field silently leaves it at its default.
 */
package com.solrino.goodcar.yachedai.bean;

public class YaCheDaiListBean {
    /**
     * Kept as an int; a non-numeric value in the response makes Gson throw JsonSyntaxException.
     */
    private int stock_id;
    private int dealer_id;
    private String car_name;
    private int half_carid;
    private String car_pic;
    /**
     * Prices stay strings exactly as received, so any arithmetic or comparison needs parsing by
     * the caller. min_price and max_price share their names with the parameters requestChangeQuote
     * posts.
     */
    private String min_price;
    private String max_price;
    private String evaluate_price;
    private String interest_start_time;
    /**
     * Kept as a string, not a boolean, so its values are whatever the server sends.
     */
    private String overdue;  //是否逾期

    public String getCar_pic() {
        return car_pic;
    }

    public void setCar_pic(String car_pic) {
        this.car_pic = car_pic;
    }

    public int getStock_id() {
        return stock_id;
    }

    public void setStock_id(int stock_id) {
        this.stock_id = stock_id;
    }

    public int getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(int dealer_id) {
        this.dealer_id = dealer_id;
    }

    public int getHalf_carid() {
        return half_carid;
    }

    public void setHalf_carid(int half_carid) {
        this.half_carid = half_carid;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getInterest_start_time() {
        return interest_start_time;
    }

    public void setInterest_start_time(String interest_start_time) {
        this.interest_start_time = interest_start_time;
    }

    public String getEvaluate_price() {
        return evaluate_price;
    }

    public void setEvaluate_price(String evaluate_price) {
        this.evaluate_price = evaluate_price;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

}
