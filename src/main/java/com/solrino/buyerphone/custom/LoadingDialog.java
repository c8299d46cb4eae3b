/*
 * A ProgressDialog that draws its own layout.
 */
package com.solrino.buyerphone.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.solrino.buyerphone.R;

/**
 * The module's "loading" dialog.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, boolean cancelable) {
		super(context, R.style.CustomDialog);
		// cancelable governs only the back key; taps outside never close it.
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the layout after the parent's onCreate replaces the default progress view.
		setContentView(R.layout.ui_dialog_loading);
	}
}
