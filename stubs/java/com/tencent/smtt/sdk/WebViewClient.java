package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 browser's client: by default the view loads each link itself. */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
