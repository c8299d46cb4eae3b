/*
 * Covers the query tiles on the home screen against a stubbed backend. The violation tests cover
 * the city picker, form checks, result and failure screens, and saved history. Two tiles open web
 * pages whose URLs are the ones in a wap_info answer, read after the splash screen has run. The
 * maintenance tests start from a lookup by VIN on the car-buying list and cover its order, payment
 * and two history tabs. The last test checks the market ranking tabs. Helpers build on each other:
 * violationQuery completes the form that violationCity prepares, and every maintenance test starts
 * from maintenance().
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.back;
import static com.solrino.goodcar.App.click;
import static com.solrino.goodcar.App.row;
import static com.solrino.goodcar.App.rowText;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.tile;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.goodcar.activity.MaintenanceFailureNewActivity;
import com.solrino.goodcar.activity.MaintenanceSuccessActivity;
import com.solrino.goodcar.activity.MarketAnalysiscActivity;
import com.solrino.goodcar.activity.PayChoseActivity;
import com.solrino.goodcar.activity.QueryViolationResultActivity;
import com.solrino.goodcar.activity.SelectMaintenanceForVinActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.QueryViolationBean;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Queries from home: 查违章 and its history, 查限迁 / 查保养 pages, maintenance by VIN and its history, 二手车行情. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {

    @Rule
    public final App app = new App();
    private final Backend backend = app.backend;

    /**
     * Stubs one province holding the given city, opens the 查违章 tile, and checks that committing
     * without a city is refused. It then picks the only city and returns to the form. The city
     * JSON decides which extra fields the form requires.
     */
    private Activity violationCity(String city) {
        backend.answer("/weizhang/city/all", "{\"code\":1,\"data\":[{\"province_name\":\"北京\",\"province_code\":\"BJ\","
                + "\"citys\":[" + city + "]}]}");
        Activity form = tile(app.login(), "查违章");
        form.findViewById(R.id.tvCommit).performClick();
        assertEquals("请您选择查询城市", toast());
        Activity cities = click(form, R.id.tvCity);
        await(() -> rows(cities, R.id.lvCity) == 1);
        ListView list = cities.findViewById(R.id.lvCity);
        // performItemClick fires the list's item click listener for position 0 with a freshly
        // built row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        back(form, cities);
        return form;
    }

    /**
     * engine "0" means no engine number is asked for, so the plate alone lets the query go
     * through.
     */
    private static final String BEIJING = "{\"city_code\":\"BJ\",\"city_name\":\"北京\",\"abbr\":\"京A\",\"engine\":\"0\",\"classa\":\"0\"}";

    private Activity violationQuery(String answer) {
        backend.answer("/weizhang/query/", answer);
        Activity form = violationCity(BEIJING);
        ((EditText) form.findViewById(R.id.etCarNumber)).setText("A12345");
        return click(form, R.id.tvCommit);
    }

    @Test
    public void violationAsksForACityThenTheEngineNumber() {
        Activity form = violationCity("{\"city_code\":\"SH\",\"city_name\":\"上海\",\"abbr\":\"沪B\",\"engine\":\"1\","
                + "\"engineno\":\"6\",\"classa\":\"0\"}");
        assertEquals("上海", text(form, R.id.tvCity));
        // The province shown is the first character of abbr, so 沪B gives 沪.
        assertEquals("沪", text(form, R.id.tvProvince));
        // engine "1" with engineno "6" turns the engine field's hint into a request for the last 6
        // digits, and an empty engine number is refused.
        assertEquals("请输入后6位发动机号", ((EditText) form.findViewById(R.id.etCarEngine)).getHint().toString());
        form.findViewById(R.id.tvCommit).performClick();

        assertEquals("请您输入正确的发动机号", toast());
        // The refused form sends no query at all.
        assertNull(backend.last("/weizhang/query/"));
    }

    @Test
    public void violationResultShowsPointsAndFines() {
        Activity result = violationQuery("{\"code\":1,\"data\":{\"result\":\"1\",\"count\":\"2\",\"score\":\"6\",\"fine\":\"400\","
                + "\"list\":[{\"date\":\"2024-02-01\",\"area\":\"长安街\",\"action\":\"闯红灯\",\"fine\":\"200\",\"score\":\"6\"},"
                + "{\"date\":\"2024-02-03\",\"area\":\"西单\",\"action\":\"违停\",\"fine\":\"200\",\"score\":\"0\"}]}}");

        assertEquals(QueryViolationResultActivity.class, result.getClass());
        assertEquals("京A12345", backend.last("/weizhang/query/").form.get("car_no"));
        assertEquals("BJ", backend.last("/weizhang/query/").form.get("city_code"));
        assertEquals("京A12345", text(result, R.id.tvCarNumver));
        assertEquals("您有2条未处理的违章记录", text(result, R.id.tvQueryCountItem));
        assertEquals("共扣 6分", text(result, R.id.tvQueryCountScore));
        assertEquals("共罚款 400元", text(result, R.id.tvQueryCountMoney));
        assertEquals("闯红灯", rowText(result, R.id.lvItem, 0, R.id.tvReason));
    }

    @Test
    public void violationFailureAnswerShowsItsMessage() {
        // A non-success code still opens the result screen, which shows the failure title and the
        // answer's message.
        Activity result = violationQuery("{\"code\":-1,\"message\":\"车牌号与发动机号不匹配\"}");

        assertEquals("查询失败", text(result, R.id.tvHintTitle));
        assertEquals("车牌号与发动机号不匹配", text(result, R.id.tvHintContent));
    }

    @Test
    public void violationHistoryRefillsTheForm() throws Exception {
        QueryViolationBean earlier = new QueryViolationBean();
        earlier.setCity_code("BJ");
        earlier.setCity_name("北京");
        earlier.setEngine("1");
        earlier.setClassa("0");
        earlier.setCar_province("京");
        earlier.setCar_no("N88888");
        earlier.setEngine_no("123456");
        earlier.setVin("");
        DbUtils.create(app.app).saveOrUpdate(earlier);
        Activity form = tile(app.login(), "查违章");
        Activity history = click(form, R.id.tvHistory);
        // Spaces are removed before comparing, so the check does not depend on the spacing between
        // province and number.
        assertEquals("京N88888", rowText(history, R.id.lvQueryHistory, 0, R.id.tvCarNum).replace(" ", ""));
        ListView list = history.findViewById(R.id.lvQueryHistory);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        back(form, history);

        assertEquals("京", text(form, R.id.tvProvince));
        assertEquals("N88888", text(form, R.id.etCarNumber));
        assertEquals("123456", text(form, R.id.etCarEngine));
        assertEquals("北京", text(form, R.id.tvCity));
    }

    /**
     * Runs the splash screen until it starts its next activity before logging in; the tiles then
     * open WebViewActivity with URLs from the wap_info answer.
     */
    private Activity wapPage(String tile) {
        backend.answer("/seller/s_seller/wap_info", "{\"code\":1,\"data\":{\"car_xianqian\":{\"url\":\"" + backend.url()
                + "/wap/xianqian.html\"},\"car_baoyang\":{\"url\":\"" + backend.url() + "/wap/baoyang.html\"}}}");
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity() != null);
        Activity page = tile(app.login(), tile);
        assertEquals(WebViewActivity.class, page.getClass());
        return page;
    }

    @Test
    public void relocationLimitsOpenTheUsersPage() {
        assertEquals(backend.url() + "/wap/xianqian.html", wapPage("查限迁").getIntent().getStringExtra("url"));
    }

    @Test
    public void maintenanceTileOpensTheUsersPage() {
        Activity page = wapPage("查保养");
        assertEquals(backend.url() + "/wap/baoyang.html", page.getIntent().getStringExtra("url"));
        // The maintenance page also carries filter 4; the 0 passed here is only the default if the
        // extra were missing.
        assertEquals(4, page.getIntent().getIntExtra("filter", 0));
    }

    /**
     * Stubs role info and one dealer car, opens the 收车 tile, and waits for its row. It then clicks
     * the row's maintenance button on a freshly built row view and returns the VIN form it opens.
     */
    private Activity maintenance() {
        backend.answer("/dealer/roleinfo", "{\"code\":1,\"data\":{\"seller_shouche\":1}}");
        backend.answer("/seller/s_dealer_car/car_list", "{\"code\":1,\"data\":{\"today_total\":\"\",\"list\":[{\"carid\":\"501\","
                + "\"carname\":\"大众帕萨特 2018款\",\"price\":\"15.8万\",\"status\":\"-1\",\"price_desc\":\"30\",\"brandid\":\"7\","
                + "\"seriesid\":\"70\",\"brandname\":\"大众\",\"seriesname\":\"帕萨特\"}]}}");
        Activity cars = tile(app.login(), "收车");
        await(() -> rows(cars, R.id.listView) == 1);
        ListView list = cars.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvMaintain).performClick();
        return App.next(cars);
    }

    @Test
    public void maintenanceByVinGoesFromModelToOrderToPayment() {
        backend.answer("/seller/s_car_resume/query_car_info", "{\"code\":1,\"data\":{\"orderid\":\"0\",\"vin\":\"LSVAB1234\","
                + "\"carname\":\"大众 帕萨特 2018款\",\"price\":\"30\",\"price_show\":\"30元\",\"work_time\":\"约30分钟\","
                + "\"cid\":\"c7\",\"makeid\":\"m7\",\"brandid\":\"7\",\"imgurl\":\"http://img/7.jpg\"}}");
        backend.answer("/seller/s_car_resume/create_order", "{\"code\":1,\"data\":{\"orderid\":\"9001\"}}");
        Activity form = maintenance();
        // The brand line combines brandname and seriesname from the car row, separated by a space.
        assertEquals("大众 帕萨特", text(form, R.id.tvBrand));
        form.findViewById(R.id.btnSubmit).performClick();
        // An empty VIN is refused with a toast before any query is sent.
        assertEquals("Vin码不能为空", toast());
        assertNull(backend.last("/seller/s_car_resume/query_car_info"));

        ((EditText) form.findViewById(R.id.etNote)).setText("LSVAB1234");
        // Submitting a VIN queries the car info, and the returned model screen shows its name and
        // price_show text.
        Activity model = click(form, R.id.btnSubmit);
        assertEquals(SelectMaintenanceForVinActivity.class, model.getClass());
        assertEquals("LSVAB1234", backend.last("/seller/s_car_resume/query_car_info").form.get("vin"));
        assertEquals("大众 帕萨特 2018款", text(model, R.id.tvCarName));
        assertEquals("30元", text(model, R.id.tvPrice));
        // Committing creates the order with cid from the car-info answer and the VIN. The pay
        // screen shows price 30 as 30.0, has cbAL checked, and hides rlWX.
        Activity pay = click(model, R.id.tvCommit);

        Backend.Request order = backend.last("/seller/s_car_resume/create_order");
        assertEquals("c7", order.form.get("cid"));
        assertEquals("LSVAB1234", order.form.get("vin"));
        assertEquals(PayChoseActivity.class, pay.getClass());
        assertEquals("9001", pay.getIntent().getStringExtra("id"));
        assertEquals("确认支付（30.0元）", text(pay, R.id.tvCommit));
        assertTrue(((CheckBox) pay.findViewById(R.id.cbAL)).isChecked());
        assertEquals(View.GONE, pay.findViewById(R.id.rlWX).getVisibility());
    }

    @Test
    public void maintenanceHistoryNewTabOpensTheRefund() {
        backend.answer("/seller/s_car_resume/order_list", "{\"code\":1,\"data\":{\"list\":[{\"carname\":\"大众帕萨特\","
                + "\"createtime\":\"2024-03-01\",\"status\":\"2\",\"status_desc\":\"查询失败\",\"reason\":\"VIN码有误，已退款\"}]}}");
        // The history screen opens from the VIN form's right title button.
        Activity history = click(maintenance(), R.id.btn_right);
        await(() -> rows(history, R.id.listView) == 1);
        assertEquals("查询失败", rowText(history, R.id.listView, 0, R.id.tvCarStatus));
        // A row with status 2 opens the failure screen showing the answer's reason.
        row(history, R.id.listView, 0);
        Activity refund = App.next(history);

        assertEquals(MaintenanceFailureNewActivity.class, refund.getClass());
        assertEquals("VIN码有误，已退款", text(refund, R.id.tvFailResult));
    }

    @Test
    public void maintenanceHistoryOldTabOpensTheResult() {
        backend.answer("/seller/s_car_check_maintenance/get_check_list", "{\"code\":1,\"data\":{\"list\":[{\"maintenid\":\"m3\","
                + "\"brandname\":\"本田雅阁\",\"updatetime\":\"2024-02-01\",\"order_status\":\"2\",\"pay_price\":\"30\",\"status\":\"2\"}]}}");
        backend.answer("/seller/s_car_check_maintenance/get_result", "{\"code\":1,\"data\":{\"status\":\"2\",\"brandname\":\"本田雅阁\","
                + "\"btw\":{\"result_description\":\"4S店定期保养\",\"total_mileage\":\"52000\",\"number_of_accidents\":\"0\","
                + "\"last_time_to_shop\":\"2023-12-01\",\"result_images\":\"\"}}}");
        FragmentActivity history = (FragmentActivity) click(maintenance(), R.id.btn_right);
        history.findViewById(R.id.btOldList).performClick();
        // After the switch, the old list sits in the second fragment of the activity's support
        // fragment manager.
        ListView old = history.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        await(() -> old.getAdapter().getCount() == 1);
        // The row description is built from pay_price 30 with a paid marker, for this record with
        // order_status 2.
        assertEquals("30元（已支付）", ((TextView) old.getAdapter().getView(0, null, old)
                .findViewById(R.id.tvDesc)).getText().toString());
        old.getAdapter().getView(0, null, old).performClick();
        Activity result = App.next(history);

        // Tapping the old row asks get_result with the row's maintenid, then shows the success
        // screen filled from the btw block.
        assertEquals("m3", backend.last("/seller/s_car_check_maintenance/get_result").form.get("maintenid"));
        assertEquals(MaintenanceSuccessActivity.class, result.getClass());
        assertEquals("本田雅阁", text(result, R.id.tv_title));
        assertEquals("4S店定期保养", text(result, R.id.tvMaintenanceSuccessDes));
        assertEquals("52000", text(result, R.id.tvMilleage));
    }

    @Test
    public void marketRankingShowsLocalThenDealerRanks() {
        backend.answer("/seller/s_rank/native/", "{\"code\":1,\"data\":{\"list\":[{\"rank\":\"1\",\"carname\":\"大众帕萨特\",\"num\":\"320\"}]}}");
        backend.answer("/seller/s_rank/dealer/", "{\"code\":1,\"data\":{\"current_dealer\":{\"rank\":\"8\",\"dealername\":\"顺达二手车\","
                + "\"num\":\"45\"},\"list\":[{\"rank\":\"1\",\"dealername\":\"恒信车行\",\"num\":\"210\"}]}}");
        Activity rank = tile(app.login(), "二手车行情");
        assertEquals(MarketAnalysiscActivity.class, rank.getClass());
        await(() -> rows(rank, R.id.listView) == 1);
        assertEquals("大众帕萨特", rowText(rank, R.id.listView, 0, R.id.tvCarName));
        assertEquals("320次", rowText(rank, R.id.listView, 0, R.id.tvCount));

        rank.findViewById(R.id.rbTab1).performClick();
        // The dealer tab shows four rows for one listed dealer: the 我的排名 header, the current
        // dealer with rank 8, the 本地排行榜 header, and then the listed dealer.
        await(() -> rows(rank, R.id.listView) == 4);
        assertEquals("我的排名", rowText(rank, R.id.listView, 0, R.id.tvPinYin));
        assertEquals("顺达二手车", rowText(rank, R.id.listView, 1, R.id.tvCarName));
        assertEquals("8", rowText(rank, R.id.listView, 1, R.id.tvRand));
        assertEquals("本地排行榜", rowText(rank, R.id.listView, 2, R.id.tvPinYin));
        assertEquals("恒信车行", rowText(rank, R.id.listView, 3, R.id.tvCarName));
    }
}
