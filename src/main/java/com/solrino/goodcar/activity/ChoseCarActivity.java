/*
 * Lets the user tick cars from a list fetched from the server in pages, and returns the ticked
 * cars' ids to the caller. A pull down, and the first display, clear the list and load from offset
 * 0. A pull up loads the next page of up to LIMIT items. mPosition tracks how many items have been
 * loaded, and each request sends it as the offset. On confirm, every checked item's carid goes
 * into one comma-joined string, returned as the "data" result extra.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ChoseCarAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择看过的车
 */
public class ChoseCarActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * The page size sent as "limit" on each request.
	 */
	private static final int LIMIT = 20;
	
	@EViewById
	private PullToRefreshView refreshView;
	@EOnClick
	@EViewById
	private LinearLayout noData;
	@EOnClick
	@EViewById
	private LinearLayout noNetwork;
	@EOnClick
	@EViewById
	private TextView cancel;
	@EOnClick
	@EViewById
	private TextView confirm;
	@EViewById
	private ListView listView;
	@EViewById
	private View ivTotop;

	private ChoseCarAdapter mAdapter;
	private final List<CarInfoBean> mList = new ArrayList<CarInfoBean>();
	/**
	 * The offset for the next request, equal to the number of items loaded since the last reset.
	 */
	private int mPosition;

	@Override
	public int getResId() {
		return R.layout.activity_chosecar;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("请选择看过的车");
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		ScrolltoTopHelper.toTop(listView, ivTotop);
		listView.setDivider(getResources().getDrawable(R.drawable.dividerline_horizontal));
		mAdapter = new ChoseCarAdapter(getThis(), mList);
		listView.setAdapter(mAdapter);
		// Runs the pull-down path with a null view to do the first load.
		onHeaderRefresh(null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel:
			onBackPressed();
			break;
		case R.id.confirm:
			// Each checked id is followed by a comma, so ids 12 and 40 give "12,40,". With nothing
			// checked the result is an empty string.
			StringBuilder builder = new StringBuilder();
			for (CarInfoBean b : mList) {
				if (b.getChecked() == 1) {
					builder.append(b.getCarid()).append(",");
				}
			}
			// The result is attached to the intent that started this screen.
			setResult(RESULT_OK, getIntent().putExtra("data", builder.toString()));
			onBackPressed();
			break;
		}
	}

	private void requestData() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("offset", mPosition);
		params.put("limit", LIMIT);
		// The "carid" extra from the caller is passed straight through as a request parameter.
		params.put("carid", getIntent().getStringExtra("carid"));
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlChoseCarList(), params, null, new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				JSONObject obj = new JSONObject(data);
				// Items come from the "list" field of the response object.
				List<CarInfoBean> dataList = new Gson().fromJson(obj.optString("list"), new TypeToken<ArrayList<CarInfoBean>>() {
				}.getType());
				// An empty page counts as the end of the list. The empty view appears only when
				// nothing has been loaded at all.
				if (StringUtils.listSize(dataList) <= 0) {
					if (StringUtils.listSize(mList) <= 0) {
						noData.setVisibility(View.VISIBLE);
					}
					Prompt.showToast(R.string.result_no_more);
				} else {
					mList.addAll(dataList);
					// Moves the offset on by the page's real size, so a short page of 7 turns
					// offset 20 into 27.
					mPosition += dataList.size();
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list and offset are cleared before the request, so a reload never mixes old items
		// with new ones.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mPosition = 0;
		requestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Uses the offset left by the last page, so it appends rather than replaces.
		requestData();
	}

}
