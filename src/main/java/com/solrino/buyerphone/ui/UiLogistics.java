/*
 * Loads the logistics data for the start city and fills a wheel with its cities. The user picks
 * one and it is returned to the caller. mCities is shared by showLogistics and selectedCity, and
 * wheel positions index into it. Each server answer comes back through handleMessageImpl and is
 * sorted by task id. The city sent for upload is read from the wheel again when the answer
 * arrives.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqLogistics;
import com.solrino.buyerphone.ui.bean.RespCityList;
import com.solrino.buyerphone.ui.bean.RespLogistics;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;
import com.solrino.buyerphone.widget.wheel.WheelView;
import com.solrino.buyerphone.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 物流：选择外迁车辆的物流城市。
 * Started for a result with "publisId", "startCityId", "endCityId", "endCityName" and
 * "needUpload"; it loads the logistics cities of the start city (800101), and on confirm returns
 * the chosen city as "endCityId" / "endCityName", first sending it to the server (800102) when
 * needUpload is set.
 */
public class UiLogistics extends BaseUi implements MyCommonTitle.OnClickCallBackListener {

	private TextView mTvStart, mTvEnd, mTvDays;
	private WheelView mWvCity;
	private Button mBtnOk;
	private String mPublishId;
	private int mStartCityId;
	private int mEndCityId;
	private String mEndCityName;
	private boolean mNeedUpload;
	/**
	 * Its indices match the wheel's rows.
	 */
	private List<RespCityList> mCities;
	private Gson mGson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_logistics);
		initView();
		initData();
		initListener();
		// Order matters here. initData writes into mTvEnd from initView, and the request uses the
		// ids that initData reads.
		reqLogistics();
	}

	@Override
	protected void initView() {
		super.initView();
		mMyTitleLayout.setTitle("物流");
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);
		mTvStart = (TextView) findViewById(R.id.uitv_start_place);
		mTvEnd = (TextView) findViewById(R.id.uitv_end_place);
		mTvDays = (TextView) findViewById(R.id.uitv_days);
		mWvCity = (WheelView) findViewById(R.id.uiwv_city);
		mBtnOk = (Button) findViewById(R.id.uibtn_ok);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPublishId = bundle.getString("publisId");
			// A missing key gives 0, which showLogistics treats as "no earlier choice".
			mStartCityId = bundle.getInt("startCityId");
			mEndCityId = bundle.getInt("endCityId");
			mEndCityName = bundle.getString("endCityName");
			mNeedUpload = bundle.getBoolean("needUpload");
		}
		mTvEnd.setText(mEndCityName);
	}

	@Override
	protected void initListener() {
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mBtnOk.setOnClickListener(this);
	}

	private HashMap<String, String> params(ReqLogistics req) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Every request carries the session id, the token and the request JSON.
		params.put("sessionId", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(this).getToken());
		params.put("req", req.toJson());
		return params;
	}

	private void reqLogistics() {
		checkNetwork();
		// Without a network nothing is loaded, so the wheel stays empty and OK only shows a toast.
		if (!mHasNetWork) {
			return;
		}
		ReqLogistics req = new ReqLogistics();
		req.setPublishid(mPublishId);
		req.setCityid(String.valueOf(mStartCityId));
		req.setTocityid(String.valueOf(mEndCityId));
		showProgressDialog();
		mPostWrapper.doTaskAsync(C.task.llogistics, C.api.llogistics, params(req));
	}

	private void reqUploadCity(RespCityList city) {
		ReqLogistics req = new ReqLogistics();
		req.setPublishid(mPublishId);
		req.setCityid(String.valueOf(mStartCityId));
		req.setTocityid(String.valueOf(city.getSubCityID()));
		showProgressDialog();
		// Only a success answer closes the screen, with the wheel's selection at that moment.
		mPostWrapper.doTaskAsync(C.task.llogisticscity, C.api.llogisticscity, params(req));
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		// The dialog is closed for any task's answer, success or not.
		cancelProgressDialog();
		if (msg.what == C.task.llogistics) {
			// A null result means the call failed, and nothing is shown.
			String data = commonGetResult(msg.obj);
			if (data != null) {
				showLogistics(mGson.fromJson(data, RespLogistics.class));
			}
		} else if (msg.what == C.task.llogisticscity) {
			if (commonGetResult(msg.obj) != null) {
				goBack(selectedCity());
			}
		}
		// Returns false for both tasks, whatever the outcome.
		return false;
	}

	private void showLogistics(RespLogistics logistics) {
		mTvStart.setText(logistics.getStartCityName());
		mTvDays.setText("约" + logistics.getWaitTime() + "天");
		mCities = logistics.getSubCityList();
		// With no cities, the wheel gets no adapter and selectedCity returns null.
		if (mCities == null || mCities.isEmpty()) {
			Prompt.showToast(this, "暂无可选的物流城市");
			return;
		}
		String[] names = new String[mCities.size()];
		int current = 0;
		for (int i = 0; i < names.length; i++) {
			RespCityList city = mCities.get(i);
			names[i] = city.getSubCityName();
			// A non-zero endCityId picks the city with that id; otherwise the city with isDefault
			// 1 is picked. The last match wins, and with no match the wheel starts at 0. For
			// example, endCityId 0 with isDefault values 0,1,0 selects index 1.
			if (mEndCityId != 0 ? city.getSubCityID() == mEndCityId : city.getIsDefault() == 1) {
				current = i;
			}
		}
		mWvCity.setViewAdapter(new ArrayWheelAdapter<String>(this, names));
		mWvCity.setVisibleItems(5);
		mWvCity.setCurrentItem(current);
	}

	private RespCityList selectedCity() {
		// Null when no cities are loaded, so callers must check it.
		return mCities == null || mCities.isEmpty() ? null : mCities.get(mWvCity.getCurrentItem());
	}

	private void goBack(RespCityList city) {
		Intent intent = new Intent();
		// The same keys as the incoming extras.
		intent.putExtra("endCityId", city.getSubCityID());
		intent.putExtra("endCityName", city.getSubCityName());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the OK button is handled here; title taps go through the callback methods.
		if (v.getId() == R.id.uibtn_ok) {
			RespCityList city = selectedCity();
			if (city == null) {
				Prompt.showToast(this, "请选择物流城市");
			} else if (mNeedUpload) {
				reqUploadCity(city);
			} else {
				goBack(city);
			}
		}
	}

	@Override
	public void leftViewClickCallBack() {
		// Finishing without setResult gives the caller RESULT_CANCELED.
		finish();
	}

	/**
	 * The right text is hidden in initView, so there is nothing to do.
	 */
	@Override
	public void rightViewClickCallBack() {
	}
}
