/*
 * Adapts CityView rows to a pinned-section list, with itemType 0 as letter headers and itemType 1
 * as cities. setView first switches the header and city groups through changeViewByItemType, then
 * fills text and decides the check mark from the selected id and the isShow flag.
 * getPositionForSection maps an index letter to the first row whose getPy matches.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.bean.CityView;
import com.solrino.view.PinnedSectionListView;

import java.util.ArrayList;

import uxin.evaluate.R;

public class CityAdapter extends BaseListAdapter<CityView> implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Compared with each city's id; null marks no city at all.
	 */
	private String selectedCityID;
	/**
	 * When false, no row shows the check mark whatever selectedCityID holds.
	 */
	private boolean isShow = true;

	public CityAdapter(ArrayList<CityView> list, Context context) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_listview_city;
	}

	@Override
	public void setView(EViewHolder vh, int layoutIndex, CityView city,
			ViewGroup parent) {
		changeViewByItemType(vh, city.itemType);
		TextView tvpinYin = vh.findViewById(R.id.tvPinYin);
		TextView tvCityName = vh.findViewById(R.id.tvCityName);
		ImageView ivSelected = vh.findViewById(R.id.ivSelected);
		switch (city.itemType) {
			case 0:
				tvpinYin.setText(city.getPy());
				break;
			case 1:
				tvCityName.setText(city.getCityname());
				// Example: with isShow true and selectedCityID "12", only the row whose id is "12"
				// shows the mark; a row with a null id never does.
				boolean isSelected = (isShow && city.getCityid() != null && city
						.getCityid().equals(selectedCityID));
				ivSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
				break;
		}
	}

	/**
	 * 设置选中城市的id
	 *
	 * @param id
	 */
	public void setSelectedCityID(String id) {
		selectedCityID = id;
		// Redraws at once so the mark moves; setSelectedShow does not do this and waits for the
		// next redraw.
		notifyDataSetChanged();
	}

	private void changeViewByItemType(EViewHolder vh, int type) {
		switch (type) {
			case 0:
				vh.findViewById(R.id.vgItemTitle).setVisibility(View.VISIBLE);
				vh.findViewById(R.id.vgItemLayout).setVisibility(View.GONE);
				break;
			case 1:
				vh.findViewById(R.id.vgItemTitle).setVisibility(View.GONE);
				vh.findViewById(R.id.vgItemLayout).setVisibility(View.VISIBLE);
				break;
		}
	}

	public void setSelectedShow(boolean isShow) {
		this.isShow = isShow;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).itemType == 1;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).itemType;
	}

	public int getPositionForSection(String word) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getPy().equals(word)) {
				return i;
			}
		}
		// -1 means no row has that pinyin key.
		return -1;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}

}
