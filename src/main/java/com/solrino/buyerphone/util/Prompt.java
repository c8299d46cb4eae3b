/*
 * Shows short toasts and a single-button alert dialog. Each method returns silently when the
 * context is null or any required text is null or empty, as StringUtils.isNullOrEmpty decides.
 * Both toast methods share one static Toast, so a new message reuses it rather than stacking
 * toasts.
 */
package com.solrino.buyerphone.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示框
 */
public class Prompt {
    /**
     * This Toast is shared by showToast and showCenterToast. It keeps the context from the call
     * that created it.
     */
    private static Toast mToast;
    
	public static void showToast(Context context, String msg) {
		if(context == null || StringUtils.isNullOrEmpty(msg)) {
			return;
		}
			// A toast already moved to the centre is rebuilt rather than reused, because setText
			// would keep the centre gravity; otherwise the existing toast just gets new text.
			if (mToast == null || mToast.getGravity() == Gravity.CENTER) {
				mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			} else {
				mToast.setText(msg);
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			mToast.show();
	}
	
	public static void showCenterToast(Context context, String msg) {
		if(context == null || StringUtils.isNullOrEmpty(msg)) {
			return;
		}
			if (mToast == null) {
				mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			} else {
				mToast.setText(msg);
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			// Gravity is set on every call because the shared toast may have been built by
			// showToast at the default position.
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
	}

	
	public static void showDialog(Activity context, String title, String msg) {
		if(context == null || StringUtils.isNullOrEmpty(title) || StringUtils.isNullOrEmpty(msg)) {
			return;
		}
		
        // Both title and message must be non-empty. The button's listener is empty, so a click
        // only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        }).show();
    }
}
