/*
 * Paged, pull-to-refresh list of the vendor's bid cars loaded from the server. doTaskBidCar posts
 * a request built from the vendor id, session and token. The reply arrives in handleMessageImpl,
 * which hands it to parseBidCarList to replace or extend mBidCarList and refresh the adapter.
 * mCurrentPage is the page the next request asks for: every full reload resets it to 1 (on resume,
 * pull-down, or a tap on the no-data or no-network panel), and each successful parse advances it.
 * mCount holds the server's total so pull-up stops once every row is loaded.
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
import com.solrino.buyerphone.adapter.BidCarAdapter;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqBidcar;
import com.solrino.buyerphone.ui.bean.RespCarbid;
import com.solrino.buyerphone.ui.bean.RespCarbidData;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 投标的车
 * 
 */
public class UiBidCar extends BaseUi implements MyCommonTitle.OnClickCallBackListener {
	private PullToRefreshListView mLvBidCar;
	private LinearLayout mLlNoData;
	private ImageView mIvNoData;
	private TextView mTvNoData;
	private BidCarAdapter mAdapter;
	private LinearLayout mLlNoNet;

	// 投标车辆的发布id
	private int mCurrentPublishId = 0;
	/**
	 * Page number for the next request, counted from 1.
	 */
	private int mCurrentPage = 1;
	private int mIndex = 0;
	// 加载总计条数
	private int mCount = 0;
	private String mTicks = "";
	private String mSplitPoint = "";
	// 循环列表
	private List<RespCarbidData> mBidCarList = new ArrayList<RespCarbidData>();

	// 请求码
	public static final int REQUESTCODE = 100;

	private Gson mGson;
	private int mPosition = 0;
	private int mListViemItemTop = 0;
	private LoadingDialog mDialog;

	// 一页显示的条数
	public static final int LOADINGSIZE = 20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_bid_car);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		mLvBidCar = (PullToRefreshListView) findViewById(R.id.uilv_bid_car);
		mLlNoData = (LinearLayout) findViewById(R.id.uill_bid_car_no_data);
		mIvNoData = (ImageView) findViewById(R.id.uiiv_no_data);
		mTvNoData = (TextView) findViewById(R.id.uitv_no_data);
		mIvNoData.setImageResource(R.drawable.ud_bid_car_no_data_img);
		mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
		mTvNoData.setText(getResources().getString(R.string.us_bid_car_no_data_tips));
		mAdapter = new BidCarAdapter(mBidCarList, UiBidCar.this, mTicks);
		mLvBidCar.setAdapter(mAdapter);
		mLlNoData.setVisibility(View.GONE);
		mMyTitleLayout.setTitle("投标的车");
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);
		mDialog = new LoadingDialog(UiBidCar.this, true);
	}

	@Override
	protected void initListener() {
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mLlNoNet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurrentPage = 1;
				doTaskBidCar(UserSettings.instance(UiBidCar.this)
						.getVendorID(), mCurrentPage, mSplitPoint, true);
			}
		});
		mLlNoData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurrentPage = 1;
				doTaskBidCar(UserSettings.instance(UiBidCar.this)
						.getVendorID(), mCurrentPage, mSplitPoint, true);
			}
		});
		// Both directions are allowed until a first page arrives shorter than LOADINGSIZE.
		mLvBidCar.setMode(PullToRefreshBase.Mode.BOTH);

		mLvBidCar
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						mCurrentPage = 1;
						doTaskBidCar(
								UserSettings.instance(UiBidCar.this)
										.getVendorID(), mCurrentPage,
								mSplitPoint, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载
						if (mBidCarList.size() < mCount) {
							doTaskBidCar(
									UserSettings.instance(
											UiBidCar.this).getVendorID(),
									mCurrentPage, mSplitPoint, false);
						} else {
							Prompt.showToast(UiBidCar.this, "所有信息加载完成");
							mLvBidCar.onRefreshComplete();
						}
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
		mAdapter.setHasClick(false);
		mCurrentPage = 1;
		// Every return to this screen rebuilds the list from page 1 behind the loading dialog,
		// after clearing the adapter's click flag.
		doTaskBidCar(UserSettings.instance(this).getVendorID(),
				mCurrentPage, mSplitPoint, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int viewId = view.getId();
		switch (viewId) {
		default:
			break;
		}
	}

	private void parseBidCarList(String resultString) {
		String data = "";
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(resultString);
			// A reply without "data" leaves result empty, so it reaches neither the session branch
			// nor the "0" branch.
			if (jsonObject.has("data")) {
				data = jsonObject.getString("data");
				result = jsonObject.getString("result");
			}
			// Result codes 2 and 15 go to the shared session-invalid handling and are not parsed.
			if ("2".equals(result) || "15".equals(result)) {
				operateWhenSessionIdInvalid();
			} else {
				RespCarbid respCarbid = mGson.fromJson(data, RespCarbid.class);
				if ("0".equals(result)) {
					// A total of zero only shows the empty panel; mBidCarList and the adapter keep
					// their previous rows.
					if (respCarbid.getCount() == 0) {
						mLlNoData.setVisibility(View.VISIBLE);
					} else {
						mCount = respCarbid.getCount();
						mTicks = respCarbid.getTicks();
						mSplitPoint = respCarbid.getSplitPoint();
						mLlNoData.setVisibility(View.GONE);
						List<RespCarbidData> indata = new ArrayList<RespCarbidData>();

						indata = respCarbid.getItems();

						if (mCurrentPage == 1) {
							// Page 1 replaces the list. A page shorter than LOADINGSIZE, such as
							// 12 rows, means nothing is left to load, so pull-up is turned off; a
							// full 20 keeps both directions.
							mBidCarList = indata;
							if (indata.size() < LOADINGSIZE) {
								mLvBidCar.onRefreshComplete();
								mLvBidCar.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								mLvBidCar.onRefreshComplete();
								mLvBidCar.setMode(PullToRefreshBase.Mode.BOTH);
							}
						} else {
							// Later pages append to the list. An empty page only shows the done
							// message.
							if (indata.size() > 0) {
								mBidCarList.addAll(indata);
							} else {
								Prompt.showToast(getContext(),
										getResources().getString(R.string.message_done));
							}
						}

						mAdapter.setData(mBidCarList);
						mAdapter.setTime(mTicks);
						mAdapter.notifyDataSetChanged();

						if (mCurrentPublishId != 0) {

							mCurrentPage = respCarbid.getCurrentPage();
							mIndex = respCarbid.getIndex();

							if (mCurrentPage != 0 && mIndex != 0) {
								// Position is page times page size plus index; for example, page 2
								// and index 5 select row 45.
								mLvBidCar.getRefreshableView().setSelection(
										mCurrentPage * LOADINGSIZE + mIndex);
							}
							mCurrentPublishId = 0;
						}
						// The page only advances after a reply with rows, so an error or
						// zero-total reply leaves the next request on the same page.
						mCurrentPage++;
					}
				} else {
					Prompt.showCenterToast(this, respCarbid.getMessage());
				}
			}
			// The spinner is stopped on every path, including the catch below.
			mLvBidCar.onRefreshComplete();
		} catch (Exception e) {
			mLvBidCar.onRefreshComplete();
			Prompt.showCenterToast(this, "数据异常，请稍后再试");
		}
	}

	/**
	 * 加载投标车辆列表
	 */
	private void doTaskBidCar(int vendorID, int currentPage, String splitPoint,
			boolean isDialog) {
		// If mHasNetWork is false after checkNetwork, the spinner is stopped and no request is
		// sent.
		checkNetwork();
		if (!mHasNetWork) {
			mLvBidCar.onRefreshComplete();
			return;
		}
		if (isDialog) {
			showProgressDialog();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The request JSON also carries mCurrentPublishId and the page size. The split point from
		// the last successful parse is sent back with each request.
		String json = new ReqBidcar(vendorID, mCurrentPublishId, currentPage,
				LOADINGSIZE, splitPoint).toJson();

		params.put("sessionId", UserSettings.instance(UiBidCar.this)
				.getSessionId());

		params.put("req", json);

		params.put("token", UserSettings.instance(UiBidCar.this).getToken());

		mPostWrapper.doTaskAsync(C.task.lbidcarlist,
				C.api.lbidcarlist, params);
	}

	@Override
	public boolean handleMessageImpl(Message message) {
		// The dialog is dismissed before dispatch, whatever task the message belongs to.
		cancelProgressDialog();
		super.handleMessageImpl(message);
		switch (message.what) {
		case C.task.lbidcarlist:
			// The reply bytes are decoded with the platform default charset.
			parseBidCarList(new String((byte[]) message.obj));
			break;
		default:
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
	protected void isNetWorkOK(boolean isOK) {
		super.isNetWorkOK(isOK);
		// The no-network panel, which also acts as a retry button, is shown with a toast when
		// offline and hidden once the network is back.
		if (!isOK) {
			mLlNoNet.setVisibility(View.VISIBLE);
			Prompt.showToast(UiBidCar.this, getResources().getString(R.string.us_error_network_tip));
			return;
		} else {
			mLlNoNet.setVisibility(View.GONE);
		}
	}

}
