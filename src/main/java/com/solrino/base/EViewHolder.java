/*
 * Caches view lookups for an adapter row. The holder inflates the row once and stores itself as
 * the row's tag, so later calls can recover it from a recycled convertView.
 */
package com.solrino.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EViewHolder{

	private final SparseArray<View> mViewArray = new SparseArray<View>(); 
	private View mConvertView;

	/**
	 * 获取ViewHolder实例，若convertView为空，则自动生成新的
	 */
	public static EViewHolder getInstanceBy(Context ctx, int itemLayout,
			int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			return new EViewHolder(ctx, itemLayout, position, parent);
		}
		// A non-null convertView must have come from getConvertView; otherwise its tag is not a
		// holder and the cast fails.
		return (EViewHolder) convertView.getTag();
	}

	private EViewHolder(Context context, int layoutResId, int position, ViewGroup parent) {
		mConvertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 使用缓存过的Array对findViewById方法优化
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findViewById(int resId) {

		// Each id is searched once; later calls return the stored view, cast to whatever type the
		// caller expects.
		View v = mViewArray.get(resId);
		if (v == null) {
			v = mConvertView.findViewById(resId);
			mViewArray.put(resId, v);
		}
		return (V) v;
	}

	public View getConvertView() {
		return mConvertView;
	}
}
