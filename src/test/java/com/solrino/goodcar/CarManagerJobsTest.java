package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.tap;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 卖车 tab: its status tabs, the row actions, 筛选, car details, and the 收车 and VR管理 tiles. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerJobsTest {

    private App app;
    private Backend backend;
    private HomeActivity home;
    private View sell;

    @Before
    public void setUp() {
        app = new App();
        backend = app.backend;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String car(String id, String serie, String extra) {
        return "{\"carid\":\"" + id + "\",\"carserie\":\"" + serie + "\",\"carname\":\"2020款\",\"price\":\"9.9\","
                + "\"mileage\":\"1万公里\"" + extra + "}";
    }

    private static String cars(String... cars) {
        return "{\"code\":1,\"data\":{\"total\":\"" + cars.length + "\",\"list\":[" + String.join(",", cars) + "]}}";
    }

    private void sellTab() {
        home = app.login();
        home.findViewById(R.id.rbHomeSellManage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sell = home.checked(CarManagerFragment.class).getView();
    }

    private ListView page(String title) {
        tap(sell.findViewById(R.id.tbTab), title);
        ViewPager pager = sell.findViewById(R.id.vpTab);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page.findViewById(R.id.listView);
    }

    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void eachStatusTabListsItsCars() {
        backend.answer("/car/car_list", cars(car("1", "在售车", "")));
        sellTab();
        ListView selling = page("在售");
        await(() -> selling.getAdapter().getCount() == 1);
        assertEquals("在售车 2020款", name(selling, 0));
        assertEquals("1", backend.last("/car/car_list").form.get("type"));

        String[][] tabs = {{"已售", "/car/car_list", "2"}, {"下架", "/car/car_list", "3"},
                {"审核不通过", "/car/car_list", "4"}, {"价格审核中", "/seller/s_list/price_checking_list", null},
                {"待收款", "/car/wait_receivables", "1"}};
        for (String[] tab : tabs) {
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
        App.pull((View) selling.getParent(), false);
        await(() -> selling.getAdapter().getCount() == 2);
        assertEquals("1", backend.last("/car/car_list").form.get("offset"));
        assertEquals("丙 2020款", name(selling, 1));

        backend.answer("/car/car_list", cars(car("4", "丁", "")));
        App.pull((View) selling.getParent(), true);
        await(() -> selling.getAdapter().getCount() == 1);
        assertEquals("0", backend.last("/car/car_list").form.get("offset"));
        assertEquals("丁 2020款", name(selling, 0));
    }
}
