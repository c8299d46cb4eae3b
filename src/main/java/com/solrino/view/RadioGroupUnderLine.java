/*
 * Draws a colored bar along the bottom edge under the checked RadioButton and lets callers slide
 * it between neighboring buttons. Each layout rebuilds the list of direct RadioButton children and
 * places the bar under the checked one. Check changes reach an internal listener, which forwards
 * them to the caller's listener and repositions the bar. onScroll stores the bar's ends in left
 * and right, and dispatchDraw paints them after the children.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrino.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupUnderLine extends RadioGroup {
	private OnCheckedChangeListener l;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<android.widget.RadioButton> mListRB = new ArrayList<RadioButton>();
	private int color = 0xFFFF5A37;
	private int high;
	private int padding;

	public RadioGroupUnderLine(Context context) {
		super(context);
		high = DisplayUtils.dip2px(context, 3);
		padding = DisplayUtils.dip2px(context, 5);
		// The internal listener is registered with the superclass here, while the overridden
		// setter only keeps the caller's listener in l, so callers cannot replace it.
		super.setOnCheckedChangeListener(listener);
	}

	public RadioGroupUnderLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnCheckedChangeListener(listener);
		// Each of high, padding and color is read only as a resource reference from an
		// unnamespaced attribute; -1 means absent and selects the same defaults as the other
		// constructor.
		high = attrs.getAttributeResourceValue(null, "high", -1);
		if (high == -1) {
			high = DisplayUtils.dip2px(context, 3);
		} else {
			high = context.getResources().getDimensionPixelSize(high);
		}
		padding = attrs.getAttributeResourceValue(null, "padding", -1);
		if (padding == -1) {
			padding = DisplayUtils.dip2px(context, 5);
		} else {
			padding = context.getResources().getDimensionPixelSize(padding);
		}
		color = attrs.getAttributeResourceValue(null, "color", -1);
		if (color == -1) {
			color = 0xFFFF5A37;
		} else {
			color = context.getResources().getColor(color);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mListRB.clear();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof RadioButton) {
				mListRB.add((RadioButton) getChildAt(i));
			}
		}
		int id = getCheckedRadioButtonId();
		for (int i = 0; i < mListRB.size(); i++) {
			if (mListRB.get(i).getId() == id) {
				onScroll(i, 1, 0, false);
				return;
			}
		}
		onScroll(-1, 1, 0, false);
	}

	public final void onScroll(int position, int allCount, int offset) {
		onScroll(position, allCount, offset, true);
	}

	private void onScroll(int position, int allCount, int offset,
	                      boolean isInvalidate) {
		if (position < 0 || position >= mListRB.size()) {
			left = 0;
			right = 0;
		} else {
			RadioButton rb = mListRB.get(position);
			// Inset from each button edge is half the spare width minus padding, so the bar is the
			// text width plus padding on each side; e.g. width 200, text 80, padding 10 gives 50
			// and a 100 px bar, and clamping at 0 keeps it inside the button.
			int padding2 = ((rb.getMeasuredWidth() - (int) rb.getPaint()
					.measureText(rb.getText().toString())) / 2 - padding);
			if (padding2 < 0)
				padding2 = 0;
			if (position == mListRB.size() - 1) {
				left = rb.getLeft() + padding2;
				right = rb.getRight() - padding2;
			} else {
				RadioButton rbn = mListRB.get(position + 1);
				int padding3 = ((rbn.getMeasuredWidth() - (int) rbn.getPaint()
						.measureText(rbn.getText().toString())) / 2 - padding);
				if (padding3 < 0)
					padding3 = 0;
				int left2 = rbn.getLeft() + padding3;

				left = rb.getLeft() + padding2;
				int right2 = rbn.getRight() - padding3;
				right = rb.getRight() - padding2;
				// Moves each end offset/allCount of the way toward the next button's bar; e.g.
				// left 50 to 230 and right 150 to 370 with offset 1 and allCount 2 give 140 and
				// 260.
				left += (left2 - left) * offset / allCount;
				right += (right2 - right) * offset / allCount;
			}
		}
		if (isInvalidate) {
			if (handler != null) {
				handler.removeCallbacks(r);
				handler = null;
			}
			invalidate();
		} else {
			if (handler == null) {
				handler = new Handler();
			}
			// Layout and check changes defer the redraw to a later message on this thread's
			// looper; run skips it if a direct onScroll has cleared handler in the meantime.
			handler.postDelayed(r, 0);
		}
	}

	private float left;
	private float right;
	private Handler handler;
	private final Runnable r = new Runnable() {

		@Override
		public void run() {
			if (handler == null) {
			} else {
				invalidate();
			}
		}
	};
	private final OnCheckedChangeListener listener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (l != null) l.onCheckedChanged(group, checkedId);
			int id = group.getCheckedRadioButtonId();
			for (int i = 0; i < mListRB.size(); i++) {
				if (mListRB.get(i).getId() == id) {
					onScroll(i, 1, 0, false);
					return;
				}
			}
			onScroll(-1, 1, 0, false);
		}
	};

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		mPaint.setColor(color);
		canvas.drawRect(left, getHeight() - high, right, getHeight(), mPaint);
	}

	protected final void setLineEnable(int color, int high, int padding) {
		this.high = high;
		this.color = color;
		this.padding = padding;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		l = listener;
	}
}
