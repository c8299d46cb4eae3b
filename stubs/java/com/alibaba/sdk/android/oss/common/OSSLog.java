package com.alibaba.sdk.android.oss.common;

/** Stand-in for Aliyun OSS's log switch. */
public class OSSLog {

    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static boolean isEnableLog() {
        return enabled;
    }
}
