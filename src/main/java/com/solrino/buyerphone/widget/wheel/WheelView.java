/*
 * Draws a vertical picker from an ArrayWheelAdapter, with the current item between two lines in
 * the middle row and its neighbours above and below. While the finger drags, mScrollOffset holds
 * the pixel shift. On release, setCurrentItem snaps to the nearest item: it clamps the index,
 * clears the offset and calls the change listeners. A release that never passed the touch slop
 * counts as a tap and goes to the click listeners with the tapped row's item. setViewAdapter
 * resets to the first item, and setCurrentItem does nothing until the adapter has items.
 */
package com.solrino.buyerphone.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solrino.buyerphone.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: it shows the visible items around the current one, the current item in the
 * middle row. Dragging turns it (the nearest item becomes current on release), a tap on a row
 * tells the clicking listeners.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> mAdapter;
	private int mVisibleItems = 5;
	private int mCurrentItem;
	/**
	 * Pixels the items are dragged away from their resting rows; positive when dragged downward.
	 */
	private float mScrollOffset;
	private float mDownY, mLastY;
	private boolean mMoved;
	/**
	 * Distance a finger must move before a touch counts as a drag rather than a tap.
	 */
	private final int mTouchSlop;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mTextPaint.setTextSize(16 * density);
		mTextPaint.setColor(Color.GRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mCurrentPaint.setTextSize(18 * density);
		mCurrentPaint.setColor(Color.BLACK);
		mCurrentPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(0xFFFF5A37);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		mAdapter = adapter;
		// The reset to the first item does not tell the change listeners.
		mCurrentItem = 0;
		mScrollOffset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		// Height depends on the row count, so the view is measured again.
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Makes index the current item (animated or not, it is shown at once) and tells the listeners. */
	public void setCurrentItem(int index, boolean animated) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Clamps into range: with 10 items, -2 becomes 0 and 12 becomes 9.
		index = Math.max(0, Math.min(count - 1, index));
		mScrollOffset = 0;
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			// Iterates over a copy, so a listener that adds a listener while being told does not
			// disturb the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		mClickingListeners.add(listener);
	}

	private float itemHeight() {
		// Row height follows the current item's text size: 18 dp at density 2 is 36 px, giving
		// 79.2 px rows.
		return mCurrentPaint.getTextSize() * 2.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five visible rows of 79.2 px ask for 396 px, which resolveSize may cut to the parent's
		// limit.
		int height = (int) (itemHeight() * mVisibleItems);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAdapter == null) {
			return;
		}
		float h = itemHeight();
		float center = getHeight() / 2f;
		float x = getWidth() / 2f;
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, mLinePaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, mLinePaint);
		// One extra row on each side keeps the edges filled while items are dragged; with 5
		// visible, i runs from -3 to 3.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			// Indices before the first or after the last item get null text from the adapter and
			// are skipped.
			CharSequence text = mAdapter.getItemText(mCurrentItem + i);
			if (text == null) {
				continue;
			}
			// A third of the text size moves the baseline down so the text sits about centred in
			// its row.
			float y = center + i * h + mScrollOffset + mCurrentPaint.getTextSize() / 3;
			canvas.drawText(text.toString(), x, y, i == 0 ? mCurrentPaint : mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = mLastY = event.getY();
				mMoved = false;
				// Keeps a scrolling parent from taking over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
					mMoved = true;
				}
				if (mMoved) {
					// Adds only the step since the last event, so the items follow the finger.
					mScrollOffset += event.getY() - mLastY;
					invalidate();
				}
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (mMoved) {
					// A downward drag shows earlier items: an offset of +160 px with 79.2 px rows
					// rounds to 2, so the item two above becomes current.
					setCurrentItem(mCurrentItem - Math.round(mScrollOffset / itemHeight()));
				} else {
					// Row of the tap relative to the middle: a tap 80 px below the centre with
					// 79.2 px rows is row 1, the next item.
					int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
					int item = mCurrentItem + row;
					// Taps on blank rows beyond either end are ignored.
					if (item >= 0 && item < mAdapter.getItemsCount()) {
						for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(mClickingListeners)) {
							listener.onItemClicked(this, item);
						}
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture drops the drag and returns to the current item without
				// changing it.
				mScrollOffset = 0;
				invalidate();
				break;
			default:
				break;
		}
		// Consuming the down event keeps the later move and up events of the gesture coming here.
		return true;
	}
}
