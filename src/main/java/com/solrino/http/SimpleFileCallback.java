/*
 * Turns a raw JSON reply from HttpSender into calls on subclass hooks, and caches successful
 * replies through HttpCacheUtils. onResult reads code and message, falling back to msg when
 * message is empty. Code 1 with a cached version replays the cached data and pic. Other positive
 * codes store the new reply and its version, then call onData, and code ≤ 0 goes to
 * onCodeNegavite. Both entry points call onCallback first, and transport or parse failures end in
 * onError.
 */
package com.solrino.http;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.R;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的回调。
 */
public abstract class SimpleFileCallback implements HttpSender.HttpCallback {

	@Override
	public final void onResult(String data, URLCacheBean cache, int key) {
		onCallback();

		try {
			if (cache == null)
				cache = new URLCacheBean();
			JSONObject obj = new JSONObject(data);
			// 数据解析
			int code = obj.optInt("code");
			// 优先取message
			String message = obj.optString("message");
			if (TextUtils.isEmpty(message))
				message = obj.optString("msg");

			// The cache is used only when its version is non-empty; a code-1 reply with no stored
			// version falls through and is saved like any other positive code.
			if (code == 1 && !TextUtils.isEmpty(cache.getVersion())) {
				// 如果服务器返回1且本地缓存存在，那么使用缓存数据
				JSONObject result=new JSONObject(cache.getResult());
				onData(code, result.optString("data"), message, result.optString("pic"),key);
			} else if (code > 0) {
				cache.setResult(data);
				cache.setVersion(obj.optString("version"));
				HttpCacheUtils.saveOrUpdateCache(cache);
				onData(code, obj.optString("data"), message,obj.optString("pic"), key);
			} else
				// code<=0
				onCodeNegavite(code, message);

		} catch (Exception e) {
			LogUtils.e(e);

			// Any exception ends here, including one thrown by onData or by parsing the cached
			// result, and -3 selects the data-error toast.
			onError(-3, data,key);
		}
	}

	/** 数据无误可使用时使用,可加分页功能 */
	protected abstract void onData(int code, String data, String message,String pic, int key)
			throws JSONException, JsonSyntaxException;

	@Override
	public final void onResultError(int code, String message, int key, URLCacheBean b) {
		onCallback();

		onError(code, message, key);
	}

	/** 错误码综合处理,也可在Activity实现,可用于上拉加载还原效果 */
	protected void onError(int code, String result, int key) {
		switch (code) {
		case -2:
			Prompt.showToast(R.string.result_nonet);
			break;
		case -1:
			Prompt.showToast(R.string.result_error);
			break;
		case 0:
			Prompt.showToast(R.string.result_nodata);
			break;
		case -6:
			Prompt.showToast(R.string.result_noserver);
			break;
		case -3:
			Prompt.showToast(R.string.result_data_error);
			break;
		default:
			break;
		}
	}

	/** code<=0时调用，可扩展 */
	protected void onCodeNegavite(int code, String message) {
		Prompt.showToast(message);
	}

	/** 回调，可扩展,如判断有无更多数据 */
	protected void onCallback() {
	}

}
