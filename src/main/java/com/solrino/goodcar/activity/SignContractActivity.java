/*
 * Shows a contract-signing page in a WebView, loading the URL passed in the contract_url extra.
 * Settings and both clients are installed before the load. A navigation to any URL containing the
 * success marker is stopped and replaced by VideoConfirmActivity. The back key and the toolbar
 * home button step back through web history first, and leave the screen only when there is none.
 * On destroy, the WebView is blanked, detached and destroyed.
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

public class SignContractActivity extends AppCompatActivity {

    private WebView phone_confirm_page;
    private Toolbar toolbar;
    private TextView title;
    private String url;
    public static final String CONTRACT_URL = "contract_url";

    /**
     * Entry point for callers: the contract URL is stored under CONTRACT_URL, where onCreate reads
     * it.
     */
    public static void startInstance(Context context, String contractUrl) {
        Intent intent = new Intent(context, SignContractActivity.class);
        intent.putExtra(CONTRACT_URL, contractUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slide-in transition; onBackPressed plays the reverse pair on exit.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        setContentView(R.layout.activity_phone_confirm);

        // Views must be bound before initData, which uses phone_confirm_page.
        initView();

        url = getIntent().getStringExtra(CONTRACT_URL);

        // Needs url to be read first, since loadUrl runs at the end of initData.
        initData();
    }

    private void initView() {
        phone_confirm_page = (WebView) findViewById(R.id.phone_confirm_page);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = findViewById(R.id.title);

        setToolBar();

        title.setText("签署合同");
        title.setTextColor(Color.BLACK);
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.backup);
        toolbar.setBackgroundColor(Color.WHITE);
    }

    /**
     * Order matters: settings and both clients are set before loadUrl, so the first page already
     * runs with JavaScript and the success interception in place.
     */
    private void initData() {
        initWebSetting();
        initWebViewClient();
        initWebChromClient();
        loadUrl();
    }

    private void initWebSetting() {
        WebSettings webSettings = phone_confirm_page.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Cached resources are used even when stale; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        phone_confirm_page.canGoBack();
        phone_confirm_page.goBack();
    }

    private void initWebViewClient() {
        phone_confirm_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the success URL and opens
                // VideoConfirmActivity instead. Any other URL returns false and loads in this
                // WebView.
                if(url.contains("contract_sign_success_callback_dealerapi_24")){
                    VideoConfirmActivity.startInstance(SignContractActivity.this,4);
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
        if (phone_confirm_page != null) {
            // Blanks the page and drops its history before the WebView is removed from its parent,
            // destroyed and the field nulled.
            phone_confirm_page.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            phone_confirm_page.clearHistory();

            ((ViewGroup) phone_confirm_page.getParent()).removeView(phone_confirm_page);
            phone_confirm_page.destroy();
            phone_confirm_page = null;
        }
        super.onDestroy();
    }

    //重写onKeyDown,当浏览网页，WEBVIEW可以后退时，跳转到上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果返回键按下，并且WEBVIEW可以返回，点击回退上一页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && phone_confirm_page.canGoBack()) {
            phone_confirm_page.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home mirrors the back key: go back in web history if possible, otherwise leave
        // through onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            if (phone_confirm_page.canGoBack()) {
                phone_confirm_page.goBack();
                return true;
            } else {
                onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the exit transition is set right after it.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
