/*
 * Drives the app's start under Robolectric: the loading screen picks login or home from the stored
 * token, home builds its tab bar from the role, and an unknown role logs out. Each test first puts
 * a user bean into the UserManager singleton and sets answers on the rule's Backend by request
 * path. It then builds an activity and polls with await until a started activity or a stored value
 * appears. The setUp answer for wap_info holds in every test unless the test replaces it.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.stubs.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: splash, login and home, with the stand-in backend answering.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodcarStartTest {

    @Rule
    public final App app = new App();
    /**
     * Taken from the rule's own instance, so answers set here are the ones the app receives during
     * the test.
     */
    private final Backend backend = app.backend;

    @Before
    public void setUp() {
        backend.answer("/seller/s_seller/wap_info", "{\"code\":1,\"data\":{\"cpc_info\":{\"url\":\"http://wap/cpc\",\"addr\":\"\"}}}");
    }

    /**
     * Polls with peek, which leaves the intent in place, then takes it with get, so the caller
     * receives the first activity the loading screen started.
     */
    private Intent splash() throws InterruptedException {
        final LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Replaces the singleton's bean; the splash tests vary only whether the token is empty, and
     * the role number picks what home shows.
     */
    private static void storedUser(String token, int role) {
        UserInfoBean bean = new UserInfoBean();
        bean.setSellertoken(token);
        bean.setRole_icon_info(role);
        UserManager.getInstance().setInfoBean(bean);
    }

    @Test
    public void splashWithoutATokenOpensLogin() throws Exception {
        storedUser("", 0);
        Intent next = splash();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wap/cpc", UserManager.getInstance().getInfoBean().getWapUrls().get("cpc_info").url);
    }

    @Test
    public void splashWithAStoredTokenOpensHome() throws Exception {
        storedUser("tok-1", 1);

        assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void failingWapAnswerStoresTheDefaultAddresses() throws Exception {
        storedUser("", 0);
        // Overrides setUp's answer with an unparsable body; the bean must still end up with a
        // non-empty wap url map.
        backend.answer("/seller/s_seller/wap_info", "not json");
        splash();

        assertTrue(UserManager.getInstance().getInfoBean().getWapUrls().size() > 0);
    }

    @Test
    public void updateAnswerWithAnErrorGoesOnToLogin() throws Exception {
        storedUser("", 0);
        // Code -1 from the update check does not stop the start: login still opens, and the
        // wap_info request is still made.
        backend.answer("/api/package", "{\"code\":-1,\"message\":\"升级服务错误\"}");

        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
        assertTrue(backend.last("/seller/s_seller/wap_info") != null);
    }

    /**
     * Logs in through the rule with the given role and counts the buttons in the home RadioGroup;
     * role 1 gives 4 and role 2 gives 5.
     */
    private int homeTabs(int role) {
        HomeActivity home = app.login("{\"sellertoken\":\"tok-2\",\"role_icon_info\":" + role + "}");
        return ((RadioGroup) home.findViewById(R.id.rgHome)).getChildCount();
    }

    @Test
    public void loginAsASellerShowsFourTabs() throws Exception {
        assertEquals(4, homeTabs(1));
    }

    @Test
    public void loginWithCarLoansShowsFiveTabs() throws Exception {
        assertEquals(5, homeTabs(2));
    }

    @Test
    public void anUnknownRoleGoesBackToLogin() throws Exception {
        // Role 3 fits neither tab set; home answers by logging out, so the logout path needs an
        // answer and the await waits for the token to be cleared.
        storedUser("tok-3", 3);
        backend.answer("/seller/s_seller/logout", "{\"code\":1,\"data\":\"\"}");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> UserManager.getInstance().getInfoBean().getSellertoken().isEmpty());

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", UserManager.getInstance().getInfoBean().getSellertoken());
    }
}
