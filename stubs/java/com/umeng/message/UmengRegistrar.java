package com.umeng.message;

import android.content.Context;

/** Stand-in for Umeng push registration: with no push service the device has no id, "". */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
