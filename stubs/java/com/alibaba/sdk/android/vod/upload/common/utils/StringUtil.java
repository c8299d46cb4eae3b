package com.alibaba.sdk.android.vod.upload.common.utils;

/** Stand-in for Aliyun VOD's text helper. */
public class StringUtil {

    /** Whether text is null or has no characters. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
