/*
 * Shows the user's followed cars as a pull-to-refresh list that loads one page at a time.
 * onActivityCreated builds the adapter and calls loadData, which posts an attention-list request
 * through mPostWrapper. The reply comes back in handleMessageImpl, and
 * parseServerAttentionListResp turns it into rows. The reply also sets the total count, server
 * time and split point that later requests depend on. loadMore moves to the next page until the
 * page count implied by mCount runs out, and onRefresh resets paging to page 1. changeAttention
 * removes a car from the list once it is unfollowed.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.os.Message;

import cn.univs.pulltorefresh.library.PullToRefreshBase;

import com.google.gson.Gson;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.AttentionListAdapter;
import com.solrino.buyerphone.ui.bean.ReqAttention;
import com.solrino.buyerphone.ui.bean.RespAttention;
import com.solrino.buyerphone.ui.bean.RespAttentionData;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UiAttentionCarListFragment extends CarListBaseFrament {

	private AttentionListAdapter mLaAuctionListAdapter;

	/**
	 * Split point from the last successful reply, sent back with the next request; onRefresh
	 * clears it so that page 1 starts without one.
	 */
	private String splitPoint = "";

	/**
	 * Total number of rows reported by the server; loadMore uses it to work out how many pages
	 * exist.
	 */
	private int mCount = 0; // 列表总共数据
	private String mServerTime = "";

	public String mSearchCurrentPublishId = "0";
	protected int mSearchCurrentPage = 1;

	private ArrayList<RespAttentionData> mAlAttentionList = new ArrayList<RespAttentionData>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initListener();
		initData();

	}

	@Override
	public void initView() {
		super.initView();
		mLaAuctionListAdapter = new AttentionListAdapter(getActivity(), mAlAttentionList, mPostWrapper, this);
		mLvAuctionList.setAdapter(mLaAuctionListAdapter);
		mAllMessageDone = getResources().getString(R.string.message_done);
	}

	@Override
	public void initListener() {
		super.initListener();

	}

	@Override
	protected void initData() {
		super.initData();
		loadData(true);
	}

	@Override
	public void loadData(boolean isShow) {
		if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
			noNet(false);
			Prompt.showToast(this.getActivity(), getString(R.string.us_error_network_tip));
			// loadMore has already moved the page forward, so step it back here and a retry asks
			// for the same page again.
			if (isLoadMore) {
				mSearchCurrentPage--;
			}
			stopRefreshOrLoadMore();
			isLoadMore = false;
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		ReqAttention req = new ReqAttention(UserSettings.instance(getContext()).getVendorID(),
				mSearchCurrentPublishId, mSearchCurrentPage, mSearchPageSize, splitPoint);
		params.put("req", req.toJson());
		params.put("sessionId", UserSettings.instance(getContext()).getSessionId());
		params.put("token", UserSettings.instance(getActivity()).getToken());

		// Logs only the "req" JSON, not the session id or token.
		Logger.e("CarList", "11请求关注的车数据params=" + params.get("req"));
		mPostWrapper.doTaskAsync(C.task.lattentionlist, C.api.lattentionlist, params);
		super.loadData(isShow);
	}

	// 加载更多
	@Override
	public void loadMore() {
		isLoadMore = true;
		// Rounds the page count up: with mCount 45 and a page size of 20, (45 + 19) / 20 = 3
		// pages; with mCount 0 the result is 0, so any load-more stops.
		int totalScreen = (this.mCount + mSearchPageSize - 1) / mSearchPageSize;
		this.mSearchCurrentPage++;
		Logger.e("CarList", "加载下一页关注的车totalScreen=" + totalScreen + "mCount=" + mCount + "mCurrent="
				+ mSearchCurrentPage + "splitPoint=" + splitPoint);
		// Past the last page no request is sent; the indicator is stopped after a one-second delay
		// so the toast can be seen.
		if (this.mSearchCurrentPage > totalScreen) {
			Prompt.showToast(this.getActivity(), mAllMessageDone);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					stopRefreshOrLoadMore();
				}
			}, 1000);

			isLoadMore = false;
			return;
		}
		loadData(false);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Pull-down starts again from the first page with no publish id and no split point, so the
		// reply replaces the list instead of being appended.
		mSearchCurrentPublishId = "0";
		mSearchCurrentPage = 1;
		splitPoint = "";
		loadData(false);
	}

	@Override
	public void handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		if (getActivity() == null) {
			return;
		}
		// A null body shows the empty state only when there is no old list to keep.
		if (msg.obj != null) {
			// Decodes the reply bytes with the platform default charset.
			String resp = new String((byte[]) msg.obj);
			Logger.e("CarList", "返回关注的车数据resp=" + resp);
			switch (msg.what) {
			case C.task.lattentionlist:
				parseServerAttentionListResp(resp);
				// Runs after every list reply, because the parser catches all of its own
				// exceptions.
				stopRefreshOrLoadMore();
				isLoadMore = false;
				break;
			case C.task.lattentiononecarlist:
				mLaAuctionListAdapter.parseServerAttentionResp(resp);
				break;
			}
			this.cancelLoadingDialog();
		} else {
			this.cancelLoadingDialog();
			Prompt.showToast(getActivity(), "返回数据错误");
			// With no body, the list-task case also undoes the page step from loadMore so that the
			// next load-more asks for the same page.
			if (msg.arg1 == C.task.lattentionlist) {
				if (isLoadMore) {
					mSearchCurrentPage--;
				}
				stopRefreshOrLoadMore();
				isLoadMore = false;
			}
			if (mAlAttentionList.isEmpty()) {
				noAttentionCar();
			}
		}
	}

	/**
	 * 解析关注列表
	 * 
	 * @param resp
	 */
	private void parseServerAttentionListResp(String resp) {
		try {
			JSONObject jo = new JSONObject(resp);
			int result = jo.optInt("result");
			String data = jo.optString("data");
			// optInt gives 0 when "result" is missing or not a number, so a reply without it
			// follows the success path.
			String errCode = String.valueOf(result);
			if (errCode.equals("0")) {
				Gson gson = new Gson();
				RespAttention respAttention = gson.fromJson(data, RespAttention.class);
				// A count of 0 shows the empty state and returns before the list or the adapter is
				// changed.
				if (respAttention.getCount() == 0) {
					noAttentionCar();
					return;
				}
				haveData();
				this.mCount = respAttention.getCount();
				this.mServerTime = respAttention.getTicks();
				// Stored for the next loadData call.
				splitPoint = respAttention.getSplitPoint();

				mLaAuctionListAdapter.mServerTime = this.mServerTime;
				if (isLoadMore) {
					mAlAttentionList.addAll((ArrayList<RespAttentionData>) respAttention.getItems());
				} else {
					// A refresh swaps in the reply's list. Pull-up loading is turned on only when
					// a full page came back: for example, 8 rows with a page size of 20 allows
					// pull-down only.
					mAlAttentionList = (ArrayList<RespAttentionData>) respAttention.getItems();
					if (mAlAttentionList.size() < mSearchPageSize) {
						mLvAuctionList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mLvAuctionList.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
				mLaAuctionListAdapter.updateData(mAlAttentionList);
				mLaAuctionListAdapter.notifyDataSetChanged();
			} else if (errCode.equals("2") || "15".equals(errCode)) {
				operateWhenSessionIdInvalid();
			} else {
				noAttentionCar();
			}

		} catch (Exception e) {
			Logger.e("CarList", "e=" + e);
		}
	}

	@Override
	public void changeAttention(int type, int carId) {
		int size = mAlAttentionList.size();
		for (int i = 0; i < size; i++) {
			RespAttentionData bean = mAlAttentionList.get(i);
			// Type 0 removes the first row whose auction id matches; the loop stops right away, so
			// the removal does not upset the indices it still has to visit.
			if (carId == bean.getAuctionId() && type == 0) {// 1表示关注 0表示取消
				mAlAttentionList.remove(i);
				break;
			}
		}
		// The empty state is checked again even when nothing was removed.
		if (mAlAttentionList.size() > 0) {
			haveData();
		} else {
			noAttentionCar();
		}
		mLaAuctionListAdapter.updateData(mAlAttentionList);
		mLaAuctionListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the adapter's click flag each time the fragment resumes.
		mLaAuctionListAdapter.setHasClick(false);
	}

}
