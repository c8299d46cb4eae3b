/*
 * Repeats the view's drawable in one row across the padded width instead of drawing it once.
 * Copies are spaced evenly, and the spacing grows with the multiplier set through setSpaceTimes.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrino.utils.DisplayUtils;

public class ImageViewRepeat extends ImageView {
	/**
	 * 图标间距倍数，默认为3
	 */
	private int blank = 3;

	public ImageViewRepeat(Context context) {
		super(context);
	}

	public ImageViewRepeat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewRepeat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSpaceTimes(int n) {
		blank = n;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable mDivider = getDrawable();
		int width = mDivider.getIntrinsicWidth();
		// A drawable with no intrinsic width, such as a plain color, gets a 5dp square of bounds.
		if (width <= 0) {
			width = DisplayUtils.dip2px(getContext(), 5);
			mDivider.setBounds(0, 0, width, width);
		}
		int avaliableWidth = getWidth() - getPaddingLeft() - getPaddingRight()
				- width;
		// With 300px padded width and a 10px icon, avaliableWidth is 290 and childCount is
		// 290/3/10 = 9. The step pix is then 32.2, so 10 copies are drawn, the last starting at
		// 290.
		final int childCount = avaliableWidth / blank / width;

		// Saving and restoring keeps the translations from leaking into later drawing.
		int index = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		float pix = (float) avaliableWidth / childCount;
		for (int i = 0; i <= childCount; i++) {
			mDivider.draw(canvas);
			canvas.translate(pix, 0);
		}
		canvas.restoreToCount(index);
	}

}
