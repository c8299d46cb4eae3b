/*
 * Shows an identity check web page in a WebView under a white toolbar, loading the URL passed in
 * the IDENTITY_URL extra. onCreate reads the extra, then initView binds the views and the toolbar,
 * and initData configures settings and clients before loading, so url must be set before initData
 * runs. The WebViewClient watches navigations for a success marker and opens the contract
 * selection screen instead of loading that page. The back key and the toolbar home arrow first
 * step back through the page history, and onDestroy tears the WebView down.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrino.goodcar.R;

public class IdentityConfirmActivity extends AppCompatActivity {
	private WebView phone_confirm_page;
	private String url;
	private Toolbar toolbar;
	private TextView title;


	/**
	 * 启动实例
	 *
	 * @param context
	 * @param returnUrl
	 */
	public static void startInstance(Context context, String returnUrl) {
		// The extra key must match the one read in onCreate; it is the only source of url.
		Intent intent = new Intent(context, IdentityConfirmActivity.class);
		intent.putExtra("IDENTITY_URL", returnUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_confirm);
		Intent intent = getIntent();
		// Without an intent, url stays null, and that null is what loadUrl later receives.
		if(intent!=null){
			url = intent.getStringExtra("IDENTITY_URL");
		}

		initView();
		initData();

	}


	/**
	 * 初始化 view
	 */
	private void initView() {
		phone_confirm_page = (WebView) findViewById(R.id.phone_confirm_page);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		title = (TextView) findViewById(R.id.title);

		setToolBar();

		title.setText("身份验证");
		title.setTextColor(Color.BLACK);


	}

	/**
	 * 设置toolbar
	 */
	private void setToolBar() {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		// Taps on this navigation icon arrive as android.R.id.home in onOptionsItemSelected,
		// because the toolbar is installed as the support action bar.
		toolbar.setNavigationIcon(R.drawable.backup);
		toolbar.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		initWebSetting();
		initWebViewClient();
		initWebChromClient();
		loadUrl();
	}


	/**
	 * 设置 web Setting
	 */
	private void initWebSetting() {
		WebSettings setting = phone_confirm_page.getSettings();
		// JavaScript is on so the page's scripts can run, and the window-opening flag set below
		// lets script open windows without a user gesture.
		setting.setJavaScriptEnabled(true);
		//自适应屏幕
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		//支持缩放
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		// Pinch zoom stays usable while the on-screen zoom buttons are hidden.
		setting.setDisplayZoomControls(false);

		// LOAD_DEFAULT follows the server's cache headers, so a stale cached copy is revalidated
		// or fetched again from the network.
		setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		setting.setAllowFileAccess(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setLoadsImagesAutomatically(true);
		setting.setDefaultTextEncodingName("utf-8");

		phone_confirm_page.canGoBack();
		phone_confirm_page.goBack();

	}

	/**
	 * 初始化 WebViewClient
	 */
	private void initWebViewClient() {
		phone_confirm_page.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Log.i("TAG",url+"---");
				// Example: a navigation to any URL containing identityxsuccessful/24 returns true,
				// so the WebView does not load it and ContractSelectActivity starts; this activity
				// is not finished and stays below it. Every other URL returns false and loads in
				// place.
				if (url.contains("identityxsuccessful/24")) {
					// H5 身份验证成功
					ContractSelectActivity.startInStance(IdentityConfirmActivity.this);
					return true;
				}

				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);


			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);


			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});
	}

	/**
	 * 初始化 WebChromClient
	 */
	private void initWebChromClient() {
		phone_confirm_page.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);


			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

			}
		});
	}


	private void loadUrl() {
		phone_confirm_page.loadUrl(url);
	}


	@Override
	protected void onDestroy() {
		// The null check and the reset to null let this teardown run once; the blank page and
		// cleared history stop the current content, and the view is taken out of its parent before
		// destroy.
		if (phone_confirm_page != null) {
			phone_confirm_page.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			phone_confirm_page.clearHistory();

			((ViewGroup) phone_confirm_page.getParent()).removeView(phone_confirm_page);
			phone_confirm_page.destroy();
			phone_confirm_page = null;
		}
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The && short-circuit means the history is consulted only for the back key; other keys,
		// and back with no history, fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && phone_confirm_page.canGoBack()) {
			// 返回上一页
			phone_confirm_page.goBack();
			return true;
		}


		return super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// With history, the toolbar arrow acts like the back key; without it,
				// onBackPressed runs and control then continues to the superclass result.
				if (phone_confirm_page.canGoBack()) {
					phone_confirm_page.goBack();
					return true;
				}
				onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}


}
