package com.solrino.base;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared libraries' Application. The app's Application class extends it, and the libraries
 * reach the running one through getInstance().
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/**
	 * Parameters every request carries (the user's token, city, device...), filled by the app.
	 * HttpSender adds the non-null ones that a request does not set itself.
	 */
	public static final Map<String, Object> mBaseParams = new HashMap<String, Object>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
