/*
 * Shows the seller's notices as a paged list loaded from the server 20 at a time, with mOffset
 * recording how many rows are already held in mList. requestDate sends the current offset and
 * appends each non-empty page it gets back. A pull-up fetches the next page; a pull-down or a tap
 * on the no-data view resets the offset, clears the list and fetches again from the start. Tapping
 * a row opens WebViewActivity with that notice's url.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.NoticeAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.MsgListBean;
import com.solrino.goodcar.bean.NoticeBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 消息列表界面
 *
 */
public class NoticesActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	@EViewById
	ListView listView;
	private NoticeAdapter mNoticeAdapter;
	private ArrayList<NoticeBean> mList;
	@EViewById
	PullToRefreshView refreshView;
	/**
	 * Equals mList.size() after each non-empty page and is sent as the request offset; it returns
	 * to 0 on a header refresh or a no-data tap.
	 */
	private int mOffset = 0;
	@EViewById
	@EOnClick
	LinearLayout noData;
	@Override
	protected int getResId() {
		return R.layout.activity_notices;
	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("消息中心");

		mList = new ArrayList<NoticeBean>();
		// The adapter is given the same mList instance, so clearing or appending to mList changes
		// what it shows once it is notified.
		mNoticeAdapter = new NoticeAdapter(mList, getThis());
		listView.setAdapter(mNoticeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is used directly as an index into mList, the list the
				// adapter displays.
				NoticeBean bean = mList.get(position);
				Intent intent = new Intent(getThis(), WebViewActivity.class);
				intent.putExtra("url", bean.url);
				startActivity(intent);

			}
		});
		// The first load runs with mOffset still 0, so it fetches items 0 to 19.
		requestDate();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		mNoticeAdapter.notifyDataSetChanged();

	}

	/**
	 * 通知的消息列表请求
	 */
	private void requestDate() {
		// TreeMap keeps the request keys in sorted order.
		TreeMap<String, Object> parames = new TreeMap<String, Object>();
		parames.put("limit", 20);
		parames.put("offset", mOffset);
		parames.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlNoticeList(), parames, null,
				new SimpleDataCallback() {

					@Override
					protected void onCallback() {
						// Both indicators are ended whichever gesture started the request, so
						// neither spinner is left running.
						refreshView.onFooterRefreshComplete();
						refreshView.onHeaderRefreshComplete();
					}

					@Override
					protected void onData(int resultCode, String resultData, String response) throws JSONException,
							JsonSyntaxException {
						Gson gson = new Gson();
						MsgListBean msgListBean = gson.fromJson(resultData, MsgListBean.class);
						ArrayList<NoticeBean> data = msgListBean.list;
						// The empty view appears when the server sends no list at all, or an empty
						// page while nothing is loaded yet; an empty page after earlier pages
						// keeps the rows and shows a toast instead.
						if(data==null||(data.size()==0&&mList.size()==0)){
							listView.setVisibility(View.GONE);
							noData.setVisibility(View.VISIBLE);
						}else{
							listView.setVisibility(View.VISIBLE);
							noData.setVisibility(View.GONE);
							if(data.size()>0){
								mList.addAll(data);
								mNoticeAdapter.setList(mList);
								mNoticeAdapter.notifyDataSetChanged();
								// The next page starts after everything held, e.g. 20 rows plus a
								// page of 15 gives offset 35.
								mOffset = mList.size();
							}else{
								Prompt.showToast("没有更多了");
							}
						}

						
					}
				});

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.noData) {
			if (mList != null) {
				// A tap on the empty view restarts from the first page.
				mOffset = 0;
				mList.clear();
				requestDate();
			}

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Continues from the current mOffset without clearing, so new rows are appended.
		requestDate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets the offset and empties the list, notifying the adapter so old rows disappear
		// before the reload, then reuses the footer path to fetch page one.
		mOffset = 0;
		if (mList != null) {
			mList.clear();
			mNoticeAdapter.notifyDataSetChanged();
		}
		onFooterRefresh(null);
	}
}
