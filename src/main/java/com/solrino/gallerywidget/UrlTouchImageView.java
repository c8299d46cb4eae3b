package com.solrino.gallerywidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lidroid.xutils.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A gallery page: the picture of a url (loaded by the app's ImageLoader), with a progress bar
 * until it arrives and the default picture when it fails.
 */
public class UrlTouchImageView extends RelativeLayout {

	private final ImageView mImageView;
	private final ProgressBar mProgressBar;
	private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public UrlTouchImageView(Context context) {
		super(context);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(mProgressBar, params);
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setUrl(String url) {
		ImageLoader.getInstance().displayImage(url, mImageView, mOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				mProgressBar.setVisibility(View.GONE);
			}
		});
	}
}
