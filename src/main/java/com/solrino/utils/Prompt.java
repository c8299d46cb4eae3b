/*
 * Shows messages through one shared Toast on the application context, reusing it so a new message
 * replaces the one on screen. The text overloads set its text, while the view overload inserts a
 * custom view at the top of its layout and records it in addedView. Each text call removes that
 * view first, so custom content never lingers under later messages. showToastSubthread runs the
 * same text logic on the main looper so it can be called from other threads.
 */
package com.solrino.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrino.base.BaseApplication;

/**
* @describe 显示Toast 的类
**/
public class Prompt {

	private static Toast toast;

	/**
	 * The view last added to the shared toast, if any.
	 */
	private static View addedView;

	/**
	 * Relies on the toast's view being a LinearLayout.
	 */
	private static void removeAddedView() {
		if (toast != null && addedView != null) {
			((LinearLayout) toast.getView()).removeView(addedView);
			addedView = null;
		}
	}

	public static void showToast(String tipStr) {
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(tipStr) ) {
			if (toast == null) {
				toast = Toast.makeText(BaseApplication.getInstance(), tipStr, Toast.LENGTH_SHORT);
			} else {
				removeAddedView();
				toast.setText(tipStr);
			}
			toast.show();
		}
	}
	
	public static void showToastSubthread(Context e, final String tipStr) {
        // The handler is bound to the main looper, so the toast is created and shown on the UI
        // thread.
        Handler handler = new Handler(BaseApplication.getInstance().getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            	if (!TextUtils.isEmpty(tipStr) ) {
        			if (toast == null) {
        				toast = Toast.makeText(BaseApplication.getInstance(), tipStr, Toast.LENGTH_SHORT);
        			} else {
        				removeAddedView();
        				toast.setText(tipStr);
        			}
        			toast.show();
        		}
            }
        };
        // 在Handler中执行
        handler.post(runnable);
	}

	/**
	 * Creates an empty-text toast on first use so there is a layout to add the view to.
	 */
	public static void showToast(View view) {
		if (toast == null) {
			toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
		}
		// Centers the shared toast and adds view above its current content, replacing any view added before.
		toast.setGravity(Gravity.CENTER, toast.getXOffset(), toast.getYOffset());
		removeAddedView();
		// A view can have only one parent, so it is detached before being added to the toast
		// layout.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		LinearLayout layout = (LinearLayout) toast.getView();
		layout.addView(view, 0);
		addedView = view;
		toast.show();
	}

	/**
	 * Takes a string resource id and shows its text through the same shared toast.
	 */
	public static void showToast(int string) {
		String tipStr = BaseApplication.getInstance().getString(string);
		if (toast == null && tipStr != null) {
			toast = Toast.makeText(BaseApplication.getInstance(), tipStr, Toast.LENGTH_SHORT);
		} else {
			removeAddedView();
			toast.setText(string);
		}
		toast.show();
	}

	/**
	 * Hides the toast but keeps the instance for reuse.
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}

}
