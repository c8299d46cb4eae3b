/*
 * Declares a callback type that adds a hook to run before sending.
 */
package com.lidroid.xutils.http.callback;

import com.solrino.http.HttpSender;

public interface HttpCallBackWithPreBack extends HttpSender.HttpCallback {

    void onPreExecute();

}
