/*
 * One sub-account as parsed by Gson; AccountDetailActivity receives it as JSON and reads its id,
 * name, remark and roles.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号列表的一行
 */
public class AccountChildBean {

	/**
	 * The account id: edit mode shows it in the locked account field and sends it as subid for
	 * edit, roles and delete.
	 */
	private String subid;
	private String username;
	private String mobile;
	private String createtime;
	private String remark;
	/**
	 * Starts as an empty list, so an absent field reads as no roles; an explicit JSON null still
	 * sets it to null.
	 */
	private List<AccountAuthorBean> role_info = new ArrayList<AccountAuthorBean>();

	public String getSubid() {
		return subid;
	}

	public void setSubid(String subid) {
		this.subid = subid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<AccountAuthorBean> getRole_info() {
		return role_info;
	}

	public void setRole_info(List<AccountAuthorBean> role_info) {
		this.role_info = role_info;
	}
}
