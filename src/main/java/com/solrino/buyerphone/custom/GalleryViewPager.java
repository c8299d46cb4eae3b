/*
 * Feeds every touch event to a tap detector, so a confirmed single tap reports the current page.
 * It stops the pager from taking the gesture while the current image is zoomed.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solrino.buyerphone.custom.touchView.TouchImageView;

/**
 * The gallery's pager: a single tap tells the item listener; while the current image is zoomed,
 * a drag moves the image instead of the page.
 */
public class GalleryViewPager extends ViewPager {

	/**
	 * Outside code sets this to the current page's image. While it is null, paging is never
	 * blocked and taps report null.
	 */
	public TouchImageView mCurrentView;

	private OnItemClickListener mOnItemClickListener;

	private final GestureDetector mTapDetector;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClicked(mCurrentView, getCurrentItem());
				}
				return true;
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The detector sees events both here and in onTouchEvent. This way, taps are caught
		// whether a child or the pager ends up handling the gesture.
		mTapDetector.onTouchEvent(event);
		if (mCurrentView != null && mCurrentView.isZoomed()) {
			// Returning false leaves the drag to the zoomed image, so it pans instead of turning
			// the page.
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTapDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public interface OnItemClickListener {
		void onItemClicked(android.view.View view, int currentItem);
	}
}
