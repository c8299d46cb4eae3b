/*
 * Public entry point that turns caller parameters into string maps and sends them through
 * UxinHttpHelper. Parameters are first flattened into a sorted map with the config's custom
 * variables laid over them. Just before sending, they pass through the config's completion hook.
 * Asynchronous post and get run through CacheTask: a cache lookup on a background thread, then, on
 * the main thread, either the cached answer or the network call. Download and upload calls go
 * straight to the helper without this parameter processing.
 */
package com.selvovel.httpLib.http;

import android.os.AsyncTask;

import com.selvovel.httpLib.HttpSDKConfig;
import com.selvovel.httpLib.cache.UxinCacheBean;
import com.selvovel.httpLib.callback.CallbackUxin;
import com.selvovel.httpLib.callback.UxinFileCallback;
import com.selvovel.httpLib.utils.UxinException;
import com.selvovel.httpLib.utils.UxinHttpUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class UxinHttpSender {
    private static final String TAG = "UxinHttpSender";

    /**
     * Passed as the id argument of onResponse when a result comes from the cache, so a callback
     * can tell it apart from a network reply.
     */
    public static final int ID_FROM_CACHE = Integer.MIN_VALUE;

    /**
     * 异步post请求
     */
    public static void post(String url, Map<String, ?> paramMap, final boolean isCache,
                            final HttpSDKConfig httpSDKConfig, final CallbackUxin callback) {
        if (httpSDKConfig == null) {
            throw new IllegalStateException("HttpConfig为空");
        }
        // A null config throws on the caller's thread, before the task is built. The boolean given
        // to execute decides whether the cache is consulted.
        new CacheTask(url, paramMap, httpSDKConfig, callback, true).execute(isCache);
    }

    public static <T> T post(String url, Map<String, ?> paramMap, HttpSDKConfig httpSDKConfig, Class<T> clazz) throws UxinException {
        // A null config throws IllegalStateException from getCompleteParams. The body string is
        // parsed into clazz by UxinHttpUtils.json2Bean.
        Map<String, String> realParam = getCompleteParams(httpSDKConfig, paramMap, url);
        String resultString = UxinHttpHelper.getInstance().post(url, realParam);
        return UxinHttpUtils.json2Bean(resultString, clazz, httpSDKConfig);
    }

    public static String post(String url, Map<String, ?> paramMap, HttpSDKConfig httpSDKConfig) throws UxinException {
        Map<String, String> realParam = getCompleteParams(httpSDKConfig, paramMap, url);
        return UxinHttpHelper.getInstance().post(url, realParam);
    }

    /**
     * 异步get请求
     */

    public static void get(String url, Map<String, ?> paramMap, final boolean isCache,
                           HttpSDKConfig httpSDKConfig, final CallbackUxin callback) {
        if (httpSDKConfig == null) {
            throw new IllegalStateException("HttpConfig为空");
        }
        new CacheTask(url, paramMap, httpSDKConfig, callback, false).execute(isCache);
    }

    public static <T> T get(String url, Map<String, ?> paramMap, HttpSDKConfig httpSDKConfig, Class<T> clazz) throws UxinException {
        Map<String, String> realParam = getCompleteParams(httpSDKConfig, paramMap, url);
        String resultString = UxinHttpHelper.getInstance().get(url, realParam);
        return UxinHttpUtils.json2Bean(resultString, clazz, httpSDKConfig);
    }

    public static String get(String url, Map<String, ?> paramMap, HttpSDKConfig httpSDKConfig) throws UxinException {
        Map<String, String> realParam = getCompleteParams(httpSDKConfig, paramMap, url);
        return UxinHttpHelper.getInstance().get(url, realParam);
    }


    /**
     * 下载文件
     */

    public static void downloadFile(String url, UxinFileCallback uxinFileCallback) throws UxinException {
        // Passes straight to the helper, so the custom variables and the completion hook play no
        // part here.
        UxinHttpHelper.getInstance().downloadFile(url, uxinFileCallback);
    }

    public static File downloadFile(String url, String destFileDir, String destFileName) throws UxinException {
        return UxinHttpHelper.getInstance().downloadFile(url, destFileDir, destFileName);
    }

    /**
     * 上传文件
     */
    public static void uploadForm(String url, Map<String, String> paramMap, String fileFieldName,
                                  File file, String fileName, CallbackUxin callback) throws UxinException {
        // Parameters go out exactly as given: neither the custom variables nor getCompleteParam
        // are applied to uploads.
        UxinHttpHelper.getInstance().uploadForm(url, paramMap, fileFieldName, file, fileName, callback);
    }

    public static String uploadForm(String url, Map<String, String> paramMap, String fileFieldName,
                                    File file, String fileName) throws UxinException {

        return UxinHttpHelper.getInstance().uploadForm(url, paramMap, fileFieldName, file, fileName);
    }

    //***********************private method*******************************
    private static TreeMap<String, String> getSimpleParam(Map<?, ?> source, HttpSDKConfig httpSDKConfig) {
        // Builds a new map, so later changes to the source map do not reach the result.
        TreeMap<String, String> output = new TreeMap<>();
        if (source != null) {
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a null key are dropped, and a null value becomes "". Other keys and
                // values go through toString, so an Integer 1 becomes "1".
                if (key != null) {
                    if (value == null) {
                        output.put(key.toString(), "");
                    } else {
                        output.put(key.toString(), value.toString());
                    }
                }
            }
        }

        // Custom variables are applied last and override caller values with the same key. For
        // example, {"page":1,"city":null} with custom {"page":"9"} gives {"city":"","page":"9"}.
        if (httpSDKConfig != null && httpSDKConfig.getCustomVariables() != null) {
            output.putAll(httpSDKConfig.getCustomVariables());
        }
        return output;
    }

    private static Map<String, String> getCompleteParams(HttpSDKConfig httpSDKConfig, Map<String, ?> paramMap, String url) throws UxinException {
        if (httpSDKConfig != null) {
            TreeMap<String, String> simpleParam = getSimpleParam(paramMap, httpSDKConfig);
            return httpSDKConfig.getCompleteParam(simpleParam, url);
        } else {
            throw new IllegalStateException("HttpConfig为空");
        }
    }

    private static class CacheTask extends AsyncTask<Boolean, Void, UxinCacheBean> {
        private String url;
        private HttpSDKConfig httpSDKConfig;
        private TreeMap<String, String> param;

        private CallbackUxin callback;
        private boolean mPostRequest;


        /**
         * Runs on the caller's thread: the parameters are flattened here, and a null callback
         * throws NullPointerException on the setHttpSDKConfig line.
         */
        private CacheTask(String url, Map<String, ?> paramMap, HttpSDKConfig httpSDKConfig,
                          CallbackUxin callback, boolean isPost) {
            this.url = url;
            this.httpSDKConfig = httpSDKConfig;
            this.param = getSimpleParam(paramMap, this.httpSDKConfig);
            this.callback = callback;
            this.mPostRequest = isPost;
            this.callback.setHttpSDKConfig(httpSDKConfig);
        }

        @Override
        protected UxinCacheBean doInBackground(Boolean... booleans) {
            // Runs on a background thread. When isCache is true, the config must carry a cache
            // callback. The lookup uses the url and the flattened parameters, before
            // getCompleteParam adds anything.
            boolean isCache = booleans[0];
            if (isCache) {
                return httpSDKConfig.getUxinCacheCallback().getCache(url, param);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(UxinCacheBean uxinCacheBean) {
            // Runs on the main thread. When onCacheFound returns true, the cached value is
            // delivered under ID_FROM_CACHE and no request is sent. When it returns false, the
            // request still goes out, so the callback can receive both a cached result and a
            // network result.
            if (uxinCacheBean != null && callback != null) {
                callback.setCacheBean(uxinCacheBean);
                //有cache,先返回cache
                boolean useCacheOnly = callback.onCacheFound(uxinCacheBean);
                if (useCacheOnly) {
                    callback.onResponse(uxinCacheBean.cacheValue, ID_FROM_CACHE);
                    return;
                }
            }
            // The completion hook is applied only here, so whatever it adds never affects the
            // cache lookup done earlier.
            Map<String, String> realParams = httpSDKConfig.getCompleteParam(param, url);
            try {
                if (mPostRequest) {
                    UxinHttpHelper.getInstance().post(url, realParams, callback);
                } else {
                    UxinHttpHelper.getInstance().get(url, realParams, callback);
                }
            } catch (UxinException e) {
                // Failures to start the request are reported through the callback, since no caller
                // is waiting for an exception.
                callback.onDoError(e);
            }
        }
    }
}
