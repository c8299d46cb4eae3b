/*
 * Adapts Serie rows to a pinned-section list where itemType 1 is a pinned header, itemType 2 is a
 * selectable series, and hideCount switches the per-series counter on or off. setView fills one
 * layout and then shows either the header group or the item group from the row's type.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.bean.Serie;
import com.solrino.view.PinnedSectionListView;

import java.util.ArrayList;

import uxin.evaluate.R;

public class SerieFilterAdapter extends BaseListAdapter<Serie> implements PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Read on each bind; setHideCount does not refresh the list itself.
	 */
	private boolean hideCount;//隐藏在线车源数，默认false

	public SerieFilterAdapter(ArrayList<Serie> list, Context context) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_listview_serie;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getItemType();
	}

	/**
	 * Reads mList directly, so an index outside the list throws.
	 */
	@Override
	public Serie getItem(int position) {
		return mList.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Only type 2 is clickable, so headers and any other type ignore taps.
		return getItem(position).itemType == 2;
	}

	public void setHideCount(boolean hideCount) {
		this.hideCount = hideCount;
	}

	public boolean isHideCount() {
		return hideCount;
	}

	@Override
	public void setView(EViewHolder vh, int layoutIndex, Serie serie,
						   ViewGroup parent) {
		ViewGroup vgItemTitle = vh.findViewById(R.id.vgItemTitle), vgItemLayout = vh
				.findViewById(R.id.vgItemLayout);
		TextView tvPinYin = vh.findViewById(R.id.tvPinYin), tvSerieName = vh
				.findViewById(R.id.tvSerieName);
		TextView tvCounter = vh.findViewById(R.id.tvSerieCounter);
		tvCounter.setText(serie.getCounter());
		// Hides or shows the counter according to hideCount.
		tvCounter.setVisibility(hideCount ? View.GONE : View.VISIBLE);//是否显示在线车源数
		// Header and item text both take the series name; only the visible group shows it.
		tvPinYin.setText(serie.getSeriename());
		tvSerieName.setText(serie.getSeriename());
		// Every type other than 1 shows the item layout, so a type 0 or 2 row looks like a series
		// entry.
		if (serie.getItemType() != 1) {
			vgItemTitle.setVisibility(View.GONE);
			vgItemLayout.setVisibility(View.VISIBLE);
		} else {
			vgItemTitle.setVisibility(View.VISIBLE);
			vgItemLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return 1 == viewType;
	}
}
