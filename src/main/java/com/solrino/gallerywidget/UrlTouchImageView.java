/*
 * Shows one picture from a url as a gallery page, with zoom and pan done by view transforms. A
 * ScaleGestureDetector keeps the ImageView's scale between 1 and MAX_SCALE, and one-finger moves
 * shift its translation. pan clamps the translation after every change so the scaled picture's
 * edges never come inside the page. The progress bar shown from construction is hidden when
 * setUrl's load completes, fails or is cancelled.
 */
package com.solrino.gallerywidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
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
 * until it arrives and the default picture when it fails. Two fingers zoom it (up to MAX_SCALE),
 * one finger moves the zoomed picture.
 */
public class UrlTouchImageView extends RelativeLayout {

	private static final float MAX_SCALE = 3f;

	private final ImageView mImageView;
	private final ProgressBar mProgressBar;
	/**
	 * Pictures are cached on disk and decoded as RGB_565, two bytes per pixel; an empty url or a
	 * failed load shows default_img.
	 */
	private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * Last pointer position, used to turn each move into a step.
	 */
	private float mLastX, mLastY;

	public UrlTouchImageView(Context context) {
		super(context);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(mProgressBar, params);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Multiplies the current scale by the gesture's factor and clamps the result: 2.5
				// × 1.5 = 3.75 becomes 3, and 1.2 × 0.5 = 0.6 becomes 1.
				float scale = Math.max(1f, Math.min(MAX_SCALE, mImageView.getScaleX() * detector.getScaleFactor()));
				mImageView.setScaleX(scale);
				mImageView.setScaleY(scale);
				// Re-clamps the translation for the new scale; at scale 1 the allowed range is 0,
				// which recentres the picture.
				pan(0, 0);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Only single-finger moves pan, and not while a pinch is in progress, so the two gestures
		// don't fight.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !mScaleDetector.isInProgress()) {
			pan(event.getX() - mLastX, event.getY() - mLastY);
		}
		// When the first finger lifts while another stays, the position comes from the remaining
		// one (index 1), so the next move doesn't jump.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		mLastX = event.getX(index);
		mLastY = event.getY(index);
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/** Moves the picture by dx, dy, keeping the zoomed picture over the whole page. */
	private void pan(float dx, float dy) {
		float scale = mImageView.getScaleX();
		// At scale s the picture overhangs each side by size × (s − 1) / 2: a 1080 px wide page at
		// scale 2 can shift 270 px either way.
		float maxX = getWidth() * (scale - 1) / 2, maxY = getHeight() * (scale - 1) / 2;
		mImageView.setTranslationX(Math.max(-maxX, Math.min(maxX, mImageView.getTranslationX() + dx)));
		mImageView.setTranslationY(Math.max(-maxY, Math.min(maxY, mImageView.getTranslationY() + dy)));
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setUrl(String url) {
		// Completed, failed and cancelled loads all hide the progress bar.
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
