package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Umeng share's settings: the platform handlers added, by request code. */
public class SocializeConfig {

    private final Map<Integer, UMSsoHandler> handlers = new HashMap<>();

    public synchronized void addSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    /** The handler added for this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }

    public void closeToast() {
    }
}
