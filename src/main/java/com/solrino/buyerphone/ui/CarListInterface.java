/*
 * Declares the result-code strings, city request code and page size shared by car-list screens,
 * plus the load, refresh, load-more, stop and attention-toggle operations such a screen must
 * provide.
 */
package com.solrino.buyerphone.ui;

public interface CarListInterface {
	/**检测校验码*/
	public static final String RESULT_SUCCEED = "0";// 结果-成功
	public static final String RESULT_EMPTY_DATA = "3";// 结果-空数据
	public static final String RESULT_INVALID_SESSION = "2";
	public static final String RESULT_BAD_REQUEST = "99";
	public static final int REQUEST_CODE_CITY = 1;
	public static final int mSearchPageSize = 20;

	public void loadData(boolean isShow);

	public void changeAttention(int type, int carId);

	public void onRefresh();

	public void loadMore();

	public void stopRefreshOrLoadMore();
}
