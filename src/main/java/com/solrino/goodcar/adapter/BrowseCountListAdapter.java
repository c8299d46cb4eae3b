/*
 * Binds browse-statistics rows for cars: a thumbnail loaded through Universal Image Loader, series
 * and model names, total views and yesterday's views. The first three positions get rank badges,
 * so the ranking shown is simply the order of the list passed in.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.BrowseCountCar;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

/**
 * 车辆浏览统计列表
 */
public class BrowseCountListAdapter extends BaseListAdapter<BrowseCountCar> {

	public BrowseCountListAdapter(List<BrowseCountCar> mList, Context context) {
		super(mList, context);
		this.mList = mList;
	}

	@Override
	public int getResId() {
		return R.layout.browse_count_list_item_layout;
	}

	@Override
	public void setView(EViewHolder holder, int position, BrowseCountCar object, ViewGroup parent) {
		ImageView itemImg = (ImageView) holder.findViewById(R.id.browse_count_list_item_img);
		TextView rankTx = (TextView) holder.findViewById(R.id.browse_count_list_item_rank_tx);
		TextView carSerieTx = (TextView) holder.findViewById(R.id.browse_count_list_item_car_serie_tx);
		TextView carNameTx = (TextView) holder.findViewById(R.id.browse_count_list_item_car_name_tx);
		TextView yesterdayCountTx = (TextView) holder.findViewById(R.id.browse_count_list_item_yesterday_count_tx);
		TextView totalCountTx = (TextView) holder.findViewById(R.id.browse_count_list_item_total_count_tx);
		ImageLoader.getInstance().displayImage(object.getPic_src(), itemImg, ImageOptionUtils.getSellListOption());

		// Badges depend on position alone: positions 0, 1 and 2 map to the first, second and third
		// rank drawables, and every later row is set to GONE so a reused view does not keep an old
		// badge.
		if (position == 0) {
			rankTx.setVisibility(View.VISIBLE);
			rankTx.setBackgroundResource(R.drawable.browse_rank_one);
		} else if (position == 1) {
			rankTx.setVisibility(View.VISIBLE);
			rankTx.setBackgroundResource(R.drawable.browse_rank_two);
		} else if (position == 2) {
			rankTx.setVisibility(View.VISIBLE);
			rankTx.setBackgroundResource(R.drawable.browse_rank_three);
		} else {
			rankTx.setVisibility(View.GONE);
		}

		carSerieTx.setText(object.getCarserie());
		carNameTx.setText(object.getCarname());
		totalCountTx.setText(object.getViews());
		// String.valueOf is needed because a bare int passed to setText would be taken as a string
		// resource id instead of being shown as a number.
		yesterdayCountTx.setText(String.valueOf(object.getYesterday_views()));

	}
}
