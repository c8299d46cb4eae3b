/*
 * Parses a JSON reply, routes it by code to onData or onCodeNegavite, and stores positive replies
 * through HttpCacheUtils. Each result also resets an optional PullToRefreshView and toggles
 * optional empty-data and no-network views. onCallback runs before anything else, so the refresh
 * animations stop even when parsing fails. The list passed in is only read, to decide whether the
 * empty view shows.
 */
package com.solrino.http;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.R;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的回调；可设置数据无效时显示的布局 错误码: 包括pullToRefreshView的复位动画
 * <br>
 * 参数中的 <br>
 * code(int 1~n) 表示正确返回，会回调onData() <br>
 * code(int 0) 表示服务器成功返回无数据，回调onCodeNegavite()，默认弹出提示框 <br>
 * code(int 负数) 表示服务器失败返回，回调onCodeNegavite()，默认弹出提示框 <br>
 */
public abstract class SimpleJsonCallback implements HttpSender.HttpCallback {

	/**
	 * Optional; when null, onCallback does nothing.
	 */
	private PullToRefreshView refreshView;
	private View noData;
	private View noNetwork;
	/**
	 * Read after onData returns, so a subclass that fills this list inside onData makes the empty
	 * view hide.
	 */
	private List<? extends Object> list;
	
	public SimpleJsonCallback() {
	}

	/**
	 * @param refreshView
	 *            PullToRefreshView
	 * @param noData
	 *            没有数据view
	 * @param noNetwork
	 *            没网络view
	 * @param list
	 *            判断条件，集合没数据时显示内容空view
	 */
	public SimpleJsonCallback(PullToRefreshView refreshView, View noData, View noNetwork, List<? extends Object> list) {
		this.refreshView = refreshView;
		this.noNetwork = noNetwork;
		this.noData = noData;
		this.list = list;
	}

	@Override
	public final void onResult(String data, URLCacheBean cache, int key) {
		onCallback();

		try {
			if (cache == null)
				cache = new URLCacheBean();
			JSONObject obj = new JSONObject(data);
			int code = obj.optInt("code");
			// 优先取message
			String message = obj.optString("message");
			if (TextUtils.isEmpty(message))
				message = obj.optString("msg");

			// Code 10001 only shows the message: nothing is cached, onData is not called, and the
			// view toggling below still runs.
			if (code == 10001) {
				Prompt.showToast(message);
			} else if (code == 1 && !TextUtils.isEmpty(cache.getVersion())) {
				// 如果服务器返回1且本地缓存存在

				onData(code, new JSONObject(cache.getResult()).optString("data"), message);

			} else if (code > 0) {

				// The whole raw reply is stored, so a later code-1 reply can read its data field
				// back from getResult.
				cache.setResult(data);
				cache.setVersion(obj.optString("version"));
				HttpCacheUtils.saveOrUpdateCache(cache);
				onData(code, obj.optString("data"), message);

			} else {
				// negative

				cache.setResult(data);
				// Reached for code ≤ 0; the raw reply is placed in the bean passed here, but
				// saveOrUpdateCache is not called.
				onCodeNegavite(code, cache, message);
			}

			// Any branch that finishes without an exception reaches here. For example, an empty
			// list shows noData even after a successful onData.
			if (noData != null) {
				if (list == null || list.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}
			}
			// 没网络布局隐藏
			if (noNetwork != null)
				noNetwork.setVisibility(View.GONE);

		} catch (JSONException | JsonSyntaxException e) {

			LogUtils.e(e);

			// Only JSON and Gson syntax errors are caught; other runtime exceptions from onData
			// propagate to the caller.
			onError(-3, cache, data);
		}
	}

	/** 数据无误可使用时使用 */
	protected abstract void onData(int code, String data, String message) throws JSONException, JsonSyntaxException;

	@Override
	public final void onResultError(int code, String result, int key, URLCacheBean b) {
		onCallback();
		onError(code, b, result);
	}

	/** CMD自己处理的错误码 */
	protected void onError(int code, URLCacheBean b, String result) {

		switch (code) {
		case -5:
			Prompt.showToast(R.string.result_timeout);
			// Each error case shows an empty or no-network view only when StringUtils.listSize
			// reports no items, so content already on screen stays visible.
			if (noData != null && StringUtils.listSize(list) <= 0)
				noData.setVisibility(View.VISIBLE);
			break;
		case -2:
			Prompt.showToast(R.string.result_nonet);
			if (noNetwork != null && StringUtils.listSize(list) <= 0)
				noNetwork.setVisibility(View.VISIBLE);
			break;
		case -1:
			Prompt.showToast(R.string.result_error);
			if (noData != null && StringUtils.listSize(list) <= 0)
				noData.setVisibility(View.VISIBLE);
			break;
		case 0:
			Prompt.showToast(R.string.result_nodata);
			if (noData != null && StringUtils.listSize(list) <= 0)
				noData.setVisibility(View.VISIBLE);
			break;
		case -6:
			Prompt.showToast(R.string.result_noserver);
			if (noNetwork != null && StringUtils.listSize(list) <= 0)
				noNetwork.setVisibility(View.VISIBLE);
			break;
		case -3:
			Prompt.showToast(R.string.result_data_error);
			if (noData != null && StringUtils.listSize(list) <= 0)
				noData.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/** code<=0时调用，可扩展 */
	protected void onCodeNegavite(int code, URLCacheBean b, String errMsg) {
		Prompt.showToast(errMsg);
	}

	/** 回调 */
	protected void onCallback() {
		// Both footer and header are reset, because the callback does not know which gesture
		// started the request; an override should call super to keep this.
		if (refreshView != null) {
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
		}
	}

}
