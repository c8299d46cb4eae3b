/*
 * A two-button dialog with an optional title and two message lines that cannot be dismissed with
 * the back key. Views are bound in onCreate, so everything passed in the constructor is applied
 * when the dialog is first shown. A click on either button runs that button's listener, if one was
 * given, and then dismisses the dialog.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.Logger;

public class BindDialog extends Dialog implements View.OnClickListener {

	private String mTitle;
	private TextView mTvTitle;

	private String mMessage;
	private String mMessage2;
	private TextView mTvMessage;
	private TextView mTvMessage2;

	private int mGravity;

	private String mLeftBtnText;
	private Button mBtnLeft;

	private BtnOnClickListener mLeftListener;

	private String mRightBtnText;
	private Button mBtnRight;

	private BtnOnClickListener mRightListener;

	/**
	 * Either listener may be null; in that case the button only closes the dialog.
	 */
	public BindDialog(Context context, String mTitle, String mMessage, String mMessage2, String mLeftBtnText,
			BtnOnClickListener mLeftListener, String mRightBtnText, BtnOnClickListener mRightListener) {
		super(context, R.style.CustomDialog);
		this.mTitle = mTitle;
		this.mMessage = mMessage;
		this.mMessage2 = mMessage2;
		this.mLeftBtnText = mLeftBtnText;
		this.mLeftListener = mLeftListener;
		this.mRightBtnText = mRightBtnText;
		this.mRightListener = mRightListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.e("BindDialog", "========onCreate");
		setContentView(R.layout.ui_bind_dialog_two_btn);
		// The dialog closes only through its buttons.
		setCancelable(false);
		initView();
		initListener();
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.ui_kk_dialog_title);
		// A null title removes the title view from the layout instead of showing an empty line.
		if (mTitle == null) {
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(mTitle);
		}
		mTvMessage = (TextView) findViewById(R.id.ui_kk_dialog_two_btn_tv_message);
		mTvMessage2 = (TextView) findViewById(R.id.ui_kk_dialog_two_btn_tv_message2);
		if (mGravity != 0) {
			mTvMessage.setGravity(mGravity);
		}
		mTvMessage.setText(mMessage);
		mTvMessage2.setText(mMessage2);
		mBtnLeft = (Button) findViewById(R.id.ui_kk_dialog_two_btn_left);
		mBtnLeft.setText(mLeftBtnText);

		mBtnRight = (Button) findViewById(R.id.ui_kk_dialog_two_btn_right);
		mBtnRight.setText(mRightBtnText);
	}

	private void initListener() {
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_kk_dialog_two_btn_left:
			if (mLeftListener != null) {
				mLeftListener.onClick();
			}
			break;
		case R.id.ui_kk_dialog_two_btn_right:
			if (mRightListener != null) {
				mRightListener.onClick();
			}
			break;
		default:
			break;
		}
		// The dialog is dismissed after the listener returns, on every click.
		dismiss();
	}

	public interface BtnOnClickListener {
		void onClick();
	}
}
