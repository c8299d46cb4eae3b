/*
 * Wraps the OkHttpUtils library for form POST, GET with query parameters, file download and
 * multipart upload. Each operation comes in two forms. One starts the call and hands the result to
 * a callback; the other blocks, returns the body as a String or a saved File, and turns failures
 * into UxinException. The lazy singleton configures the shared OkHttp client once in its
 * constructor, so every method here runs on that client. The callback forms also record the URL
 * and parameters on the callback through a RequestUrlParamBean.
 */
package com.selvovel.httpLib.http;

import android.net.Uri;

import com.selvovel.httpLib.callback.CallbackUxin;
import com.selvovel.httpLib.callback.RequestUrlParamBean;
import com.selvovel.httpLib.callback.UxinFileCallback;
import com.selvovel.httpLib.utils.UxinException;
import com.selvovel.httpLib.utils.UxinHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class UxinHttpHelper {
    /** The printable ASCII characters but '%', which a header value keeps as they are. */
    private static final String HEADER_ASCII = " !\"#$&'()*+,-./:;<=>?@[\\]^_`{|}~";
    /**
     * Double-checked locking; volatile keeps a thread from seeing a reference to a helper that is
     * not fully constructed.
     */
    private volatile static UxinHttpHelper sInstance;

    static UxinHttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (UxinHttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new UxinHttpHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * OkHttpUtils.initClient sets a library-wide client. After the first getInstance, any
     * OkHttpUtils request in the process uses these 10-second connect and read timeouts.
     */
    private UxinHttpHelper() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    void post(String url, Map<String, String> paramMap, CallbackUxin callback) throws UxinException {
        try {
            RequestCall requestCall = OkHttpUtils.post().url(url)
                    .params(paramMap)
                    .build();
            // With a null callback the request is built but never executed, so nothing is sent.
            if (callback != null) {
                requestCall.execute(callback);
                // The bean is attached after execute has started the call. It gives the callback
                // the URL and parameters that produced its response.
                RequestUrlParamBean requestUrlParamBean = new RequestUrlParamBean();
                requestUrlParamBean.setUrl(url);
                requestUrlParamBean.setParam(paramMap);
                callback.setRequest(requestUrlParamBean);
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    String post(String url, Map<String, String> paramMap) throws UxinException {
        Response response = null;
        try {
            response = OkHttpUtils.post().url(url)
                    .params(paramMap)
                    .build()
                    .execute();

        } catch (Exception e) {
            throw new UxinException(e);
        }
        // Only a 2xx status counts as success, per Response.isSuccessful. For any other status,
        // the response is closed and the status goes into the message: a 404 gives "code=404".
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new UxinException(e);
            }
        } else {
            if (response != null) response.close();
            throw new UxinException(new UnknownServiceException("code=" + (response == null ? "null Response" : String.valueOf(response.code()))));
        }
    }

    /**
     * Same flow as the callback POST, but OkHttpUtils.get puts the parameters into the URL's query
     * string instead of a form body.
     */
    void get(String url, Map<String, String> paramMap, CallbackUxin callback) throws UxinException {
        try {
            RequestCall requestCall = OkHttpUtils.get().url(url)
                    .params(paramMap)
                    .build();
            if (callback != null) {
                requestCall.execute(callback);
                RequestUrlParamBean requestUrlParamBean = new RequestUrlParamBean();
                requestUrlParamBean.setUrl(url);
                requestUrlParamBean.setParam(paramMap);
                callback.setRequest(requestUrlParamBean);
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    String get(String url, Map<String, String> paramMap) throws UxinException {
        Response response;
        try {
            response = OkHttpUtils.get().url(url)
                    .params(paramMap)
                    .build()
                    .execute();
        } catch (Exception e) {
            throw new UxinException(e);
        }
        // Same status handling as the blocking post: a non-2xx status closes the response and
        // throws with "code=<status>".
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new UxinException(e);
            }
        } else {
            if (response != null) response.close();
            throw new UxinException(new UnknownServiceException("code=" + (response == null ? "null Response" : String.valueOf(response.code()))));
        }
    }

    //*****************文件下载************************

    void downloadFile(String url, UxinFileCallback fileCallback) throws UxinException {
        // The given callback receives the response body; any exception raised while building or
        // starting the request is wrapped.
        try {
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(fileCallback);
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    File downloadFile(String url, String destFileDir, String destFileName) throws UxinException {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // Uses the shared OkHttp client directly rather than the OkHttpUtils request builders, and
        // blocks until the response arrives.
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        Response response;
        try {
            response = call.execute();
        } catch (Exception e) {
            throw new UxinException(e);
        }
        if (response != null) {
            // The response goes to UxinHttpUtils.saveFile whatever its status code, so a non-2xx
            // status is not turned into an exception in this method.
            return UxinHttpUtils.saveFile(response, destFileDir, destFileName);
        } else {
            throw new UxinException(new UnknownServiceException("code=" + (response == null ? "null Response" : String.valueOf(response.code()))));
        }
    }
    //****************文件上传************************

    void uploadForm(String url, Map<String, String> paramMap, String fileFieldName, File file, String fileName, CallbackUxin callback) throws UxinException {
        // A missing file throws RuntimeException, not UxinException, before any request is built.
        // A null file throws NullPointerException at this check.
        if (!file.exists()) {
            throw new RuntimeException("要上传的文件不存在!");
        }
        // A null, empty or whitespace-only name, such as "  ", falls back to the file's own name,
        // for example "photo.jpg".
        if (fileName == null || fileName.trim().equals("")) {
            fileName = file.getName();
        }
        // Every form parameter is also sent as a request header with the same name and value;
        // a header takes ASCII only, so other characters go percent-encoded as UTF-8 there.
        Map<String, String> headerMap = new HashMap<>();
        if (paramMap != null && paramMap.size() > 0) {
            final Set<String> strings = paramMap.keySet();
            for (String key : strings) {
                // Letters, digits and the characters of HEADER_ASCII stay as they are; everything
                // else is percent-encoded. For example, "a b%" becomes "a b%25" and "é" becomes
                // "%C3%A9".
                headerMap.put(key, Uri.encode(paramMap.get(key), HEADER_ASCII));
            }
        }
        try {
            // The file goes as a multipart part under fileFieldName with fileName. The parameters
            // go as form fields beside it, and headerMap supplies the headers.
            RequestCall requestCall = OkHttpUtils.post()
                    .addFile(fileFieldName, fileName, file)
                    .url(url)
                    .params(paramMap)
                    .headers(headerMap)
                    .build();
            if (callback != null) {
                requestCall.execute(callback);
                RequestUrlParamBean requestUrlParamBean = new RequestUrlParamBean();
                requestUrlParamBean.setUrl(url);
                requestUrlParamBean.setParam(paramMap);
                callback.setRequest(requestUrlParamBean);
            }
        } catch (Exception e) {
            throw new UxinException(e);
        }
    }

    String uploadForm(String url, Map<String, String> paramMap, String fileFieldName, File file, String fileName) throws UxinException {
        if (!file.exists()) {
            throw new RuntimeException("要上传的文件不存在!");
        }
        if (fileName == null || fileName.trim().equals("")) {
            fileName = file.getName();
        }
        // Builds the same header copy of the parameters as the callback variant above.
        Map<String, String> headerMap = new HashMap<>();
        if (paramMap != null && paramMap.size() > 0) {
            final Set<String> strings = paramMap.keySet();
            for (String key : strings) {
                headerMap.put(key, Uri.encode(paramMap.get(key), HEADER_ASCII));
            }
        }
        try {
            Response response = OkHttpUtils.post()
                    .addFile(fileFieldName, fileName, file)
                    .url(url)
                    .params(paramMap)
                    .headers(headerMap)
                    .build()
                    .execute();
            // A non-2xx status closes the response and throws with "code=<status>", as in post and
            // get.
            if (response != null && response.isSuccessful()) {
                return response.body().string();
            } else {
                if (response != null) response.close();
                throw new UxinException(new UnknownServiceException("code=" + (response == null ? "null Response" : String.valueOf(response.code()))));
            }
        } catch (Exception e) {
            // This catch also receives the UxinException thrown just above for a failing status.
            // Callers therefore find the "code=..." exception one cause deeper than with post or
            // get.
            throw new UxinException(e);
        }
    }
}
