package com.solrino.goodcar.bean;

/**
 * Fields are public Strings, so compare step_status and sort as text, not as ints.
 */
public class StepListBean {
	public String name;
	/**
	 * "step_status": "2", //状态：0=未进行1=进行中，2=完成
	 */
	public String step_status;
	/**
	 * "sort": "2", //步骤
	 * 1=车源上架2=客户预约3=预约确认4=马上看车5=线下签约6=订单支付7=订单完成8=订单取消
	 */
	public String sort;

}
