package com.solrino.goodcar.bean;

/***
	"referno": "12360310335300005",// 商户订单号
	"business_code": "CPP",// 业务代码
	"fee": "10.50",//参与费用,
	"pay_time": "2016-10-26 09:52:28", //支付时间,
	"refund_status": "100002",// 退款状态，退款状态。（100002无退款，100005、100000退款中，
	//100003退款成功，100004退款失败）
	"inputted_id": "123456",// 确认标识（如果支付成功，填入车源id，如果退款，填入退款单号，非必填，退款时才会显示）“602025”,
	"income":"10.00",//收益
	"uxin_fee":"0.5"//平台收取手续费
 */
public class SellCollectionPayInfoBean {
	/**
	 *参与费用,
	 */
	public String fee;
	/**
	 *业务代码
	 */
	public String business_code;
	/**
	 *商户订单号
	 */
	public String referno;
	/**
	 *支付时间
	 */
	public String pay_time;
	/**
	 *退款状态，退款状态。（100002无退款，100005、100000退款中，100003退款成功，100004退款失败）
	 */
	public String refund_status;
	/**
	 *确认标识
	 */
	public String inputted_id;
	/**
	 *收益
	 */
	public String income;
	/**
	 *平台收取手续费
	 */
	public String uxin_fee;
}
