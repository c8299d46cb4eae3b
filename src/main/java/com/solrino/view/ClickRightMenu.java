package com.solrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.R;

/**
* @describe 从右侧滑出的菜单：布局中写在它里面的内容即菜单，左侧留出一段露出下面的页面。
* 关着时菜单在屏幕外，触摸交给下面的页面；开着时点左侧露出的部分即关闭。
**/
public class ClickRightMenu extends FrameLayout {

	public interface OnMenuOpenListener {
		void onMenuOpen();

		void onMenuClose();
	}

	/** 菜单是否开着 */
	public boolean isMenuOpen;

	private OnMenuOpenListener mListener;
	private final int mLeftWidth;

	public ClickRightMenu(Context context) {
		this(context, null);
	}

	public ClickRightMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLeftWidth = getResources().getDimensionPixelSize(R.dimen.activity_rightMenu_leftOringewidth);
	}

	public void setOnMenuOpenListener(OnMenuOpenListener listener) {
		mListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(mLeftWidth, 0, width, bottom - top);
			if (changed) {
				child.setTranslationX(isMenuOpen ? 0 : width - mLeftWidth);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec) - mLeftWidth;
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	public void openMenu() {
		if (isMenuOpen) {
			return;
		}
		isMenuOpen = true;
		slideTo(0);
		if (mListener != null) {
			mListener.onMenuOpen();
		}
	}

	public void closeMenu() {
		if (!isMenuOpen) {
			return;
		}
		isMenuOpen = false;
		slideTo(getWidth() - mLeftWidth);
		if (mListener != null) {
			mListener.onMenuClose();
		}
	}

	private void slideTo(float x) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).animate().translationX(x).setDuration(250).start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 落在菜单外的触摸：开着时关闭菜单，关着时不处理
		if (isMenuOpen && event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < mLeftWidth) {
			closeMenu();
			return true;
		}
		return false;
	}
}
