/*
 * Relative layout that places its children left to right and wraps to a new row when the next
 * child would pass the available width, sizing itself to the rows used.
 */
package com.solrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 标签自动换行的布局容器
 * 
 */
public class NewlineAutoLayout extends RelativeLayout {

	public NewlineAutoLayout(Context context) {
		super(context);
	}

	public NewlineAutoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewlineAutoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childLeft = 0;
		// The first child's height is the first row's height, so at least one child is required;
		// each wrapped child adds its own height.
		this.getChildAt(0).measure(0, 0);
		int childTop = this.getChildAt(0).getMeasuredHeight();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View mchild = this.getChildAt(i);
			mchild.measure(0, 0);
			// A child wider than the whole width is never wrapped. Example: width 100 and children
			// 40, 40, 40: the third reaches 120, so it starts row two.
			if (mchild.getMeasuredWidth() + childLeft > width && mchild.getMeasuredWidth() < width) {
				childTop += mchild.getMeasuredHeight();
				childLeft = mchild.getMeasuredWidth();
			} else {
				childLeft += mchild.getMeasuredWidth();
			}
		}
		this.setMeasuredDimension(width, childTop);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int childTop = 0;
		int row = 0;
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View mchild = this.getChildAt(i);
			int mchildWidth = mchild.getMeasuredWidth();
			int mchildHeight = mchild.getMeasuredHeight();
			childLeft += mchildWidth;
			// childLeft is this child's right edge; rows are stacked at row times this child's
			// height.
			childTop = row * mchildHeight;
			if (childLeft > (r - l) && mchildWidth < (r - l)) {
				row++;
				childTop = row * mchildHeight;
				childLeft = mchildWidth;
			}
			mchild.layout(childLeft - mchildWidth, childTop, childLeft,
					childTop + mchildHeight);
		}
	}
}
