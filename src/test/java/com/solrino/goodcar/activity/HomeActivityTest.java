/*
 * Builds HomeActivity for a seller whose login record sits in preferences and checks three
 * behaviours. A "show" extra naming the car manager fragment selects its tab and the sub tab named
 * by "filter". A "show" extra naming an activity starts that activity. Back first returns to tab
 * 0, then asks once more before finishing.
 */
package com.solrino.goodcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.solrino.goodcar.App;
import com.solrino.goodcar.R;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.manager.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen of a logged-in seller: the "show" extra that a notification hands on, and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final App app = new App();

    @Before
    public void setUp() {
        // Each test starts logged in: a token and two role flags are written before the activity
        // is built.
        SPConfig.putDealerUserInfo("{\"sellertoken\":\"t0k3n\",\"role_icon_info\":1,"
                + "\"role\":{\"seller_car_master\":1,\"seller_car_post\":1}}");
        UserManager.getInstance().setInfoBean(null); // read again from this run's preferences
    }

    private static HomeActivity home(Intent intent) {
        // setup() runs the activity up to resumed. Idling the main looper then runs what onCreate
        // posted, so the "show" extra has been handled by the time this returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static int tab(HomeActivity home) {
        return ((ViewPager) home.findViewById(R.id.vpHome)).getCurrentItem();
    }

    @Test
    public void showOpensTheSellTabOnTheFilterNamed() {
        HomeActivity home = home(new Intent().putExtra("show", CarManagerFragment.class.getName())
                .putExtra("filter", "已售"));
        assertEquals(1, tab(home));
        assertEquals(R.id.rbHomeSellManage, ((RadioGroup) home.findViewById(R.id.rgHome)).getCheckedRadioButtonId());
        CarManagerFragment manager = (CarManagerFragment) home.checked(CarManagerFragment.class);
        // The sub pager must stand at the position of the filter's name in the title list. If the
        // name were missing, indexOf would give -1, which no pager position equals.
        assertEquals(manager.getTitle().indexOf("已售"),
                ((ViewPager) manager.getView().findViewById(R.id.vpTab)).getCurrentItem());
    }

    @Test
    public void showOpensTheScreenNamed() {
        HomeActivity home = home(new Intent().putExtra("show", BuyCarActivity.class.getName()));
        assertEquals(BuyCarActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToTheFirstTabThenTwiceExits() {
        HomeActivity home = home(new Intent());
        // Moving off tab 0 gives the first back press a tab to return to.
        home.checked(CarManagerFragment.class);
        home.onBackPressed();
        assertEquals(0, tab(home));
        assertFalse(home.isFinishing());

        // On tab 0 the first press only shows a toast, and the press after it finishes the
        // activity.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
