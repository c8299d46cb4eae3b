package com.solrino.gallerywidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over an array of items: each page is the view getResId() makes, filled by setView. The
 * OnItemChangeListener hears the page that comes on screen, the first one included.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	protected final Context mContext;
	protected final T[] mResources;
	private OnItemChangeListener mOnItemChangeListener;
	private int mCurrentPosition = -1;

	public BasePagerAdapter(Context context, T[] resources) {
		mContext = context;
		mResources = resources;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	/** A new page view. */
	public abstract View getResId();

	/** Fills the page at position; item is the array's entry there, if any. */
	public abstract void setView(View view, int position, T item, ViewGroup container);

	@Override
	public int getCount() {
		return mResources == null ? 0 : mResources.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getResId();
		setView(view, position, mResources != null && position < mResources.length ? mResources[position] : null,
				container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (mCurrentPosition != position) {
			mCurrentPosition = position;
			if (mOnItemChangeListener != null) {
				mOnItemChangeListener.onItemChange(position);
			}
		}
	}
}
