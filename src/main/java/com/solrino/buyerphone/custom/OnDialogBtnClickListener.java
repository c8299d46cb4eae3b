package com.solrino.buyerphone.custom;

/**
 * The two buttons of the module's dialogs.
 */
public interface OnDialogBtnClickListener {

	void onLeftBtnClick();

	void onRightBtnClick();
}
