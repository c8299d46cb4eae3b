/*
 * Groups a payment total, a pay_over flag and a list of CollectPay entries, all set once by the
 * constructor and exposed through getters.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

public class CollectPayBean {
	private String total = "";
	private int pay_over = -1;
	private List<CollectPay> list = new ArrayList<CollectPay>();

	public CollectPayBean(String total, int pay_over, List<CollectPay> list) {

		this.total = total;
		this.pay_over = pay_over;
		// Keeps the caller's list object itself, so later changes to that list show through
		// getList; a null argument replaces the empty default with null.
		this.list = list;
	}

	public String getTotal() {
		return total;
	}

	public int getPay_over() {
		return pay_over;
	}

	public List<CollectPay> getList() {
		return list;
	}
}
