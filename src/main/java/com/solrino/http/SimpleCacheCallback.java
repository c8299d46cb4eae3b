/*
 * Handles a JSON response for callers that use the response cache. It stops the refresh
 * indicators, reads code and message, then toasts, replays the cached data, stores and delivers
 * fresh data, or reports a non-positive code. It then shows or hides the no-data and no-network
 * placeholders by the caller's list size. On transport errors onResultError replays the cached
 * result when one exists, and parse failures become onError(-3). Subclasses supply onData and may
 * override onError, onCodeNegavite and onCallback.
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
 * 简单缓存的http回调
 * 
 */
public abstract class SimpleCacheCallback implements HttpSender.HttpCallback {

    private PullToRefreshView refreshView;

    private View noNetwork;

    private View noData;

    /**
     * Only read for its size, after onData has run, so placeholders reflect the list as onData
     * left it.
     */
    private List<? extends Object> list;

    public SimpleCacheCallback() {
    }

    /**
     * @param view 下拉刷新视图
     * @param unDataView 无数据缺省页
     * @param unNetView 无网络缺省页
     * @param list 列表
     */
    public SimpleCacheCallback(PullToRefreshView view, View unDataView, View unNetView, List<? extends Object> list) {
        super();
        this.refreshView = view;
        this.noNetwork = unNetView;
        this.noData = unDataView;
        this.list = list;
    }

    @Override
    public final void onResult(String jsonResult, URLCacheBean urlCacheBean, int httpSendType) {
        // Runs first so the refresh indicators stop even if parsing fails.
        onCallback();
        try {
            if (urlCacheBean == null) {
                urlCacheBean = new URLCacheBean();
            }
            JSONObject jo = new JSONObject(jsonResult);
            // A missing code reads as 0, which goes to onCodeNegavite.
            int id = jo.optInt("code");
            String msg = jo.optString("message");
            if (TextUtils.isEmpty(msg)) {
                msg = jo.optString("msg");
            }
            // 判断是从本地取还是从服务器取
            if (id == 10001) {
                Prompt.showToast(msg);
            } else if (id == 1 && !TextUtils.isEmpty(urlCacheBean.getVersion())) { // id为1代表数据未发生更新
                // Replays the cached response; with an empty stored version, a code of 1 falls
                // through to the next branch and is stored as fresh.
                onData(id, new JSONObject(urlCacheBean.getResult()).optString("data"), msg);
            } else if (id > 0) {
                // The cache is saved before onData, so it is updated even if onData throws.
                urlCacheBean.setResult(jsonResult);
                urlCacheBean.setVersion(jo.optString("version"));
                HttpCacheUtils.saveOrUpdateCache(urlCacheBean);
                onData(id, jo.optString("data"), msg);
            } else {
                onCodeNegavite(id, msg);
            }
            if (noData != null) {
                if (list == null || list.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
            if (noNetwork != null) {
                noNetwork.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
            // JSON errors from parsing or from onData become onError(-3), which may show the
            // no-data view; the placeholder updates above are skipped then.
            onError(-3, jsonResult);
        } catch (JsonSyntaxException e) {
            LogUtils.e(e);
            onError(-3, jsonResult);
        }
    }

    @Override
    public final void onResultError(int id, String error, int httpSendType, URLCacheBean urlCacheBean) {
        onCallback();
        // urlCacheBean must be non-null here, unlike onResult, which creates one.
        String sjson = urlCacheBean.getResult();
        // For codes -1, -2, -5 and -6 with a cached response, the cached data is delivered with
        // code 0 instead of an error, and the placeholders are left as they are.
        if (sjson != null && (id == -2 || id == -6 || id == -5 || id == -1)) {
            try {
                JSONObject jo = new JSONObject(sjson);
                String msg = jo.optString("message");
                if (TextUtils.isEmpty(msg)) {
                    msg = jo.optString("msg");
                }
                onData(0, jo.optString("data"), msg);
            } catch (Exception e) {
                onError(-3, sjson);
            }
        } else {
            onError(id, error);
        }
    }

    /**
     * 返回数据成功
     * 
     * @param id 状态码
     * @param jsonResult 结果
     * @param msg json结果的message或msg
     */
    protected abstract void onData(int id, String jsonResult, String msg) throws JSONException, JsonSyntaxException;

    /**
     * 引起错误的回调
     * 
     * @param id 状态码
     * @param error 错误信息
     */
    protected void onError(int id, String error) {
        switch (id) {
        case -1:
            Prompt.showToast(R.string.result_error);
            // Placeholders appear only when the list is empty; -6 shows a toast alone.
            if (noData != null && StringUtils.listSize(list) <= 0) {
                noData.setVisibility(View.VISIBLE);
            }
            break;
        case -2:
            Prompt.showToast(R.string.result_nonet);
            if (noNetwork != null && StringUtils.listSize(list) <= 0) {
                noNetwork.setVisibility(View.VISIBLE);
            }
            break;
        case -6:
            Prompt.showToast(R.string.result_noserver);
            break;
        case -5:
            Prompt.showToast(R.string.result_timeout);
            if (noData != null && StringUtils.listSize(list) <= 0) {
                noData.setVisibility(View.VISIBLE);
            }
            break;
        case 0:
            Prompt.showToast(R.string.result_nodata);
            if (noData != null && StringUtils.listSize(list) <= 0) {
                noData.setVisibility(View.VISIBLE);
            }
            break;
        case -3:
            Prompt.showToast(R.string.result_data_error);
            if (noData != null && StringUtils.listSize(list) <= 0) {
                noData.setVisibility(View.VISIBLE);
            }
        default:
            break;
        }
    }

    /**
     * 状态码不大于0的回调
     * 
     * @param id 状态码
     * @param msg json结果message或msg
     */
    protected void onCodeNegavite(int id, String msg) {
        Prompt.showToast(msg);
    }

    protected void onCallback() {
        if (refreshView != null) {
            refreshView.onFooterRefreshComplete();
            // Both are completed, so whichever refresh started the request is ended.
            refreshView.onHeaderRefreshComplete();
        }
    }

}
