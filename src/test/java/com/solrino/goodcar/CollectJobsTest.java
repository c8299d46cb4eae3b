/*
 * Drives the collection screens under Robolectric against a stub backend that answers each request
 * path with canned JSON. Each test registers its answers before the navigation that triggers the
 * requests, then logs in through the App rule. It moves on by clicks, tab switches and looper
 * idles, and uses await or awaitTime for the asynchronous loads. It then checks both the shown
 * texts and the form fields the app sent, read back through the backend's last request for a path.
 * Shared routes live in the helpers: soldMoney reaches the sales total, remittanceReport reaches a
 * car's income records, waitingCollection reaches a pending collection's details, and records
 * reaches the collection records screen.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.awaitTime;
import static com.solrino.goodcar.App.next;
import static com.solrino.goodcar.App.press;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.activity.CollectActivity;
import com.solrino.goodcar.activity.CollectDetailsActivity;
import com.solrino.goodcar.activity.FinishedCollectDetailsActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Collections: the sales total and its report, the 待收款 tab's details, collection records, the take-car order's POS pay. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {

    /**
     * One car row shared by every list answer here; its carid 7001 is the value later requests are
     * checked to carry.
     */
    private static final String CAR = "{\"carid\":\"7001\",\"carserie\":\"大众朗逸 \",\"carname\":\"2018款 1.5L\","
            + "\"mileage\":\"3万公里\",\"collectiontime\":\"2024-01-01\",\"price\":\"8.5\",\"pay_price\":\"0.3\","
            + "\"mortgage\":0,\"status\":-1}";
    /**
     * Ids of the confirm and cancel buttons in the xutils alert dialog layout, handed to press to
     * answer the app's dialogs.
     */
    private static final int CONFIRM = com.lidroid.xutils.R.id.alertdialog_confirm;
    private static final int CANCEL = com.lidroid.xutils.R.id.alertdialog_cancel;

    @Rule
    public final App app = new App();
    /**
     * Alias for the rule's backend stub, read once when the test instance is built, so helpers and
     * tests register answers on the same stub.
     */
    private final Backend backend = app.backend;

    /**
     * Clicks the row at position, or its child with viewId when viewId is not 0, and then idles
     * the main looper so work posted by the click, such as starting the next activity, has run
     * before the caller looks for it.
     */
    private static void tap(Activity on, int listId, int position, int viewId) {
        ListView list = on.findViewById(listId);
        // The row is built straight from the adapter with no convertView, so a fresh view is
        // clicked even if the ListView has not laid out its children.
        View row = list.getAdapter().getView(position, null, list);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the sales total screen from the home money tile, with one car in the answer.
     */
    private Activity soldMoney() {
        backend.answer("/car/wait_receivables", "{\"code\":1,\"data\":{\"collectiontotal\":\"5000\",\"list\":[" + CAR + "]}}");
        HomeActivity home = app.login();
        // The money tile is clicked only once the user's home data has arrived, so the click acts
        // on loaded state.
        await(() -> UserManager.getInstance().getInfoBean().getHomeBean() != null);
        home.findViewById(R.id.rlMoney).performClick();
        Activity sold = next(home);
        // The list is awaited at 2 rows although the answer holds one car; callers tap position 1
        // to reach that car.
        await(() -> rows(sold, R.id.listView) == 2);
        return sold;
    }

    @Test
    public void salesTotalIsShown() {
        Activity sold = soldMoney();
        awaitTime(() -> "5000".equals(text(sold, R.id.tvMoney)));
        // The condition is asserted again after awaitTime so that a failure reports the expected
        // and the actual total.
        assertEquals("5000", text(sold, R.id.tvMoney));
        // The sales total screen asks for type 3, while the records screen asks for type 1
        // (unfinished) and type 2 (finished).
        assertEquals("3", backend.last("/car/wait_receivables").form.get("type"));
    }

    /** Opens the sold car's remittance report (car 7001) over these income records. */
    private ExpandableListView remittanceReport(String incomes) {
        // The detail answer and the income list answer are both registered before soldMoney logs
        // in, so they are ready when the car row is tapped.
        backend.answer("/car/receivables_detail", "{\"code\":1,\"data\":{\"carid\":\"7001\",\"carname\":\"大众朗逸\","
                + "\"carprice\":\"8.5万\",\"pic\":\"\"}}");
        backend.answer("/pos/getFinanceIncomeListForB", "{\"code\":1,\"data\":{\"list\":[" + incomes + "]}}");
        Activity sold = soldMoney();
        // Position 1 is the car row, as noted in soldMoney; the report opened from it is the next
        // activity.
        tap(sold, R.id.listView, 1, 0);
        return next(sold).findViewById(R.id.elvRecord);
    }

    @Test
    public void remittanceReportSumsEachOrdersPayments() {
        // Both payments share inputted_id A1, so they form one group: the header sums 3000 + 2000
        // = 5000元, and child 1 is the second payment, 2000元.
        ExpandableListView records = remittanceReport(
                "{\"inputted_id\":\"A1\",\"income\":1,\"fee\":\"3000\",\"pay_time\":\"2024-01-01\"},"
                + "{\"inputted_id\":\"A1\",\"income\":1,\"fee\":\"2000\",\"pay_time\":\"2024-01-02\"}");
        await(() -> records.getExpandableListAdapter().getGroupCount() == 1);

        ExpandableListAdapter adapter = records.getExpandableListAdapter();
        View order = adapter.getGroupView(0, true, null, records);
        assertEquals("5000元", ((TextView) order.findViewById(R.id.tvTotlePrice)).getText().toString());
        View second = adapter.getChildView(0, 1, true, null, records);
        assertEquals("2000元", ((TextView) second.findViewById(R.id.pay_list_order_price_tx)).getText().toString());
        // The income list is requested for the tapped car, 7001.
        assertEquals("7001", backend.last("/pos/getFinanceIncomeListForB").form.get("carid"));
    }

    /**
     * Switches the car manager to the tab with this title, by the title's index, and clicks the
     * only row of that tab's list. The looper is idled before the switch so the fragment is ready,
     * and after it so the pager shows the page. The page's view comes from the pager adapter's
     * item at the current index, and the row is built fresh from the list adapter and clicked
     * without a further idle.
     */
    private static void tapTabRow(HomeActivity home, String title) {
        CarManagerFragment manager = (CarManagerFragment) home.checked(CarManagerFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        manager.setChecked(manager.getTitle().indexOf(title));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = manager.getView().findViewById(R.id.vpTab);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        ListView list = tab.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
    }

    @Test
    public void remittanceReportShowsPaymentsAfterOneWithoutAnOrder() {
        // The first payment has no inputted_id; the report must still show the later one as a
        // single group totalling 3000元.
        ExpandableListView records = remittanceReport("{\"income\":1,\"fee\":\"1000\",\"pay_time\":\"2024-01-01\"},"
                + "{\"inputted_id\":\"A1\",\"income\":1,\"fee\":\"3000\",\"pay_time\":\"2024-01-02\"}");
        // The test waits only for the request and then settles, so the group count is checked once
        // after the response is handled instead of being polled until it matches.
        await(() -> backend.last("/pos/getFinanceIncomeListForB") != null);
        App.settle();

        assertEquals(1, records.getExpandableListAdapter().getGroupCount());
        View order = records.getExpandableListAdapter().getGroupView(0, true, null, records);
        assertEquals("3000元", ((TextView) order.findViewById(R.id.tvTotlePrice)).getText().toString());
    }

    /**
     * Opens a pending collection from the 待收款 tab, with payments as the JSON array of paid items.
     * The paylist total is fixed at 3000 and pay_over at 0.
     */
    private Activity waitingCollection(String payments) {
        backend.answer("/car/wait_receivables", "{\"code\":1,\"data\":{\"list\":[" + CAR + "]}}");
        backend.answer("/car/receivables_detail", "{\"code\":1,\"data\":{\"carname\":\"大众朗逸\",\"carprice\":\"8.5万\","
                + "\"orderid\":\"OD9\",\"pos_orderid\":\"P55\",\"pic\":\"\"}}");
        // The path ends in a slash and must match the app's request path exactly for this answer
        // to be served.
        backend.answer("/seller/s_car/paylist/", "{\"code\":1,\"data\":{\"total\":\"3000\",\"pay_over\":0,\"list\":" + payments + "}}");
        HomeActivity home = app.login();
        tapTabRow(home, "待收款");
        Activity details = next(home);
        await(() -> backend.last("/seller/s_car/paylist/") != null);
        App.settle();
        // The details screen shows the detail answer's pos_orderid P55, which confirms it has
        // rendered before the screen is returned.
        assertEquals("刷卡单号：P55", text(details, R.id.collect_details_car_number_tx));
        return details;
    }

    @Test
    public void submittedCollectionIsPaidOver() {
        backend.answer("/seller/s_car/payover", "{\"code\":1,\"data\":\"\"}");
        Activity details = waitingCollection("[{\"orderid\":1,\"createtime\":\"2024-01-02\",\"price\":\"3000\"}]");
        assertEquals("3000元", text(details, R.id.collect_details_grand_total_tx));
        // Submitting asks for confirmation. After CONFIRM the app shows the success toast and
        // returns to home with the 已售 filter.
        details.findViewById(R.id.submit_collect_tx).performClick();
        press(CONFIRM);
        Activity home = next(details);

        assertEquals("收款成功", toast());
        // The payover request carries the car id and the detail answer's orderid OD9 as
        // inputted_id.
        Backend.Request sent = backend.last("/seller/s_car/payover");
        assertEquals("7001", sent.form.get("carid"));
        assertEquals("OD9", sent.form.get("inputted_id"));
        assertEquals("已售", home.getIntent().getStringExtra("filter"));
    }

    @Test
    public void collectionIsCancelledOnlyWhenNoCardIsBeingSwiped() {
        backend.answer("/updateOrderForB", "{\"code\":1,\"data\":\"\"}");
        Activity details = waitingCollection("[]");
        // On the first attempt, confirming the opening dialog ends in the refusal text, and no
        // cancel request is sent.
        details.findViewById(R.id.cancel_collect_tx).performClick();
        press(CONFIRM);
        assertEquals("刷卡过程中不能取消订单", dialogText());
        press(CONFIRM);
        assertEquals(null, backend.last("/updateOrderForB"));

        // On the second attempt, the cancel button of the opening dialog leads on to a dialog
        // whose confirm sends status -1 for order OD9 and closes the details screen.
        details.findViewById(R.id.cancel_collect_tx).performClick();
        press(CANCEL);
        press(CONFIRM);
        await(() -> "取消订单成功".equals(toast()));
        Backend.Request sent = backend.last("/updateOrderForB");
        assertEquals("-1", sent.form.get("status"));
        assertEquals("OD9", sent.form.get("inputted_id"));
        assertTrue(details.isFinishing());
    }

    /**
     * Reads the body text of the most recently shown dialog through the xutils alert body id.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.lidroid.xutils.R.id.alertdialog_body_content)).getText().toString();
    }

    /**
     * Opens the collection records screen. The answers go to the list path, and the finished test
     * relies on their being served in order. The screen is reached through a second home activity
     * whose show extra names CollectActivity.
     */
    private Activity records(String... answers) {
        backend.answer("/car/wait_receivables", answers);
        app.login();
        Activity home = App.open(new Intent(app.app, HomeActivity.class).putExtra("show", CollectActivity.class.getName()));
        Activity records = next(home);
        // Two rows are awaited for one car in the answer, matching the tap at position 1 in the
        // tests.
        await(() -> rows(records, R.id.no_collect_listview) == 2);
        return records;
    }

    @Test
    public void unfinishedCollectionIsContinued() {
        Activity records = records("{\"code\":1,\"data\":{\"collectiontotal\":\"3000\",\"list\":[" + CAR + "]}}");
        assertEquals("1", backend.last("/car/wait_receivables").form.get("type"));
        tap(records, R.id.no_collect_listview, 1, R.id.no_finish_item_collect_layout);
        // Only the started intent is checked, so the details activity itself is never created
        // here.
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(CollectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7001", details.getStringExtra("carid"));
    }

    @Test
    public void finishedCollectionShowsItsDetails() {
        backend.answer("/seller/s_car/payinfo_last/", "{\"code\":1,\"data\":{\"carname\":\"2018款 1.5L\",\"series\":\"大众朗逸\","
                + "\"price\":\"8.5万\",\"total\":\"5000\",\"payid\":\"PAY1\"}}");
        backend.answer("/seller/s_car/paylist/", "{\"code\":1,\"data\":{\"total\":\"5000\",\"list\":[{\"orderid\":1,"
                + "\"createtime\":\"2024-01-02\",\"price\":\"5000\"}]}}");
        String unfinished = "{\"code\":1,\"data\":{\"collectiontotal\":\"3000\",\"list\":[" + CAR + "]}}";
        // The second list answer differs only by carid 7002. The finished tab's later request gets
        // it, and that id then shows up in the paylist request.
        Activity records = records(unfinished, unfinished.replace("7001", "7002"));
        ((RadioButton) records.findViewById(R.id.dong_finished_layout)).setChecked(true);
        // Both conditions are needed: the row count is already 2 from the unfinished list, so the
        // type 2 request is what shows that the finished list has loaded.
        await(() -> "2".equals(backend.last("/car/wait_receivables").form.get("type")) && rows(records, R.id.no_collect_listview) == 2);
        tap(records, R.id.no_collect_listview, 1, 0);
        Activity details = next(records);
        assertEquals(FinishedCollectDetailsActivity.class, details.getClass());
        await(() -> "5000元".equals(text(details, R.id.finished_collect_details_grand_total_tx)));
        assertEquals("PAY1", text(details, R.id.finished_collect_details_half_collect_finished_car_number_tx));
        assertEquals("7002", backend.last("/seller/s_car/paylist/").form.get("carid"));
    }

    @Test
    public void takeCarOrderIsPaidByPosUntilThePollSaysPaid() {
        backend.answer("/car/car_list", "{\"code\":1,\"data\":{\"total\":\"1\",\"list\":[" + CAR + "]}}");
        backend.answer("/car/detail", "{\"code\":1,\"data\":{\"carid\":7001,\"carserie\":\"大众朗逸\",\"carname\":\"2018款 1.5L\","
                + "\"status\":-1,\"show_pay_service\":1,\"saletime\":\"2024-01-01\",\"price\":\"8.5\",\"car_info_list\":[],"
                + "\"rank_info\":{\"brand\":{\"name\":\"品牌\",\"content\":\"1\"},\"series\":{\"name\":\"车系\",\"content\":\"2\"},"
                + "\"price\":{\"name\":\"价格\",\"content\":\"3\"}}}}");
        backend.answer("/seller/s_commission/car_info", "{\"code\":1,\"data\":{\"carname\":\"大众朗逸\",\"sold_time\":\"2024-01-01\","
                + "\"car_price\":\"8.5\",\"money\":\"500\"}}");
        backend.answer("/seller/s_commission/order_info", "{\"code\":1,\"data\":{\"orderid\":\"SO1\",\"service_id\":\"SV1\",\"money\":\"500\"}}");
        // The two poll answers are served in turn: status 1 first, then status 2.
        backend.answer("/seller/s_commission/order_status", "{\"code\":1,\"data\":{\"status\":\"1\"}}",
                "{\"code\":1,\"data\":{\"status\":\"2\"}}");
        HomeActivity home = app.login();
        tapTabRow(home, "已售");
        Activity car = next(home);
        // The button is awaited visible, as the car detail answer has show_pay_service set to 1.
        await(() -> car.findViewById(R.id.btFillDoFormalities).getVisibility() == View.VISIBLE);
        Activity order = App.click(car, R.id.btFillDoFormalities);
        await(() -> "￥500".equals(text(order, R.id.tvMoney)));

        Activity pos = App.click(order, R.id.btToPos);
        assertEquals("SO1", text(pos, R.id.tvPOSID));
        // awaitTime lets the POS screen poll the order status until the hint reads 支付成功.
        awaitTime(() -> "支付成功".equals(text(pos, R.id.tvHint)));
        assertEquals("支付成功", text(pos, R.id.tvHint));
        assertEquals("7001", backend.last("/seller/s_commission/order_status").form.get("carid"));
        // Exactly two polls: the status 1 answer keeps polling going and the status 2 answer ends
        // it, so a third request means polling did not stop.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/seller/s_commission/order_status")).count());
    }
}
