/*
 * Base for car list screens: inflates a pull-to-refresh list with an empty-state panel and wires
 * its gestures to hooks that subclasses can override. onCreateView inflates the layout only once
 * and returns the cached mView on later calls. initListener must run after it, because it uses the
 * list and the empty-state views. Pull-down calls onRefresh, pull-up calls loadMore, and a tap on
 * the empty panel calls loadData(true); here these only show the loading dialog or do nothing. The
 * no-data methods reuse one panel, swapping its image, text and margin.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.CarListInterface;
import com.solrino.buyerphone.util.DensityUtil;

/**
 *  title: CarListBaseFrament
 *   车辆列表基类
 */
public class CarListBaseFrament extends BaseFragment implements CarListInterface{
	protected PullToRefreshListView mLvAuctionList;
	protected static final String TAG ="CarList";
	protected View mNoData;
	protected ImageView mNoDataImg;
	protected TextView mNoDataText;
	protected TextView mNoDataTextSecond;
	protected String mAllMessageDone;
	protected boolean isLoadMore = false;
	protected View mView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached so that view recreation hands back the same inflated tree and the same looked-up
		// children.
		if (mView == null) {
			mView = inflater.inflate(R.layout.ui_car_list_layout, container, false);
			mLvAuctionList = (PullToRefreshListView) mView.findViewById(R.id.uilv_auction_list);
			mNoData = mView.findViewById(R.id.uill_pick_car_no_data);
			mNoDataImg = (ImageView) mView.findViewById(R.id.uiiv_no_data);
			mNoDataText = (TextView) mView.findViewById(R.id.uitv_no_data);
			mNoDataTextSecond = (TextView) mView.findViewById(R.id.uitv_no_data_second);
		}
		return mView;
	}
	
	public void initView() {
		mAllMessageDone = getResources().getString(R.string.message_done);
	}
	public void initListener() {
		// 设置事件监听
		mLvAuctionList.setMode(PullToRefreshBase.Mode.BOTH);
		mLvAuctionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
		mNoData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});

	}

	@Override
	public void loadData(boolean isShow) {
		if (isShow) {
			showLoadingDialog();
		}
	}
	public void onRefresh() {
		
	}
	public void loadMore() {
		
	}
	/*
	 * 关注与取消关注处理
	 */
	public void changeAttention(int type, int carId){
		
	}
	
	@Override
	public void stopRefreshOrLoadMore(){
		// Ends the refresh or load-more animation for either direction.
		mLvAuctionList.onRefreshComplete();
	}
	
	/**
	 * 拍卖列表正常状态
	 */
	public void haveData() {
		mNoData.setVisibility(View.GONE);
	}
	
	/**
	 * 无数据状态
	 */
	public void noFavourtie() {
		mNoData.setVisibility(View.VISIBLE);
		// The cast requires the image's layout params to be LinearLayout params; 23 dp is
		// converted to pixels for the current density.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoDataImg.getLayoutParams();
		params.topMargin = DensityUtil.dip2px(getActivity(), 23);
		mNoDataImg.setLayoutParams(params);
		mNoDataImg.setImageResource(R.drawable.ud_no_car);
		mNoDataText.setText("今天为您推荐的车已经全部拍完");
		mNoDataTextSecond.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 没有关注车辆
	 */
	public void noAttentionCar() {
		// Does not touch the image top margin, so a margin set earlier by noFavourtie or noNet
		// stays in place.
		mNoDataImg.setImageResource(R.drawable.ud_no_att_car);
		mNoDataText.setText("您还没有关注的车");
		mNoData.setVisibility(View.VISIBLE);
		mNoDataTextSecond.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 无网络状态
	 * @param isPull
	 */
	public void noNet(boolean isPull) {
		mNoData.setVisibility(View.VISIBLE);
		mNoDataImg.setImageResource(R.drawable.ud_network_none);
		// Only a pull-triggered call moves the image down by 23 dp; otherwise the existing margin
		// is kept.
		if(isPull){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNoDataImg.getLayoutParams();
			params.topMargin = DensityUtil.dip2px(getActivity(), 23);
			mNoDataImg.setLayoutParams(params);
		}
		mNoDataText.setText("暂无数据");
		mNoDataTextSecond.setVisibility(View.INVISIBLE);
	}
	
	
}
