package com.solrino.gallerywidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Pager of a picture gallery; its adapter keeps mCurrentView at the image on screen. While that
 * image is zoomed, drags move the image instead of turning the page.
 */
public class GalleryViewPager extends ViewPager {

	public ImageView mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mCurrentView != null && mCurrentView.getScaleX() > 1f) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
