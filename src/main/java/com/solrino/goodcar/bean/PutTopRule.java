/*
 * Carries the rule and ranking text for sticking one car: description lines, two lists of
 * NameContentPair entries for position and time, and plain String fields for position, time and
 * the car id. Every field is null until its setter runs, and the getters return the stored array
 * or list itself, so a caller that edits it changes this bean.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class PutTopRule {
    private String[] desc;
    private ArrayList<NameContentPair> position_info;

    private ArrayList<NameContentPair> time_info;

    /**
     * position and position_show are set independently; nothing here formats one into the other.
     */
    private String position;
    private String position_show;
    /**
     * time and last_time are opaque Strings; this class does no parsing or ordering between them.
     */
    private String time;
    private String last_time;
    private String carid;

    /*
        * "desc":["*车行排名：以地址与购车价格排名标准进行排序。", "*车系排名：以车系名称升序排列。",  "*车行排名小于20名，车系排名显示前50名，不在范围内显示-。" ]
        */
    public String[] getDesc() {
        return desc;
    }

    public void setDesc(String[] desc) {
        this.desc = desc;
    }

    /*
     * desc : 车行排名：以地址与购车价格排名标准进行排序。
     * name : 车行在本地排名：
     * content : 第1名
     */
    public ArrayList<NameContentPair> getPosition_info() {
        return position_info;
    }

    public void setPosition_info(ArrayList<NameContentPair> position_info) {
        this.position_info = position_info;
    }

    /*
     * desc : 已入库车源，刷新后，10:00-17:00时段立即置顶，其他时段第二天10:00置顶
     * name : 刷新这辆车
     * content : 置顶
     */
    public ArrayList<NameContentPair> getTime_info() {
        return time_info;
    }

    public void setTime_info(ArrayList<NameContentPair> time_info) {
        this.time_info = time_info;
    }


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition_show() {
        return position_show;
    }

    public void setPosition_show(String position_show) {
        this.position_show = position_show;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }
}
