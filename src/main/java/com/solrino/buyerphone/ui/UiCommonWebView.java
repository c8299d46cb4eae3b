/*
 * Shows a web page whose URL, title and close-button flag come from the launching intent. A
 * progress dialog stays up until the page reports 100 percent, and a network-error panel reloads
 * the page when tapped. Two JavaScript bridges are exposed, one for a share call and one for
 * jumping to the home screen. Both act only while the current page's origin equals the origin of
 * the intent's URL, which onPageStarted updates on every navigation. Back first walks the WebView
 * history, and lottery pages are reloaded on every resume after the first.
 */
package com.solrino.buyerphone.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.util.Logger;

public class UiCommonWebView extends BaseUi {

    private static final String TAG = "UiMessageList";

    private WebView mWv_message_detail;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvClose;
    private ViewGroup mIc_networkerror;

    private Handler handler = new Handler();

    /**
     * Cleared at the end of the first onResume, so the lottery reload happens only when returning
     * from another screen.
     */
    private boolean isFirstLoad = true;

    private boolean isLottery;
    String url;

    private String mTrustedOrigin;
    /**
     * Volatile because it is written on the UI thread in onPageStarted but read by bridge methods,
     * which WebView invokes on a separate background thread.
     */
    private volatile String mPageOrigin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_h5_detail);

        initView();
        initListener();

        checkNetwork();
        
        initData();
    }

    protected void initView() {
        super.initView();

        mIc_networkerror = (ViewGroup) findViewById(R.id.uiic_networkerror);

        mWv_message_detail = (WebView) findViewById(R.id.uiwv_message_detail);
        mIvBack = (ImageView) findViewById(R.id.uiiv_left);
        mTvTitle = (TextView) findViewById(R.id.uitv_title);
        mTvClose = (TextView) findViewById(R.id.uitv_right);

        mLoadingDialog = new LoadingDialog(mActivity, true);
        showProgressDialog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(this);
        mTvClose.setOnClickListener(this);

        mWv_message_detail.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is dismissed only when progress reaches exactly 100.
                if (newProgress == 100) {
                    Logger.i(TAG, "===========100");
                    cancelProgressDialog();
                }
            }
        });

        // 为页面加载失败的视图设置监听
        mIc_networkerror.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressDialog();
                mWv_message_detail.reload();
            }
        });

        mWv_message_detail.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.i(TAG, "===========onPageFinished");
                checkNetwork();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The origin is recorded as each navigation starts, so bridge calls from a page
                // reached later, for example through a link, are checked against that page's own
                // origin.
                mPageOrigin = originOf(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                checkNetwork();
            }

        });
        // 监听从H5调到native UI界面的回调
        mWv_message_detail.addJavascriptInterface(this, "shareToWeiXin");
        
        mWv_message_detail.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        // The trusted origin is fixed from the intent's URL before anything loads, and it never
        // changes afterwards.
        mTrustedOrigin = originOf(url);
        // The first page is the intent's own; onPageStarted follows each later navigation.
        mPageOrigin = mTrustedOrigin;
        boolean isShowShutdownButton = bundle.getBoolean("close");
        String titleStr = bundle.getString("title");

        isLottery = bundle.getBoolean("isLottery");

        mTvTitle.setText(titleStr);

        // LOAD_NO_CACHE makes every load, including the lottery reload in onResume, fetch from the
        // network.
        mWv_message_detail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWv_message_detail.getSettings().setJavaScriptEnabled(true);
        mWv_message_detail.loadUrl(url);

        mTvClose.setVisibility(isShowShutdownButton ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * 处理分享渠道为微信的数据
     * 
     * @param shareInfo
     *            H5传来的分享信息
     */
    @JavascriptInterface
    public void shareToWeiXin(String shareInfo) {
        // The call is ignored whenever the page that is showing is not from the intent URL's
        // origin.
        if (!isTrustedPage()) {
            return;
        }
        // This strips the first and last characters and then every backslash. For example,
        // "{\"t\":1}" with its outer quotes becomes {"t":1}, which is passed to WXEntryActivity as
        // "shareInfo".
        shareInfo = shareInfo.substring(1, shareInfo.length() - 1);
        Bundle bundle = new Bundle();
        shareInfo = shareInfo.replace("\\", "");
        bundle.putString("shareInfo", shareInfo);
        forward("com.solrino.buyerphone.wxapi.WXEntryActivity", false, false, false, bundle, -1);

    }

    private static String originOf(String u) {
        if (u == null) {
            return null;
        }
        Uri uri = Uri.parse(u);
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    /**
     * False when either origin is null or the two differ.
     */
    private boolean isTrustedPage() {
        return mTrustedOrigin != null && mTrustedOrigin.equals(mPageOrigin);
    }

    @Override
    protected void isNetWorkOK(boolean isNetworkok) {
        if (isNetworkok) {
            mWv_message_detail.setVisibility(View.VISIBLE);
            mIc_networkerror.setVisibility(View.GONE);
        } else {
            mWv_message_detail.setVisibility(View.GONE);
            mIc_networkerror.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isFirstLoad && isLottery) {
            mWv_message_detail.loadUrl(url);
        }

        isFirstLoad = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the back key goes to the previous page. Otherwise default handling reaches
        // onBackPressed, which finishes the activity.
        if (((keyCode == KeyEvent.KEYCODE_BACK))

        && mWv_message_detail.canGoBack()) {
            mWv_message_detail.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.uiiv_left) {
            if (mWv_message_detail.canGoBack()) {
                mWv_message_detail.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.uitv_right) {
            finish();
        }

    }
    
    /**
     * Exposed as "demo". Its one method sends the user to UiHome with "state" 0, under the same
     * origin check as the share call.
     */
    final class DemoJavaScriptInterface {
        @JavascriptInterface
        public void jumpToBuyCarHome() {
            if (!isTrustedPage()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("state", 0);
            forward("com.solrino.buyerphone.ui.UiHome", true, false, true, bundle, -1);
        }
    }

}
