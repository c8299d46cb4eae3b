package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for Umeng share's QQ handler. */
public class UMQQSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 10087;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
    }
}
