/*
 * Inflates its own layout into itself and sends the taps on the back icon and on the right text to
 * one callback. The title and the visibility of each side are set by the screen using the bar.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * The screens' title bar: a back button on the left, the title, and a text button on the right.
 */
public class MyCommonTitle extends RelativeLayout implements View.OnClickListener {

	private ImageView mIv_left;
	private TextView mTv_title;
	private TextView mTv_right;
	private OnClickCallBackListener mOnClickCallBackListener;

	public MyCommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true attaches the inflated views to this layout, so the findViewById calls below
		// find them.
		LayoutInflater.from(context).inflate(R.layout.ui_mycommontitle, this, true);
		mIv_left = (ImageView) findViewById(R.id.uiiv_left);
		mTv_title = (TextView) findViewById(R.id.uitv_title);
		mTv_right = (TextView) findViewById(R.id.uitv_right);
		mIv_left.setOnClickListener(this);
		mTv_right.setOnClickListener(this);
	}

	public void setTitle(String title) {
		mTv_title.setText(title);
	}

	public void setLeftBtnVisible(boolean visible) {
		mIv_left.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightTextVisible(boolean visible) {
		mTv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Exposes the right text view so the screen can change its text or look.
	 */
	public TextView getmTv_right() {
		return mTv_right;
	}

	public void setmOnClickCallBackListener(OnClickCallBackListener listener) {
		mOnClickCallBackListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps do nothing; this includes the back icon.
		if (mOnClickCallBackListener == null) {
			return;
		}
		// Matched by view identity, not by id.
		if (v == mIv_left) {
			mOnClickCallBackListener.leftViewClickCallBack();
		} else if (v == mTv_right) {
			mOnClickCallBackListener.rightViewClickCallBack();
		}
	}

	public interface OnClickCallBackListener {
		void leftViewClickCallBack();

		void rightViewClickCallBack();
	}
}
