/*
 * Two flows over the Backend and the App rule. Sharing a car opens a share board from the car
 * details: the WeChat button only shows a toast because no client is installed, and the SMS button
 * copies a text that carries the car's link. A HomeActivity started with a "show" extra opens the
 * web page activity and loads the given URL. Answers are set on the backend before the screens
 * that request them are opened.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.tile;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrino.goodcar.activity.CarDetailsActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.X5WebViewActivity;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a car from its details (no platform client installed) and the X5 web page a push opens. */
@RunWith(RobolectricTestRunner.class)
public class WebShareJobsTest {

    @Rule
    public final App app = new App();
    /**
     * This reads the rule's backend when the test instance is built. The rule field is declared
     * first and so is initialised first, which means app is non-null here.
     */
    private final Backend backend = app.backend;

    @Test
    public void shareBoardFindsNoWeChatAndCopiesTheCarAndLink() {
        backend.answer("/dealer/roleinfo", "{\"code\":1,\"data\":{\"seller_shouche\":1}}");
        // The list holds one car, so the row count awaited below can reach 1. Its carid 501
        // matches the details answer.
        backend.answer("/seller/s_dealer_car/car_list", "{\"code\":1,\"data\":{\"today_total\":\"\",\"list\":[{\"carid\":\"501\","
                + "\"carname\":\"大众帕萨特 2018款\",\"price\":\"15.8\",\"status\":\"-1\"}]}}");
        // city_pinyin "beijing" and carid 501 are what the copied link is built from. They come
        // back as /beijing/che501.html in the last assertion.
        backend.answer("/seller/s_dealer_car/car_detail", "{\"code\":1,\"data\":{\"carid\":501,\"carname\":\"大众帕萨特 2018款\","
                + "\"price\":\"15.8\",\"city_pinyin\":\"beijing\",\"dealer_name\":\"恒信车行\",\"dealer_address\":\"北京朝阳\","
                + "\"car_info_list\":[{\"name\":\"上牌时间\",\"content\":\"2018-05\"}]}}");
        Activity cars = tile(app.login(), "收车");
        // The list fills only after the backend answers on another thread, so the row count is
        // awaited before row 0 is clicked.
        await(() -> rows(cars, R.id.listView) == 1);
        App.row(cars, R.id.listView, 0);
        Activity details = App.next(cars);
        assertEquals(CarDetailsActivity.class, details.getClass());
        await(() -> details.findViewById(R.id.btn_right).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btn_right).performClick();
        // Running the work that the click posted on the main looper makes the share board window
        // exist by the time lastWindow is read.
        shadowOf(Looper.getMainLooper()).idle();
        View board = App.lastWindow();

        board.findViewById(R.id.wechat).performClick();
        assertEquals("您没有安装微信!无法进行微信分享", toast());
        board.findViewById(R.id.sms).performClick();
        assertEquals("成功复制到剪切板", toast());
        ClipboardManager clipboard = (ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getText().toString();
        assertEquals("大众帕萨特 2018款  15.8，还不快抢！", copied.substring(0, copied.indexOf('\n')));
        // ".example/" is nine characters long, so indexOf + 8 starts the tail at its slash. The
        // check then covers only the path and query, not the host before them.
        assertEquals("/beijing/che501.html?from=sjd&platform=android", copied.substring(copied.indexOf(".example/") + 8));
    }

    @Test
    public void x5PageFromAPushLoadsItsUrl() {
        app.login();
        // The extras name the activity to show and hand it the URL, the title and the load flag.
        // App.next takes the activity that HomeActivity starts from them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()
                .putExtra("show", X5WebViewActivity.class.getName()).putExtra("url", backend.url() + "/wap/loan.html")
                .putExtra("title", "车商贷").putExtra("loadUrl", true)).setup().get();
        Activity page = App.next(home);

        assertEquals(X5WebViewActivity.class, page.getClass());
        assertEquals("车商贷", text(page, R.id.tv_title));
        // The web view is taken as the first child of the wvX5 container rather than looked up by
        // an id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.wvX5)).getChildAt(0);
        assertEquals(backend.url() + "/wap/loan.html", shadowOf(web).getLastLoadedUrl());
    }
}
