/*
 * Applies pinch zoom and one-finger panning to a Matrix and sets it as the image matrix. The zoom
 * level is tracked in mScale, which GalleryViewPager reads through isZoomed.
 */
package com.solrino.buyerphone.custom.touchView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * An image that zooms with two fingers (1x to 3x) and moves with one while zoomed.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * The total zoom, kept here so that the matrix never has to be read back.
	 */
	private float mScale = 1f;
	private float mLastX, mLastY;

	public TouchImageView(Context context) {
		this(context, (AttributeSet) null);
	}

	/** For a report picture; UrlTouchImageView draws its marks into the bitmap it shows. */
	public TouchImageView(Context context, List<Map<String, String>> points, String[] colors, boolean isReport3) {
		this(context, (AttributeSet) null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps the new zoom to 1..3 and rescales the step. For example, mScale 2.5 times
				// 1.5 gives 3.75, which clamps to 3, so the applied factor becomes 1.2.
				float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
				factor = scale / mScale;
				mScale = scale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				// Back at 1x, resetting also clears any pan offset, so the image returns to its
				// start.
				if (mScale == 1f) {
					mMatrix.reset();
				}
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	public boolean isZoomed() {
		return mScale > 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Panning happens only while zoomed, not during a pinch, and only with MATRIX
				// scale type, since the matrix takes effect only then.
				if (isZoomed() && !mScaleDetector.isInProgress() && getScaleType() == ScaleType.MATRIX) {
					mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
					setImageMatrix(mMatrix);
				}
				mLastX = event.getX();
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When a finger lifts, tracking moves to one of the fingers still down, so the
				// next move does not jump.
				int index = event.getActionIndex() == 0 ? 1 : 0;
				mLastX = event.getX(index);
				mLastY = event.getY(index);
				break;
			default:
				break;
		}
		// Always consuming the event keeps the move events coming to this view.
		return true;
	}
}
