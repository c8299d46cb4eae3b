/*
 * Shows a fixed download page in a WebView with JavaScript, DOM storage and a disk cache, choosing
 * the cache mode by whether the device is online. Downloads and tel: links are passed to the
 * system as VIEW intents instead of being handled in the page. After each page finishes, an
 * injected script sends the page's title element through the "android" JavaScript interface to the
 * activity title, and empty titles fall back to document.title or a default string. The back key
 * moves back through the WebView history before closing the activity.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;

import org.json.JSONObject;

public class RecommendDownloadActivity extends BaseActivity {

	private WebView wvView;
	/**
	 * The page loaded when the activity opens.
	 */
	private final String gotoUrl = "https://m.app.example/download/?from=sjd&platform=android";

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText(R.string.downapp_title);
		initialUI();
	}

	public void initialUI() {
		this.wvView = ((WebView) findViewById(R.id.Webview));
		showWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSettings() {
		WebSettings webSet = this.wvView.getSettings();

		webSet.setJavaScriptEnabled(true);
		webSet.setBuiltInZoomControls(false);

		webSet.setSupportZoom(true);
		// Online, the normal cache policy applies; offline, cached pages are used even when
		// expired, and the network is tried only on a cache miss.
		if (isOnline(getThis()))
			webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
		else {
			webSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webSet.setDomStorageEnabled(true);

		webSet.setDatabaseEnabled(true);
		// Web database and app cache files share one folder under the app's private files
		// directory.
		String dbPath = getFilesDir().getAbsolutePath() + "/webcache";
		webSet.setDatabasePath(dbPath);
		webSet.setAppCachePath(dbPath);
		// 8388608 bytes is 8 × 1024 × 1024, that is 8 MiB.
		webSet.setAppCacheMaxSize(8388608L);

		webSet.setAllowFileAccess(true);
		webSet.setAppCacheEnabled(true);

		// Returning true consumes long presses, so the WebView's own long-press handling does not
		// run.
		this.wvView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		// Download links open in another app through an ACTION_VIEW intent instead of downloading
		// inside the WebView.
		this.wvView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				startActivity(intent);
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void showWebView() {

		if (TextUtils.isEmpty(gotoUrl)) {
			return;
		}

		setWebSettings();

		JavaScripdtObject myJavaScriptInterface = new JavaScripdtObject();
		// The name "android" must match the window.android calls in the scripts that are injected.
		this.wvView.addJavascriptInterface(myJavaScriptInterface, "android");
		this.wvView.loadUrl(gotoUrl);
		this.wvView.setWebChromeClient(new WebChromeClient());
		this.wvView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The first argument is the innerHTML of the element with id "title", and the
				// second is the app's default title, quoted as a JavaScript string literal.
				String javascript = "javascript:window.android.setTitle(document.getElementById('title').innerHTML, "
						+ JSONObject.quote(getString(R.string.downapp_title)) + ");";
				wvView.loadUrl(javascript);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the dialer through a VIEW intent and are not loaded in the page.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

		});
	}

	public class JavaScripdtObject {

		@JavascriptInterface
		public void setTitle(final String title, final String defaultTitle) {

			// An empty title retries with document.title, or with defaultTitle when that is empty
			// too. JSONObject.quote turns defaultTitle into a JavaScript string literal, so quotes
			// inside it stay within the string. WebView methods run on the UI thread only.
			if (TextUtils.isEmpty(title)) {
				final String javascript = "javascript:window.android.setTitle(document.title || "
						+ JSONObject.quote(defaultTitle) + ", " + JSONObject.quote(defaultTitle) + ");";

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						wvView.loadUrl(javascript);
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tvTitle.setText(title);
					}
				});
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page history first and closes the activity only when no earlier
		// page remains.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (wvView.canGoBack())) {
			wvView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Any exception while reading connectivity counts as offline.
	 */
	private boolean isOnline(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			return (networkInfo != null && networkInfo.isConnected());
		} catch (Exception e) {

		}
		return false;
	}

	private static final String APP_CACAHE_DIRNAME = "/webcache";

	@Override
	public int getResId() {
		return R.layout.activity_recommend_download;
	}
}
