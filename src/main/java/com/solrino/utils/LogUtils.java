/*
 * Sends log lines to android.util.Log under one fixed tag. String.valueOf turns null messages into
 * "null" rather than throwing.
 */
package com.solrino.utils;

import android.util.Log;

/**
* @describe 日志输出的工具类
**/
public class LogUtils {

	private static final String TAG = "goodcar";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(Throwable e) {
		// Passing the throwable makes Log print its stack trace.
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void e(String msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}
}
