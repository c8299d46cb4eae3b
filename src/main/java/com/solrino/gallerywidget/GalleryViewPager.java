package com.solrino.gallerywidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Pager of a picture gallery; its adapter keeps mCurrentView at the image on screen.
 */
public class GalleryViewPager extends ViewPager {

	public ImageView mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
