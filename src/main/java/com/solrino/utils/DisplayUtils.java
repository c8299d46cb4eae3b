/*
 * Static helpers for screen metrics and unit conversion, the soft keyboard, and a screenshot of
 * the activity window without its status bar.
 */
package com.solrino.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
* @describe 屏幕尺寸、单位换算、软键盘的工具类
**/
public class DisplayUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive results to the nearest pixel. Example: 11 dp at density 1.5
		// is 16.5 + 0.5 = 17.0, giving 17 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static float px2dip(Context context, float pxValue) {
		// Not rounded; the result is returned as a float.
		return pxValue / context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 显示或隐藏软键盘
	 * @param show true 弹出，false 收起
	 * @param view 取焦点或取 windowToken 的控件
	 */
	public static void toggleKeyBoard(Context context, boolean show, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing if either the input service or the view is missing.
		if (imm == null || view == null) {
			return;
		}
		if (show) {
			// The view takes focus first, since showSoftInput acts for the focused view.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding needs only the view's window token, not its focus.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 截取页面（不含状态栏）
	 */
	public static Drawable snapShotNoStatusBar(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth();
		int height = decor.getHeight();
		// Before layout the size is 0, and createBitmap would fail, so null is returned.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Rect frame = new Rect();
		decor.getWindowVisibleDisplayFrame(frame);
		// The status-bar height is the visible frame's top, clamped so the bitmap keeps at least
		// one row. Example: a 1080x1920 decor with frame.top 72 gives a 1080x1848 bitmap, with the
		// canvas shifted up by 72.
		int statusBarHeight = Math.max(0, Math.min(frame.top, height - 1));
		Bitmap bitmap = Bitmap.createBitmap(width, height - statusBarHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(0, -statusBarHeight);
		decor.draw(canvas);
		return new BitmapDrawable(activity.getResources(), bitmap);
	}
}
