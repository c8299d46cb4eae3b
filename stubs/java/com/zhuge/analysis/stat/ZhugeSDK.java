package com.zhuge.analysis.stat;

import android.content.Context;

import java.util.Map;

/** Stand-in for Zhuge analytics: no analytics service is behind it, so events go nowhere. */
public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName) {
    }

    public void track(Context context, String eventName, Map<String, Object> properties) {
    }
}
