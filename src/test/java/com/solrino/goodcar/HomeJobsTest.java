/*
 * Checks the home tab of a logged-in dealer by setting answers on the rule's Backend, logging in,
 * and then reading views or clicking them. The static helpers find a fragment by type, read a
 * TextView, read the intent the application started next, and name the sell filter the manager tab
 * is on. Most screens are reached by clicking in HomeFragment's view and then asserting on the
 * next started activity. Answers arrive asynchronously, so each test awaits one view that the
 * answer fills before it asserts on the others. The loan tests also switch tabs so that home is
 * shown a second time.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.activity.EvaluateActivity;
import com.solrino.goodcar.activity.BuyCarActivity;
import com.solrino.goodcar.activity.ConsumeAdviseActiivty;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.MarketAnalysiscActivity;
import com.solrino.goodcar.activity.NoticesActivity;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.activity.QueryViolationActivity;
import com.solrino.goodcar.activity.RebateActivity;
import com.solrino.goodcar.activity.SoldMoneyActivity;
import com.solrino.goodcar.activity.VRManagerActivity;
import com.solrino.goodcar.activity.VisitHistoryActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The home tab of a logged-in dealer: counters, notice, messages, tiles and loan cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final App app = new App();

    /**
     * Walks every fragment the support manager holds and returns the first one of the given type;
     * a missing tab fails the test with the type's name rather than a null.
     */
    private static Fragment tab(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static View homeTab(HomeActivity home) {
        return tab(home, HomeFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the application's shadow, so it sees starts made by any activity; each call
     * consumes one intent and returns null when none is queued.
     */
    private static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * A click on a sell counter must switch to the sell-manage tab; the filter is the title at the
     * ViewPager's current index, e.g. "在售" for the on-sale counter.
     */
    private static String sellFilter(HomeActivity home) {
        assertEquals(R.id.rbHomeSellManage, ((RadioGroup) home.findViewById(R.id.rgHome)).getCheckedRadioButtonId());
        CarManagerFragment manager = (CarManagerFragment) tab(home, CarManagerFragment.class);
        return manager.getTitle().get(((ViewPager) manager.getView().findViewById(R.id.vpTab)).getCurrentItem());
    }

    @Test
    public void dashboardCountersShowAndOpenWhatTheyCount() {
        // selled is "12800", which the board shows as 12800 / 10000 = 1.28 with the unit "万辆";
        // getmoney and sell_total are different fields, one passed on and the other shown.
        app.backend.answer("/user/databoard", "{\"code\":1,\"data\":{\"message\":\"0\",\"selling\":\"36\","
                + "\"selled\":\"12800\",\"getmoney\":\"5200\",\"sell_total\":\"860.5\",\"cpc_top_nums\":\"3\"}}");
        HomeActivity home = app.login();
        View tab = homeTab(home);
        // Only the on-sale counter is awaited; the others are filled in the same pass, so they are
        // asserted straight after.
        await(() -> "36".equals(text(tab, R.id.tvOnsell)));
        assertEquals("1.28", text(tab, R.id.tvSold));
        assertEquals("万辆", text(tab, R.id.tvSoldUnit));
        assertEquals("860.5", text(tab, R.id.tvMoney));
        assertEquals("3", text(tab, R.id.tvPuttop));

        tab.findViewById(R.id.rlOnsell).performClick();
        assertEquals("在售", sellFilter(home));
        // Back returns to the home tab so the next counter is clicked from home with a fresh sell
        // filter.
        home.onBackPressed();
        tab.findViewById(R.id.rlSold).performClick();
        assertEquals("已售", sellFilter(home));
        home.onBackPressed();

        tab.findViewById(R.id.rlMoney).performClick();
        Intent money = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoldMoneyActivity.class.getName(), money.getComponent().getClassName());
        // The money screen receives getmoney ("5200") as its extra, not the sell_total figure
        // shown on the tile.
        assertEquals("5200", money.getStringExtra("money"));
        tab.findViewById(R.id.rlPuttop).performClick();
        assertEquals(PutTopListActivity.class.getName(), started());
    }

    @Test
    public void noticeOpensItsPage() {
        // The notice url is built on the backend's own url, so the web page opened later points at
        // it too.
        app.backend.answer("/seller/s_dealer_notice/notice_lastest", "{\"code\":1,\"data\":{\"list\":[{\"title\":"
                + "\"五一放假通知\",\"url\":\"" + app.backend.url() + "/notice/7.html\"}]}}");
        HomeActivity home = app.login();
        View tab = homeTab(home);
        await(() -> "五一放假通知".equals(text(tab, R.id.tvNotice)));

        tab.findViewById(R.id.llNotice).performClick();
        // Opens the activity that home started, so its class and intent extras can be checked.
        Activity page = App.next(home);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(app.backend.url() + "/notice/7.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void messagesOpenTheNoticeList() {
        HomeActivity home = app.login();
        homeTab(home).findViewById(R.id.btn_message).performClick();
        assertEquals(NoticesActivity.class.getName(), started());
    }

    @Test
    public void eachTileTheRolesGrantOpensItsScreen() {
        // Every role flag is set to 1; the grid then holds 12 tiles, which the test walks in
        // order.
        app.backend.answer("/dealer/roleinfo", "{\"code\":1,\"data\":{\"seller_car_master\":1,\"seller_car_post\":1,"
                + "\"seller_call\":1,\"cha_gujia\":1,\"cha_weizhang\":1,\"cha_xianqian\":1,\"cha_baoyang\":1,"
                + "\"seller_sticky\":1,\"seller_visitor\":1,\"seller_rank\":1,\"seller_shouche\":1,\"icbc_credit\":1,"
                + "\"seller_vr\":1,\"finance_rebate\":1,\"cpc_left_car_num\":5}}");
        HomeActivity home = app.login();
        GridView grid = homeTab(home).findViewById(R.id.gvHome);
        await(() -> grid.getChildCount() == 12);
        assertEquals(12, grid.getChildCount());

        // A LinkedHashMap keeps insertion order, so entry i is checked against grid child i; the
        // label must match before the tile is clicked.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("查违章", QueryViolationActivity.class);
        screens.put("查限迁", WebViewActivity.class);
        screens.put("查保养", WebViewActivity.class);
        screens.put("估价", EvaluateActivity.class);
        screens.put("二手车行情", MarketAnalysiscActivity.class);
        screens.put("客户到访管理", VisitHistoryActivity.class);
        screens.put("车辆置顶", PutTopListActivity.class);
        screens.put("咨询电话", ConsumeAdviseActiivty.class);
        screens.put("工行信贷", WebViewActivity.class);
        screens.put("收车", BuyCarActivity.class);
        screens.put("VR管理", VRManagerActivity.class);
        screens.put("我的服务费", RebateActivity.class);
        int i = 0;
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            View tile = grid.getChildAt(i++);
            assertEquals(screen.getKey(), text(tile, R.id.text));
            tile.performClick();
            // The tile label is the assertion message, so a failure names the tile that opened the
            // wrong screen.
            assertEquals(screen.getKey(), screen.getValue().getName(), started());
        }
    }

    private static final String LOAN_STATUS = "/carloanbefore/getdealerstatus/";

    /**
     * Builds a loan status answer with four steps of which only the first is done; the second
     * step's name "审核" is shown, and the cookie value "c1" is passed on as the page's CookieValue
     * extra.
     */
    private String loanCard(String url, String bigUrl) {
        return "{\"code\":1,\"data\":{\"step\":\"1\",\"title\":\"车商贷\",\"carloan_name\":\"车商贷\","
                + "\"credit_quota\":\"50万\",\"click_url\":\"" + url + "\",\"cookie\":{\"name\":\"sid\",\"value\":\"c1\"},"
                + "\"step_list\":[{\"sort\":\"1\",\"name\":\"申请\",\"step_status\":\"1\"},{\"sort\":\"2\","
                + "\"name\":\"审核\",\"step_status\":\"0\"},{\"sort\":\"3\",\"name\":\"面签\",\"step_status\":\"0\"},"
                + "{\"sort\":\"4\",\"name\":\"放款\",\"step_status\":\"0\"}],\"big\":{\"status\":1,"
                + "\"big_name\":\"大额收款\",\"enable_quota\":\"100万\",\"click_url\":\"" + bigUrl + "\"}}}";
    }

    /**
     * Logs in with a dealer id and the seller_car_master role, the login used by every loan card
     * test.
     */
    private HomeActivity loginAsDealer() {
        return app.login("{\"sellertoken\":\"t0k3n\",\"dealerid\":\"2001\",\"role_icon_info\":1,"
                + "\"role\":{\"seller_car_master\":1}}");
    }

    @Test
    public void loanCardsShowOnFirstShowAndOpenTheirPages() {
        String loan = app.backend.url() + "/b-loan/apply";
        String big = app.backend.url() + "/b-loan/big";
        app.backend.answer(LOAN_STATUS, loanCard(loan, big));
        HomeActivity home = loginAsDealer();
        View tab = homeTab(home);
        // The loan card stays hidden until the status answer arrives, so its visibility is what
        // the test waits for.
        await(() -> tab.findViewById(R.id.llCheShangDai).isShown());
        assertEquals("50万", text(tab, R.id.tvCount));
        assertEquals("审核", text(tab, R.id.tvStep2Desc));
        assertEquals("100万", text(tab, R.id.tvBigCount));

        tab.findViewById(R.id.llCheShangDai).performClick();
        Activity page = App.next(home);
        assertEquals(loan, page.getIntent().getStringExtra("url"));
        assertEquals("c1", page.getIntent().getStringExtra("CookieValue"));
        tab.findViewById(R.id.llBigPay).performClick();
        assertEquals(big, App.next(home).getIntent().getStringExtra("url"));
    }

    /** Logs in as a dealer, then shows home again after the first loan answer, until the loan card is up. */
    private HomeActivity loanCardOnSecondShow(String firstAnswer, String secondAnswer) {
        // Both bodies are queued for the status path; the first request gets firstAnswer and the
        // next request gets secondAnswer.
        app.backend.answer(LOAN_STATUS, firstAnswer, secondAnswer);
        HomeActivity home = loginAsDealer();
        View tab = homeTab(home);
        // Waits until the first status request is made, so the tab switch below causes a second
        // request rather than racing the first.
        await(() -> app.backend.last(LOAN_STATUS) != null);
        // Going to 我的 and back shows home again, which asks for the loan status once more.
        home.findViewById(R.id.rbHomeMine).performClick();
        home.findViewById(R.id.rbHomeHome).performClick();
        App.awaitIdling(() -> tab.findViewById(R.id.llCheShangDai).isShown());
        return home;
    }

    @Test
    public void loanCardsComeWhenHomeIsShownAgainAfterAFailedAnswer() {
        HomeActivity home = loanCardOnSecondShow("{\"code\":-1,\"message\":\"系统繁忙\"}", loanCard("", ""));
        assertEquals("50万", text(homeTab(home), R.id.tvCount));
    }

    @Test
    public void loanAnswerWithoutDataKeepsHomeAndACardWithoutCookieOpensItsPage() {
        String loan = app.backend.url() + "/b-loan/apply";
        HomeActivity home = loanCardOnSecondShow("{\"code\":1,\"message\":\"\"}",
                loanCard(loan, "").replace("\"cookie\":{\"name\":\"sid\",\"value\":\"c1\"},", ""));

        homeTab(home).findViewById(R.id.llCheShangDai).performClick();
        assertEquals(loan, App.next(home).getIntent().getStringExtra("url"));
    }
}
