/*
 * Holds the process-wide HTTP settings: the success code, the scene key, extra parameters added to
 * every request, an optional hook that finishes request parameters, and the cache callback. A
 * Builder from init collects these values, and build() checks them and stores the result as the
 * single instance that getsInstance returns. build() must therefore run before any getsInstance
 * call, and each later build() replaces the stored instance.
 */
package com.selvovel.httpLib;

import android.content.Context;
import android.text.TextUtils;

import com.selvovel.httpLib.cache.UxinCacheCallback;

import java.util.Map;
import java.util.TreeMap;

public class HttpSDKConfig {
    private static final String TAG = "HttpSDKConfig";
    private final String SUCCESSS_CODE;// 请求成功code
    private final String mSceneKey;//场景key

    private final Map<String, String> mCustomVariables;
    private final GetCompleteParamInterface mGetCompleteParamInterface;
    private final UxinCacheCallback mUxinCacheCallback;

    /**
     * Written only by Builder.build(); volatile so that another thread calling getsInstance sees
     * the published reference.
     */
    private volatile static HttpSDKConfig sInstance;

    public String getSUCCESSS_CODE() {
        return SUCCESSS_CODE;
    }

    public String getmSceneKey() {
        return mSceneKey;
    }

    public Map<String, String> getCustomVariables() {
        return mCustomVariables;
    }

    /**
     * Without a hook, the caller's own map is returned unchanged. With a hook, the hook's result
     * is used as is.
     */
    public Map<String,String> getCompleteParam(TreeMap<String, String> param,String url) {
        if (mGetCompleteParamInterface != null) {
            return mGetCompleteParamInterface.getCompleteParam(param,url);
        }
        return param;
    }

    public UxinCacheCallback getUxinCacheCallback() {
        return mUxinCacheCallback;
    }

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static HttpSDKConfig getsInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("UxinHttpSdk is not initialized.");
        }
        return sInstance;
    }

    /**
     * TextUtils.isEmpty rejects null and "", but a blank value such as " " passes. The
     * custom-variable map is taken by reference, so entries added to the builder after build()
     * also show up in this config.
     */
    private HttpSDKConfig(Builder builder) {
        if (TextUtils.isEmpty(builder.mSuccessCode)) {
            throw new IllegalStateException("UxinHttpSdk 必须配置SuccessCode");
        }
        if (TextUtils.isEmpty(builder.mSceneKey)) {
            throw new IllegalStateException("UxinHttpSdk 必须配置mSceneKey");
        }
        SUCCESSS_CODE = builder.mSuccessCode;
        mSceneKey = builder.mSceneKey;
        mCustomVariables = builder.mCustomVariables;
        mGetCompleteParamInterface = builder.mGetCompleteParamInterface;
        mUxinCacheCallback = builder.mUxinCacheCallback;
    }

    public static class Builder {
        private String mSuccessCode;
        private String mSceneKey;

        /**
         * A TreeMap keeps its keys sorted, and adding a key again replaces its value: adding
         * ("v","1") and then ("v","2") leaves v=2.
         */
        private TreeMap<String, String> mCustomVariables = new TreeMap<>();
        private GetCompleteParamInterface mGetCompleteParamInterface;
        private UxinCacheCallback mUxinCacheCallback;


        public Builder(Context context) {
        }

        public Builder setmSuccessCode(String mSuccessCode) {
            this.mSuccessCode = mSuccessCode;
            return this;
        }

        public Builder setmSceneKey(String mSceneKey) {
            this.mSceneKey = mSceneKey;
            return this;
        }

        public Builder setmGetCompleteParamInterface(GetCompleteParamInterface getCompleteParamInterface) {
            this.mGetCompleteParamInterface = getCompleteParamInterface;
            return this;
        }

        public Builder setmUxinCacheCallback(UxinCacheCallback uxinCacheCallback) {
            this.mUxinCacheCallback = uxinCacheCallback;
            return this;
        }

        public Builder addCustomVariables(String key, String value) {
            mCustomVariables.put(key, value);
            return this;
        }

        public Builder addCustomVariables(Map<String, String> paramMap) {
            mCustomVariables.putAll(paramMap);
            return this;
        }

        public HttpSDKConfig build() {
            sInstance = new HttpSDKConfig(this);
            return sInstance;
        }
    }
}
