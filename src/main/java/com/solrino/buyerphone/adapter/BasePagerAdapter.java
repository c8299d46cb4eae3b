/*
 * Holds the image address list and tracks which page is current, so a listener hears about each
 * change of page. instantiateItem is not overridden. A subclass must add its page view to the
 * container and return that same view, because isViewFromObject compares the two and destroyItem
 * removes the object as a View.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list of image addresses; subclasses make the page views.
 */
public class BasePagerAdapter extends PagerAdapter {
	protected final List<String> mResources;
	protected final Context mContext;
	/**
	 * Starting at -1 makes the first setPrimaryItem call always report.
	 */
	protected int mCurrentPosition = -1;
	protected OnItemChangeListener mOnItemChangeListener;

	public BasePagerAdapter(Context context, List<String> resources) {
		this.mResources = resources;
		this.mContext = context;
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		mOnItemChangeListener = listener;
	}

	/** Tells the listener when another page becomes the current one. */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// ViewPager calls setPrimaryItem again for the same page during layout and scrolling, so
		// this guard reports each page only once.
		if (mCurrentPosition == position) {
			return;
		}
		mCurrentPosition = position;
		if (mOnItemChangeListener != null) {
			mOnItemChangeListener.onItemChange(position);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as an empty pager.
		return mResources == null ? 0 : mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that the subclass returned when it built the page.
		container.removeView((View) object);
	}

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}
}
