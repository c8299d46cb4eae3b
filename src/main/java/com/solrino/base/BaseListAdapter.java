package com.solrino.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items: each row is inflated from getResId() once, kept in an
 * EViewHolder, and filled by setView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> mList;
	protected Context mContext;

	public BaseListAdapter(List<T> list, Context context) {
		mList = list;
		mContext = context;
	}

	/** Replaces the items and redraws the list. */
	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EViewHolder holder = EViewHolder.getInstanceBy(mContext, getResId(), position, convertView, parent);
		setView(holder, position, getItem(position), parent);
		return holder.getConvertView();
	}

	/** The row's layout. */
	public abstract int getResId();

	/** Fills one row. */
	public abstract void setView(EViewHolder holder, int position, T item, ViewGroup parent);
}
