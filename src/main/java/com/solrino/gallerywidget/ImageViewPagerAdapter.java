package com.solrino.gallerywidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pager of picture urls. A tap opens the pictures full screen (BigImageActivity) at the tapped
 * one; the screen hears the position it was closed at in onActivityResult.
 */
public class ImageViewPagerAdapter extends BasePagerAdapter<String> {

	private final DisplayImageOptions mOptions;

	/**
	 * @param options how the pictures load; null: the ImageLoader's defaults
	 */
	public ImageViewPagerAdapter(Context context, String[] urls, DisplayImageOptions options) {
		super(context, urls);
		mOptions = options;
	}

	@Override
	public View getResId() {
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return view;
	}

	@Override
	public void setView(View view, final int position, String url, ViewGroup container) {
		ImageLoader.getInstance().displayImage(url, (ImageView) view, mOptions);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClassName(mContext, "com.solrino.activity.BigImageActivity")
						.putExtra("path", mResources).putExtra("position", position);
				((Activity) mContext).startActivityForResult(intent, 0);
			}
		});
	}
}
