/*
 * Lists the cars the current vendor has bought, loaded page by page into a pull-to-refresh list.
 * doTaskBidCar posts an asynchronous request carrying the session id, token and a JSON request.
 * The reply comes back through handleMessageImpl to parseBuyCarList, which replaces the list on
 * page 1, appends on later pages and advances mCurrentPage. The server's split point and ticks are
 * kept for the next request and for the adapter. Pulling down restarts at page 1, and pulling up
 * requests whatever page mCurrentPage now holds.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.univs.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.BuyCarAdapter;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqBuycar;
import com.solrino.buyerphone.ui.bean.RespCarbuy;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UiBuyCar extends BaseUi implements MyCommonTitle.OnClickCallBackListener {

	private LinearLayout mLlNoData, mLlNoNet;
	private TextView mTxWarning,mTvNoData;
	/**
	 * mCurrentPage is the next page to request. mCurrentPublishId is sent with every request, and
	 * when it is non-zero the reply's page and index are used to scroll the list.
	 */
	private int mCurrentPublishId = 0, mCurrentPage = 1, mIndex = 0, mCount = 0;
	private PullToRefreshListView mLvBuyCar;

	/**
	 * LOADINGSIZE is the page size sent with each request. A first page shorter than this marks
	 * the end of the data.
	 */
	public static final int REQUESTCODE = 101, LOADINGSIZE = 20;
	private BuyCarAdapter mAdapter;
	/**
	 * These start empty and are replaced by the values from each successful reply.
	 */
	private String mTicks = "", mSplitPoint = "";
	private List<RespCarbuyData> mBuyCarList = new ArrayList<RespCarbuyData>();
	private Gson mGson;
	private String mFromPage = "";
	private LoadingDialog mDialog;
	private int mPosition = 0, mListViemItemTop = 0;
	private ImageView mIvNoData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_buy_car);
		initView();
		initListener();
		initData();
		// The first load shows the progress dialog; the refresh gestures load without it.
		doTaskBidCar(UserSettings.instance(this).getVendorID(), mCurrentPage,
				mSplitPoint, true);
	}

	protected void initView() {
		super.initView();
		mTxWarning = (TextView) findViewById(R.id.uitv_buy_car_warning);
		mLvBuyCar = (PullToRefreshListView) findViewById(R.id.uilv_buy_car);
		mLlNoData = (LinearLayout) findViewById(R.id.uill_buy_car_no_data);
		mIvNoData = (ImageView) findViewById(R.id.uiiv_no_data);
		mTvNoData = (TextView) findViewById(R.id.uitv_no_data);
		mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
		mIvNoData.setImageResource(R.drawable.ud_buy_car_no_data_img);
		mTvNoData.setText(getResources().getString(R.string.us_buy_car_no_data_tips));
		mAdapter = new BuyCarAdapter(mBuyCarList, this, mTicks);
		mLvBuyCar.setAdapter(mAdapter);

		mLlNoData.setVisibility(View.GONE);

		mMyTitleLayout.setTitle("买到的车");
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);
		mDialog = new LoadingDialog(this, true);
		// 购车须知部分设置部分颜色
		Resources res = getResources();
		SpannableStringBuilder mStyle = new SpannableStringBuilder(
				res.getString(R.string.us_buy_car_warning));
		ForegroundColorSpan mColor = new ForegroundColorSpan(getResources()
				.getColor(R.color.dispute_resolution_rules));
		// Colours the last six characters of the warning. For a 20-character text the span covers
		// 14 to 20. A text of six characters or fewer is left uncoloured.
		if (mStyle.length() > 6) {
			mStyle.setSpan(mColor, mStyle.length() - 6, mStyle.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		mTxWarning.setText(mStyle);
	}

	protected void initListener() {
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mTxWarning.setOnClickListener(this);
		mLlNoNet.setOnClickListener(this);
		mLlNoData.setOnClickListener(this);
		// Both directions are enabled at first; parseBuyCarList turns off pull-up when the first
		// page is short.
		mLvBuyCar.setMode(Mode.BOTH);
		mLvBuyCar.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mCurrentPage = 1;
				doTaskBidCar(
						UserSettings.instance(UiBuyCar.this).getVendorID(),
						mCurrentPage, mSplitPoint, false);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// mCurrentPage was already incremented after the last reply, so this fetches the
				// following page.
				doTaskBidCar(
						UserSettings.instance(UiBuyCar.this).getVendorID(),
						mCurrentPage, mSplitPoint, false);

			}
		});
	}

	protected void initData() {
		super.initData();
		mGson = new Gson();
		// Missing extras throw here, and the exception is swallowed. mFromPage then stays empty
		// and the adapter is not told the source page.
		try {
			mFromPage = this.getIntent().getExtras().getString("from");
			mAdapter.setFromPage(mFromPage);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {

		case (R.id.uitv_buy_car_warning): {
			Bundle mBundle = new Bundle();
			mBundle.putString("url", C.api.disputeRules_url);
			mBundle.putString("title", getResources().getString(R.string.us_dispute_rules));
			forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false,
					false, mBundle, -1);
		}
			break;
		case (R.id.uiic_networkerror):
		// Both the network-error view and the empty view act as retry buttons, reloading from page
		// 1 with the dialog.
		case (R.id.uill_buy_car_no_data): {
			mCurrentPage = 1;
			doTaskBidCar(UserSettings.instance(this).getVendorID(),
					mCurrentPage, mSplitPoint, true);
		}

			break;
		}
	}

	private void parseBuyCarList(String response) {

		String data = "";
		String result = "";

		try {
			JSONObject jo = new JSONObject(response);
			// "result" is read only when "data" is present; otherwise both stay empty and the
			// reply takes the non-zero-result path.
			if (jo.has("data")) {
				data = jo.getString("data");
				result = jo.getString("result");
			}

			// Results "2" and "15" are handled as an invalid session, and the data is not parsed.
			if ("2".equals(result) || "15".equals(result)) {
				operateWhenSessionIdInvalid();
			} else {
				RespCarbuy mCarBuy = mGson
						.fromJson(data, RespCarbuy.class);
				if ("0".equals(result)) { // 0正常
					// A zero count shows the empty view but leaves the current list and page
					// number unchanged.
					if (mCarBuy.getCount() == 0) { // 无数据时显示空数据提示
						mLlNoData.setVisibility(View.VISIBLE);
					} else {
						mCount = mCarBuy.getCount();
						mTicks = mCarBuy.getTicks();
						mSplitPoint = mCarBuy.getSplitPoint();
						mLlNoData.setVisibility(View.GONE);
						List<RespCarbuyData> mData = new ArrayList<RespCarbuyData>();
						mData = mCarBuy.getItems();
						if (mCurrentPage == 1) {
							mBuyCarList = mData;
							// A short first page means there is nothing more to load, so pull-up is
							// turned off.
							if (mData.size() < LOADINGSIZE) {
								mLvBuyCar.onRefreshComplete();
								mLvBuyCar.setMode(Mode.PULL_FROM_START);
							} else {
								mLvBuyCar.onRefreshComplete();
								mLvBuyCar.setMode(Mode.BOTH);
							}
						} else {
							// An empty later page only shows a "done" toast. mCurrentPage is still
							// incremented below, so the next pull-up asks for the page after it.
							if (mData.size() > 0) {
								mBuyCarList.addAll(mData);
							} else {
								Prompt.showToast(getContext(), getResources().getString(R.string.message_done));
							}
						}
						mAdapter.setData(mBuyCarList);
						mAdapter.setTime(mTicks);
						mAdapter.notifyDataSetChanged();

						if (mCurrentPublishId != 0) {
							mCurrentPage = mCarBuy.getCurrentPage();
							mIndex = mCarBuy.getIndex();
							if (mCurrentPage != 0 && mIndex != 0) {
								// Scrolls to page times page size plus index. For example, page 2
								// and index 3 give position 43.
								mLvBuyCar.getRefreshableView().setSelection(
										mCurrentPage * LOADINGSIZE + mIndex);
							}
							mCurrentPublishId = 0;
						}

						mCurrentPage++;

					}
				} else {
					Prompt.showCenterToast(this, mCarBuy.getMessage());
				}
			}
			// The refresh indicator is stopped on every path, including the error path, so it
			// never keeps spinning.
			mLvBuyCar.onRefreshComplete();
		} catch (Exception e) {
			mLvBuyCar.onRefreshComplete();
			Prompt.showCenterToast(this, "数据异常，请稍后再试");
		}
	}

	private void doTaskBidCar(int mVendorId, int mPage, String mSplitPoint,
			boolean mDialog) {
		// mHasNetWork is read right after checkNetwork. Without a network the indicator is stopped
		// and no request is sent.
		checkNetwork();
		if (!mHasNetWork) {
			mLvBuyCar.onRefreshComplete();
			return;
		}
			
		if(mDialog)
			showProgressDialog();
		HashMap<String, String> mMap = new HashMap<String, String>();
		// Uses the mCurrentPublishId field but the mSplitPoint parameter, which hides the field of
		// the same name.
		String mReq = new ReqBuycar(mVendorId, mCurrentPublishId, mPage, LOADINGSIZE,
				mSplitPoint, null).toJson();
		mMap.put("sessionId", UserSettings.instance(this).getSessionId());
		mMap.put("req", mReq);
		mMap.put("token", UserSettings.instance(this).getToken());
		mPostWrapper.doTaskAsync(C.task.lbuycarlist, C.api.lbuycarlist, mMap);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the adapter's click flag each time the screen comes back into view.
		mAdapter.setHasClick(false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		// The progress dialog is dismissed for every message, before it is dispatched.
		cancelProgressDialog();
		super.handleMessageImpl(msg);
		switch (msg.what) {
		case C.task.lbuycarlist: {
			// msg.obj holds the response body as bytes, decoded with the platform default charset.
			parseBuyCarList(new String((byte[]) msg.obj));
		}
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
	protected void isNetWorkOK(boolean isNetWorkOk) {
		super.isNetWorkOK(isNetWorkOk);
		// The network-error view shown here is clickable and retries the load.
		if (!isNetWorkOk) {
			mLlNoNet.setVisibility(View.VISIBLE);
			Prompt.showToast(this, getResources().getString(R.string.us_error_network_tip));
		} else {
			mLlNoNet.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
