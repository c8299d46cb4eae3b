/*
 * Shows the seller's pinned-car list in a pull-to-refresh list, with a header of counts, and opens
 * the auto-pin rule screen from that header. Each header or footer refresh sends one list-page
 * request and starts a two-step rule chain: the rule type is fetched first, and its callback then
 * fetches the rule itself into mRuleBean. Paging state lives in mOffset. A header refresh resets
 * it to zero so the next response replaces the list, and each non-empty page advances it.
 * Returning OK from the rule screen reloads from the start.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.PutTopAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.PutTopListBean;
import com.solrino.goodcar.bean.PutTopRule;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PutTopListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Backing list shared with mAdapter; onData clears and appends to it in place, then notifies
	 * the adapter.
	 */
	List<PutTopListBean.PutTopCarBean> mList = new ArrayList<>();
	@EViewById
	PullToRefreshView refreshView;
	@EViewById
	ListView listView;
	@EViewById
	View llPuttopHeader;
	@EOnClick
	@EViewById
	TextView tvShowCount;

	@EViewById
	TextView tvPuttop;
	@EViewById
	TextView tvOnsell;
	@EViewById
	TextView tvAuto;

	@EOnClick
	@EViewById
	View llAuto;

	/**
	 * Count of items already loaded, sent as "offset"; zero means the next response replaces the
	 * whole list.
	 */
	private int mOffset = 0;
	private PutTopAdapter mAdapter;
	private static final int LIMIT = 10;
	private Gson mGson;
	private static final int NO_SETTING = 0;
	public static final int DEFAULT_SETTING = 1;
	public static final int CUSTOM_SETTING = 2;

	/**
	 * Rule type from the server's "type" field, forwarded as the "type" extra to
	 * ChosePutTopTypeActivity.
	 */
	private int mRuleType;
	
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {

		mGson = new Gson();
		tvTitle.setText("车源刷新置顶");
		btNext.setVisibility(View.GONE);
		// The button's existing layout params object is changed in place so it wraps its content.
		ViewGroup.LayoutParams lp = btNext.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

		// move the header out of the layout and into the list as its header view
		((ViewGroup) llPuttopHeader.getParent()).removeView(llPuttopHeader);
		// ListView lays out header views with AbsListView.LayoutParams, so the params from the old
		// parent are replaced before adding.
		llPuttopHeader.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(llPuttopHeader);

		listView.setDivider(getResources().getDrawable(
				R.drawable.dividerline_horizontal));
		listView.setHeaderDividersEnabled(true);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		mAdapter = new PutTopAdapter(getThis(), mList, mGson);
		listView.setAdapter(mAdapter);
		// The first load goes through the same path as a pull-down refresh.
		onHeaderRefresh(null);
	}

	/**
	 * Step one of the rule chain; requestRule runs only from this callback, so mRuleType is set
	 * before mRuleBean.
	 */
	private void requestRuleTpye() {
		HttpSender sender = HttpSender.getInstance(getThis());
		TreeMap<String, Object> map = new TreeMap<>();
		sender.sendAsyncPost(URLConfig.urlPuttopRuleType(), map, null,
				new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						JSONObject obj = new JSONObject(data);
						// optInt yields 0 when "type" is absent, the same value as NO_SETTING.
						int type = obj.optInt("type");
						mRuleType = type;
						requestRule();
					}
				});
	}

	private PutTopRule mRuleBean;

	/**
	 * mRuleBean stays null until this response is parsed, and onClick checks for that before
	 * opening the rule screen.
	 */
	private void requestRule() {
		HttpSender sender = HttpSender.getInstance(getThis());
		TreeMap<String, Object> map = new TreeMap<>();
		sender.sendAsyncPost(URLConfig.urlPuttopRule(), map, null,
				new SimpleCacheCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						Gson gson = new Gson();
						mRuleBean = gson.fromJson(data, PutTopRule.class);
					}
				});
	}

	/** 获取置顶列表 */
	private void requestData(final int limit) {
		// Pages by limit and offset; after two full pages of 10, offset is 20 and the next request
		// asks for rows 20 onward.
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		map.put("limit", limit);
		map.put("offset", mOffset);
		HttpSender sender = HttpSender.getInstance(getThis());
		sender.sendAsyncPost(URLConfig.urlPuttopList(), map, "",
				new SimpleDataCallback(refreshView, null, null, mList) {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						List<PutTopListBean.PutTopCarBean> list;
						PutTopListBean bean = mGson.fromJson(data,
								PutTopListBean.class);
						tvShowCount.setText(bean.getLeft_sticky_num());
						tvPuttop.setText(bean.getTotal());
						tvOnsell.setText(bean.getSell_car_num());
						tvAuto.setText(bean.getAuto_sticky());
						// The adapter receives the size of this page only, not the size of mList.
						PutTopListActivity.this.mAdapter.setTotalCount(bean.getList().size());

						list = bean.getList();
						// Offset 0 marks a fresh load, so earlier items are dropped before this
						// page is appended.
						if (mOffset == 0) {
							PutTopListActivity.this.mList.clear();
							PutTopListActivity.this.mAdapter.notifyDataSetChanged();
						}
						if (StringUtils.listSize(list) > 0) {

							PutTopListActivity.this.mList.addAll(list);
							PutTopListActivity.this.mAdapter.notifyDataSetChanged();
							// Advance by the rows actually received, e.g. 10 rows at offset 10
							// gives 20.
							mOffset += list.size();
						} else {
							// An empty page after items were shown means the end was reached; an
							// empty first page shows no toast.
							if (PutTopListActivity.this.mList.size() != 0) {
								Prompt.showToast(R.string.result_no_more);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			MobclickAgent.onEvent(getThis(), "Top_bill");
			break;
		case R.id.llAuto:

			// Rules are still loading, so the rule screen is not opened yet.
			if (mRuleBean == null) {
				Prompt.showToast("置顶规则加载中，请稍等");
			} else {
				Intent it = new Intent(getThis(), ChosePutTopTypeActivity.class);
				// The rule travels as a Gson JSON string; request code 32768 is matched in
				// onActivityResult.
				it.putExtra("data", mGson.toJson(mRuleBean));
				it.putExtra("type", mRuleType);
				startActivityForResult(it, 32768);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getResId() {
		return R.layout.activity_puttop_list;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting before loading makes onData clear mList when the response arrives.
		mOffset = 0;
		onFooterRefresh(null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Every page load also re-fetches the rule type and rule.
		requestData(LIMIT);
		requestRuleTpye();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// request 1 reloads the items already shown, 32768 comes back from the rule settings
		if (requestCode == 1 && resultCode == RESULT_OK) {
			mOffset = 0;
			// One request re-fetches everything shown: offset 0 with limit equal to mList.size(),
			// so 30 shown items are re-requested as limit 30, and the offset ends back at 30.
			requestData(mList.size());
		}else if(requestCode==32768&&resultCode==RESULT_OK){
			onHeaderRefresh(null);
		}
	}


}
