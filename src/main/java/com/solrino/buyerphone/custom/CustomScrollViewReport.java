/*
 * Forwards every scroll change to one listener that the screen sets.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The report's scroll view; it tells its listener each scroll.
 */
public class CustomScrollViewReport extends ScrollView {

	private ScrollListener mScrollListener;

	public CustomScrollViewReport(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollListener != null) {
			// The listener gets the view itself and reads the offsets it needs; the old and new
			// values are not passed on.
			mScrollListener.onScrollValue(this);
		}
	}

	public interface ScrollListener {
		void onScrollValue(ScrollView scrollView);
	}
}
