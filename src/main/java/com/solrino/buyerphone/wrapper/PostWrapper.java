/*
 * Runs GET or form POST requests with OkHttp on PKSBaseWrapper's shared pool and posts each
 * outcome as a Message to the handler. Both doTaskAsync forms build a request, and a url OkHttp
 * rejects becomes REQ_ADDRESS_ERROR. execute then reports NETWORK_ERROR at once when there is no
 * network; otherwise it queues the call. Every instance shares one OkHttpClient with the
 * C.constant timeouts.
 */
package com.solrino.buyerphone.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrino.buyerphone.C;
import com.solrino.buyerphone.util.HttpUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request on a worker thread and hands the answer to the handler: the body's bytes as
 * msg.obj under the request's what, or, when it fails, one of C.constant's error codes as what
 * with the request's what in arg1.
 */
public class PostWrapper extends PKSBaseWrapper {

	/**
	 * Made on first use by client() and shared by every PostWrapper, so all requests share its
	 * settings and connections.
	 */
	private static OkHttpClient sClient;

	private final Handler mHandler;
	private final Context mContext;

	public PostWrapper(Handler handler, Context context) {
		mHandler = handler;
		mContext = context;
	}

	private static synchronized OkHttpClient client() {
		if (sClient == null) {
			sClient = new OkHttpClient.Builder()
					.connectTimeout(C.constant.CON_TIME_OUT, TimeUnit.MILLISECONDS)
					.readTimeout(C.constant.READ_TIME_OUT, TimeUnit.MILLISECONDS)
					.build();
		}
		return sClient;
	}

	/** Posts params as a form to url. */
	public void doTaskAsync(int what, String url, Map<String, ?> params) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// Null values are left out of the form; others are sent as their String.valueOf
				// text.
				if (entry.getValue() != null) {
					form.add(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		Request.Builder builder;
		try {
			// Request.Builder.url throws IllegalArgumentException for a url it can't parse; that
			// is reported here as an address error.
			builder = new Request.Builder().url(url).post(form.build());
		} catch (IllegalArgumentException e) {
			send(C.constant.REQ_ADDRESS_ERROR, what, null);
			return;
		}
		execute(what, builder);
	}

	/** Gets url. */
	public void doTaskAsync(int what, String url) {
		Request.Builder builder;
		try {
			builder = new Request.Builder().url(url).get();
		} catch (IllegalArgumentException e) {
			send(C.constant.REQ_ADDRESS_ERROR, what, null);
			return;
		}
		execute(what, builder);
	}

	private void execute(final int what, final Request.Builder builder) {
		// Without a network the error is sent straight from the caller's thread, and nothing is
		// queued.
		if (HttpUtil.getNetType(mContext) == HttpUtil.NONET_INT) {
			send(C.constant.NETWORK_ERROR, what, null);
			return;
		}
		threadPool().execute(new Runnable() {
			@Override
			public void run() {
				Request request;
				try {
					// The request is built from the builder on the worker thread; a failure here
					// is also reported as an address error.
					request = builder.build();
				} catch (IllegalArgumentException e) {
					send(C.constant.REQ_ADDRESS_ERROR, what, null);
					return;
				}
				// try-with-resources closes the response and its body after the bytes are read.
				try (Response response = client().newCall(request).execute()) {
					if (response.isSuccessful()) {
						// On success the request's own what is the message's what, so the handler
						// tells results from error codes by what alone.
						send(what, what, response.body().bytes());
					} else if (response.code() == 504) {
						send(C.constant.REQ_GATEWAY_TIMEOUT_ERROR, what, null);
					} else if (response.code() == 404) {
						send(C.constant.REQ_ADDRESS_ERROR, what, null);
					} else {
						send(C.constant.REQ_SERVER_GET_ERROR, what, null);
					}
				} catch (InterruptedIOException e) {
					// This catch comes before IOException, its superclass, so timeouts reach the
					// handler as gateway timeouts rather than network errors.
					send(C.constant.REQ_GATEWAY_TIMEOUT_ERROR, what, null);
				} catch (IOException e) {
					send(C.constant.NETWORK_ERROR, what, null);
				}
			}
		});
	}

	private void send(int what, int request, byte[] body) {
		// Packs the code as what, the request's what as arg1 and the body (null on error) as obj.
		Message msg = mHandler.obtainMessage(what, request, 0, body);
		mHandler.sendMessage(msg);
	}
}
