/*
 * Wraps the list of deposit-use records, which is null until set.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * 保证金使用记录-返回数据
 */
public class RespDepositRecord {

	private List<RespDepositRecordData> record;

	public List<RespDepositRecordData> getRecord() {
		return record;
	}

	public void setRecord(List<RespDepositRecordData> record) {
		this.record = record;
	}
}
