/*
 * A non-cancelable dialog that passes its two button taps to an OnDialogBtnClickListener.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.buyerphone.R;

/**
 * Tells the buyer that the deposit is too low to bid: cancel, or go and recharge.
 */
public class NoEnoughDeposit extends Dialog implements View.OnClickListener {

	private OnDialogBtnClickListener mListener;

	public NoEnoughDeposit(Context context, OnDialogBtnClickListener listener) {
		super(context, R.style.CustomDialog);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_no_enough_deposit_dialog);
		// The user must press one of the buttons.
		setCancelable(false);
		findViewById(R.id.id_no_enough_deposit_btn_cancle).setOnClickListener(this);
		findViewById(R.id.id_no_enough_deposit_btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// Any view other than the cancel button counts as confirm.
			if (v.getId() == R.id.id_no_enough_deposit_btn_cancle) {
				mListener.onLeftBtnClick();
			} else {
				mListener.onRightBtnClick();
			}
		}
		// The dialog closes even when no listener was given.
		dismiss();
	}
}
