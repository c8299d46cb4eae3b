/*
 * Hides the soft keyboard through the focused view's window token. hideSoftInput accepts any
 * Context and acts only when it is an Activity.
 */
package com.solrino.buyerphone.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class UIUtils {

	public static void closeKeyBoard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token to hide against, so nothing is done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Context context) {
		if (context instanceof Activity) {
			closeKeyBoard((Activity) context);
		}
	}
}
