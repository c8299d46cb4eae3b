package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;

/**
 * Stand-in for Umeng share's platform handler. No platform client is on this device, so
 * isClientInstalled() is false and a login result has nothing to hand on.
 */
public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Adds this handler to the share settings, under its request code. */
    public void addToSocialSDK() {
        UMServiceFactory.getUMSocialService("").getConfig().addSsoHandler(this);
    }

    public boolean isClientInstalled() {
        return false;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
