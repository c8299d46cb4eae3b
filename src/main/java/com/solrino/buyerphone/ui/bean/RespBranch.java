/*
 * One selectable bank branch, with its id and name as strings; serializable with a fixed version
 * of 1, like RespBank.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * 可选支行
 */
public class RespBranch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String branch_id;
	private String branch_name;

	public String getBranch_id() {
		return branch_id;
	}

	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}

	public String getBranch_name() {
		return branch_name;
	}

	public void setBranch_name(String branch_name) {
		this.branch_name = branch_name;
	}
}
