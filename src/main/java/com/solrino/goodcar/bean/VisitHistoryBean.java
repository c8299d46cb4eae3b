/*
 * One class serves two roles in a visit history: a date group, built with the two-argument
 * constructor and carrying date_tip, is_today and a nested list of the same type, and a single
 * visitor record using the remaining fields. Getters and setters pass values through unchanged,
 * with no validation.
 */
package com.solrino.goodcar.bean;

import java.util.List;

public class VisitHistoryBean {

	private String date_tip;
	private int is_today;
	public int getIs_today() {
		return is_today;
	}

	public void setIs_today(int is_today) {
		this.is_today = is_today;
	}

	/**
	 * Holds the visit records of a date group; it is null until setList runs, since neither
	 * constructor creates it.
	 */
	private List<VisitHistoryBean> list;
	public List<VisitHistoryBean> getList() {
		return list;
	}

	public void setList(List<VisitHistoryBean> list) {
		this.list = list;
	}

	/**
	 * Leaves every field at its default, null or 0, to be filled field by field through the
	 * setters.
	 */
	public VisitHistoryBean() {
	}

	/**
	 * Builds a date group header; only date_tip and is_today are set, so list and the visitor
	 * fields stay null.
	 */
	public VisitHistoryBean(String date_tip, int is_today) {
		this.date_tip = date_tip;
		this.is_today = is_today;
	}

	private String comefrom_desc;
	private String gender;
	private String mobile;
	private String carid;
	private String seecartime_desc;
	private String username;
	private String seecartime;
	private String carname;
	private String comefrom;
	private String remark;
	private String visitorid;

	public String getComefrom_desc() {
		return comefrom_desc;
	}

	public void setComefrom_desc(String comefrom_desc) {
		this.comefrom_desc = comefrom_desc;
	}

	public String getDate_tip() {
		return date_tip;
	}

	public void setDate_tip(String date_tip) {
		this.date_tip = date_tip;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getSeecartime_desc() {
		return seecartime_desc;
	}

	public void setSeecartime_desc(String seecartime_desc) {
		this.seecartime_desc = seecartime_desc;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSeecartime() {
		return seecartime;
	}

	public void setSeecartime(String seecartime) {
		this.seecartime = seecartime;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getComefrom() {
		return comefrom;
	}

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getVisitorid() {
		return visitorid;
	}

	public void setVisitorid(String visitorid) {
		this.visitorid = visitorid;
	}
}
