/*
 * Shows a web page in a WebView with JavaScript, DOM storage and zoom enabled and an app marker in
 * the user agent. afterInjectViews reads the extras, sets the title, sets any cookie, then either
 * loads the url plainly or posts postData() to it. The "loadUrl" flag also turns the cache off,
 * while "without_params" only skips the posted parameters. The page's own title replaces the shown
 * one only when no "title" extra was given.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrino.base.BaseConfig;
import com.solrino.base.LocationInfo;
import com.solrino.goodcar.R;
import com.solrino.goodcar.application.GoodCarApplication;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.FormatUtils;

import java.net.URLEncoder;

/**
 * 网页：打开 "url"。By default the page is posted with the user's parameters (as
 * X5WebViewActivity does); "loadUrl" or "without_params" load it as it is. "title" is the title,
 * else the page's own; "CookieName" / "CookieValue" are set for "host" (else the url) first.
 * Back goes back in the page's history before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    private WebView wvWeb;
    private String mTitle;

    @Override
    protected int getResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        wvWeb = (WebView) findViewById(R.id.wvWeb);
        mTitle = getIntent().getStringExtra("title");
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
        }
        setWebSettings();
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty mTitle means the page title is used; an empty page title is ignored, so
                // the bar is not cleared.
                if (TextUtils.isEmpty(mTitle) && tvTitle != null && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded, although the settings and clients are already in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cookie is set before the load, so the first request already carries it.
        setCookie(url);
        if (getIntent().getBooleanExtra("loadUrl", false) || getIntent().getBooleanExtra("without_params", false)) {
            wvWeb.loadUrl(url);
        } else {
            // postUrl sends the parameter string as a POST body; every value has been form-encoded
            // to ASCII by encode, so the default-charset getBytes leaves the string unchanged.
            wvWeb.postUrl(url, postData().getBytes());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings() {
        WebSettings ws = wvWeb.getSettings();
        ws.setUserAgentString(ws.getUserAgentString() + " xinapp/" + BaseConfig.Version);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        // With loadUrl each load is fetched fresh; otherwise a cached copy is used whenever one
        // exists, even if it is stale.
        ws.setCacheMode(getIntent().getBooleanExtra("loadUrl", false) ? WebSettings.LOAD_NO_CACHE
                : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    private void setCookie(String url) {
        String name = getIntent().getStringExtra("CookieName");
        String value = getIntent().getStringExtra("CookieValue");
        // Without a name no cookie is set, whatever the other extras say.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String host = getIntent().getStringExtra("host");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is scoped to "host" when given, else to the page url, as a single name=value
        // pair.
        cookieManager.setCookie(TextUtils.isEmpty(host) ? url : host, name + "=" + value);
    }

    /**
     * The user's parameters, and the car, user and capital ids of the finance pages when given.
     */
    private String postData() {
        // Every value passes through encode, so a missing one becomes an empty parameter, e.g.
        // "&cityid=" when the user has no city.
        String carid = getIntent().getStringExtra("carid");
        String userid = getIntent().getStringExtra("userid");
        String capitalId = getIntent().getStringExtra("capitalId");
        String postData = "sellertoken=" + encode(UserManager.getInstance().getInfoBean().getSellertoken())
                + "&view=mobile"
                + "&appver=" + encode(BaseConfig.Version)
                + "&_product_client=client_b"
                + "&os=android"
                + "&submitted_entry=APP"
                + "&from_platform=APP_B"
                + "&longitude=" + encode(LocationInfo.Longitude)
                + "&latitude=" + encode(LocationInfo.Latitude)
                + "&cityid=" + encode(UserManager.getInstance().getInfoBean().getCityid())
                + "&nb=" + encode(FormatUtils.parseString(GoodCarApplication.mBaseParams.get("nb")))
                + "&device=" + encode(FormatUtils.parseString(GoodCarApplication.mBaseParams.get("nb")));
        // capital_id is added whenever it is given, but carid and userid only as a pair: carid
        // without userid adds neither.
        if (capitalId != null) {
            postData += "&capital_id=" + encode(capitalId);
        }
        if (userid != null && carid != null) {
            postData += "&carid=" + encode(carid) + "&userid=" + encode(userid);
        }
        return postData;
    }

    @SuppressWarnings("deprecation")
    private static String encode(String value) {
        // Null becomes the empty string; other values are form-encoded by the one-argument
        // encoder, which uses the platform default charset.
        return value == null ? "" : URLEncoder.encode(value);
    }

    @Override
    public void onBackPressed() {
        if (wvWeb != null && wvWeb.canGoBack()) {
            wvWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvWeb != null) {
            wvWeb.destroy();
        }
    }
}
