/*
 * Opens the shared web screen with a URL and a title and checks what it loads. It then calls its
 * share method with a JSON payload and follows the share intent to the WeChat entry screen.
 * Finally it closes the page with its back icon.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.buyerphone.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module's web page, and its share to WeChat (a stand-in with no WeChat client). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiCommonWebViewTest {

    @Before
    public void setUp() {
        Server.start();
    }

    @Test
    public void showsThePageAndSharesToWeChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiCommonWebView.class);
        intent.putExtra("url", C.api.tenderRule_url);
        intent.putExtra("title", "投标指导");
        UiCommonWebView page = Robolectric.buildActivity(UiCommonWebView.class, intent).setup().get();

        assertEquals("投标指导", ((TextView) page.findViewById(R.id.uitv_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.uiwv_message_detail);
        assertEquals(C.api.tenderRule_url, shadowOf(web).getLastLoadedUrl());
        // The page URL points at the local test server, so no outside host is contacted.
        assertTrue(C.api.tenderRule_url.startsWith("http://127.0.0.1:"));

        // The argument is a JSON string literal wrapping an escaped object; the share intent must
        // carry the unwrapped object text in shareInfo.
        page.shareToWeiXin("\"{\\\"title\\\":\\\"好车推荐\\\",\\\"desc\\\":\\\"示例轿车\\\",\\\"url\\\":\\\"http://127.0.0.1/car\\\"}\"");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("{\"title\":\"好车推荐\",\"desc\":\"示例轿车\",\"url\":\"http://127.0.0.1/car\"}",
                share.getStringExtra("shareInfo"));
        // With no WeChat client installed, the entry screen toasts a message and finishes at once.
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        assertTrue(wx.isFinishing());
        assertEquals("您没有安装微信，无法进行微信分享", ShadowToast.getTextOfLatestToast());

        // The left title-bar icon closes the page.
        page.findViewById(R.id.uiiv_left).performClick();
        assertTrue(page.isFinishing());
    }
}
