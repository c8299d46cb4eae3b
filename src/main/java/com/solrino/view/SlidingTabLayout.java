/*
 * Builds a horizontally scrollable row of tabs, one per page of a ViewPager's adapter, with a line
 * under the current tab that slides as the pager scrolls. setViewPager inflates the tabs into the
 * inner TabStrip and makes each tab click turn the pager to its page. It also registers a page
 * listener that passes position and offset to TabStrip.onScrolled and scrolls the current tab
 * toward the centre. TabStrip keeps that pair, recolours the nearest tab and draws the line in
 * onDraw.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.R;

/**
* @describe ViewPager 的标题栏：每页一个标题（适配器的 getPageTitle），点标题翻到该页，
* 选中的标题下有一条跟随滑动的线，标题多时可横向滚动
**/
public class SlidingTabLayout extends HorizontalScrollView {

	private static final int SELECTED_COLOR = Color.parseColor("#FF5A37");
	private static final int NORMAL_COLOR = Color.parseColor("#595959");

	private final TabStrip mTabStrip;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mPageListener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to at least the viewport's width, so the weighted tabs fill the bar
		// when there are few.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setViewPager(ViewPager viewPager) {
		// Detaches the listener from the previous pager so it no longer drives this strip.
		if (mViewPager != null && mPageListener != null) {
			mViewPager.removeOnPageChangeListener(mPageListener);
		}
		mViewPager = viewPager;
		mTabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A null adapter yields an empty strip.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View tab = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, mTabStrip, false);
			((TextView) tab.findViewById(R.id.tabText)).setText(adapter.getPageTitle(i));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 gives every tab an equal share of the strip.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mTabStrip.addView(tab, params);
		}
		viewPager.addOnPageChangeListener(mPageListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mTabStrip.onScrolled(position, positionOffset);
				View tab = mTabStrip.getChildAt(position);
				if (tab != null) {
					// Centres the tab: left 600, tab width 120 and view width 360 give 600 - 120 =
					// 480.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mTabStrip.onScrolled(position, 0);
			}
		});
		// Sets the colours and line for the starting page before any scroll event.
		mTabStrip.onScrolled(viewPager.getCurrentItem(), 0);
	}

	private static class TabStrip extends LinearLayout {
		private final Paint mPaint = new Paint();
		private final int mLineHeight;
		private int mPosition;
		private float mOffset;

		TabStrip(Context context) {
			super(context);
			// Without this, LinearLayout skips onDraw and no line appears.
			setWillNotDraw(false);
			mPaint.setColor(SELECTED_COLOR);
			// 2dp in pixels, so density 3 gives 6.
			mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
		}

		void onScrolled(int position, float offset) {
			mPosition = position;
			mOffset = offset;
			for (int i = 0; i < getChildCount(); i++) {
				TextView text = (TextView) getChildAt(i).findViewById(R.id.tabText);
				// Highlights the tab nearest the scroll: position 1 with offset 0.6 rounds to tab
				// 2.
				text.setTextColor(i == Math.round(position + offset) ? SELECTED_COLOR : NORMAL_COLOR);
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View tab = getChildAt(mPosition);
			if (tab == null) {
				return;
			}
			float left = tab.getLeft();
			float right = tab.getRight();
			View next = getChildAt(mPosition + 1);
			if (next != null && mOffset > 0) {
				// Moves the line toward the next tab: left 0, next left 120 and offset 0.25 give
				// 30.
				left += (next.getLeft() - left) * mOffset;
				right += (next.getRight() - right) * mOffset;
			}
			canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
		}
	}
}
