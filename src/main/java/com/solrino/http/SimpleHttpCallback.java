/*
 * Supplies a default onResultError: code -2 shows the no-network toast, any other code the generic
 * error toast.
 */
package com.solrino.http;

import com.lidroid.xutils.R;
import com.solrino.utils.Prompt;

/**
 * 简单的回调：onResultError()
 */
public abstract class SimpleHttpCallback implements HttpSender.HttpCallback {

	@Override
	public void onResultError(int code, String msg, int key, URLCacheBean b) {
		if (code == -2)
			Prompt.showToast(R.string.result_nonet);
		else
			Prompt.showToast(R.string.result_error);
	}

}
