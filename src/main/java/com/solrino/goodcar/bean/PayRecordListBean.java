/*
 * Holds payment records in a public list that is null until assigned. PayRecordBean is a
 * non-static inner class, so each record needs an enclosing PayRecordListBean instance.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class PayRecordListBean {
	public ArrayList<PayRecordBean> list;
	public class PayRecordBean{
		public String inputted_id;// 手机号码（登录名）
		public String business_code;// 费用发生的业务编号
		public String refund_status;// 退款状态：全部退款(1)、部分退款(2)、无状态(0)
		public int income;// 收支性质（0：支出，1：收入）
		public String fee;// 支付费用
		public String pay_time;// 支付时间
		public String referno;// 第三方支付流水号
		public String uxin_fee;// 蜗牛币支付费用
		
	}
	
}
