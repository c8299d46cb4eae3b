/*
 * Holds a UnionPay transaction number and its environment mode, both as strings.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 银联交易流水号
 */
public class RespPayDeposit {

	private String tn; // 交易流水号
	private String mode; // 银联环境：00 正式，01 测试

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
