/*
 * Starts the home screen with sign-in details in its intent and follows its login against scripted
 * login, recommendation, watch and buyer-centre answers. The login request carries a hash of the
 * password with a salt sent alongside. The session id from the login answer goes with the later
 * requests, and the car list fragment appears only after login is handled. Other tests cover
 * watching a car from a row, the more tab's counts and its error toast, and a refused login
 * closing the screen.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.UserSettings;
import com.solrino.stubs.Backend;

import cn.univs.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The module's start: UiHome logs in with the user goodcar hands over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiHomeTest {

    private static final String LOGIN = "/AuctionBid/LoginToC.ashx";
    private static final String CARS = "/Toc/GetBigDataRecommendList.ashx";
    /** C.api.lbuycenter ends "//ToC/BuyCarCenter.ashx" (a double slash). */
    private static final String WATCH = "/AuctionBid/AuctionAttention.ashx";
    private static final String CENTER = "//ToC/BuyCarCenter.ashx";

    private Backend backend;

    @Before
    public void setUp() {
        backend = Server.start();
        // The stored session is cleared first, so any session checked later can only come from
        // this test's login answer.
        UserSettings.instance(RuntimeEnvironment.getApplication()).putSessionId("");
    }

    private static Intent handOver() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiHome.class);
        intent.putExtra("sdk_username", "dealer1");
        intent.putExtra("sdk_password", "secret");
        intent.putExtra("sdk_token", "token-9");
        // The user name, password and token here are what the login request is built from; the
        // test reads them back from it.
        intent.putExtra("debug", true);
        return intent;
    }

    @Test
    public void logsInAndShowsRecommendedCarsAndDeposit() throws Exception {
        // The login answer nests its result inside data as the string "0", and userKey is
        // Server.KEY.
        backend.answer(LOGIN, "{\"data\":{\"result\":\"0\",\"userId\":12,\"sessionId\":\"s-home\",\"vendorId\":7,"
                + "\"vendorName\":\"示例车行\",\"userKey\":\"" + Server.KEY + "\",\"userName\":\"张三\"}}");
        backend.answer(CARS, "{\"result\":0,\"data\":{\"lastPublishID\":\"-1\",\"BondMoney\":6000,\"RechargeAmount\":[2000],"
                + "\"auctionListEntity\":[{\"id\":\"501\",\"auctionTitle\":\"示例轿车 2.0L\",\"pricesStart\":\"8.5\","
                + "\"carPlaceCity\":\"北京\",\"year\":\"2015\",\"kilometers\":\"6.2\",\"isAttention\":\"0\"}]}}");
        final Activity home = Robolectric.buildActivity(UiHome.class, handOver()).setup().get();
        // The car list's fragment is added only when the login answer is handled.
        Server.until(() -> home.findViewById(R.id.uilv_auction_list) != null);
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.uilv_auction_list)).getRefreshableView();
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && ((TextView) home.findViewById(R.id.uitv_deposit_value)).getText().length() > 0);

        JSONObject req = new JSONObject(backend.last(LOGIN).form.get("req"));
        assertEquals("dealer1", req.getString("userName"));
        // The password is not sent as typed: the request holds getMD5 of password plus salt,
        // lower-cased, with that salt in the same request.
        assertEquals(AppUtil.getMD5("secret" + req.getString("salt")).toLowerCase(), req.getString("password"));
        assertEquals("token-9", req.getString("token"));
        // The recommendations request carries s-home, the session from the login answer.
        assertEquals("s-home", backend.last(CARS).form.get("sessionId"));

        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.uitv_auction_list_car_name);
        assertEquals("示例轿车 2.0L", name.getText().toString());
        assertEquals("6000", ((TextView) home.findViewById(R.id.uitv_deposit_value)).getText().toString());
        // With BondMoney 6000, the deposit value reads 6000 and the tip reads 保证金充足，可以投标.
        assertEquals("保证金充足，可以投标", ((TextView) home.findViewById(R.id.uitv_deposit_tip)).getText().toString());
    }

    @Test
    public void watchingACarFromTheListMarksItWatched() throws Exception {
        backend.answer(LOGIN, "{\"data\":{\"result\":\"0\",\"userId\":12,\"sessionId\":\"s-home\",\"vendorId\":7,"
                + "\"userKey\":\"" + Server.KEY + "\"}}");
        backend.answer(CARS, "{\"result\":0,\"data\":{\"lastPublishID\":\"-1\",\"auctionListEntity\":[{\"id\":\"501\","
                + "\"carSourceID\":\"9001\",\"auctionTitle\":\"示例轿车 2.0L\",\"isAttention\":\"0\"}]}}");
        // The watch answer's data is itself a JSON string holding an inner result 0.
        backend.answer(WATCH, "{\"result\":0,\"data\":\"{\\\"result\\\":0}\"}");
        final Activity home = Robolectric.buildActivity(UiHome.class, handOver()).setup().get();
        Server.until(() -> home.findViewById(R.id.uilv_auction_list) != null);
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.uilv_auction_list)).getRefreshableView();
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TextView label = list.getAdapter().getView(0, null, list).findViewById(R.id.uitv_auction_list_car_attention);
        assertEquals("加关注", label.getText().toString());

        // A freshly built row is read each time, so the watched state must be kept in the list's
        // data, not only in the clicked view.
        label.performClick();
        Server.until(() -> "已关注".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.uitv_auction_list_car_attention)).getText().toString()));
        JSONObject req = new JSONObject(backend.last(WATCH).form.get("req"));
        // The watch request names the auction by the row's id and its carSourceID.
        assertEquals("501", req.getString("auctionId"));
        assertEquals("9001", req.getString("carSourceID"));
        label = list.getAdapter().getView(0, null, list).findViewById(R.id.uitv_auction_list_car_attention);
        // Once watched, the label's text colour is expected to differ from its background fill, so
        // the text stays visible.
        assertNotEquals(((GradientDrawable) label.getBackground()).getColor().getDefaultColor(),
                label.getCurrentTextColor());
    }

    /**
     * Logs in with a minimal answer and an empty recommendation list with BondMoney 0. It returns
     * only once s-home is stored in UserSettings, because the later requests send that session.
     */
    private Activity loggedIn() throws Exception {
        backend.answer(LOGIN, "{\"data\":{\"result\":\"0\",\"userId\":12,\"sessionId\":\"s-home\",\"vendorId\":7,"
                + "\"userKey\":\"" + Server.KEY + "\"}}");
        backend.answer(CARS, "{\"result\":0,\"data\":{\"lastPublishID\":\"-1\",\"BondMoney\":0}}");
        final Activity home = Robolectric.buildActivity(UiHome.class, handOver()).setup().get();
        Server.until(() -> "s-home".equals(UserSettings.instance(home).getSessionId()));
        return home;
    }

    @Test
    public void moreTabShowsTheBuyerCounts() throws Exception {
        // The centre answer is queued before login, but it is asked for only when the more tab is
        // tapped.
        backend.answer(CENTER, "{\"result\":0,\"data\":{\"currTotalBalance\":3000,\"attentionNum\":\"2\","
                + "\"bidNum\":\"5\",\"buyNum\":\"1\"}}");
        final Activity home = loggedIn();
        home.findViewById(R.id.uirb_more).performClick();
        Server.until(() -> home.findViewById(R.id.uitv_more_buy_car_num) != null
                && ((TextView) home.findViewById(R.id.uitv_more_buy_car_num)).getText().length() > 0);
        assertEquals("2辆", ((TextView) home.findViewById(R.id.uitv_more_attention_car_num)).getText().toString());
        assertEquals("5辆", ((TextView) home.findViewById(R.id.uitv_more_bid_car_num)).getText().toString());
        assertEquals("1辆", ((TextView) home.findViewById(R.id.uitv_more_buy_car_num)).getText().toString());
        // currTotalBalance 3000 is expected in the deposit value, in place of the 0 from login.
        assertEquals("3000", ((TextView) home.findViewById(R.id.uitv_deposit_value)).getText().toString());
        assertEquals("s-home", backend.last(CENTER).form.get("sessionId"));

        // The watched-cars row opens the watched list screen.
        home.findViewById(R.id.uirl_more_attention).performClick();
        assertEquals(UiAttentionFragment.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorResultShowsTheServersMessage() throws Exception {
        // A non-zero result makes the data text the message that is toasted.
        backend.answer(CENTER, "{\"result\":5,\"data\":\"系统繁忙，请稍后再试\"}");
        final Activity home = loggedIn();
        home.findViewById(R.id.uirb_more).performClick();
        Server.until(() -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedLoginShowsTheReasonAndCloses() throws Exception {
        // result "1" refuses the login; its inner data text is toasted and the home screen
        // finishes.
        backend.answer(LOGIN, "{\"data\":{\"result\":\"1\",\"data\":\"用户名或密码错误\"}}");
        final Activity home = Robolectric.buildActivity(UiHome.class, handOver()).setup().get();
        Server.until(home::isFinishing);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
