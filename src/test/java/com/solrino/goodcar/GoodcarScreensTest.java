/*
 * Robolectric tests open screens the way their callers do: the login form, sub-accounts, call
 * records, a contract web page, the chat tab and the valuation tile, with app.backend answering by
 * path. Login state comes either from the real login screen or from loggedIn, which puts a token
 * straight into the UserManager singleton. Checks cover toasts, list rows, started intents and the
 * form fields of recorded requests, and a null last request proves nothing was sent. The chat test
 * writes into the EMClient conversation store and empties it in finally.
 */
package com.solrino.goodcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.rowText;
import static com.solrino.goodcar.App.rows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.solrino.activity.ChooseCityActivity;
import com.solrino.activity.EvaluateActivity;
import com.hyphenate.chat.EMConversation;
import com.solrino.goodcar.activity.AccountChildActivity;
import com.solrino.goodcar.activity.AccountDetailActivity;
import com.solrino.goodcar.activity.ConsumePhoneRecordActivity;
import com.solrino.goodcar.activity.ContractDetailActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.goodcar.bean.HomeItemBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.huanxin.ChatActivity;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * goodcar's missing screens, each opened as its caller opens it, with the stand-in backend
 * answering.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodcarScreensTest {

    @Rule
    public final App app = new App();
    /**
     * Short alias for the rule's backend. Fields are set in declaration order, so app must stay
     * above this line for app.backend to exist.
     */
    private final Backend backend = app.backend;


    /**
     * Signs in without the login screen by putting a bean that holds only a seller token into the
     * UserManager singleton.
     */
    private static void loggedIn() {
        UserInfoBean bean = new UserInfoBean();
        bean.setSellertoken("token-1");
        UserManager.getInstance().setInfoBean(bean);
    }



    /**
     * Answers /user/login, fills in dealer1 and secret and taps login. It then waits until the
     * request is recorded and either a next screen has started or a toast is shown, so one helper
     * serves both accepted and refused logins. peekNextStartedActivity leaves the intent in place
     * for the caller to take.
     */
    private Activity login(String answer) throws InterruptedException {
        backend.answer("/user/login", answer);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText("dealer1");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("secret");
        activity.findViewById(R.id.btnLogin).performClick();
        await(() -> backend.last("/user/login") != null && (shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null));
        return activity;
    }

    @Test
    public void loginAcceptedStoresTheUserAndOpensHome() throws Exception {
        Activity activity = login("{\"code\":1,\"message\":\"ok\",\"data\":{\"sellertoken\":\"tok-9\",\"role_icon_info\":1}}");

        Backend.Request sent = backend.last("/user/login");
        assertEquals("dealer1", sent.form.get("username"));
        assertEquals("secret", sent.form.get("password"));
        // An accepted login opens home and stores the answered token tok-9.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tok-9", UserManager.getInstance().getInfoBean().getSellertoken());
        // The user name is saved in the config_debugint preferences under login_username.
        assertEquals("dealer1", activity.getSharedPreferences("config_debugint", Context.MODE_PRIVATE)
                .getString("login_username", null));
    }

    @Test
    public void loginRefusedShowsTheServersMessage() throws Exception {
        // A negative code shows the server's message as the toast and starts nothing.
        Activity activity = login("{\"code\":-1,\"message\":\"用户名或密码错误\"}");

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginWithAnEmptyPasswordSendsNothing() throws Exception {
        // Only the user name is filled in, so the password check refuses before any request.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText("dealer1");
        activity.findViewById(R.id.btnLogin).performClick();

        assertEquals(activity.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/user/login"));
    }

    @Test
    public void subAccountsListTheAnswerAndANewOneIsSent() throws Exception {
        loggedIn();
        // One sub-account with one role; the list row shows its username.
        backend.answer("/user/user_list", "{\"code\":1,\"data\":[{\"subid\":\"13800000001\",\"username\":\"张三\","
                + "\"createtime\":\"2024-01-01\",\"role_info\":[{\"roleid\":\"1\",\"rolename\":\"销售\"}]}]}");
        final AccountChildActivity list = Robolectric.buildActivity(AccountChildActivity.class).setup().get();
        await(() -> rows(list, R.id.lvAccount) == 1);
        assertEquals("张三", rowText(list, R.id.lvAccount, 0, R.id.tvName));

        // btn_right starts the detail screen. Its intent is built into a real activity below,
        // after role_list, add_user and add_role are answered.
        list.findViewById(R.id.btn_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), add.getComponent().getClassName());
        backend.answer("/user/role_list", "{\"code\":1,\"data\":[{\"roleid\":\"1\",\"rolename\":\"销售\",\"checked\":0},"
                + "{\"roleid\":\"2\",\"rolename\":\"财务\",\"checked\":0}]}");
        backend.answer("/user/add_user", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/user/add_role", "{\"code\":1,\"data\":\"\"}");
        final AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, add).setup().get();
        await(() -> rows(detail, R.id.lvRole) == 2);
        ((EditText) detail.findViewById(R.id.etName)).setText("李四");
        ((EditText) detail.findViewById(R.id.etAccount)).setText("13800000002");
        ((EditText) detail.findViewById(R.id.etPassword)).setText("pw1234");
        ListView roles = detail.findViewById(R.id.lvRole);
        // Row 1 is the role with roleid 2, so add_role is sent roleids 2.
        roles.getAdapter().getView(1, null, roles).performClick();
        detail.findViewById(R.id.btnSave).performClick();
        // Saving sends add_user and add_role and finishes the screen; the wait covers both.
        await(() -> backend.last("/user/add_role") != null && detail.isFinishing());

        Backend.Request added = backend.last("/user/add_user");
        assertEquals("李四", added.form.get("username"));
        assertEquals("13800000002", added.form.get("subid"));
        assertEquals("pw1234", added.form.get("password"));
        assertEquals("2", backend.last("/user/add_role").form.get("roleids"));
    }

    @Test
    public void subAccountWithoutARoleIsNotSent() throws Exception {
        loggedIn();
        backend.answer("/user/role_list", "{\"code\":1,\"data\":[{\"roleid\":\"1\",\"rolename\":\"销售\",\"checked\":0}]}");
        final AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        await(() -> rows(detail, R.id.lvRole) == 1);
        ((EditText) detail.findViewById(R.id.etName)).setText("李四");
        ((EditText) detail.findViewById(R.id.etAccount)).setText("13800000002");
        ((EditText) detail.findViewById(R.id.etPassword)).setText("pw1234");
        // No role row was clicked, so saving is refused with the role-empty toast and add_user is
        // never sent.
        detail.findViewById(R.id.btnSave).performClick();

        assertEquals(detail.getString(R.string.account_detail_role_empty), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/user/add_user"));
    }

    @Test
    public void callRecordShowsTheRowsAnswered() throws Exception {
        loggedIn();
        // Two calls in the order answered: cdr_status 1 reads 接通 and cdr_status 2 reads 未接.
        backend.answer("/seller/s_call/caller_one_list", "{\"code\":1,\"data\":{\"list\":["
                + "{\"cdr_start_time\":\"2024-01-02 10:00\",\"cdr_status\":1},"
                + "{\"cdr_start_time\":\"2024-01-01 09:00\",\"cdr_status\":2}]}}");
        // The buyer's phone, name, call count and status go in as extras, and the phone is sent as
        // cdr_customer_number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumePhoneRecordActivity.class)
                .putExtra("buyerphone", "13900000000").putExtra("buyername", "王五")
                .putExtra("count", 2).putExtra("status", "意向客户");
        final ConsumePhoneRecordActivity activity = Robolectric.buildActivity(ConsumePhoneRecordActivity.class, intent)
                .setup().get();
        await(() -> rows(activity, R.id.lvRecord) == 2);

        assertEquals("13900000000", backend.last("/seller/s_call/caller_one_list").form.get("cdr_customer_number"));
        assertEquals("接通", rowText(activity, R.id.lvRecord, 0, R.id.tvCallState));
        assertEquals("未接", rowText(activity, R.id.lvRecord, 1, R.id.tvCallState));
        assertEquals("2024-01-01 09:00", rowText(activity, R.id.lvRecord, 1, R.id.tvCallTime));
    }

    @Test
    public void contractPageLoadsItsUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startInstance is called from a plain Activity, so the intent it starts can be captured
        // and replayed into ContractDetailActivity.
        ContractDetailActivity.startInstance(caller, backend.url() + "/contract/1.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ContractDetailActivity activity = Robolectric.buildActivity(ContractDetailActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.wvContract);
        assertNotNull(web);
        // The WebView's last loaded URL is the one passed in, unchanged.
        assertEquals(backend.url() + "/contract/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void chatTabShowsTheConversationsAndOpensAChat() throws Exception {
        // role_icon_info 1 is set along with the token before home is built.
        UserInfoBean bean = new UserInfoBean();
        bean.setSellertoken("token-1");
        bean.setRole_icon_info(1);
        UserManager.getInstance().setInfoBean(bean);
        // conversationsForTest exposes the EMClient singleton's conversation store. One
        // conversation, buyer-7, is added, and finally empties the store so it does not carry into
        // other tests.
        Map<String, EMConversation> store = EMClient.getInstance().chatManager().conversationsForTest();
        store.put("buyer-7", new EMConversation("buyer-7"));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((RadioButton) home.findViewById(R.id.rbHomeIM)).setChecked(true);
            // Idling the main looper lets the tab switch finish before the list is read.
            shadowOf(Looper.getMainLooper()).idle();

            ListView conversations = home.findViewById(R.id.lvConversation);
            assertTrue(conversations.isShown());
            assertEquals(1, conversations.getAdapter().getCount());
            View row = conversations.getAdapter().getView(0, null, conversations);
            assertEquals("buyer-7", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

            // An item click on row 0 starts ChatActivity with the conversation id as userId.
            conversations.performItemClick(row, 0, 0);
            Intent chat = shadowOf(home).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("buyer-7", chat.getStringExtra("userId"));
        } finally {
            store.clear();
        }
    }

    @Test
    public void valuationTileOpensTheValuationInTheDealersCity() throws Exception {
        // login with no argument returns the home screen.
        HomeActivity home = app.login();
        GridView tiles = home.findViewById(R.id.gvHome);
        // A one-element array lets the lambda record the index. The loop keeps the last tile named
        // 估价, and the wait repeats until the grid holds one.
        int[] tile = {-1};
        await(() -> {
            for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
                if ("估价".equals(((HomeItemBean) tiles.getAdapter().getItem(i)).getName())) {
                    tile[0] = i;
                }
            }
            return tile[0] >= 0;
        });
        tiles.getAdapter().getView(tile[0], null, tiles).performClick();
        Activity valuation = App.next(home);
        assertEquals(EvaluateActivity.class, valuation.getClass());

        // The city row of the valuation screen opens the city chooser.
        valuation.findViewById(uxin.evaluate.R.id.rlCity).performClick();
        Activity cities = App.next(valuation);
        assertEquals(ChooseCityActivity.class, cities.getClass());
        // More than one row is awaited because row 1, not row 0, is expected to hold 北京.
        await(() -> rows(cities, uxin.evaluate.R.id.lvCityList) > 1);
        assertEquals("北京", rowText(cities, uxin.evaluate.R.id.lvCityList, 1, uxin.evaluate.R.id.tvCityName));
    }
}
