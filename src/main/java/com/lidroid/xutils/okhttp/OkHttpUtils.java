/*
 * Wraps one shared OkHttpClient that sends requests and hands their results back to callers. The
 * first initClient call fixes the instance and its client, and getInstance reuses them. get and
 * post hand out request builders. The execute overloads run a RequestCallDirector's Call either
 * blocking or queued, and queued results go through the Platform captured at construction.
 * cancelTag walks the client's dispatcher to cancel calls by request tag.
 */
package com.lidroid.xutils.okhttp;

import com.lidroid.xutils.okhttp.builder.GetHttpRequestBuilder;
import com.lidroid.xutils.okhttp.builder.PostHttpRequestBuilder;
import com.lidroid.xutils.okhttp.callback.CallBack;
import com.lidroid.xutils.okhttp.request.RequestCallDirector;
import com.solrino.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * OkHttpUtil封装OkHttp框架用于网络请求数据
 */
public class OkHttpUtils {

    public static final long DEFAULT_MILLISECONDS = 10_000L;
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mHttpClient;
    private Platform mPlatform;

    private OkHttpUtils(OkHttpClient httpClient) {
        mHttpClient = httpClient;
        mPlatform = Platform.get();
    }

    /**
     * Double-checked locking on the volatile field means only the first call builds the instance,
     * so the client passed on any later call is ignored.
     */
    public static OkHttpUtils initClient(OkHttpClient httpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    LogUtils.d("init OkHttpClient");
                    mInstance = new OkHttpUtils(httpClient);
                }
            }
        }
        return mInstance;

    }

    public static OkHttpUtils getInstance() {
        LogUtils.d("OkHttpUtils getInstance : " + mInstance);
        // If no instance exists yet, this creates one holding a null client.
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mHttpClient;
    }

    public GetHttpRequestBuilder get() {
        return new GetHttpRequestBuilder();
    }

    public PostHttpRequestBuilder post() {
        return new PostHttpRequestBuilder();
    }

    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }

    /**
     * Blocks the current thread; an IOException is printed and turned into a null return, so
     * callers must check for null.
     */
    public Response execute(RequestCallDirector request) {

        try {
            Response response = request.getCall().execute();
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void execute(RequestCallDirector requestCall, CallBack callback) {

        LogUtils.d("execute");
        // enqueue runs the callbacks below on OkHttp's worker threads.
        requestCall.getCall().enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback == null)
                    return;

                // The failure is handed to mPlatform to run rather than being called back on the
                // network thread.
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // With no callback the body is still closed, so the response's resources are
                // released.
                if (callback == null) {
                    response.body().close();
                    return;
                }

                if (callback != null) {
                    // Canceled and non-2xx responses call onFailure directly on this worker
                    // thread, with a new IOException that has no message, and then close the body.
                    if (call.isCanceled()) {
                        callback.onFailure(call, new IOException());
                        response.body().close();
                        return;
                    }
                    if (!response.isSuccessful()) {
                        callback.onFailure(call, new IOException());
                        response.body().close();
                        return;
                    }
                    // The body is read fully here, so only the String is passed to mPlatform;
                    // string() consumes the body, and the later close releases it.
                    final String result = response.body().string();
                    mPlatform.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(call, result);
                        }

                    });
                    response.body().close();

                }
            }
        });

    }

    /**
     * Cancels every queued and running call whose request tag equals tag; tag must be non-null
     * because equals is called on it.
     */
    public void cancelTag(Object tag) {

        LogUtils.d("startCancelTag");
        LogUtils.d("queuedCallCount: " + mHttpClient.dispatcher().queuedCallsCount());
        LogUtils.d("runningCallCount: " + mHttpClient.dispatcher().runningCallsCount());
        for (Call call : mHttpClient.dispatcher().queuedCalls()) {
            LogUtils.d("cancel tag: " + call.request().tag());
            if (tag.equals(call.request().tag())) {
                LogUtils.d("queued task cancel");
                call.cancel();
            }
        }

        for (Call call : mHttpClient.dispatcher().runningCalls()) {
            LogUtils.d("cancel tag: " + call.request().tag());
            if (tag.equals(call.request().tag())) {
                LogUtils.d("running task cancel");
                call.cancel();
            }
        }
    }

}
