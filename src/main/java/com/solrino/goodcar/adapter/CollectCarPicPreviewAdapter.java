/*
 * Shows local car pictures as pager pages, each page a grid of up to six thumbnails with an
 * optional caption. The constructor groups the non-empty paths once. getCount reports the number
 * of groups, and setView gives each page's grid a new list adapter over its group, using each
 * path's original index to pick its caption from des.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.gallerywidget.BasePagerAdapter;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.utils.ImageOptionUtils;

import java.util.ArrayList;

public class CollectCarPicPreviewAdapter extends BasePagerAdapter<String> {

	/**
	 * One inner list per page, indexed by the pager position that setView receives.
	 */
	private final ArrayList<ArrayList<NameContentPair>> data = new ArrayList<ArrayList<NameContentPair>>(8);
	/**
	 * Captions are indexed by a path's place in the constructor array, not by its place on a page.
	 */
	private final String[] des;
	
	public CollectCarPicPreviewAdapter(String[] obj, Context context, String[] des) {
		super(context, obj);
		initData(obj);
		this.des = des;
	}
	
	/** Groups the non-empty paths into pages of up to six, keeping each path's original index. */
	private void initData(String[] obj) {
		ArrayList<NameContentPair> inList = new ArrayList<NameContentPair>(6);
		for (int i = 0; i < obj.length; i++) {
			if (TextUtils.isEmpty(obj[i])) {
				continue;
			}
			inList.add(new NameContentPair(obj[i], i));
			// Example: nine paths with index 2 empty give a page of indexes 0, 1, 3, 4, 5, 6,
			// closed when the size reaches six, then 7 and 8, closed at the last index. If the
			// last path is empty, the final partial page is added after the loop instead.
			if (i == obj.length - 1 || inList.size() == 6) {
				data.add(inList);
				inList = new ArrayList<NameContentPair>(6);
			}
		}
		if (!inList.isEmpty()) {
			data.add(inList);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public View getResId() {
		return View.inflate(mContext, R.layout.item_gridview, null);
	}

	@Override
	public void setView(View convertView, int position, String obj, ViewGroup parent) {
		((GridView)convertView).setAdapter(new BaseListAdapter<NameContentPair>(data.get(position), mContext) {

			@Override
			public void setView(EViewHolder holder, int itemPosition, NameContentPair nameContentPair,
					ViewGroup parent) {
				// p is the original array index stored by initData, so des may be shorter than the
				// path array; such pictures get no caption.
				int p = (Integer) nameContentPair.getContent();
				ImageLoader.getInstance().displayImage("file:///" + nameContentPair.getName(), 
						(ImageView)holder.findViewById(R.id.ivCarPic), 
						ImageOptionUtils.getSellListOption());
				TextView tvDescription = (TextView)holder.findViewById(R.id.tv);
				if (des.length > p) {
					tvDescription.setVisibility(View.VISIBLE);
					tvDescription.setText(des[p]);
				} else {
					tvDescription.setVisibility(View.GONE);
				}
			}

			@Override
			public int getResId() {
				return R.layout.item_collectcarpic;
			}
		});
	}

}
