/*
 * Shows a contract page from the "url" extra in a WebView with JavaScript on; startInstance builds
 * that intent for callers.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;

/**
 * 合同详情：打开一份合同的页面
 */
public class ContractDetailActivity extends BaseActivity {

    public static void startInstance(Context context, String url) {
        Intent intent = new Intent(context, ContractDetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private WebView wvContract;

    @Override
    protected int getResId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.contract_detail_title);
        wvContract = (WebView) findViewById(R.id.wvContract);
        wvContract.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this view instead of handing them to
        // another app.
        wvContract.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url nothing loads and the page stays blank.
        if (url != null) {
            wvContract.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources once the activity is destroyed.
        wvContract.destroy();
    }
}
