/*
 * Lists VR items under three tabs, can-order, already-ordered and done, loaded ten at a time from
 * the VR list endpoint. Checking a tab sets mListType, tells the adapter the new type and performs
 * a header refresh, which clears the list and requests offset 0. Footer refreshes request the next
 * page at mOffset, and the callback appends results and advances the offset by 10. Every later
 * onResume after the first reloads the current tab from the start.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.VRManagerAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.VRListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.PullToRefreshView;
import com.solrino.view.RadioGroupUnderLine;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * VR管理
 */
public class VRManagerActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		RadioGroup.OnCheckedChangeListener {
	private ArrayList<VRListBean> mList;
	private VRManagerAdapter mAdapter;

	/**
	 * These values are sent as the "type" request parameter and passed to the adapter.
	 */
	public static final int LIST_TYPE_CANORDER = 1;
	public static final int LIST_TYPE_ALREADYORDER = 2;
	public static final int LIST_TYPE_DONE = 3;
	private int mListType = LIST_TYPE_CANORDER;
	private int mOffset = 0;
	private PullToRefreshView refreshView;
	private ListView listView;
	private LinearLayout noData, noNetwork;
	private RadioGroupUnderLine rgTab;
	private View vTBLine;
	/**
	 * Lets onResume skip its reload on the first call, so the first list load does not come from
	 * onResume.
	 */
	private boolean isFirstRequest = true;

	@Override
	protected int getResId() {
		return R.layout.activity_vrmanager;
	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("VR管理");
		// findView must run first because the lines after it use the views it looks up.
		findView();
		vTBLine.setVisibility(View.GONE);
		listView.setBackgroundColor(getResources().getColor(
				R.color.gray_f5f5f9));
		// The list and adapter must exist before the tab is checked, because onCheckedChanged
		// calls into mAdapter and clears mList.
		mList = new ArrayList<VRListBean>();
		mAdapter = new VRManagerAdapter(mList, getThis(), mListType);
		ViewUtils.setRadioGroupCheck(rgTab, 0);
		listView.setAdapter(mAdapter);
	}

	private void findView() {
		rgTab = (RadioGroupUnderLine) findViewById(R.id.rgTab);
		vTBLine = findViewById(R.id.vTBLine);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		listView = (ListView) findViewById(R.id.listView);
		noData = (LinearLayout) findViewById(R.id.noData);
		noNetwork = (LinearLayout) findViewById(R.id.noNetwork);

		rgTab.setOnCheckedChangeListener(this);
		// Only noData gets a click listener here; noNetwork is looked up but not wired.
		noData.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.noData:
			onHeaderRefresh(null);
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mOffset = 0;
		mList.clear();
		mAdapter.notifyDataSetChanged();
		requestList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstRequest) {
			onHeaderRefresh(null);
		}
		isFirstRequest = false;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestList();
	}

	private void requestList() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("offset", mOffset);
		params.put("type", mListType);
		params.put("limit", 10);
		// The tab type is captured so a reply that arrives after the user switched tabs is
		// discarded instead of mixing items into the new tab.
		final int requestType = mListType;

		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlGetVrList(), params, "",
				new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						if (requestType != mListType) {
							return;
						}
						ArrayList<VRListBean> list = new Gson().fromJson(data,
								new TypeToken<ArrayList<VRListBean>>() {
								}.getType());

						// A first-page reply replaces any rows still in the list.
						if (mOffset == 0 && mList != null) {
							mList.clear();
						}
						// An empty later page shows the no-more toast and leaves mOffset
						// unchanged, so the next footer pull repeats that offset.
						if (mOffset != 0
								&& StringUtils.listSize(list) <= 0) {
							Prompt.showToast(R.string.result_no_more);
							return;
						}

						if (mList != null && list != null) {
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();

							// The step of 10 matches the limit sent above; a first page that
							// parses to an empty list still moves mOffset from 0 to 10.
							mOffset += 10;
						}
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbCanOrder:
			mListType = LIST_TYPE_CANORDER;
			break;
		case R.id.rbAlreadyOrder:
			mListType = LIST_TYPE_ALREADYORDER;
			break;
		case R.id.rbDone:
			mListType = LIST_TYPE_DONE;
			break;
		}
		// Offset is reset and the adapter told the new type before reloading, so the fresh request
		// and rows use the new tab.
		mOffset = 0;
		mAdapter.setListType(mListType);
		onHeaderRefresh(null);
	}
}
