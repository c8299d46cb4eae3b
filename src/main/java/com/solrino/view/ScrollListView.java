/*
 * ListView without scrollbars whose measured height is capped by the height field, which is
 * normally a huge value so that every row is measured. setVisibility(int, int) animates that cap
 * between 0 and the full content height when showing from GONE or when hiding, requesting a layout
 * on each frame. The cap is lifted again when the animation ends.
 */
package com.solrino.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Suppresses the lint warning for the direct super.onMeasure calls in setVisibility.
 */
@SuppressLint("WrongCall")
public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// height is uncapped except while a visibility animation is running.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				height, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	private int height = Integer.MAX_VALUE >> 2;

	/**
	 * Only VISIBLE from GONE and GONE from a non-GONE state are animated; every other request is
	 * applied at once through the superclass.
	 */
	public void setVisibility(final int visibility, int duration) {
		if (visibility == View.VISIBLE && getVisibility() == View.GONE) {
			// A GONE list has no current measurement, so it is measured here against the parent's
			// width to learn its full height; e.g. growing 0 to 600 px, the linear interpolator
			// gives 300 px at the halfway point.
			int widthMeasureSpec = MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.AT_MOST);
			int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			ValueAnimator anim = ValueAnimator.ofInt(0, getMeasuredHeight());
			anim.setDuration(duration);
			anim.setInterpolator(new LinearInterpolator());
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					height = (Integer) animation.getAnimatedValue();
					ScrollListView.this.requestLayout();
				}
			});
			// OnChangeListener has empty callbacks, so only the needed ones are overridden; the
			// view turns visible at the start while the cap is still 0.
			anim.addListener(new ScrollTextView.OnChangeListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					ScrollListView.this.setVisibility(visibility);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					height = Integer.MAX_VALUE >> 2;
					ScrollListView.this.requestLayout();
				}
			});
			anim.start();
		} else if (visibility == View.GONE && getVisibility() != View.GONE) {
			int widthMeasureSpec = MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.AT_MOST);
			int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Shrinks from the full height to 0 while the view stays visible.
			ValueAnimator anim = ValueAnimator.ofInt(getMeasuredHeight(), 0);
			anim.setDuration(duration);
			anim.setInterpolator(new LinearInterpolator());
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					height = (Integer) animation.getAnimatedValue();
					ScrollListView.this.requestLayout();
				}
			});
			anim.addListener(new ScrollTextView.OnChangeListener() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Set GONE only after the height reaches 0, then the height cap is lifted.
					ScrollListView.this.setVisibility(visibility);
					height = Integer.MAX_VALUE >> 2;
				}
			});
			anim.start();
		} else {
			super.setVisibility(visibility);
		}
	}

}
