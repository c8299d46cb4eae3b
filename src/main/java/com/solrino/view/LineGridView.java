/*
 * Grid view that draws its own cell borders after its children: an outline plus inner vertical and
 * horizontal lines. Each kind of line has its own paint, which starts as a 0.5dp light gray stroke
 * and can be restyled by the setters. With showAllItem set, the grid measures to its full content
 * height so it can sit inside a scroll view.
 */
package com.solrino.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.solrino.utils.DisplayUtils;

/**
 * 自定义的GridView，支持内部各个部分分别画
 */
public class LineGridView extends GridView {
	private final Paint innerHorPaint = new Paint();
	private final Paint innerVerPaint = new Paint();
	private final Paint edgePaint = new Paint();
	// ScrollView嵌套显示所有项
	private boolean showAllItem;

	public LineGridView(Context context) {
		super(context);
		init();
	}

	public void setEdge(int width, int color) {
		edgePaint.setStrokeWidth(width);
		edgePaint.setColor(color);
	}

	public void setInnerHorzonital(int width, int color) {
		innerHorPaint.setStrokeWidth(width);
		innerHorPaint.setColor(color);
	}

	public void setInnerVertical(int width, int color) {
		innerVerPaint.setStrokeWidth(width);
		innerVerPaint.setColor(color);
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec;
		// AT_MOST with it lets the grid report the height of all rows instead of scrolling.
		super.onMeasure(
				widthMeasureSpec,
				this.showAllItem ? MeasureSpec.makeMeasureSpec(
						Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
						: heightMeasureSpec);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Focus is dropped after every adapter change so the grid itself does not take focus.
		this.setFocusable(false);
	}

	public void setShowAllItem(boolean showAll) {
		this.showAllItem = showAll;
	}

	private void init() {
		int width = DisplayUtils.dip2px(getContext(), .5f);
		innerHorPaint.setStyle(Paint.Style.STROKE);
		innerHorPaint.setStrokeWidth(width);
		innerHorPaint.setColor(0xffdddddd);
		innerVerPaint.setStyle(Paint.Style.STROKE);
		innerVerPaint.setStrokeWidth(width);
		innerVerPaint.setColor(0xffdddddd);
		edgePaint.setStyle(Paint.Style.STROKE);
		edgePaint.setStrokeWidth(width);
		edgePaint.setColor(0xffdddddd);
	}

	@TargetApi(11)
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The grid, its children and the lines are all drawn only on API 11 or later.
		if (11 <= Build.VERSION.SDK_INT) {
			super.dispatchDraw(canvas);
			if (getChildCount() > 0) {
				int col = getNumColumns();// 列数
				// Rows are rounded up, e.g. 7 children in 3 columns give 3 rows; column width is
				// the content width split evenly with integer division.
				double row = Math.ceil(1.0 * getChildCount() / col);// 行数

				int paddingLeft = getPaddingLeft();
				int paddingTop = getPaddingTop();
				int contentWidth = getWidth() - paddingLeft - getPaddingRight();
				int width = contentWidth / getNumColumns();
				int childHeight = 0;
				// The tallest child sets the height used for every vertical line, so those lines
				// span row count times that height.
				for (int i = 0; i < getChildCount(); ++i) {
					View c = getChildAt(i);
					int t = c.getHeight();
					if (t > childHeight)
						childHeight = t;
				}
				canvas.drawLine(paddingLeft, paddingTop, paddingLeft + contentWidth,
						paddingTop, edgePaint);
				for (int i = 0; i < col + 1; ++i) {
					if (i == 0 || i == col)
						canvas.drawLine(paddingLeft + i * width, paddingTop,
								paddingLeft + i * width, (float) (paddingTop
										+ childHeight * row), edgePaint);
					else
						canvas.drawLine(paddingLeft + i * width, paddingTop,
								paddingLeft + i * width, (float) (paddingTop
										+ childHeight * row), innerVerPaint);
				}

				// Each row's bottom line is drawn at the bottom of its first child, index i * col,
				// which always exists because (row - 1) * col is below the child count; the last
				// row uses the edge paint.
				for (int i = 0; i < row; ++i) {
					if (i == row - 1)
						canvas.drawLine(paddingLeft, getChildAt(i * col)
								.getBottom(),
								paddingLeft + width * col, getChildAt(
										i * col).getBottom(), edgePaint);
					else
						canvas.drawLine(paddingLeft, getChildAt(i * col)
								.getBottom(),
								paddingLeft + width * col, getChildAt(
										i * col).getBottom(), innerHorPaint);

				}
			}
		}
	}
}
