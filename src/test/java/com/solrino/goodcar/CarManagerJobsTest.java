/*
 * Runs the 卖车 tab of goodcar end to end. Each test logs in through App and opens the tab or a home
 * tile. It registers canned answers on the backend before the action that sends each request, then
 * waits for lists, toasts or screens and checks the form fields the app sent. The builders car,
 * cars and details produce the JSON those answers carry. page, tabWith and name find the list of
 * the selected status tab and read its rows. Screens opened from the tab are started by home, so
 * App.next(home) follows them.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.tap;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 卖车 tab: its status tabs, the row actions, 筛选, car details, and the 收车 and VR管理 tiles. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerJobsTest {

    /**
     * A new App for each test: its constructor starts the backend, points the app at it, grants
     * permissions and clears the activity list, user info and animations; after() stops the
     * backend.
     */
    @Rule
    public final App app = new App();
    /**
     * Field initializers run in order, so app exists when this alias is taken.
     */
    private final Backend backend = app.backend;
    /**
     * Set by sellTab, tabWith or homeTile; null until a test calls one of them.
     */
    private HomeActivity home;
    private View sell;

    /**
     * One car object for a list answer; extra is spliced raw inside the braces, so it must start
     * with a comma, e.g. ",\"cpc_can_sticky\":1". A row shows carserie and carname joined by a
     * space, e.g. "在售车 2020款".
     */
    private static String car(String id, String serie, String extra) {
        return "{\"carid\":\"" + id + "\",\"carserie\":\"" + serie + "\",\"carname\":\"2020款\",\"price\":\"9.9\","
                + "\"mileage\":\"1万公里\"" + extra + "}";
    }

    /**
     * total is the number of cars given, as a string: two cars give "total":"2", none gives "0"
     * and an empty list.
     */
    private static String cars(String... cars) {
        return "{\"code\":1,\"data\":{\"total\":\"" + cars.length + "\",\"list\":[" + String.join(",", cars) + "]}}";
    }

    /**
     * The answers the login and the tab load need must be registered before this runs.
     */
    private void sellTab() {
        home = app.login();
        sell = App.sellTab(home);
    }

    /**
     * Taps the title in the tab strip, then reads the fragment the pager now shows; this relies on
     * the tap moving the pager to that page.
     */
    private ListView page(String title) {
        tap(sell.findViewById(R.id.tbTab), title);
        ViewPager pager = sell.findViewById(R.id.vpTab);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.listView);
    }

    /**
     * Builds a fresh row for the position rather than reading a laid-out child, so it works for
     * rows not yet on screen.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void eachStatusTabListsItsCars() {
        // The first tab is loaded from car_list with type 1.
        backend.answer("/car/car_list", cars(car("1", "在售车", "")));
        sellTab();
        ListView selling = page("在售");
        await(() -> selling.getAdapter().getCount() == 1);
        assertEquals("在售车 2020款", name(selling, 0));
        assertEquals("1", backend.last("/car/car_list").form.get("type"));

        // Each entry is the title, the path its page loads and the type it must send; 价格审核中 sends
        // no type, so null is expected.
        String[][] tabs = {{"已售", "/car/car_list", "2"}, {"下架", "/car/car_list", "3"},
                {"审核不通过", "/car/car_list", "4"}, {"价格审核中", "/seller/s_list/price_checking_list", null},
                {"待收款", "/car/wait_receivables", "1"}};
        for (String[] tab : tabs) {
            // Named after the tab, e.g. "已售车", so the row proves this page read this answer;
            // registered before the tap so the load it starts gets it.
            backend.answer(tab[1], cars(car("2", tab[0] + "车", "")));
            ListView list = page(tab[0]);
            await(() -> list.getAdapter().getCount() == 1);
            assertEquals(tab[0] + "车 2020款", name(list, 0));
            assertEquals(tab[2], backend.last(tab[1]).form.get("type"));
        }
    }

    @Test
    public void pullUpAsksTheNextPageAndPullDownReloads() {
        backend.answer("/car/car_list", cars(car("1", "甲", "")));
        sellTab();
        ListView selling = page("在售");
        await(() -> selling.getAdapter().getCount() == 1);

        backend.answer("/car/car_list", cars(car("3", "丙", "")));
        // The gesture goes to the list's parent, the pull-to-refresh wrapper; false draws the
        // finger upward.
        App.pull((View) selling.getParent(), false);
        await(() -> selling.getAdapter().getCount() == 2);
        // The next page starts after the one row already shown, so offset is 1, and the new car is
        // appended at position 1.
        assertEquals("1", backend.last("/car/car_list").form.get("offset"));
        assertEquals("丙 2020款", name(selling, 1));

        backend.answer("/car/car_list", cars(car("4", "丁", "")));
        App.pull((View) selling.getParent(), true);
        // Pulling down reloads from offset 0 and replaces the rows, so the count drops back from 2
        // to 1.
        await(() -> selling.getAdapter().getCount() == 1);
        assertEquals("0", backend.last("/car/car_list").form.get("offset"));
        assertEquals("丁 2020款", name(selling, 0));
    }

    /**
     * Waits on laid-out children rather than the adapter count, since the callers tap getChildAt
     * rows, which exist only once the list is laid out.
     */
    private ListView tabWith(String title, String... cars) {
        backend.answer("/car/car_list", cars(cars));
        sellTab();
        ListView list = page(title);
        await(() -> list.getChildCount() == cars.length);
        return list;
    }

    @Test
    public void waitCollectWithoutPermissionKeepsItsHintWhenTapped() {
        // Both the role answer and the login data deny seller_car_master, so the 待收款 page shows
        // the permission hint instead of a list.
        backend.answer("/dealer/roleinfo", "{\"code\":1,\"data\":{\"seller_car_master\":0,\"seller_car_post\":1}}");
        home = app.login("{\"sellertoken\":\"t0k3n\",\"dealerid\":\"2001\",\"cityid\":\"201\",\"cityname\":\"北京\","
                + "\"role_icon_info\":1,\"role\":{\"seller_car_master\":0,\"seller_car_post\":1}}");
        sell = App.sellTab(home);
        page("待收款");
        ViewPager pager = sell.findViewById(R.id.vpTab);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // Registered only now, so that whatever the hint's click sends gets a car list back.
        backend.answer("/car/wait_receivables", cars(car("79", "收款车", "")));
        assertEquals("您当前账户没有开通该功能的权限，请联系您的店铺负责人", ((TextView) page.findViewById(R.id.tvNoData)).getText().toString());
        page.findViewById(R.id.noData).performClick();
        // Clicking the hint still sends the request; settle then lets its answer and anything it
        // starts run before the check.
        await(() -> backend.last("/car/wait_receivables") != null);
        App.settle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void putTopSendsTheCar() {
        // The row is built with cpc_can_sticky 1, and the test taps the 置顶 text inside it.
        ListView selling = tabWith("在售", car("71", "置顶车", ",\"cpc_can_sticky\":1"));
        backend.answer("/seller/s_cpc/set_refresh", "{\"code\":1,\"data\":\"\"}");
        tap(selling.getChildAt(0), "置顶");
        await(() -> "置顶成功".equals(toast()));

        assertEquals("71", backend.last("/seller/s_cpc/set_refresh").form.get("carid"));
    }

    @Test
    public void collectGoesThroughTheFinalPriceToTheCollectionDetails() {
        // The flags shoukuan_button 0 and is_can_pos 1 come with the row whose 收款 is tapped.
        ListView selling = tabWith("在售", car("72", "收款车", ",\"shoukuan_button\":0,\"is_can_pos\":1"));
        // Four endpoints are answered up front because the tap leads through all of them before
        // the details screen fills in.
        backend.answer("/car/receivables", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/car_half_pro/car_final_price", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/seller/s_car_master/business_submit", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/car/receivables_detail", "{\"code\":1,\"data\":{\"carname\":\"收款车 2020款\",\"carprice\":\"9.9万\",\"pic\":\"\"}}");
        tap(selling.getChildAt(0), "收款");
        Activity details = App.next(home);
        await(() -> "收款车 2020款".equals(App.text(details, R.id.collect_details_car_serie_tx)));

        assertEquals("72", backend.last("/car/receivables").form.get("carid"));
        // The final price step sends price "0".
        assertEquals("0", backend.last("/car_half_pro/car_final_price").form.get("price"));
        assertEquals("72", backend.last("/seller/s_car_master/business_submit").form.get("carid"));
        assertEquals("72", backend.last("/car/receivables_detail").form.get("carid"));
    }

    @Test
    public void takeDownAsksThenReloadsWithoutTheCar() {
        ListView selling = tabWith("在售", car("73", "下架车", ""), car("74", "留下车", ""));
        backend.answer("/seller/s_car/down", "{\"code\":1,\"data\":\"\"}");
        // Replaces the list answer so the reload after taking the car down returns only car 74.
        backend.answer("/car/car_list", cars(car("74", "留下车", "")));
        tap(selling.getChildAt(0), "下架");
        // The confirm dialog must be shown before anything is sent.
        assertEquals(View.VISIBLE, App.withText(App.dialog(), "确定将该车辆下架吗？").getVisibility());
        tap(App.dialog(), "确定");
        // The reload drops the list from 2 rows to 1, which marks the end of the flow.
        await(() -> selling.getAdapter().getCount() == 1);

        assertEquals("73", backend.last("/seller/s_car/down").form.get("carid"));
        assertEquals("下架成功", toast());
        assertEquals("留下车 2020款", name(selling, 0));
    }

    @Test
    public void soldFromTheTakenDownTabRemovesTheCar() {
        // The row's 已售 action asks for confirmation, and both business_submit and selled are
        // answered before the tap.
        ListView shelf = tabWith("下架", car("75", "已售车", ""));
        backend.answer("/seller/s_car_master/business_submit", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/seller/s_car/selled", "{\"code\":1,\"data\":\"\"}");
        tap(shelf.getChildAt(0), "已售");
        tap(App.dialog(), "确定");
        await(() -> shelf.getAdapter().getCount() == 0);

        assertEquals("75", backend.last("/seller/s_car/selled").form.get("carid"));
        assertEquals("已标记为已售", toast());
    }

    @Test
    public void reshelfDirectlyKeepsThePrice() {
        ListView shelf = tabWith("下架", car("76", "上架车", ""));
        backend.answer("/car/resell", "{\"code\":1,\"data\":\"\"}");
        tap(shelf.getChildAt(0), "重新上架");
        tap(App.dialog(), "直接上架");
        await(() -> "上架成功".equals(toast()));

        assertEquals("76", backend.last("/car/resell").form.get("carid"));
        // No new price is typed, so the car's listed price "9.9" from car() is sent back.
        assertEquals("9.9", backend.last("/car/resell").form.get("price"));
    }

    @Test
    public void reshelfWithANewPriceSendsIt() {
        ListView shelf = tabWith("下架", car("77", "调价车", ""));
        backend.answer("/car/resell", "{\"code\":1,\"data\":\"\"}");
        tap(shelf.getChildAt(0), "重新上架");
        tap(App.dialog(), "我要调价");
        // The price field is the edit box of the xutils dialog that 我要调价 opens.
        EditText price = App.dialog().findViewById(com.lidroid.xutils.R.id.alertdialog_body_edit);
        price.setText("8.8");
        tap(App.dialog(), "确定");
        await(() -> "上架成功".equals(toast()));

        assertEquals("8.8", backend.last("/car/resell").form.get("price"));
    }

    @Test
    public void notPassedShowsTheReason() {
        ListView notPass = tabWith("审核不通过", car("78", "未过车", ",\"check_reason\":\"照片不清晰\""));
        tap(notPass.getChildAt(0), "查看原因");

        TextView body = App.dialog().findViewById(com.lidroid.xutils.R.id.alertdialog_body_content);
        // The dialog shows check_reason followed by a fixed hint; the text is trimmed before
        // comparing.
        assertEquals("照片不清晰，如有疑问请联系工作人员", body.getText().toString().trim());
    }

    @Test
    public void filterCountsThenListsTheResults() {
        tabWith("在售", car("90", "在售车", ""));
        // On this tab btn_back opens the filter screen, started by home.
        sell.findViewById(R.id.btn_back).performClick();
        Activity filter = App.next(home);
        // An empty list with total 3: picking 已售 first only asks for a count, with limit 0 and
        // type 2.
        backend.answer("/car/car_list", "{\"code\":1,\"data\":{\"total\":\"3\",\"list\":[]}}");
        tap(filter.getWindow().getDecorView(), "已售");
        await(() -> "共搜到 3 个车源".equals(App.text(filter, R.id.btResultCount)));
        assertEquals("2", backend.last("/car/car_list").form.get("type"));
        assertEquals("0", backend.last("/car/car_list").form.get("limit"));

        backend.answer("/car/car_list", cars(car("91", "筛出车", "")));
        // The stretch view opens the results screen, which asks car_list again with the same type.
        Activity results = App.click(filter, R.id.vgStretchView);
        ListView list = results.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("筛出车 2020款", name(list, 0));
        assertEquals("2", backend.last("/car/car_list").form.get("type"));
    }

    /**
     * Car details answer: status, share_show, views, city and rank_info are what the details
     * screen reads besides the name and price.
     */
    private static String details(String id, String serie) {
        return "{\"code\":1,\"data\":{\"carid\":\"" + id + "\",\"carserie\":\"" + serie + "\",\"carname\":\"2020款\","
                + "\"price\":\"9.9\",\"status\":1,\"share_show\":1,\"views\":5,\"city_pinyin\":\"beijing\","
                + "\"car_info_list\":[],\"rank_info\":{\"brand\":{\"name\":\"品牌\",\"content\":\"1\"},"
                + "\"series\":{\"name\":\"车系\",\"content\":\"2\"},\"price\":{\"name\":\"价格\",\"content\":\"3\"}}}}";
    }

    @Test
    public void ownCarDetailsShowTheCarAndShareIt() {
        ListView selling = tabWith("在售", car("81", "详情车", ""));
        backend.answer("/car/detail", details("81", "详情车"));
        selling.getChildAt(0).performClick();
        Activity details = App.next(home);
        await(() -> "详情车 2020款".equals(App.text(details, R.id.tv_car_name)));
        assertEquals("81", backend.last("/car/detail").form.get("carid"));

        // btn_right opens the share popup; its 短信 entry copies the share text to the clipboard.
        details.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(App.popup(), "短信");
        assertEquals("成功复制到剪切板", toast());
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text begins with carserie, carname and price: "详情车 2020款" with 9.9 gives the checked
        // prefix.
        assertTrue(clipboard.getText().toString().startsWith("详情车 2020款仅售9.9万元，还不快抢！"));
    }

    /**
     * Grants seller_shouche and seller_vr both in the role answer and the login, then waits until
     * home shows the tile's text before tapping it.
     */
    private void homeTile(String tile) {
        backend.answer("/dealer/roleinfo", "{\"code\":1,\"data\":{\"seller_car_master\":1,\"seller_car_post\":1,"
                + "\"seller_shouche\":1,\"seller_vr\":1,\"cpc_left_car_num\":5}}");
        home = app.login("{\"sellertoken\":\"t0k3n\",\"role_icon_info\":1,\"role\":{\"seller_car_master\":1,"
                + "\"seller_car_post\":1,\"seller_shouche\":1,\"seller_vr\":1}}");
        await(() -> App.withText(home.getWindow().getDecorView(), tile) != null);
        tap(home.getWindow().getDecorView(), tile);
    }

    @Test
    public void buyCarsListsOtherDealersCarsAndOpensOne() {
        // Rows of this market show carname alone, so tvName reads "他家车" without a serie.
        backend.answer("/seller/s_dealer_car/car_list", "{\"code\":1,\"data\":{\"today_total\":\"今日新增1辆\","
                + "\"list\":[{\"carid\":\"61\",\"carname\":\"他家车\",\"price\":\"7.7万\",\"status\":1}]}}");
        homeTile("收车");
        Activity market = App.next(home);
        ListView list = market.findViewById(R.id.listView);
        await(() -> list.getChildCount() == 1);
        assertEquals("他家车", name(list, 0));

        // Details for another dealer's car come from s_dealer_car/car_detail rather than
        // /car/detail.
        backend.answer("/seller/s_dealer_car/car_detail", details("61", "他家"));
        list.getChildAt(0).performClick();
        Activity details = App.next(market);
        await(() -> "他家 2020款".equals(App.text(details, R.id.tv_car_name)));
        assertEquals("61", backend.last("/seller/s_dealer_car/car_detail").form.get("carid"));
    }

    @Test
    public void vrManagerListsCarsToBook() {
        // reserve_page_url points at the backend, so the started intent's url can be compared
        // exactly.
        backend.answer("/user/getvrlist", "{\"code\":1,\"data\":[{\"car_id\":\"51\",\"car_name\":\"待拍车\","
                + "\"reserve_page_url\":\"" + backend.url() + "/vr/reserve\"}]}");
        homeTile("VR管理");
        Activity vr = App.next(home);
        ListView list = vr.findViewById(R.id.listView);
        await(() -> list.getChildCount() == 1);
        assertEquals("待拍车", name(list, 0));
        // The VR list is asked with type 1.
        assertEquals("1", backend.last("/user/getvrlist").form.get("type"));

        tap(list.getChildAt(0), "预约VR");
        assertEquals(backend.url() + "/vr/reserve", shadowOf(vr).getNextStartedActivity().getStringExtra("url"));
    }
}
