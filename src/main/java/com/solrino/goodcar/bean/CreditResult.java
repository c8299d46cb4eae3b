/*
 * Carries the state of a credit application as eight string fields with getters and setters:
 * status and msg, then applyid, userid, username and capital_id, then redirect_url and
 * intercept_url. Nothing here converts or checks a value, so status is compared as text and any
 * field not set reads null.
 */
package com.solrino.goodcar.bean;

/**
 * 征信申请状态
 */
public class CreditResult {

	private String status;
	private String msg;
	private String applyid;
	private String userid;
	private String username;
	private String capital_id;
	/**
	 * Both urls are kept as given; the class does not choose between them or check that either is
	 * present.
	 */
	private String redirect_url;
	private String intercept_url;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getApplyid() {
		return applyid;
	}

	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCapital_id() {
		return capital_id;
	}

	public void setCapital_id(String capital_id) {
		this.capital_id = capital_id;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	public String getIntercept_url() {
		return intercept_url;
	}

	public void setIntercept_url(String intercept_url) {
		this.intercept_url = intercept_url;
	}
}
