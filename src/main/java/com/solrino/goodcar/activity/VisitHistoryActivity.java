/*
 * Lists customer visit records page by page with a keyword search box and an entry point for
 * adding a visit. A reload from offset 0 is triggered by onResume, by pull-down and by each edit
 * of the search text, and pull-up asks for the next page from mPosition. Each response holds
 * groups that are flattened into mList as a group bean followed by its child beans, which the
 * pinned-section list adapter shows. A response that arrives after the search text has changed is
 * dropped, and empty results switch the screen between the list and the no-data view.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.VisitHistoryAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.VisitHistoryBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.view.PinnedSectionListView;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitHistoryActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener,TextWatcher {

	@EViewById
	private EditText etSearch;
	@EViewById
	private PinnedSectionListView listView;
	@EViewById
	private PullToRefreshView refreshView;
	@EViewById
	private View flBody;
	@EViewById
	private View rlNoData;
	@EOnClick
	@EViewById
	private View tvCommit;
	@EOnClick
	@EViewById
	private View vCommit;
	@EOnClick
	@EViewById
	private View vSearch;
    @EViewById
    private View ivTotop;
	@EViewById
	private View ilList;
	/**
	 * Flattened list shared with the adapter: group entries each followed by their children; it is
	 * changed here and the adapter is then notified.
	 */
	private final List<VisitHistoryBean> mList = new ArrayList<VisitHistoryBean>();
	private VisitHistoryAdapter mAdapter;
	private static final int LIMIT = 20;
	/**
	 * Offset for the next page; reset to 0 by onHeaderRefresh and advanced only when a page
	 * returns data.
	 */
	private int mPosition = 0;
    @Override
    public int getResId() {
        return R.layout.activity_visithistory;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("客户到访记录");
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        ilList.setVisibility(View.GONE);
        rlNoData.setVisibility(View.GONE);
        mAdapter = new VisitHistoryAdapter(getThis(), mList);
        listView.setAdapter(mAdapter);
        etSearch.addTextChangedListener(this);
        ScrolltoTopHelper.toTop(listView, ivTotop);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes records added on the edit screen appear on return.
		onHeaderRefresh(null);
	}

	private void requestData(final int position) {
		final String searchStr = etSearch.getText().toString();
		TreeMap<String, Object> param = new TreeMap<String, Object>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		param.put("keyword", searchStr);
		param.put("offset", position);
		param.put("limit", LIMIT);
		// An empty cache string is passed only for the first page with no keyword; any other
		// request passes null.
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlVisitHistoryList(), param,
				mPosition == 0 && TextUtils.isEmpty(searchStr) ? "" : null,
				new SimpleDataCallback(refreshView, null, null, mList) {
					@Override
					protected void onData(int code, String response, String msg)
							throws JSONException,
							JsonSyntaxException {
						// Drops stale results: if the user typed after this request was sent, a
						// newer request is already in flight.
						if (!searchStr.equals(etSearch.getText().toString())) {
							return;
						}
						// The first page replaces the list, and later pages append to it.
						if(position == 0){
							mList.clear();
						}
						JSONObject object = new JSONObject(response);
						List<VisitHistoryBean> data = new Gson().fromJson(
								object.optString("list"),
								new TypeToken<ArrayList<VisitHistoryBean>>() {
								}.getType());
						// Stored in the adapter and later passed as the "url" extra when opening
						// the edit screen.
						mAdapter.setVisitResource(new JSONObject(response).optString("comefrom_info"));
						// No data at all: show the no-data view, hiding the body only when there
						// is no keyword. Data already shown but an empty page: just report that
						// there is no more.
						if (mList.size() == 0 && StringUtils.listSize(data) <= 0) {
							ilList.setVisibility(View.GONE);
							rlNoData.setVisibility(View.VISIBLE);
							if (TextUtils.isEmpty(searchStr)) {
								flBody.setVisibility(View.GONE);
							} else {
								flBody.setVisibility(View.VISIBLE);
							}
						} else if (StringUtils.listSize(data) <= 0) {
							Prompt.showToast(R.string.result_no_more);
						} else {
							flBody.setVisibility(View.VISIBLE);
							ilList.setVisibility(View.VISIBLE);
							rlNoData.setVisibility(View.GONE);
							for (VisitHistoryBean bean : data) {
								// A group's nonzero is_today value is copied to each of its
								// children.
								if (bean.getIs_today()!=0) {
									for (VisitHistoryBean bean1 : bean.getList()) {
										bean1.setIs_today(bean.getIs_today());
									}
								}
								mList.add(bean);
								mList.addAll(bean.getList());
							}
							// Advances by LIMIT past this page's offset however many groups came back.
							mPosition = position + LIMIT;
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvCommit:
		case R.id.vCommit:
			// Records an analytics event, then opens the edit screen with the visit source from
			// the adapter.
			MobclickAgent.onEvent(getThis(), "Visit_add");
			Intent intent = new Intent(getThis(), VisitHistoryEditActivity.class);
			intent.putExtra("url",mAdapter.getVisitResource());
			startActivity(intent);
			break;
		case R.id.vSearch:
			DisplayUtils.toggleKeyBoard(getThis(), true, v);
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPosition = 0;
		requestData(mPosition);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestData(mPosition);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every change to the search text restarts the list from offset 0 with the new keyword.
		onHeaderRefresh(null);
	}
}
