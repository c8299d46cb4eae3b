/*
 * Shows the current seller's customer viewing records in three tabs (last week, today and next
 * week) and loads them ten at a time. The checked tab sets type, and pull-down or pull-up decides
 * offset. Every load goes through requestLookRecords, whose callback merges a page into mLookList
 * behind one shared adapter. Each reply is matched against the type and offset it was sent with,
 * and offset then advances by the number of records received.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ConsumeLookRecordAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.LookRecordBean;
import com.solrino.goodcar.bean.LookRecords;
import com.solrino.goodcar.bean.LookRecordsBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 看车记录列表
 * 
 * */
public class ConsumeLookRecordListActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Sent as the "type" parameter; the two week values also turn on date header rows.
	 */
	private final static int TYPE_PREWEEK = 1;
	private final static int TYPE_TODAY = 2;
	private final static int TYPE_NEXTWEEK = 3;

	@EViewById
	private ListView listView;
	@EViewById
	private PullToRefreshView refreshView;
	@EViewById
	private RadioGroup rgLookRecord;
	
	@EOnClick
	@EViewById
	private RadioButton rbNextWeek;
	@EOnClick
	@EViewById
	private RadioButton rbLastWeek;
	@EOnClick
	@EViewById
	private RadioButton rbToday;
	@EOnClick
	@EViewById
	private ImageView ivTotop;
	@EOnClick
	@EViewById
	private LinearLayout noData;
	@EOnClick
	@EViewById
	private LinearLayout noNetwork;
	
	private ConsumeLookRecordAdapter mlookRecordAdapter;
	private final List<LookRecordBean> mLookList = new ArrayList<LookRecordBean>(
			10);
	private Gson mGson;
	/**
	 * Counts records already loaded, not header rows; it is reset to 0 on a tab change and on
	 * pull-down.
	 */
	private int offset = 0;
	
	// 状态类别
	private int type = TYPE_TODAY;

	@Override
	public int getResId() {
		return R.layout.activity_comsumelookrecord;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(getString(R.string.lookrecord));
		rbLastWeek.setText(getString(R.string.lookrecord_lastweek));
		rbNextWeek.setText(getString(R.string.lookrecord_nextweek));
		rbToday.setText(getString(R.string.lookrecord_today));
		mGson=new Gson();
		ScrolltoTopHelper.toTop(listView, ivTotop);
		// Checked before the listener is attached, so this does not fire onCheckedChanged; the
		// first load comes from the explicit call at the end.
		rgLookRecord.check(R.id.rbToday);
		rgLookRecord.setOnCheckedChangeListener(this);
		noNetwork.setOnClickListener(this);
		noData.setOnClickListener(this);
		// 刷新设置
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		mlookRecordAdapter = new ConsumeLookRecordAdapter(mLookList,getThis());
		requestLookRecords();
	}

	/**
	 * 获取数据
	 */
	private void requestLookRecords() {
		
		TreeMap<String, Object> params=new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("type", type);
		params.put("offset", offset);
		params.put("limit", 10);
		// Captured so the reply can be matched to the tab and page it asked for.
		final int requestType = type;
		final int requestOffset = offset;
		HttpSender sender=HttpSender.getInstance(getThis());
		sender.sendAsyncPost(URLConfig.urlConsumeLookRecords(), params, "",
				new SimpleDataCallback(refreshView, noData, noNetwork, mLookList) {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						// Drops a reply overtaken by a later change, e.g. a today reply that
						// arrives after switching to last week.
						if (requestType != type || requestOffset != offset) {
							return;
						}
						LookRecords lookRecords=mGson.fromJson(data, LookRecords.class);
						List<LookRecordsBean> list=lookRecords.getList();
						
						final List<LookRecordBean> newItems=new ArrayList<LookRecordBean>();
						for (int i = 0; i < list.size(); i++) {
							// 上周和下周按日期分组，插入日期标题项
							if ((type==TYPE_PREWEEK || type==TYPE_NEXTWEEK) && !TextUtils.isEmpty(list.get(i).getDate_tip())) {
								// For the week tabs, a header item with itemType 0 carrying the
								// group's date_tip goes before that group's records.
								LookRecordBean datebean=new LookRecordBean();
								datebean.setDate_tip(list.get(i).getDate_tip());
								datebean.itemType=0;
								newItems.add(datebean);
							}
							newItems.addAll(list.get(i).getList());
						}
						
						
						// A first page replaces the list and reattaches the adapter; later pages
						// append and only notify.
						if (offset==0) {
							mLookList.clear();
							mLookList.addAll(newItems);
							listView.setAdapter(mlookRecordAdapter);
						}else {
							mLookList.addAll(newItems);
							mlookRecordAdapter.notifyDataSetChanged();
						}
						if (mLookList.size()==0) {
							noData.setVisibility(View.VISIBLE);
						}else {
							noData.setVisibility(View.GONE);
						}
						
						// An empty later page only shows a toast, and offset stays where it was.
						if (newItems.size()==0 && offset!=0) {
							Prompt.showToast("没有更多数据");
						}
						
						// Adds the record count of each group, headers excluded: groups of 3 and 4
						// records add 7, even though 9 rows were shown.
						for (int i = 0; i < list.size(); i++) {
							offset=offset+list.get(i).getList().size();
						}
					}
				});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page from the current offset.
		requestLookRecords();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		offset=0;
		requestLookRecords();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reset before the switch, so even an unknown id clears the offset, but only the three
		// tabs send a request.
		offset=0;
		switch (checkedId) {
		case R.id.rbToday:
			type=TYPE_TODAY;
			requestLookRecords();
			break;
		case R.id.rbLastWeek:
			type=TYPE_PREWEEK;
			requestLookRecords();
			break;
		case R.id.rbNextWeek:
			type=TYPE_NEXTWEEK;
			requestLookRecords();
			break;
		default:
			break;
		}
	}
	
}
