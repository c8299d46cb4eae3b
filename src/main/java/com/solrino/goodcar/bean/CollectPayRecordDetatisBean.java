/*
 * Public-field record of paid orders: each order_list entry holds an order id, its total and a
 * list of individual payments, each with an amount and a time.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class CollectPayRecordDetatisBean {
	public int item_count;
	public int order_num;
	
	public ArrayList<OrderPayRecordDetatisBean> order_list;
	
	/**
	 * Both nested classes are inner rather than static, so creating one in code needs an enclosing
	 * CollectPayRecordDetatisBean instance.
	 */
	public class OrderPayRecordDetatisBean extends ParentBean{
		public String order_id;
		public int totle_price;
		
		public ArrayList<PayRecordInfoBean> pay_info_list;
	}
	
	public class PayRecordInfoBean extends ParentBean {
		public int money;
		public String time;
	}
}
