/*
 * A two-button confirmation dialog that cannot be dismissed with the back key. When a second
 * message is set, it is appended to the first as HTML in a #f76249 font color, so markup in either
 * string takes effect in that case. Views are bound in onCreate. Each click calls the listener's
 * left or right callback, if a listener exists, and then dismisses the dialog.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private String mMessage;
	private String mMessage2;
	private TextView mTvMessage;

	private int mGravity;

	private String mLeftBtnText;
	private Button mBtnLeft;

	private String mRightBtnText;
	private Button mBtnRight;

	private OnDialogBtnClickListener mListener;

	/**
	 * The listener may be null; in that case the buttons only close the dialog.
	 */
	public CustomDialog(Context context, String message, String leftBtnText, String rightBtnText,
			OnDialogBtnClickListener listener) {
		super(context, R.style.CustomDialog);
		this.mMessage = message;
		this.mLeftBtnText = leftBtnText;
		this.mRightBtnText = rightBtnText;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_custom_dialog_two_btn);
		setCancelable(false);
		initView();
		initListener();
	}

	private void initView() {
		mTvMessage = (TextView) findViewById(R.id.ui_custom_dialog_two_btn_tv_message);
		if (mGravity != 0)
			mTvMessage.setGravity(mGravity);

		// With no second message, the text is shown as plain text and not parsed as HTML.
		if (mMessage2 == null)
			mTvMessage.setText(mMessage);
		else
			mTvMessage.setText(Html.fromHtml(mMessage + "<font color='#f76249'>" + mMessage2 + "</font>"));

		mBtnLeft = (Button) findViewById(R.id.ui_custom_dialog_two_btn_left);
		mBtnLeft.setText(mLeftBtnText);

		mBtnRight = (Button) findViewById(R.id.ui_custom_dialog_two_btn_right);
		mBtnRight.setText(mRightBtnText);
	}

	private void initListener() {
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_custom_dialog_two_btn_left:
			if (mListener != null) {
				mListener.onLeftBtnClick();
			}
			break;
		case R.id.ui_custom_dialog_two_btn_right:
			if (mListener != null) {
				mListener.onRightBtnClick();
			}
			break;
		default:
			break;
		}
		// The dialog is dismissed after the callback on every click.
		this.dismiss();
	}

}
