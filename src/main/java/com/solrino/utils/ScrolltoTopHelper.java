/*
 * Shows a back-to-top button while a ScrollView, AbsListView or RecyclerView is scrolled away from
 * its top, and hides it near the top. Clicking the button scrolls the view back to the top and
 * hides the button. Each overload replaces the view's existing touch or scroll listener and the
 * button's click listener, and does nothing if either argument is null.
 */
package com.solrino.utils;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 控制回到顶部按钮的帮助类
 */
@SuppressLint("ClickableViewAccessibility")
public class ScrolltoTopHelper {

	public static void toTop(final ScrollView sv, final View iv) {
		if (null == sv || null == iv) {
			return;
		}
		sv.setOnTouchListener(new View.OnTouchListener() {
			// Scroll position seen at the last poll, shared between the touch callback and the
			// polling runnable.
			private int scrollY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (sv.getScrollY() > 1) {
					if (iv.getVisibility() != View.VISIBLE) {
						iv.setVisibility(View.VISIBLE);
					}
					// After the finger lifts, a fling may continue, so the position is polled
					// every 16 ms until two polls match; only then is the button hidden, and only
					// if it stopped within 10 px of the top.
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						scrollY = sv.getScrollY();
						// 每帧检查一次，直到惯性滚动停止
						sv.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (sv.getScrollY() == scrollY) {
									if (scrollY < 10) {
										iv.setVisibility(View.GONE);
									}
								} else {
									scrollY = sv.getScrollY();
									sv.postDelayed(this, 16);
								}
							}
						}, 16);
					}
				} else {
					if (iv.getVisibility() != View.GONE) {
						iv.setVisibility(View.GONE);
					}
				}
				// Returning false leaves the touch to the ScrollView, so scrolling itself is
				// unaffected.
				return false;
			}
		});
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sv.smoothScrollTo(0, 0);
				iv.setVisibility(View.GONE);
			}
		});
	}

	public static void toTop(final AbsListView lv, final View iv) {
		if (null == lv || null == iv) {
			return;
		}
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// No first child means an empty or not yet laid-out list, which is treated as
				// being at the top.
				if (null == view || null == view.getChildAt(0)) {
					if (iv.getVisibility() != View.GONE) {
						iv.setVisibility(View.GONE);
					}
					return;
				}
				// At the top means the first item is shown and its top edge is less than 10 px
				// above the list; for example, a getTop() of -5 still hides the button.
				if (firstVisibleItem == 0 && view.getChildAt(0).getTop() > -10) {
					if (iv.getVisibility() != View.GONE) {
						iv.setVisibility(View.GONE);
					}
				} else {
					if (iv.getVisibility() != View.VISIBLE) {
						iv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lv.smoothScrollToPosition(0);
				iv.setVisibility(View.GONE);
			}
		});
	}

	public static void toTop(final RecyclerView lv, final View iv) {
		if (null == lv || null == iv) {
			return;
		}
		lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (null == view || null == view.getLayoutManager()) {
					if (iv.getVisibility() != View.GONE) {
						iv.setVisibility(View.GONE);
					}
					return;
				}
				// Hidden while the vertical scroll offset is under 20 px.
				if (view.computeVerticalScrollOffset() < 20) {
					if (iv.getVisibility() != View.GONE) {
						iv.setVisibility(View.GONE);
					}
				} else {
					if (iv.getVisibility() != View.VISIBLE) {
						iv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lv.smoothScrollToPosition(0);
				iv.setVisibility(View.GONE);
			}
		});
	}

}
