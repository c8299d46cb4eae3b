/*
 * Carries the login answer: the result code, a message, user and member ids, the session id,
 * member name, company type, the user's DES key, phone and name.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 登录-返回数据：result 为 "0" 时登录成功，否则 data 为提示信息
 */
public class RespLogin {

	/**
	 * This is a String, so compare it with equals("0"), not with ==.
	 */
	private String result;
	private String data; // 失败时的提示
	/**
	 * userId and vendorId are ints, so they read 0 whenever the answer leaves them out.
	 */
	private int userId;
	private String sessionId;
	private int vendorId; // 会员ID
	private String vendorName;
	private String companyType;
	/**
	 * DESUtil uses only the first 8 UTF-8 bytes of a key string, as both the DES key and the IV.
	 */
	private String userKey; // DES密钥
	private String userPhone;
	private String userName;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
