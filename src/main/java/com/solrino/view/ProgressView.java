/*
 * Progress bar with three colored segments split at two percentages, drawn as a thin band through
 * the middle. Over it sits a row of evenly spaced dots colored by the same split, with an optional
 * bitmap drawn over chosen dots. Setters only store values; the new state shows on the next draw.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * 自定义的进度条
 */
public class ProgressView extends View {
	private final RectF oval = new RectF();
	private int firstPos, secondPos, firstcolor, secondcolor, thirdcolor, total;
	private Paint mPaint;
	private int[] otherPos;
	private Bitmap other;
	/**
	 * Fraction of the content height cut from both the top and the bottom of the band, leaving its
	 * middle 20%.
	 */
	private final float LINE_HEIGHT = 0.4f;

	public ProgressView(Context context) {
		super(context);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setOtherPos(Bitmap bp, int... pos) {
		other = bp;
		otherPos = pos;
	}

	public void setPos(int first, int second, int total) {
		firstPos = first;
		secondPos = second;
		this.total = total;
	}

	public void setColor(int c1, int c2, int c3) {
		firstcolor = c1;
		secondcolor = c2;
		thirdcolor = c3;
	}

	private void init() {
		// 红色
		firstcolor = 0xffff0000;
		// 绿色
		secondcolor = 0xff00ff00;
		// 剩余---蓝色
		thirdcolor = 0xff0000ff;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = this.getPaddingLeft();
		int width = this.getWidth() - left - this.getPaddingRight();
		int height = this.getHeight() - this.getPaddingTop()
				- this.getPaddingBottom();
		int rectT = (int) (this.getPaddingTop() + height * LINE_HEIGHT + 0.5);
		int rectB = (int) (this.getHeight() - this.getPaddingBottom() - height
				* LINE_HEIGHT - 0.5);
		int radius = height / 2;
		int rectL = left + radius, rectR = left + width - radius;
		// Positions are percentages of the content width; at 100 they are pulled back by the
		// radius to end at rectR. Example: width 200, height 20, no padding: radius 10, band from
		// x 10 to 190, and 30% gives pos1 60.
		int pos1 = left + firstPos * width / 100;
		pos1 -= firstPos == 100 ? radius : 0;
		int pos2 = left + secondPos * width / 100;
		pos2 -= secondPos == 100 ? radius : 0;

		mPaint.setColor(thirdcolor);
		canvas.drawRect(pos2 > rectL ? pos2 : rectL, rectT, rectR, rectB, mPaint);
		mPaint.setColor(secondcolor);
		canvas.drawRect(pos1 > rectL ? pos1 : rectL, rectT, pos2 > rectL ? pos2
				: rectL, rectB, mPaint);
		mPaint.setColor(firstcolor);
		canvas.drawRect(rectL, rectT, pos1 > rectL ? pos1 : rectL, rectB, mPaint);

		mPaint.setStrokeWidth(radius);
		oval.top = this.getPaddingTop();
		oval.bottom = this.getPaddingTop() + height;
		if (total != 0)
			for (int i = 0; i <= total; ++i) {
				// Each dot's own percentage picks its color. Example: total 4, firstPos 50,
				// secondPos 75: dots at 0, 25, 50, 75 and 100% get first, first, second, third and
				// third.
				if (100 * i / total < firstPos)
					mPaint.setColor(firstcolor);
				else if (100 * i / total < secondPos)
					mPaint.setColor(secondcolor);
				else
					mPaint.setColor(thirdcolor);
				oval.left = left + ((width - height) * i) / total;
				oval.right = oval.left + height;
				canvas.drawOval(oval, mPaint);
				// binarySearch needs otherPos sorted ascending.
				if (otherPos != null && Arrays.binarySearch(otherPos, i) >= 0
						&& other != null) {
					canvas.drawBitmap(other, null, oval, null);
				}
			}
	}
}
