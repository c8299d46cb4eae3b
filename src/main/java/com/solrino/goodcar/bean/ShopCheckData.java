/*
 * A shop check result: an integer point, desc and tip, a notice array, and the items split into
 * check_list and not_check_list.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 店铺体检结果
 */
public class ShopCheckData {

	/**
	 * point is the only int field, so when unset it reads 0 rather than null, and a missing score
	 * looks the same as a score of zero.
	 */
	private int point;
	private String desc;
	private String tip;
	/**
	 * notice and both lists are null until set, so callers check them before looping.
	 */
	private String[] notice;
	private List<ShopCheckBean> check_list;
	private List<ShopCheckBean> not_check_list;

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String[] getNotice() {
		return notice;
	}

	public void setNotice(String[] notice) {
		this.notice = notice;
	}

	public List<ShopCheckBean> getCheck_list() {
		return check_list;
	}

	public void setCheck_list(List<ShopCheckBean> check_list) {
		this.check_list = check_list;
	}

	public List<ShopCheckBean> getNot_check_list() {
		return not_check_list;
	}

	public void setNot_check_list(List<ShopCheckBean> not_check_list) {
		this.not_check_list = not_check_list;
	}
}
