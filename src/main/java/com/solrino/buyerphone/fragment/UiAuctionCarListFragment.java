/*
 * Shows the favourite auction list as a pull-to-refresh list that pages by a publish-id cursor
 * instead of page numbers. Each onResume calls initData, which resets the paging fields and calls
 * loadData. loadData posts a favourite request whose reply reaches handleMessageImpl and then
 * parseServerFavouriteResp. The parser fills or extends the list and stores the next cursor in
 * mSearchLastPublishID. It also passes the deposit and recharge amounts to the UiHome activity.
 * The adapter is created in initListener and must exist before any reply arrives, because every
 * reply path calls into it. changeAttention flips a row's follow flag without removing the row.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.AuctionListAdapter;
import com.solrino.buyerphone.ui.UiHome;
import com.solrino.buyerphone.ui.bean.ReqFavourite;
import com.solrino.buyerphone.ui.bean.RespAuction;
import com.solrino.buyerphone.ui.bean.ResqAuctionHallList;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UiAuctionCarListFragment extends CarListBaseFrament {
	private AuctionListAdapter mLaAuctionListAdapter;

	// 搜索列表
	private ArrayList<RespAuction> mFavouriteAuctionList = new ArrayList<RespAuction>();
	private ArrayList<String> mSearchCity = new ArrayList<String>();
	private ArrayList<Integer> mSearchOrderNum = new ArrayList<Integer>();
	/**
	 * Cursor taken from the last reply and sent with the next request; a negative value means
	 * there are no more rows.
	 */
	private int mSearchLastPublishID = 0; // lastPublishID（从按下一页返回数据取，默认为0）
	public String mSearchCurrentPublishId = "0";
	/**
	 * Stays at 1 for every request, because paging moves through mSearchLastPublishID.
	 */
	public int mSearchCurrentPage = 1; // currentPage（上拉刷新或下拉加载的时候，传1）

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initListener();
	}

	@Override
	public void initData() {
		// Called from onResume, so the list reloads from the first batch every time the fragment
		// comes back to the front.
		super.initData();
		recoverDefaultParams();
		loadData(true);
	}

	@Override
	public void initListener() {
		super.initListener();
		mLaAuctionListAdapter = new AuctionListAdapter(this.getActivity(), mFavouriteAuctionList, mPostWrapper, this);
		mLvAuctionList.setAdapter(mLaAuctionListAdapter);
	}

	@Override
	public void initView() {
		super.initView();
	}

	/**
	 * 恢复为默认参数
	 */
	private void recoverDefaultParams() {
		// The default city "0" is added only when no city is set.
		if (mSearchCity.size() == 0) {
			mSearchCity.add("0");
		}
		mSearchOrderNum.add(12);
		// Returns the cursor fields to the first batch: publish id 0 and page 1.
		this.mSearchLastPublishID = 0;
		this.mSearchCurrentPublishId = "0";
		this.mSearchCurrentPage = 1;
	}

	@Override
	public void loadData(boolean isShow) {
		if (HttpUtil.getNetType(this.getActivity()) == HttpUtil.NONET_INT) {
			Prompt.showToast(this.getActivity(), getString(R.string.us_error_network_tip));
			// Unlike the attention list, there is no page step to undo here, because loadMore
			// never changes the page number.
			noNet(true);
			stopRefreshOrLoadMore();
			isLoadMore = false;
			return;
		}
		String params = new ReqFavourite(this.mSearchCurrentPage, mSearchPageSize, this.mSearchLastPublishID,
				this.mSearchCurrentPublishId, 0).toJson();
		HashMap<String, String> entity = new HashMap<String, String>();
		entity.put("sessionId", UserSettings.instance(getActivity()).getSessionId());
		entity.put("token", UserSettings.instance(this.getActivity()).getToken());
		entity.put("req", params);
		mPostWrapper.doTaskAsync(C.task.lnewFavourite, C.api.lnewFavourite, entity);
		super.loadData(isShow);
	}

	@Override
	protected void handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		if (msg.obj != null) {
			String resp = new String((byte[]) msg.obj);
			Logger.e("CarList", "请求完成obj不为空resp=" + resp);
			switch (msg.what) {
			case C.task.lnewFavourite:
				parseServerFavouriteResp(resp);
				isLoadMore = false;
				this.cancelLoadingDialog();
				stopRefreshOrLoadMore();
				break;
			case C.task.lattentiononecarlist:
				// Replies about one car go to the adapter, which does its own parsing.
				mLaAuctionListAdapter.parseServerAttentionResp(resp);
				this.cancelLoadingDialog();
				break;
			}
		} else {
			// A null body stops the refresh indicator and shows the empty state only when there is
			// no old list to keep.
			this.cancelLoadingDialog();
			if (mFavouriteAuctionList.isEmpty()) {
				noFavourtie();
			}
			stopRefreshOrLoadMore();
			isLoadMore = false;
		}

	}

	/**
	 * 解析收藏列表
	 * 
	 * @param resp
	 */
	private void parseServerFavouriteResp(String resp) {
		try {
			JSONObject jo = new JSONObject(resp);
			int error_code = jo.optInt("result");
			String data = jo.optString("data");
			String errCode = String.valueOf(error_code);
			if ("0".equals(errCode)) {

				Gson gson = new Gson();
				ResqAuctionHallList auction = gson.fromJson(data, ResqAuctionHallList.class);
				// The isEmpty check runs first, so an empty data string is caught before
				// auction.getItems() is reached.
				if ((StringUtils.isEmpty(data)) || (auction.getItems() == null) || (auction.getItems().size() == 0)) {
					noFavourtie();
				} else {
					haveData();

					// Load-more appends the new batch; any other load replaces the list reference,
					// and the adapter is given that new reference.
					if (isLoadMore) {
						mFavouriteAuctionList.addAll(auction.getItems());
					} else {
						mFavouriteAuctionList = auction.getItems();
					}
					// Stores the reply's cursor. If it is not a number, Integer.valueOf throws,
					// the catch block swallows it, and the adapter is not updated.
					mSearchLastPublishID = Integer.valueOf(auction.getLastPublishID());
					mLaAuctionListAdapter.updateData(mFavouriteAuctionList);
					mLaAuctionListAdapter.notifyDataSetChanged();

				}
				// Deposit and recharge amount go to the host on every successful result that carries
				// data, even one with no items. The host activity must be a UiHome.
				if (auction != null) {
					UiHome uihome = ((UiHome) this.getActivity());
					uihome.setDepositValue(auction.getBondmoney());
					uihome.setRechargeAmount(auction.getRechargeAmount());
				}
			} else if (errCode.equals("2") || "15".equals(errCode)) {
				operateWhenSessionIdInvalid();
			} else if ("3".equals(errCode)) {
				// Result 3 clears the old rows from the adapter. Other failures keep the old rows
				// and only show the empty state.
				mFavouriteAuctionList.clear();
				mLaAuctionListAdapter.updateData(mFavouriteAuctionList);
				mLaAuctionListAdapter.notifyDataSetChanged();
				noFavourtie();
			} else if ("99".equals(errCode)) {
				noFavourtie();
			} else {
				noFavourtie();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadMore() {
		isLoadMore = true;
		// Example: if the last reply carried lastPublishID 530, the next request sends 530 with
		// page 1; after a negative value, the code only shows the "all done" toast.
		if (this.mSearchLastPublishID < 0) {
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
		this.mSearchCurrentPage = 1;
		loadData(false);
	}

	@Override
	public void onRefresh() {
		this.mSearchCurrentPage = 1;
		// A refresh resets only the page and the cursor; mSearchCurrentPublishId keeps its value.
		this.mSearchLastPublishID = 0;
		loadData(false);
	}

	@Override
	public void stopRefreshOrLoadMore() {
		// Replaces the base version and only ends the list's refresh animation.
		mLvAuctionList.onRefreshComplete();
	}

	@Override
	public void changeAttention(int type, int carId) {
		int size = mFavouriteAuctionList.size();
		for (int i = 0; i < size; i++) {
			RespAuction bean = mFavouriteAuctionList.get(i);

			// Row ids are strings, so carId is compared as text; type is ignored, and the flag
			// toggles: "0" becomes "1", and any other value becomes "0".
			if (String.valueOf(carId).equals(bean.getId())) {
				// 切换关注状态
				if ("0".equals(bean.getIsAttention())) {
					bean.setIsAttention("1");
				} else {
					bean.setIsAttention("0");
				}

				break;
			}
		}
		mLaAuctionListAdapter.updateData(mFavouriteAuctionList);
		mLaAuctionListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		mLaAuctionListAdapter.setHasClick(false);

	}
}
