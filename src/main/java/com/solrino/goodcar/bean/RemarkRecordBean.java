/*
 * Holds one follow-up remark: its creation time, the wanted car series both as one String and as a
 * list of RemarkRecordSeriesBean, the next visit and remaining time, and the remark text.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

public class RemarkRecordBean {
	private String createtime;
	/**
	 * Kept separately from need_car_series_arr; no code here keeps the String and the list
	 * consistent.
	 */
	private String need_car_series;
	/**
	 * Starts as an empty list, so the getter is not null by default, but setNeed_car_series_arr
	 * can still store null.
	 */
	private List<RemarkRecordSeriesBean> need_car_series_arr = new ArrayList<RemarkRecordSeriesBean>();
	private String next_to_shop_time;
	private String left_time;
	private String remark_content;

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(final String createtime) {
		this.createtime = createtime;
	}

	public String getNeed_car_series() {
		return need_car_series;
	}

	public void setNeed_car_series(final String need_car_series) {
		this.need_car_series = need_car_series;
	}

	public String getNext_to_shop_time() {
		return next_to_shop_time;
	}

	public void setNext_to_shop_time(final String next_to_shop_time) {
		this.next_to_shop_time = next_to_shop_time;
	}

	public String getLeft_time() {
		return left_time;
	}

	public void setLeft_time(final String left_time) {
		this.left_time = left_time;
	}

	public String getRemark_content() {
		return remark_content;
	}

	public void setRemark_content(final String remark_content) {
		this.remark_content = remark_content;
	}

	public List<RemarkRecordSeriesBean> getNeed_car_series_arr() {
		return need_car_series_arr;
	}

	public void setNeed_car_series_arr(final List<RemarkRecordSeriesBean> need_car_series_arr) {
		this.need_car_series_arr = need_car_series_arr;
	}

}
