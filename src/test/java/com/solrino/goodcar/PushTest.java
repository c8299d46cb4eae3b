/*
 * Drives the notification click handler that the app registers with the push service, then checks
 * which screen each click leads to. click builds a message whose extras carry a type and sometimes
 * a URL, runs the handler, and returns the intent it started. shown opens that intent, asserts it
 * lands on HomeActivity, and returns whatever HomeActivity starts next. Logged-in tests expect the
 * home screen to forward the push, while the logged-out test expects the splash and login screens
 * first.
 */
package com.solrino.goodcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.activity.BuyCarActivity;
import com.solrino.goodcar.activity.ConsumeAdviseActiivty;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** A push notification clicked, handled by the handler the app registers with the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final App app = new App();

    /**
     * Reads the varargs as key, value pairs, so click("type", "2013", "push_url", u) puts
     * {type=2013, push_url=u} into the extras. Arguments must come in pairs, because an odd count
     * reads past the end of the array on the last key. Returns the next intent the application
     * started, which Robolectric gives as null if the handler started none.
     */
    private Intent click(String... extra) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        for (int i = 0; i < extra.length; i += 2) {
            msg.extra.put(extra[i], extra[i + 1]);
        }
        PushAgent.getInstance(app.app).getNotificationClickHandler().dealWithCustomAction(app.app, msg);
        // Runs the main looper until it is idle, so anything the handler posted has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.app).getNextStartedActivity();
    }

    /**
     * Shared by the logged-in cases: every push type must first reopen HomeActivity, and the
     * screen of the type is what HomeActivity starts after that.
     */
    private static Intent shown(Intent push) {
        Activity home = App.open(push);
        assertEquals(HomeActivity.class, home.getClass());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void pushWithTheAppOpenOpensTheScreenOfItsType() {
        app.login();
        // Each type value maps to its own screen; for these two only the target class is checked.
        assertEquals(ConsumeAdviseActiivty.class.getName(), shown(click("type", "93")).getComponent().getClassName());
        assertEquals(PutTopListActivity.class.getName(), shown(click("type", "2003")).getComponent().getClassName());
        Intent buy = shown(click("type", "2001"));
        assertEquals(BuyCarActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("北京", buy.getStringExtra("cityname"));
        Intent web = shown(click("type", "2013", "push_url", app.backend.url() + "/news/3.html"));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app.backend.url() + "/news/3.html", web.getStringExtra("url"));
        Intent buyer = shown(click("type", "2002"));
        // This target is a class name given as a string rather than an app class, and the intent
        // must carry the sdk_token extra.
        assertEquals("com.solrino.buyerphone.ui.UiHome", buyer.getComponent().getClassName());
        assertEquals("t0k3n", buyer.getStringExtra("sdk_token"));

        // Type 2011 is handled differently: HomeActivity does not forward it. Home itself checks
        // the sell-manage tab, and the CarManagerFragment pager sits on the page titled 审核不通过.
        HomeActivity home = (HomeActivity) App.open(click("type", "2011"));
        assertEquals(R.id.rbHomeSellManage, ((RadioGroup) home.findViewById(R.id.rgHome)).getCheckedRadioButtonId());
        CarManagerFragment sell = (CarManagerFragment) home.checked(CarManagerFragment.class);
        int filter = ((ViewPager) sell.getView().findViewById(R.id.vpTab)).getCurrentItem();
        assertEquals("审核不通过", sell.getTitle().get(filter));
    }

    @Test
    public void notPassedPushListsTheNotPassedCars() {
        app.login();
        // One car in the stubbed list, so the not-passed page must end up with exactly one row.
        app.backend.answer("/car/car_list", "{\"code\":1,\"data\":{\"total\":\"1\",\"list\":[{\"carid\":\"9\","
                + "\"carserie\":\"未过车\",\"carname\":\"2020款\",\"price\":\"9.9\"}]}}");
        HomeActivity home = (HomeActivity) App.open(click("type", "2011"));
        CarManagerFragment sell = (CarManagerFragment) home.checked(CarManagerFragment.class);
        ViewPager pager = sell.getView().findViewById(R.id.vpTab);
        Fragment notPassed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The list loads asynchronously, so the test waits for the row before asserting.
        App.await(() -> ((ListView) notPassed.getView().findViewById(R.id.listView)).getCount() == 1);

        assertEquals(1, ((ListView) notPassed.getView().findViewById(R.id.listView)).getCount());
        // The not-passed page asks the car list endpoint with type 4.
        assertEquals("4", app.backend.last("/car/car_list").form.get("type"));
    }

    @Test
    public void pushWithTheAppClosedOpensItsScreenAfterSplashAndLogin() {
        // Without a login, the same push targets LoadingActivity, not the put-top list.
        Intent push = click("type", "2003");
        assertEquals(LoadingActivity.class.getName(), push.getComponent().getClassName());

        // Splash leads to the login screen. After a successful login, the home screen forwards the
        // pending push to PutTopListActivity.
        Activity login = App.next(App.open(push));
        ((EditText) login.findViewById(R.id.etUserName)).setText("dealer1");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        Activity home = App.click(login, R.id.btnLogin);
        assertEquals(PutTopListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
