/*
 * Carries the paging parameters for the deposit-use record list, all three held as strings and set
 * together by the constructor.
 */
package com.solrino.buyerphone.ui.bean;

/**
 * 保证金使用记录-请求参数
 */
public class ReqDepositRecord extends BaseBean {

	private String currentPage; // 当前页
	private String pageSize; // 页面大小
	private String splitPoint; // 分页断点

	/**
	 * All arguments are Strings, so numbers go in as text such as "1" and "20", and nothing here
	 * checks that they parse.
	 */
	public ReqDepositRecord(String currentPage, String pageSize, String splitPoint) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.splitPoint = splitPoint;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getSplitPoint() {
		return splitPoint;
	}

	public void setSplitPoint(String splitPoint) {
		this.splitPoint = splitPoint;
	}

	/**
	 * Returns this same object as BaseBean.
	 */
	@Override
	public BaseBean getThis() {
		return this;
	}
}
