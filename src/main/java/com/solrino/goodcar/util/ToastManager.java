/*
 * Shows short or long toasts through one shared Toast kept in static fields, so repeated calls
 * update the visible message instead of stacking new toasts. The first call to any of the four
 * methods creates the Toast with its context, text and duration, and stores its view as a
 * LinearLayout. Every later call only replaces the text and shows it again, so the duration chosen
 * on that first call stays in effect. Calls must run on the main thread.
 */
package com.solrino.goodcar.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 必须在主线程中使用
 */
public class ToastManager {
    /**
     * Null until the first show call, then shared by all four methods and never reset.
     */
    public static Toast mToast;
    public static LinearLayout mToastLayout;

    /**
     * 显示短时间 toast
     *
     * @param context    Context
     * @param resourseId toast显示的字符资源id
     */
    public static void showShortToast(Context context, int resourseId) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resourseId, Toast.LENGTH_SHORT);
            mToastLayout = (LinearLayout) mToast.getView();
        } else {
            mToast.setText(resourseId);
        }
        mToast.show();
    }

    /**
     * 显示短时间toast
     *
     * @param context
     * @param text
     */
    public static void showShortToast(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToastLayout = (LinearLayout) mToast.getView();
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * @param context
     * @param resourseId
     * @category 显示长时间 toast
     */
    public static void showLongToast(Context context, int resourseId) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resourseId, Toast.LENGTH_LONG);
            mToastLayout = (LinearLayout) mToast.getView();
        } else {
            mToast.setText(resourseId);
        }
        mToast.show();
    }

    public static void showLongToast(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            mToastLayout = (LinearLayout) mToast.getView();
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
