/*
 * Holds one page of the user's car purchases: message and result, server time, the page break
 * point, the total count, this page's items and two further ints.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * 我的购车-返回数据（一页）
 */
public class RespCarbuy {

	private String message;
	private String result;
	private String ticks; // 服务器时间
	private String splitPoint; // 分页断点
	private int count; // 总数
	/**
	 * Null when never set, and it holds this page only, whereas count covers all pages.
	 */
	private List<RespCarbuyData> items;
	/**
	 * currentPage and index are ints, so both read 0 until set; this class gives no meaning for
	 * either.
	 */
	private int currentPage;
	private int index;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTicks() {
		return ticks;
	}

	public void setTicks(String ticks) {
		this.ticks = ticks;
	}

	public String getSplitPoint() {
		return splitPoint;
	}

	public void setSplitPoint(String splitPoint) {
		this.splitPoint = splitPoint;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<RespCarbuyData> getItems() {
		return items;
	}

	public void setItems(List<RespCarbuyData> items) {
		this.items = items;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
