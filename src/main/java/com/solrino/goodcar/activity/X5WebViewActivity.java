/*
 * Shows a web page in an X5 WebView, either from an HTML string or from a URL. afterInjectViews
 * reads the title, "loadUrl" flag, HTML and URL extras, then showWebView applies the settings and
 * registers a JavaScript bridge. It then loads the HTML or calls postUrl. postUrl builds a
 * form-encoded body of session, app, location and device fields; it POSTs this body unless
 * "loadUrl" is set, in which case it does a plain load.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solrino.base.BaseConfig;
import com.solrino.base.LocationInfo;
import com.solrino.goodcar.R;
import com.solrino.goodcar.application.GoodCarApplication;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.SystemUtils;

import java.net.URLEncoder;

public class X5WebViewActivity extends BaseActivity {

    private WebView wvView;
    private String gotoUrl, mTitle;
    /**
     * When true, the page is fetched without cache and without the POST body.
     */
    private boolean mIsLoadUrl;
    private String mHtml;

    @Override
    protected int getResId() {
        return R.layout.activity_x5webview;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        wvView = (WebView) findViewById(R.id.wvX5);
        mTitle = getIntent().getStringExtra("title");
        mIsLoadUrl = getIntent().getBooleanExtra("loadUrl", false);
        mHtml = getIntent().getStringExtra("html");
        tvTitle.setText(mTitle);
        gotoUrl = getIntent().getStringExtra("url");
        showWebView();
    }


    private void showWebView() {
        setWebSettings();
        JavaScripdtObject jo = new JavaScripdtObject();
        // Pages can call window.android.setTitle to set the screen title.
        wvView.addJavascriptInterface(jo, "android");
        if (!TextUtils.isEmpty(mHtml)) {
            wvView.loadData(mHtml, "text/html", "utf-8");
        }
        wvView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        // A non-empty HTML string takes precedence, and the URL is then never loaded.
        if (TextUtils.isEmpty(mHtml)) {
            postUrl(gotoUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is gone.
        wvView.destroy();
    }

    public class JavaScripdtObject {
        @JavascriptInterface
        public void setTitle(final String title) {
            // A title passed in the intent wins, and page titles are ignored when one exists.
            if (!TextUtils.isEmpty(mTitle)) return;
            if (TextUtils.isEmpty(title)) return;
            // View updates must run on the UI thread, so the label change is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(title);
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings() {
        // Uses BaseConfig.Version when it is set, otherwise the app's version name with its first
        // character dropped.
        String version = TextUtils.isEmpty(BaseConfig.Version) ?
                SystemUtils.getVersionName(X5WebViewActivity.this)
                        .substring(1, SystemUtils.getVersionName(X5WebViewActivity.this).length()) : BaseConfig.Version;
        WebSettings ws = wvView.getSettings();
        //设置userAgent
        ws.setUserAgentString(ws.getUserAgentString() + " xinapp/" + version);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(true);
        // Plain URL loads always fetch fresh; otherwise a cached copy is used when one exists.
        if (getIntent().getBooleanExtra("loadUrl", false)) {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);

        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        ws.setDatabasePath(cacheDirPath);
        ws.setAppCachePath(cacheDirPath);
        // 1024 * 1024 * 8 is 8388608 bytes, or 8 MB.
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        ws.setAllowFileAccess(true);
        // App cache is switched off after its path and size are set.
        ws.setAppCacheEnabled(false);
    }

    private void postUrl(String mUrl) {
        String carid = this.getIntent().getStringExtra("carid");
        String userid = this.getIntent().getStringExtra("userid");
        String capitalId = this.getIntent().getStringExtra("capitalId");
        // Each value is URL-encoded so the body forms a valid form string; missing coordinates are
        // sent as empty strings.
        String postData = "sellertoken=" + URLEncoder.encode(UserManager.getInstance().getInfoBean().getSellertoken()) +
                "&view=" + URLEncoder.encode("mobile") +
                "&appver=" + URLEncoder.encode(TextUtils.isEmpty(BaseConfig.Version) ?
                        SystemUtils.getVersionName(X5WebViewActivity.this).substring(1) : BaseConfig.Version) +
                "&_product_client=" + URLEncoder.encode("client_b") +
                "&os=" + URLEncoder.encode("android") +
                "&submitted_entry=" + URLEncoder.encode("APP") +
                "&from_platform=" + URLEncoder.encode("APP_B") +
                "&longitude=" + URLEncoder.encode(LocationInfo.Longitude != null?LocationInfo.Longitude:"") +
                "&latitude=" + URLEncoder.encode(LocationInfo.Latitude != null?LocationInfo.Latitude:"") +
                "&cityid=" + URLEncoder.encode(UserManager.getInstance().getInfoBean().getCityid()) +
                "&nb=" + URLEncoder.encode(FormatUtils.parseString(GoodCarApplication.mBaseParams.get("nb"))) +
                "&device=" + URLEncoder.encode(FormatUtils.parseString(GoodCarApplication.mBaseParams.get("nb")));
        // capital_id is added only when the extra is present.
        if (capitalId != null) {
            postData += "&capital_id=" + URLEncoder.encode(capitalId);
        }

        // carid and userid are sent only as a pair; if either is missing, both are left out.
        if (userid != null && carid != null) {
            postData += "&carid=" + URLEncoder.encode(carid) +
                    "&userid=" + URLEncoder.encode(userid);
        }

        if (mIsLoadUrl) {
            wvView.loadUrl(mUrl);
        } else {
            // The body is sent as bytes in a POST to mUrl.
            wvView.postUrl(mUrl, postData.getBytes());
        }
    }

}
