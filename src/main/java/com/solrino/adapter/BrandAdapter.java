/*
 * Adapts a list of Brand beans to a pinned-section list, where itemType 0 rows are section headers
 * and itemType 1 rows are brands with a name and an optional logo. getItemViewType, isEnabled and
 * isItemViewTypePinned all key off that same itemType, so headers stay pinned and unclickable.
 * getPositionForSection lets a caller jump to the first row whose getBrandename matches a section
 * key.
 */
package com.solrino.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.bean.Brand;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.view.PinnedSectionListView;

import java.util.List;

import uxin.evaluate.R;

public class BrandAdapter extends BaseListAdapter<Brand> implements PinnedSectionListView.PinnedSectionListAdapter {

	public BrandAdapter(List<Brand> list, Context context) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_listview_pinpai_filter;
	}

	@Override
	public void setView(EViewHolder vh, int layoutIndex, Brand data, ViewGroup parent) {
		ImageView ivBrandIcom = vh.findViewById(R.id.ivBrandIcom);
		TextView tvBrandName = vh.findViewById(R.id.tvBrandName);
		TextView tvPinYin = vh.findViewById(R.id.tvPinYin);
		ViewGroup vgItemLayout = vh.findViewById(R.id.vgItemLayout);
		ViewGroup vgItemTitle = vh.findViewById(R.id.vgItemTitle);
		// Both header and brand views live in one layout, and each case hides the other group, so
		// a reused view never shows both.
		switch (data.itemType) {
			case 0:
				vgItemLayout.setVisibility(View.GONE);
				vgItemTitle.setVisibility(View.VISIBLE);
				vgItemTitle.setClickable(false);
				vgItemTitle.setEnabled(false);
				tvPinYin.setText(data.getBrandename());
				break;
			case 1:
				vgItemLayout.setVisibility(View.VISIBLE);
				vgItemTitle.setVisibility(View.GONE);
				tvBrandName.setText(data.getBrandname());
				tvPinYin.setText(data.getBrandename());
				// An empty or null logo URL hides the image instead of loading, so a reused row
				// cannot keep a previous brand's logo.
				if (TextUtils.isEmpty(data.getBrandimg())) {
					ivBrandIcom.setVisibility(View.GONE);
				} else {
					ivBrandIcom.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(data.getBrandimg(), ivBrandIcom,
							ImageOptionUtils.getSellListOption());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Scans from the top and returns the first matching index, so duplicates resolve to the
	 * earliest row; a miss yields -1 for the section "热" and -10 for any other key, letting
	 * callers tell the two apart.
	 */
	public int getPositionForSection(String section) {
		for (int i = 0; i < getCount(); i++) {
			if (mList.get(i).getBrandename().equals(section)) {
				return i;
			}
		}
		if (section.equals("热")) {
			return -1;
		}
		return -10;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).itemType;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItem(position).itemType == 1;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}
}
