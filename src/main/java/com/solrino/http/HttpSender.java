package com.solrino.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solrino.base.BaseApplication;
import com.solrino.base.BaseConfig;
import com.solrino.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * The app's network client, on okhttp3. Each request is signed and looked up in the cache through
 * HttpCacheUtils, and its answer or error reaches the callback on the main thread together with
 * that cache row. A non-null tag shows a LoadingDialog (the tag is its text) on the screen that
 * asked, until the answer arrives.
 * <p>
 * Error codes: -1 request failed, -2 no network, -5 timeout, -6 server not reached, 0 empty answer.
 */
public class HttpSender {

	/** The answer of a request, on the main thread. */
	public interface HttpCallback {
		/**
		 * @param data the answer's text
		 * @param cache the request's cache row
		 * @param key the number the request was sent with
		 */
		void onResult(String data, URLCacheBean cache, int key);

		void onResultError(int code, String msg, int key, URLCacheBean cache);
	}

	/** Upload progress: bytes sent of total. */
	public interface OnChangedListener {
		void onChange(Object obj, long progress, long total);
	}

	private static final MediaType OCTET = MediaType.parse("application/octet-stream");

	private static HttpSender instance;

	/** Cookies of every host, shared by all requests until clearCookie. */
	private static final Map<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();

	private static OkHttpClient client = build(15 * 1000, 30 * 1000);

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<LoadingDialog> mDialogs = new ArrayList<LoadingDialog>();
	private Context mContext;

	private HttpSender() {
	}

	/**
	 * @param context the screen that asks, for the loading dialog; null shows none
	 */
	public static synchronized HttpSender getInstance(Context context) {
		if (instance == null) {
			instance = new HttpSender();
		}
		instance.mContext = context;
		return instance;
	}

	private static OkHttpClient build(int connectTimeout, int readTimeout) {
		return new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(readTimeout, TimeUnit.MILLISECONDS).writeTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.cookieJar(new CookieJar() {
					@Override
					public void saveFromResponse(HttpUrl url, List<Cookie> list) {
						synchronized (cookies) {
							List<Cookie> stored = cookies.get(url.host());
							List<Cookie> merged = stored == null ? new ArrayList<Cookie>() : new ArrayList<Cookie>(stored);
							for (Cookie cookie : list) {
								for (int i = merged.size() - 1; i >= 0; i--) {
									Cookie old = merged.get(i);
									if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
											&& old.path().equals(cookie.path())) {
										merged.remove(i);
									}
								}
								if (cookie.expiresAt() > System.currentTimeMillis()) {
									merged.add(cookie);
								}
							}
							cookies.put(url.host(), merged);
						}
					}

					@Override
					public List<Cookie> loadForRequest(HttpUrl url) {
						synchronized (cookies) {
							List<Cookie> list = cookies.get(url.host());
							return list == null ? new ArrayList<Cookie>() : new ArrayList<Cookie>(list);
						}
					}
				}).build();
	}

	/** Connect and read timeouts, in milliseconds, for the requests sent after it. */
	public void setTimeOut(int connectTimeout, int readTimeout) {
		client = build(connectTimeout, readTimeout);
	}

	/** Forgets the session's cookies (logout). */
	public static void clearCookie() {
		synchronized (cookies) {
			cookies.clear();
		}
	}

	/** Lets go of the screen: its loading dialogs close and no new one is shown on it. */
	public void recycle() {
		mContext = null;
		for (LoadingDialog dialog : new ArrayList<LoadingDialog>(mDialogs)) {
			dismiss(dialog);
		}
	}

	public void sendAsyncPost(String url, Map<String, ?> params, String tag, HttpCallback callback) {
		TreeMap<String, Object> map = withBaseParams(params);
		URLCacheBean cache = HttpCacheUtils.getCacheByUrl(url, map);
		send(post(url, map), cache, tag, 0, callback);
	}

	public void sendAsyncPost(String url, Map<String, ?> params, HttpCallback callback) {
		sendAsyncPost(url, params, null, callback);
	}

	public void sendAsyncGet(String url, Map<String, ?> params, String tag, HttpCallback callback) {
		TreeMap<String, Object> map = withBaseParams(params);
		URLCacheBean cache = HttpCacheUtils.getCacheByUrl(url, map);
		send(get(url, map), cache, tag, 0, callback);
	}

	public void sendAsyncGet(String url, Map<String, ?> params, HttpCallback callback) {
		sendAsyncGet(url, params, null, callback);
	}

	public void sendAsyncPostEncodeAllValue(String url, Map<String, ?> params, String tag, HttpCallback callback) { TreeMap<String, Object> map = withBaseParams(params); send(post(url, map), HttpCacheUtils.getCacheByUrlEncodeAllValue(url, map), tag, 0, callback); }

	/** A post signed the finance centre's way (a sign field, no _apikey). */
	public void sendAsyncPostWithFinancialMD5(String url, Map<String, ?> params, String tag,
			HttpCallback callback) {
		TreeMap<String, Object> map = withBaseParams(params);
		URLCacheBean cache = HttpCacheUtils.getCacheByUrlWithFinancialMD5(url, map);
		send(post(url, map), cache, tag, 0, callback);
	}

	/**
	 * Signed post on the calling thread.
	 *
	 * @return the answer's text
	 */
	public String sendSyncPost(String url, Map<String, ?> params) throws IOException {
		TreeMap<String, Object> map = withBaseParams(params);
		HttpCacheUtils.getCacheByUrl(url, map);
		return execute(post(url, map));
	}

	/**
	 * Uploads a file to the image server; the answer's pic is the file's address there.
	 *
	 * @param name the name it is uploaded under; empty: the file's own
	 * @param key handed back to the callback
	 */
	public void sendMultiFilePost(File file, String name, int key, HttpCallback callback) {
		send(upload(file, name, null), null, null, key, callback);
	}

	public void sendMultiFilePost(File file, HttpCallback callback) {
		sendMultiFilePost(file, "", 0, callback);
	}

	/** Uploads a file on the calling thread and returns the answer's text. */
	public static String sendMultipartPostRequest(File file) throws IOException {
		return execute(upload(file, "", null));
	}

	/**
	 * Uploads on the calling thread each file whose key is still empty and puts the address
	 * answered (pic) in its key.
	 *
	 * @return null when every file is up, else what went wrong
	 */
	public static String sendSyncImage(String[] keys, File[] files, OnChangedListener listener) {
		long total = 0;
		for (int i = 0; i < files.length; i++) {
			if (TextUtils.isEmpty(keys[i])) {
				total += files[i].length();
			}
		}
		long[] sent = { 0 };
		for (int i = 0; i < files.length; i++) {
			if (!TextUtils.isEmpty(keys[i])) {
				continue;
			}
			try {
				org.json.JSONObject json = new org.json.JSONObject(execute(upload(files[i], "",
						new Progress(listener, files[i], sent, total))));
				if (json.optInt("code") <= 0 || TextUtils.isEmpty(json.optString("pic"))) {
					return "第" + (i + 1) + "张图片上传失败：" + json.optString("message");
				}
				keys[i] = json.optString("pic");
			} catch (Exception e) {
				LogUtils.e(e);
				return "第" + (i + 1) + "张图片上传失败";
			}
		}
		return null;
	}

	/** The request's parameters, with the app's base parameters that it does not set itself. */
	private static TreeMap<String, Object> withBaseParams(Map<String, ?> params) {
		TreeMap<String, Object> map = params == null ? new TreeMap<String, Object>() : new TreeMap<String, Object>(params);
		for (Map.Entry<String, Object> entry : BaseApplication.mBaseParams.entrySet()) {
			if (entry.getValue() != null && !map.containsKey(entry.getKey())) {
				map.put(entry.getKey(), entry.getValue());
			}
		}
		return map;
	}

	private static Request post(String url, Map<String, Object> params) {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
		}
		return new Request.Builder().url(url).post(form.build()).build();
	}

	private static Request get(String url, Map<String, Object> params) {
		HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
		}
		return new Request.Builder().url(builder.build()).get().build();
	}

	private static Request upload(File file, String name, Progress progress) {
		RequestBody body = RequestBody.create(OCTET, file);
		if (progress != null) {
			body = progress.wrap(body);
		}
		MultipartBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", TextUtils.isEmpty(name) ? file.getName() : name, body).build();
		return new Request.Builder().url(BaseConfig.ImageUploadPath).post(multipart).build();
	}

	private static String execute(Request request) throws IOException {
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " " + response.message());
			}
			return response.body().string();
		}
	}

	private void send(Request request, final URLCacheBean cache, String tag, final int key,
			final HttpCallback callback) {
		final LoadingDialog dialog = showDialog(tag);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtils.e(e);
				int code = e instanceof SocketTimeoutException ? -5
						: e instanceof UnknownHostException ? -2 : e instanceof ConnectException ? -6 : -1;
				answer(dialog, callback, code, String.valueOf(e.getMessage()), key, cache);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					String text = response.body().string();
					if (!response.isSuccessful()) {
						answer(dialog, callback, -1, "HTTP " + response.code() + " " + response.message(), key, cache);
					} else if (TextUtils.isEmpty(text)) {
						answer(dialog, callback, 0, text, key, cache);
					} else {
						answer(dialog, callback, 1, text, key, cache);
					}
				} catch (IOException e) {
					onFailure(call, e);
				} finally {
					response.close();
				}
			}
		});
	}

	/** Hands an answer (code 1) or an error to the callback on the main thread. */
	private void answer(final LoadingDialog dialog, final HttpCallback callback, final int code,
			final String text, final int key, final URLCacheBean cache) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				dismiss(dialog);
				if (callback == null) {
					return;
				}
				if (code == 1) {
					callback.onResult(text, cache, key);
				} else {
					callback.onResultError(code, text, key, cache);
				}
			}
		});
	}

	private LoadingDialog showDialog(String tag) {
		if (tag == null || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
			return null;
		}
		LoadingDialog dialog = new LoadingDialog(mContext);
		dialog.show();
		dialog.setTipTx(tag);
		mDialogs.add(dialog);
		return dialog;
	}

	private void dismiss(LoadingDialog dialog) {
		if (dialog != null && mDialogs.remove(dialog)) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// its window is already gone with its screen
			}
		}
	}

	/** Counts the bytes of an upload as they go out. */
	private static class Progress {
		private final OnChangedListener listener;
		private final Object obj;
		private final long[] sent;
		private final long total;

		Progress(OnChangedListener listener, Object obj, long[] sent, long total) {
			this.listener = listener;
			this.obj = obj;
			this.sent = sent;
			this.total = total;
		}

		RequestBody wrap(final RequestBody body) {
			return new RequestBody() {
				@Override
				public MediaType contentType() {
					return body.contentType();
				}

				@Override
				public long contentLength() throws IOException {
					return body.contentLength();
				}

				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					Sink counting = new ForwardingSink(sink) {
						@Override
						public void write(Buffer source, long byteCount) throws IOException {
							super.write(source, byteCount);
							sent[0] += byteCount;
							if (listener != null) {
								listener.onChange(obj, sent[0], total);
							}
						}
					};
					BufferedSink buffered = Okio.buffer(counting);
					body.writeTo(buffered);
					buffered.flush();
				}
			};
		}
	}
}
