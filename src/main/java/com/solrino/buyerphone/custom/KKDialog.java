/*
 * Shows fixed texts in a two-button layout. Its content is set up only in onCreate, so the
 * constructor arguments are all the configuration it takes.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * A title, a message and two buttons; each button runs its listener, if any, and closes the
 * dialog.
 */
public class KKDialog extends Dialog implements View.OnClickListener {

	private String mTitle;
	private String mMessage;
	private String mLeftBtnText;
	private BtnOnClickListener mLeftListener;
	private String mRightBtnText;
	private BtnOnClickListener mRightListener;

	public KKDialog(Context context, String title, String message, String leftBtnText,
			BtnOnClickListener leftListener, String rightBtnText, BtnOnClickListener rightListener) {
		// Every dialog in this package uses the same CustomDialog style.
		super(context, R.style.CustomDialog);
		mTitle = title;
		mMessage = message;
		mLeftBtnText = leftBtnText;
		mLeftListener = leftListener;
		mRightBtnText = rightBtnText;
		mRightListener = rightListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_kk_dialog_two_btn);
		// Back and outside taps cannot close it, so only a button dismisses it.
		setCancelable(false);
		TextView title = (TextView) findViewById(R.id.ui_kk_dialog_title);
		// Only a null title hides the title view; an empty string still shows an empty one.
		if (mTitle == null) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(mTitle);
		}
		((TextView) findViewById(R.id.ui_kk_dialog_two_btn_tv_message)).setText(mMessage);
		Button left = (Button) findViewById(R.id.ui_kk_dialog_two_btn_left);
		left.setText(mLeftBtnText);
		left.setOnClickListener(this);
		Button right = (Button) findViewById(R.id.ui_kk_dialog_two_btn_right);
		right.setText(mRightBtnText);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the left button is treated as the right one.
		BtnOnClickListener listener = v.getId() == R.id.ui_kk_dialog_two_btn_left ? mLeftListener : mRightListener;
		if (listener != null) {
			// The listener runs before dismiss, while the dialog is still showing.
			listener.onClick();
		}
		dismiss();
	}

	public interface BtnOnClickListener {
		void onClick();
	}
}
