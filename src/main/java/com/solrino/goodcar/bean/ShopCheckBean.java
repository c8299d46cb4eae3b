/*
 * One shop check item: a description, a tip, and three flags (checkPass, firstCheck, otherItem),
 * each false until set.
 */
package com.solrino.goodcar.bean;

/**
 * 店铺体检的一项
 */
public class ShopCheckBean {

	private String desc;
	private String tip;
	/**
	 * The three flags are independent booleans, and the class does not stop more than one of them
	 * being true at once.
	 */
	private boolean checkPass;
	private boolean firstCheck;
	private boolean otherItem;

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

	public boolean isCheckPass() {
		return checkPass;
	}

	public void setCheckPass(boolean checkPass) {
		this.checkPass = checkPass;
	}

	public boolean isFirstCheck() {
		return firstCheck;
	}

	public void setFirstCheck(boolean firstCheck) {
		this.firstCheck = firstCheck;
	}

	public boolean isOtherItem() {
		return otherItem;
	}

	public void setOtherItem(boolean otherItem) {
		this.otherItem = otherItem;
	}
}
