/*
 * One selectable bank, with its id and name as strings; serializable with a fixed version of 1.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * 可选银行
 */
public class RespBank implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bank_id;
	private String bank_name;

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
}
