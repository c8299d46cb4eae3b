/*
 * Public fields for one contract: its name and the url used to view it.
 */
package com.solrino.goodcar.bean;

/**
 * 成交任务中的一份合同：名称与查看地址
 */
public class DealTaskContractBean {
	public String contract_name;
	public String url;
}
