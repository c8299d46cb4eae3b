/*
 * Shows a pull-to-refresh list of auction cars that is fetched page by page from a server.
 * onRefresh and onLoad set the paging state (isLoadMore, page, last publish ID). loadCarData
 * builds a JSON request from the search fields and posts it asynchronously through mPostWrapper,
 * and handleMessageImpl passes the response bytes to parseCarList. parseCarList either replaces or
 * extends mAlAuctionList and refreshes the adapter. The server's last publish ID is the cursor for
 * the next page, and a negative value makes onLoad stop. Empty or error results show a no-data
 * panel, and a missing network shows a no-network panel that retries when tapped.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.AuctionListAdapter;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqAuctionList;
import com.solrino.buyerphone.ui.bean.RespAuction;
import com.solrino.buyerphone.ui.bean.ResqAuctionHallList;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UiAuctionCar extends BaseUi implements MyCommonTitle.OnClickCallBackListener {
	public static final int LOADINGSIZE = 20;
	public static final int REQUESTCODE = 100;
	/**
	 * Backing list of the adapter: parseCarList swaps in a new list on refresh and appends on
	 * load-more, then hands it to the adapter with updateData.
	 */
	private ArrayList<RespAuction> mAlAuctionList = new ArrayList<RespAuction>();
	private PullToRefreshListView mLvCar;
	private AuctionListAdapter mLaAuctionListAdapter;
	private int mPosition = 0;
	private int mListViemItemTop = 0;
	private ImageView mIvNoData;
	private TextView mTvNoData;
	/**
	 * Text of the "all loaded" toast that onLoad shows; initView fills it from resources.
	 */
	public String mAllMessageDone;
	private LinearLayout mLlNoData, mLlNoNet;

	/**检测校验码*/
	public static final String RESULT_SUCCEED = "0";// 结果-成功
	public static final String RESULT_EMPTY_DATA = "3";// 结果-空数据
	public static final String RESULT_INVALID_SESSION = "2";
	public static final String RESULT_BAD_REQUEST = "99";

	/**搜索参数*/
	protected int mSearchPageSize = LOADINGSIZE; // 每一次加载的记录数
	/**
	 * Any value other than "0" makes doForOnResume send one reload, after which it is set back to
	 * "0".
	 */
	public String mSearchCurrentPublishId = "0";
	private int mSearchAttention = 0;
	private int mSearchChannelID = 0; // 渠道ID
	private ArrayList<String> mSearchOnLine = new ArrayList<String>();
	protected int mSearchCurrentPage = 1;// 搜索数据页
	private ArrayList<Long> mSearchBrand = new ArrayList<Long>();
	private ArrayList<Long> mSearchSerial = new ArrayList<Long>();
	private ArrayList<String> mSearchCondition = new ArrayList<String>();
	private ArrayList<Integer> mSearchMoney = new ArrayList<Integer>();
	private ArrayList<Integer> mSearchOrderNum = new ArrayList<Integer>();
	private ArrayList<Integer> mSearchYear = new ArrayList<Integer>();
	private ArrayList<String> mSearchCity = new ArrayList<String>();
	/**
	 * Paging cursor sent with each request. parseCarList stores the server's last publish ID here,
	 * onRefresh resets it to 0, and a negative value tells onLoad that no pages remain.
	 */
	private int mSearchLastPublishID = 0; // 最后一个id
	private Gson mGson;
	private int mSearchPartner = 0;
	private LoadingDialog mDialog;
	/**
	 * True while a load-more request is pending; parseCarList uses it to choose between appending
	 * and replacing.
	 */
	protected boolean isLoadMore = false;

	/**
	 * 恢复默认参数
	 * */
	public void recoverDefaultParams() {
		mSearchPageSize = LOADINGSIZE; // 每一次加载的记录数
		mSearchCurrentPublishId = "0";
		mSearchCurrentPage = 1;// 搜索数据页
		mSearchChannelID = 0;
		mSearchAttention = 0;
		mSearchOnLine.clear();
		mSearchOnLine.add("0");
		if (mSearchCity.size() == 0) {
			mSearchCity.add("0");
		}
		mSearchBrand.clear();
		mSearchBrand.add(0L);
		mSearchSerial.clear();
		mSearchSerial.add(0L);
		mSearchYear.clear();
		mSearchYear.add(0);
		mSearchMoney.clear();
		mSearchMoney.add(0);
		mSearchCondition.clear();
		mSearchCondition.add("0");
		mSearchOrderNum.clear();
		mSearchOrderNum.add(0);
		mSearchPartner = 0;
		mSearchLastPublishID = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_bid_car);
		initView();
		initListener();
		initData();
		// Loads the first page right away, after initView has created the list view and adapter
		// that loadCarData and parseCarList use.
		onRefresh();
	}

	@Override
	protected void initView() {
		super.initView();
		mLvCar = (PullToRefreshListView) findViewById(R.id.uilv_bid_car);
		mLlNoData = (LinearLayout) findViewById(R.id.uill_bid_car_no_data);
		mIvNoData = (ImageView) findViewById(R.id.uiiv_no_data);
		mTvNoData = (TextView) findViewById(R.id.uitv_no_data);
		mIvNoData.setImageResource(R.drawable.ud_no_car);
		mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);

		mTvNoData.setText(getResources().getString(
				R.string.us_bid_car_no_data_tips));

		mAllMessageDone = getResources().getString(R.string.message_done);
		mLlNoData.setVisibility(View.GONE);

		mMyTitleLayout.setTitle("优信拍");
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);

		mDialog = new LoadingDialog(this, true);
		mLaAuctionListAdapter = new AuctionListAdapter(this, mAlAuctionList,
				mPostWrapper, null);

		mLvCar.setAdapter(mLaAuctionListAdapter);
	}

	@Override
	protected void initListener() {
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mLlNoNet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadCarData(false);
			}
		});

		// BOTH enables pull-down refresh and pull-up load-more; parseCarList narrows this to
		// PULL_FROM_START when a refreshed page comes back short.
		mLvCar.setMode(PullToRefreshBase.Mode.BOTH);
		mLvCar.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		mGson = new Gson();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLaAuctionListAdapter.setHasClick(false);
		// May send a one-off reload when a publish ID other than "0" has been set.
		doForOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	private void parseCarList(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// optInt yields 0 when "result" is missing, and 0 turned into a string matches
			// RESULT_SUCCEED.
			int result = json.optInt("result");
			String data = json.optString("data");
			String codeStr = String.valueOf(result);
			if (RESULT_SUCCEED.equals(codeStr)) {
				ResqAuctionHallList hallList = new Gson()
						.fromJson(data, ResqAuctionHallList.class);
				int itemCount = hallList.getItems()
						.size();
				if (itemCount == 0) {
					// An empty page on refresh shows the no-data panel. On load-more it does so
					// only if nothing is listed yet, so existing rows stay visible.
					if (!isLoadMore || mAlAuctionList.size() == 0) {
						noData();// 提示无数据
					}
				} else {
					haveData();// 有数据
					if (isLoadMore) {
						mAlAuctionList
								.addAll(hallList.getItems());
						mLvCar.onRefreshComplete();
					} else {
						// A refresh replaces the list object itself, so the adapter must be handed
						// the new reference through updateData below.
						mAlAuctionList = hallList.getItems();
						mLvCar.onRefreshComplete();
						// Example: with a page size of 20, a refreshed page of 12 items turns
						// pull-up off because no further page is expected, while 20 items keep
						// both directions.
						if (itemCount < mSearchPageSize) {
							mLvCar.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							mLvCar.setMode(PullToRefreshBase.Mode.BOTH);
						}
					}
					// Integer.valueOf throws on a non-numeric ID; the catch below then logs it and
					// the adapter update is skipped.
					mSearchLastPublishID = Integer
							.valueOf(hallList.getLastPublishID());
					mLaAuctionListAdapter.updateData(mAlAuctionList);
					mLaAuctionListAdapter.notifyDataSetChanged();
				}
			} else {
				// Code "2" goes to operateWhenSessionIdInvalid, and "3" clears the list before
				// showing the no-data panel. "99" and any other code show the panel but keep the
				// current rows.
				if (RESULT_INVALID_SESSION.equals(codeStr)) {
					operateWhenSessionIdInvalid(); // 账号异常
				} else if (RESULT_EMPTY_DATA.equals(codeStr)) {
					mAlAuctionList.clear();
					mLaAuctionListAdapter.updateData(mAlAuctionList);
					mLaAuctionListAdapter.notifyDataSetChanged();
					noData();// 显示无车源
				} else if (RESULT_BAD_REQUEST.equals(codeStr)) {
					noData(); // 显示无车源
				} else {
					noData(); // 显示无车源
				}
			}
		} catch (Exception e) {
			// Any parse failure is only logged, and the list is left as it was.
			Logger.e("BaseUi", "e=" + e);
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param needProgress
	 *            是否需要进度条
	 * */
	private void loadCarData(boolean needProgress) {
		// When checkNetwork leaves mHasNetWork false, the pull indicator is closed and no request
		// is sent.
		checkNetwork();
		if (!mHasNetWork) {
			mLvCar.onRefreshComplete();
			return;
		}
		if (needProgress) {
			showProgressDialog();
		}

		// 城市写死
		if (!mSearchCity.contains("3001")) {
			// The contains check stops the city list from growing by one entry on every request.
			mSearchCity.add("3001");
		}
		// The request carries the whole search state as JSON under "req", together with the stored
		// session ID. The reply arrives later in handleMessageImpl under the task id
		// C.task.lcarlist.
		String reqParmJson = new ReqAuctionList(mSearchChannelID,
				mSearchAttention, mSearchCity, mSearchBrand, mSearchSerial,
				mSearchYear, mSearchMoney, mSearchCondition, mSearchOrderNum,
				mSearchPartner, mSearchCurrentPage, mSearchPageSize,
				mSearchLastPublishID, mSearchCurrentPublishId, mSearchOnLine).toJson();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sessionId",
				UserSettings.instance(getContext()).getSessionId());
		params.put("req", reqParmJson);
		Logger.e("BaseUi", "请求大厅数据" + "params=" + params);
		mPostWrapper.doTaskAsync(C.task.lcarlist,
				C.api.lcarlist, params);
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		// Every message closes the progress dialog first, whatever task it belongs to.
		cancelProgressDialog();
		super.handleMessageImpl(msg);
		switch (msg.what) {
		case C.task.lcarlist:
			// The response bytes are decoded with the platform default charset.
			parseCarList(new String((byte[]) msg.obj));
			break;
		}
		return false;
	}

	@Override
	public void leftViewClickCallBack() {
		finish();
	}

	@Override
	public void rightViewClickCallBack() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void isNetWorkOK(boolean hasNetWork) {
		super.isNetWorkOK(hasNetWork);
		if (!hasNetWork) {
			mLlNoNet.setVisibility(View.VISIBLE);
			Prompt.showToast(this,
					getResources().getString(R.string.us_error_network_tip));
		} else {
			mLlNoNet.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载下一页
	 * */
	public void onLoad() {
		Logger.e("BaseUi", "加载下一页mSearchLastPublishID" + mSearchLastPublishID);
		// Set before the check so that a request sent below appends its results; it is cleared
		// again when the cursor shows the end.
		isLoadMore = true;
		// A negative cursor means no more pages: a toast is shown and the pull indicator is closed
		// one second later through mHandler.
		if (mSearchLastPublishID < 0) {
			Prompt.showToast(this, mAllMessageDone);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					stopRefreshOrLoadMore();
				}
			}, 1000);
			isLoadMore = false;
			return;
		}
		// Load-more also sends page 1; it differs from refresh only by the kept
		// mSearchLastPublishID cursor and the isLoadMore flag.
		mSearchCurrentPage = 1;
		loadCarData(false);
	}

	/**
	 * 刷新
	 * */
	public void onRefresh() {
		isLoadMore = false;
		mSearchCurrentPage = 1;
		// With the cursor reset to 0 the request starts from the beginning, and the reply replaces
		// the list.
		mSearchLastPublishID = 0;
		loadCarData(false);
	}

	private void haveData() {
		mLlNoData.setVisibility(View.GONE);
	}

	private void noData() {
		mLlNoData.setVisibility(View.VISIBLE);

	}

	public void stopRefreshOrLoadMore() {
		mLvCar.onRefreshComplete();
	}

	public void doForOnResume() {
		// The request JSON is built inside loadCarData before it returns, so restoring "0" and
		// page 1 afterwards does not change it and keeps this reload one-off.
		if (!"0".equals(mSearchCurrentPublishId)) {
			// A cursor of -1 is rebuilt first. With an empty list paging restarts from 0;
			// otherwise both IDs take the last listed car's ID, so a last ID of "512" gives a
			// cursor of 512.
			if (mSearchLastPublishID == -1) {
				if (mAlAuctionList.size() == 0) {
					mSearchCurrentPage = 1;
					mSearchLastPublishID = 0;
				} else {
					mSearchCurrentPublishId = mAlAuctionList.get(
							mAlAuctionList.size() - 1).getId();
					mSearchLastPublishID = Integer.valueOf(mSearchCurrentPublishId);
				}
			}
			mSearchCurrentPage = 0;
			loadCarData(false);
			mSearchCurrentPublishId = "0";
			mSearchCurrentPage = 1;
		}

	}

}
