package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for Baidu map's start-up: no map engine is behind the stand-in, nothing to start. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
