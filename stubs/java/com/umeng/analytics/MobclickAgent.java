package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics: no analytics service is behind it, so events go nowhere. */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
