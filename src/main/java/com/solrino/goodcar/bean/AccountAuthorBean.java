/*
 * One selectable role, as parsed by Gson and shown in the role list.
 */
package com.solrino.goodcar.bean;

/**
 * 子账号的一个角色（权限）。checked: 0 未选, 1 选中, 2 选中且不可取消
 */
public class AccountAuthorBean {

	private String roleid;
	private String rolename;
	private String desc;
	/**
	 * roleIds in AccountDetailActivity sends any non-zero value, and requestRoles raises only 0 to
	 * 1, leaving 2 untouched.
	 */
	private int checked;

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}
}
