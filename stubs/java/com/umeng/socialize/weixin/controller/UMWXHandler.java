package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for Umeng share's WeChat handler (friends, or Moments with setToCircle). */
public class UMWXHandler extends UMSsoHandler {

    /** The request code the app looks the WeChat handler up by. */
    public static final int REQUEST_CODE = 10086;

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(REQUEST_CODE);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
