package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
* @describe 分组列表：当前分组的标题行固定在列表顶部，下一个标题到来时把它顶上去。
* 哪些行是标题由适配器的 isItemViewTypePinned(viewType) 决定。
**/
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		/** 该类型的行是否为分组标题 */
		boolean isItemViewTypePinned(int viewType);
	}

	private View mPinnedView;
	private int mPinnedPosition = -1;
	private int mPinnedType = AdapterView.ITEM_VIEW_TYPE_IGNORE;
	private int mTranslateY;
	private boolean mShadowVisible = true;
	private boolean mTouchOnPinned;
	private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x33000000, 0x00000000 });

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 固定的标题下是否画阴影（默认画）
	 */
	public void setShadowVisible(boolean visible) {
		mShadowVisible = visible;
		invalidate();
	}

	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			position -= getHeaderViewsCount();
		}
		if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
			return false;
		}
		return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	/**
	 * 找出此刻要固定的标题，算出它被下一个标题顶上去的距离
	 */
	private void updatePinned() {
		int first = getFirstVisiblePosition();
		int section = -1;
		for (int i = first; i >= 0; i--) {
			if (isPinned(i)) {
				section = i;
				break;
			}
		}
		View firstView = getChildAt(0);
		// 标题行本身正好在顶部时不用再画
		if (section < 0 || firstView == null || (section == first && firstView.getTop() >= getPaddingTop())) {
			mPinnedPosition = -1;
			return;
		}
		ListAdapter adapter = getAdapter();
		int type = adapter.getItemViewType(section);
		// 每次重新绑定，数据变了标题也跟着变
		mPinnedView = adapter.getView(section, type == mPinnedType ? mPinnedView : null, this);
		mPinnedType = type;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
		mPinnedPosition = section;
		mTranslateY = 0;
		int height = mPinnedView.getHeight();
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinned(first + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < height) {
					mTranslateY = top - height;
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		updatePinned();
		if (mPinnedPosition < 0) {
			return;
		}
		int save = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
		canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight() + (mShadowVisible ? 20 : 0));
		drawChild(canvas, mPinnedView, getDrawingTime());
		if (mShadowVisible) {
			mShadow.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + 20);
			mShadow.draw(canvas);
		}
		canvas.restoreToCount(save);
	}

	/**
	 * 点在固定的标题上时当作点了该标题行
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean inPinned = mPinnedPosition >= 0 && ev.getY() >= getPaddingTop()
				&& ev.getY() < getPaddingTop() + mTranslateY + mPinnedView.getHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouchOnPinned = inPinned;
			if (inPinned) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchOnPinned) {
				mTouchOnPinned = false;
				if (inPinned) {
					performItemClick(mPinnedView, mPinnedPosition, getAdapter().getItemId(mPinnedPosition));
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mTouchOnPinned) {
				mTouchOnPinned = false;
				return true;
			}
			break;
		default:
			if (mTouchOnPinned) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}
}
