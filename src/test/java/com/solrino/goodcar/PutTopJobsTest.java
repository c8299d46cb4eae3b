/*
 * Exercises the put-top screens through their views against a stubbed backend. Each test registers
 * canned JSON answers per path with backend.answer before the screen that requests them opens. It
 * then clicks views, waits with await for asynchronous results, and checks shown texts, toasts,
 * and the form fields of the last request recorded for a path. pinnedList stubs the three
 * endpoints the pinned list reads, logs in, and opens the list from home; rules continues from it
 * to the auto-rule screen. purchaseHistory and pushed log in and then reach other screens
 * directly.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.next;
import static com.solrino.goodcar.App.rowText;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.goodcar.activity.BuyHistoryListActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.PutTopChoseActivity;
import com.solrino.goodcar.activity.PutTopDetailActivity;
import com.solrino.goodcar.activity.PutTopWhereActivity;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.goodcar.fragment.MineFragment;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Put-top: the pinned list and its rules, purchase records, buying times and packages, the pushed put-top screens. */
@RunWith(RobolectricTestRunner.class)
public class PutTopJobsTest {

    /**
     * Car record shared by several answers. Its carid 88 is the id put-top requests are checked to
     * send, and its series rank 5 is what the detail test rewrites.
     */
    private static final String CAR = "{\"carid\":\"88\",\"carname\":\"宝马3系 2018款\",\"is_auto_sticky\":\"1\","
            + "\"cpc_can_sticky\":\"1\",\"series_rank_name\":\"车系排名\",\"series_rank_content\":\"5\","
            + "\"car_city_rank_name\":\"车市排名\",\"car_city_rank_content\":\"9\",\"price\":\"20.5\","
            + "\"createtime\":\"2024-01-01\",\"views\":\"30\",\"sticky_info\":{\"sticky_price\":\"5\",\"left_num\":\"3\"}}";

    @Rule
    public final App app = new App();
    /**
     * Same backend as the rule's, so answers registered here are the ones the app under test
     * receives.
     */
    private final Backend backend = app.backend;

    /**
     * Stubs the sticky list with one car, the auto-sticky check status, and a rule with two time
     * slots (ids 8 and 9), then opens the pinned list from home. The wait needs two rows for one
     * car, because row 0 is not the car; the car is read at index 1 everywhere below. It also
     * waits for the rule request, so later clicks see the loaded rule.
     */
    private Activity pinnedList() {
        backend.answer("/seller/s_cpc/sticky_list", "{\"code\":1,\"data\":{\"left_sticky_num\":\"3\",\"total\":\"1\","
                + "\"sell_car_num\":\"6\",\"auto_sticky\":\"1\",\"list\":[" + CAR + "]}}");
        backend.answer("/seller/s_auto_sticky/get_check_status", "{\"code\":1,\"data\":{\"type\":1}}");
        backend.answer("/seller/s_auto_sticky/get_sticky_rule", "{\"code\":1,\"data\":{\"position\":\"1\",\"time\":\"\","
                + "\"carid\":\"\",\"last_time\":\"2030-01-01\",\"time_info\":[{\"id\":\"8\",\"desc\":\"08:00\"},"
                + "{\"id\":\"9\",\"desc\":\"09:00\"}]}}");
        HomeActivity home = app.login();
        home.findViewById(R.id.rlPuttop).performClick();
        Activity list = next(home);
        await(() -> rows(list, R.id.listView) == 2 && backend.last("/seller/s_auto_sticky/get_sticky_rule") != null);
        App.settle();
        return list;
    }

    /**
     * Opens the auto put-top rule screen from the llAuto entry of a fully loaded pinned list.
     */
    private Activity rules() {
        Activity list = pinnedList();
        list.findViewById(R.id.llAuto).performClick();
        return next(list);
    }

    /**
     * Logs in first, then shows the screen with the given extras directly instead of navigating to
     * it.
     */
    private Activity pushed(Class<? extends Activity> screen, Intent extras) {
        app.login();
        return App.show(screen, extras);
    }

    @Test
    public void pinnedCarShowsItsAutoBadgeAndIsPutOnTop() {
        Activity list = pinnedList();
        assertEquals("宝马3系 2018款", rowText(list, R.id.listView, 1, R.id.tvCarName));
        assertEquals("自动置顶", rowText(list, R.id.listView, 1, R.id.tvAutoHint));
        assertEquals("3", text(list, R.id.tvShowCount));

        backend.answer("/seller/s_cpc/set_refresh", "{\"code\":1,\"data\":\"\"}");
        ListView rowsView = list.findViewById(R.id.listView);
        // getView builds a fresh row from the adapter rather than taking the attached one.
        // Clicking its put-top button still reaches set_refresh with car 88.
        View row = rowsView.getAdapter().getView(1, null, rowsView);
        row.findViewById(R.id.tvPuttop).performClick();
        await(() -> "置顶成功".equals(toast()));
        assertEquals("88", backend.last("/seller/s_cpc/set_refresh").form.get("carid"));
    }

    @Test
    public void defaultRuleIsChosen() {
        backend.answer("/seller/s_auto_sticky/set_auto_default_plan", "{\"code\":1,\"data\":\"\"}");
        Activity rules = rules();
        rules.findViewById(R.id.tvDefaultRule).performClick();
        // Choosing the default rule closes the screen only after the request, and it reports
        // RESULT_OK to its caller.
        await(rules::isFinishing);
        assertTrue(backend.last("/seller/s_auto_sticky/set_auto_default_plan") != null);
        assertEquals(Activity.RESULT_OK, shadowOf(rules).getResultCode());
    }

    @Test
    public void autoPutTopIsCancelled() {
        backend.answer("/seller/s_auto_sticky/cancel_auto_plan", "{\"code\":1,\"data\":\"\"}");
        Activity rules = rules();
        rules.findViewById(R.id.tvReset).performClick();
        // Resetting also closes the screen after sending the cancel request.
        await(rules::isFinishing);
        assertTrue(backend.last("/seller/s_auto_sticky/cancel_auto_plan") != null);
    }

    @Test
    public void customRuleSavesTimesAndCars() {
        backend.answer("/seller/s_auto_sticky/get_car_list", "{\"code\":1,\"data\":{\"carlist\":[" + CAR + "]}}");
        backend.answer("/seller/s_auto_sticky/set_sticky_rule", "{\"code\":1,\"data\":\"\"}");
        // From the rule screen, the custom-rule button opens the helper screen where times and
        // cars are set before saving.
        Activity helper = App.click(rules(), R.id.tvCustomRule);

        Activity times = App.click(helper, R.id.llTime);
        // Confirming with no time slot selected is refused with a toast and no close.
        times.findViewById(R.id.btn_right).performClick();
        assertEquals("置顶频次不能为空", toast());
        GridView grid = times.findViewById(R.id.gvTime);
        // Cell 0 is the first time_info entry, id 8, so one slot gives the once-daily label and
        // the saved time value "8".
        grid.getAdapter().getView(0, null, grid).performClick();
        times.findViewById(R.id.btn_right).performClick();
        App.back(helper, times);
        assertEquals("每日置顶1次", text(helper, R.id.tvTime));

        Activity cars = App.click(helper, R.id.llCar);
        await(() -> rows(cars, R.id.listView) == 1);
        // Select-all over the one listed car yields the count shown as one car and carid 88 in the
        // saved rule.
        cars.findViewById(R.id.tvSelectAll).performClick();
        cars.findViewById(R.id.btn_right).performClick();
        App.back(helper, cars);
        assertEquals("已选择1辆车", text(helper, R.id.tvCar));

        helper.findViewById(R.id.tvCommit).performClick();
        await(() -> "保存成功".equals(toast()));
        Backend.Request sent = backend.last("/seller/s_auto_sticky/set_sticky_rule");
        assertEquals("8", sent.form.get("time"));
        assertEquals("88", sent.form.get("carid"));
        // position is sent as "1", the position from the stubbed rule, because the test never
        // changes it.
        assertEquals("1", sent.form.get("position"));
    }

    /**
     * Selects the MineFragment tab and idles the main looper so its views exist before rlCpc is
     * clicked.
     */
    private Activity purchaseHistory(String data) {
        backend.answer("/seller/s_cpc/product_record_list", "{\"code\":1,\"data\":" + data + "}");
        HomeActivity home = app.login();
        home.checked(MineFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        return App.click(home, R.id.rlCpc);
    }

    @Test
    public void purchaseHistoryListsTheRecords() {
        Activity history = purchaseHistory("{\"info\":[{\"type\":\"季度会员\",\"left\":\"12\",\"exptime\":\"2030-01-01\","
                + "\"guoqi\":\"未过期\"}],\"top_info\":[]}");
        // One record gives two rows, so the record itself sits at index 1.
        await(() -> rows(history, R.id.listView) == 2);
        assertEquals("季度会员", rowText(history, R.id.listView, 1, R.id.tvType));
    }

    @Test
    public void emptyPurchaseHistoryLeadsToBuyingTimesAndPaying() {
        // With both info and top_info empty, the history shows the empty hint and exposes the buy
        // button.
        Activity history = purchaseHistory("{\"info\":[],\"top_info\":[]}");
        await(() -> "暂无记录".equals(text(history, R.id.tvTiShi)));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvBuy).getVisibility());
        Activity buy = App.click(history, R.id.tvBuy);

        ((TextView) buy.findViewById(R.id.etNum)).setText("");
        buy.findViewById(R.id.tvCommit).performClick();
        assertEquals("请填写购买次数", toast());
        buy.findViewById(R.id.ivPlus).performClick();
        buy.findViewById(R.id.ivPlus).performClick();
        assertEquals("50.00", text(buy, R.id.tvTotal));
        backend.answer("/seller/s_cpc/create_order", "{\"code\":1,\"data\":{\"orderid\":\"T100\"}}");
        buy.findViewById(R.id.tvCommit).performClick();
        // Committing opens a confirm dialog, and the order request is only checked after its
        // confirm button is pressed.
        App.press(com.lidroid.xutils.R.id.alertdialog_confirm);

        Activity pay = next(buy);
        assertEquals("2", backend.last("/seller/s_cpc/create_order").form.get("num"));
        assertEquals("T100", pay.getIntent().getStringExtra("id"));
        // The pay screen shows the order amount, and no visible view may carry the 应付： label.
        assertEquals("￥50.0", text(pay, R.id.tvLeft));
        assertFalse(visibleTexts(pay.getWindow().getDecorView()).contains("应付："));
    }

    /**
     * Collects texts depth first, each parent before its children. A view that is not VISIBLE
     * returns nothing for its whole subtree, so a VISIBLE TextView inside a GONE parent is left
     * out. Button and EditText count too, since they extend TextView.
     */
    private static ArrayList<String> visibleTexts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void packageIsChosenAndOrdered() {
        backend.answer("/seller/s_sticky/product_info", "{\"code\":1,\"data\":{\"product\":[{\"productid\":\"p1\","
                + "\"name\":\"10次包\",\"price\":\"50\",\"amount_desc\":\"10次\"},{\"productid\":\"p2\",\"name\":\"30次包\","
                + "\"price\":\"120\",\"amount_desc\":\"30次\"}],\"pay_info\":{\"zhifubao\":{\"display\":\"1\",\"pay_limit\":-1}}}}");
        backend.answer("/pay/pay_online/create_top_order_record", "{\"code\":1,\"data\":{\"order_id\":\"P7\"}}");
        Activity packages = pushed(PutTopChoseActivity.class, new Intent());
        await(() -> "立即充值（120元）".equals(text(packages, R.id.tvCommit)));
        GridView grid = packages.findViewById(R.id.gvData);
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(0, null, grid);
        assertEquals("立即充值（50元）", text(packages, R.id.tvCommit));

        Activity pay = App.click(packages, R.id.tvCommit);
        assertEquals("p1", backend.last("/pay/pay_online/create_top_order_record").form.get("product_id"));
        assertEquals("P7", pay.getIntent().getStringExtra("id"));
        // The pay screen takes the order id P7 from the answer and carries its own title for this
        // kind of purchase.
        assertEquals("购买刷新置顶特惠包", text(pay, R.id.tv_title));
    }

    @Test
    public void putTopPageIsChosen() {
        // Two page choices, passed with current id "1". The list shows them starting at row 1, so
        // 车市页, the second choice, is row 2.
        NameContentPair series = new NameContentPair();
        series.setId("1");
        series.setDesc("车系页");
        NameContentPair market = new NameContentPair();
        market.setId("2");
        market.setDesc("车市页");
        ArrayList<NameContentPair> pages = new ArrayList<>();
        pages.add(series);
        pages.add(market);
        Activity where = pushed(PutTopWhereActivity.class, new Intent().putExtra("id", "1").putParcelableArrayListExtra("list", pages));
        assertEquals("车市页", rowText(where, R.id.listView, 2, R.id.tvName));
        App.row(where, R.id.listView, 2);
        App.settle();
        // Picking a row finishes the screen with the picked id in the result intent.
        assertTrue(where.isFinishing());
        assertEquals("2", shadowOf(where).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void purchaseRecordOpensItsDetail() {
        backend.answer("/seller/s_sticky/recharge_record_list", "{\"code\":1,\"data\":{\"list\":[{\"orderid\":\"O1\","
                + "\"channel\":\"支付宝\",\"money\":\"100.00\",\"order_time\":\"2024-01-01 10:00\"}]}}");
        Activity list = pushed(BuyHistoryListActivity.class, new Intent());
        await(() -> rows(list, R.id.listView) == 1);
        assertEquals("100.00", rowText(list, R.id.listView, 0, R.id.tvMoney));
        App.row(list, R.id.listView, 0);
        Activity detail = next(list);
        assertEquals("O1", text(detail, R.id.tvID));
        assertEquals("支付宝", text(detail, R.id.tvPlatform));
        assertEquals("2024-01-01 10:00", text(detail, R.id.tvTime));
    }

    @Test
    public void carIsPutOnTopOfItsSeriesFromItsDetail() {
        backend.answer("/seller/s_cpc/set_refresh", "{\"code\":1,\"message\":\"置顶成功\",\"data\":\"\"}");
        backend.answer("/seller/s_sticky/sticky_detail", "{\"code\":1,\"data\":" + CAR.replace("\"5\"", "\"1\"") + "}");
        // The detail screen receives the car JSON itself under the url extra.
        Activity detail = pushed(PutTopDetailActivity.class, new Intent().putExtra("url", CAR));
        assertEquals("车系排名", text(detail, R.id.tvBrand));
        assertEquals("第5位", text(detail, R.id.tvBrandRank));
        detail.findViewById(R.id.tvBrandPuttop).performClick();
        await(() -> "第1位".equals(text(detail, R.id.tvBrandRank)));
        assertEquals("置顶成功", toast());
        // The series put-top button sends position 2 together with the car id.
        assertEquals("2", backend.last("/seller/s_cpc/set_refresh").form.get("position"));
        assertEquals("88", backend.last("/seller/s_cpc/set_refresh").form.get("carid"));
    }
}
