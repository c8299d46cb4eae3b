/*
 * Holds one page of followed items as returned: message and result, server time, the page break
 * point, the total count and this page's items.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * 我的关注-返回数据（一页）
 */
public class RespAttention {

	private String message;
	private String result;
	private String ticks; // 服务器时间
	private String splitPoint; // 分页断点
	/**
	 * This is the total over all pages, while items holds this page only. It is an int, so it
	 * reads 0 when absent.
	 */
	private int count; // 总数
	/**
	 * Null when never set, so check for null as well as for an empty list.
	 */
	private List<RespAttentionData> items;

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

	public List<RespAttentionData> getItems() {
		return items;
	}

	public void setItems(List<RespAttentionData> items) {
		this.items = items;
	}
}
