/*
 * Wraps Toast so callers can pass text without checking it first.
 */
package com.selvovel.utils.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        // TextUtils.isEmpty treats null as empty too.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
