/*
 * Sends a photo as Base64, with the wanted field names, to UrlConfig's recognition address and
 * hands the answer's "data" object to the caller. Each outcome goes to callback: onResult with the
 * object's JSON text, or onResultError for an unreadable file, an answer that isn't JSON, a
 * non-positive code or missing data, or a transport error.
 */
package com.solrino.evaluate.config;

import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;

import com.solrino.http.HttpSender;
import com.solrino.http.HttpSender.HttpCallback;
import com.solrino.http.URLCacheBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 图片识别文字（行驶证）
 */
public class PictureToTextHelper {

    /**
     * 把照片发给行驶证识别服务，识别出的字段（JSON 对象，字段名到内容）交给 callback.onResult；
     * 服务报错或无法识别时调用 callback.onResultError。
     *
     * @param view 用于取得 Context
     * @param keys 显示名称到字段名的对照，字段名一并发给服务
     * @param path 照片路径
     */
    public static void wentong(SurfaceView view, Map<String, String> keys, String path, final HttpCallback callback) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        try {
            // Reads the whole file into memory; NO_WRAP keeps the Base64 text on one line.
            params.put("img", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            // -3 marks a failure before any request; from is 0 and cache null since nothing was
            // sent.
            callback.onResultError(-3, e.getMessage(), 0, null);
            return;
        }
        if (keys != null) {
            // Only the values, the field names, are sent, comma-joined in the map's iteration
            // order: {"Owner"→"owner", "Brand"→"brand"} gives "owner,brand".
            params.put("keys", TextUtils.join(",", keys.values()));
        }
        HttpSender.getInstance(view.getContext()).sendAsyncPost(UrlConfig.urlRecognize(), params, "", new HttpCallback() {

            @Override
            public void onResult(String result, URLCacheBean cache, int from) {
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                } catch (Exception e) {
                    // An answer that isn't JSON goes back as the message with the same -3 code.
                    callback.onResultError(-3, result, from, cache);
                    return;
                }
                JSONObject data = jo.optJSONObject("data");
                // Success needs both a positive code and a data object; code 1 without data is
                // still an error.
                if (jo.optInt("code") > 0 && data != null) {
                    callback.onResult(data.toString(), cache, from);
                } else {
                    callback.onResultError(jo.optInt("code"), jo.optString("message"), from, cache);
                }
            }

            @Override
            public void onResultError(int code, String message, int from, URLCacheBean cache) {
                // Transport errors pass through unchanged.
                callback.onResultError(code, message, from, cache);
            }
        });
    }
}
