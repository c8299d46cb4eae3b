/*
 * Carries the login request: user name, digested password and its salt, client and device details,
 * and a token. All are strings, set together by the constructor and changeable through setters.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 登录-请求参数
 */
public class ReqLogin extends BaseBean {

	private String userName; // 用户名
	private String password; // md5(密码+salt)
	private String salt;
	private String clientType; // android
	private String phoneModel;
	private String osVersion;
	private String token; // C端的token

	/**
	 * Takes seven String parameters in the order userName, password, salt, clientType, phoneModel,
	 * osVersion, token. Swapping any two still compiles, so keep this order at every call.
	 */
	public ReqLogin(String userName, String password, String salt, String clientType, String phoneModel, String osVersion, String token) {
		this.userName = userName;
		this.password = password;
		this.salt = salt;
		this.clientType = clientType;
		this.phoneModel = phoneModel;
		this.osVersion = osVersion;
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Overrides getThis by returning this same object, typed as BaseBean.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}
}
