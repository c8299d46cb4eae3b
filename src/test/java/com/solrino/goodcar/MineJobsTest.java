/*
 * Goes through the 我的 tab: each test logs in as a signed dealer, waits for the seller info, and
 * then opens one profile row or action. setUp answers the seller info path; each test adds answers
 * for the paths its screen uses and then asserts on the recorded form fields and on the next
 * started activity. Clicks that raise dialogs are followed by idling the main looper before the
 * dialog's list row or confirm button is pressed. started() turns an explicit intent into its
 * class name and an implicit one into its action and data, so calls and screen changes are checked
 * the same way.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.solrino.goodcar.activity.CropImageActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.goodcar.activity.RecommendDownloadActivity;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.stubs.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The Mine tab: home → 我的 → a row, with the stand-in backend answering. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Seller info for every test: tel_400 is the number the call button dials, maintainer_mobile
     * the one contact-manager dials, and the dealer name is what mine() waits for.
     */
    private static final String SELLER = "{\"code\":1,\"message\":\"\",\"data\":{\"dealername\":\"宏达车行\","
            + "\"dealertype\":\"4S店\",\"addr\":\"天津市河西区\",\"avatar\":\"\",\"title\":\"天津宏达\","
            + "\"bank_name\":\"工商银行\",\"bank_no\":\"6222000011112222\",\"bank_code\":\"102\","
            + "\"tel_400\":\"4001234567\",\"tel_400_show\":\"1\",\"nature_status_desc\":\"未签约\","
            + "\"maintainer_mobile\":\"13811112222\"}}";

    @Rule
    public final App app = new App();
    private final Backend backend = app.backend;

    @Before
    public void setUp() {
        // Answered before every test, because opening 我的 always asks for the seller info.
        backend.answer("/dealer/getsellerinfo/", SELLER);
    }

    private HomeActivity mine() {
        // is_show_sign_mobile and connect_first_mobile give the sign-phone screen its number
        // "13600001111"; the role flags decide which rows are shown.
        HomeActivity home = app.login("{\"sellertoken\":\"tk-77\",\"dealerid\":\"3005\",\"dealername\":\"宏达车行\","
                + "\"cityname\":\"天津\",\"role_icon_info\":1,\"is_show_sign_mobile\":1,"
                + "\"connect_first_mobile\":\"13600001111\",\"role\":{\"seller_car_master\":1,\"seller_car_post\":1,"
                + "\"sub_account\":0,\"cpc_left_car_num\":-1}}");
        // The home tab's data board and the seller info are both stored as the home bean: the
        // board's answer comes first, as it does for a user who opens 我的 after home has loaded.
        await(() -> UserManager.getInstance().getInfoBean().getHomeBean() != null);
        // Switching to 我的 asks for the seller info, and the shop name appearing proves its answer
        // was applied.
        home.findViewById(R.id.rbHomeMine).performClick();
        await(() -> "宏达车行".equals(text(home, R.id.shop_name)));
        return home;
    }

    /**
     * Clicks the item at index in the latest dialog's list, then idles so whatever the click
     * starts has run.
     */
    private static void dialogRow(int index) {
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_body_list);
        list.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the latest dialog's confirm button and idles so the action behind it completes
     * before the test asserts.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires the row to be visible first, so a row the role hides fails here rather than through
     * a click on a hidden view.
     */
    private static Activity row(HomeActivity home, int rowId) {
        assertEquals(View.VISIBLE, home.findViewById(rowId).getVisibility());
        return App.click(home, rowId);
    }

    private static void type(Activity on, int editId, String value) {
        ((EditText) on.findViewById(editId)).setText(value);
    }

    /**
     * Returns null when nothing was started, the class name for explicit intents, and "action
     * data" otherwise, e.g. ACTION_CALL followed by " tel:4001234567".
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData()
                : next.getComponent().getClassName();
    }

    @Test
    public void profileShowsTheSellerInfo() {
        HomeActivity home = mine();

        assertEquals("4S店", text(home, R.id.shop_type));
        assertEquals("天津市河西区", text(home, R.id.contact_address));
        assertEquals("未签约", text(home, R.id.contract_status));
    }

    @Test
    public void call400PlacesTheCall() {
        HomeActivity home = mine();
        home.findViewById(R.id.ivCall).performClick();

        assertEquals(Intent.ACTION_CALL + " tel:4001234567", started(home));
    }

    @Test
    public void contactManagerCallsTheMaintainer() {
        HomeActivity home = mine();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlConnectManage).getVisibility());
        home.findViewById(R.id.rlConnectManage).performClick();
        // The click shows a confirm dialog only once the looper runs, so it is idled before the
        // dialog is used.
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();

        assertEquals(Intent.ACTION_CALL + " tel:13811112222", started(home));
    }

    @Test
    public void shopCheckListsTheItemsThenShowsTheResult() {
        backend.answer("/seller/s_shop_check/check_info", "{\"code\":1,\"data\":{\"all_list\":[\"车源数量\",\"图片质量\"]}}");
        backend.answer("/seller/s_shop_check/info", "{\"code\":1,\"data\":{\"point\":85,\"desc\":\"击败了80%的车商\","
                + "\"tip\":\"还有1项可优化\",\"not_check_list\":[{\"desc\":\"图片质量\",\"tip\":\"多传实拍图\"}],"
                + "\"check_list\":[{\"desc\":\"车源数量\",\"tip\":\"\"}],\"notice\":[]}}");
        HomeActivity home = mine();
        Activity check = row(home, R.id.rlShopCheck);
        // The check list rows come from the check_info answer; the result texts appear only after
        // the exam button is pressed.
        await(() -> App.rows(check, R.id.listview) == 4);

        check.findViewById(R.id.btFirstExamination).performClick();
        // The result is awaited on the tip text, after which the point 85 is shown as "85".
        App.awaitTime(() -> text(check, R.id.tvCompareTips).equals("击败了80%的车商"));
        assertEquals("击败了80%的车商", text(check, R.id.tvCompareTips));
        assertEquals("85", text(check, R.id.tvNumber));
    }

    @Test
    public void subAccountIsEditedWithItsNameAndRoles() {
        backend.answer("/user/user_list", "{\"code\":1,\"data\":[{\"subid\":\"13700000003\",\"username\":\"王五\","
                + "\"createtime\":\"2024-03-01\",\"role_info\":[{\"roleid\":\"7\",\"rolename\":\"销售\"}]}]}");
        backend.answer("/user/role_list", "{\"code\":1,\"data\":[{\"roleid\":\"7\",\"rolename\":\"销售\",\"checked\":0},"
                + "{\"roleid\":\"8\",\"rolename\":\"库管\",\"checked\":0}]}");
        backend.answer("/user/edit_username", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/user/add_role", "{\"code\":1,\"data\":\"\"}");
        HomeActivity home = mine();
        Activity list = row(home, R.id.rlChildConn);
        await(() -> App.rows(list, R.id.lvAccount) == 1);
        ListView accounts = list.findViewById(R.id.lvAccount);
        // Builds row 0's view from the adapter and clicks it to open that sub-account's detail.
        accounts.getAdapter().getView(0, null, accounts).performClick();
        Activity detail = App.next(list);
        await(() -> App.rows(detail, R.id.lvRole) == 2);
        assertEquals("王五", text(detail, R.id.etName));
        type(detail, R.id.etName, "王小五");
        ListView roles = detail.findViewById(R.id.lvRole);
        // Clicking role 8 (库管) adds it to role 7, which the account already has, so the save sends
        // "7,8" after the renamed username.
        roles.getAdapter().getView(1, null, roles).performClick();
        detail.findViewById(R.id.btnSave).performClick();
        await(() -> detail.isFinishing());

        assertEquals("王小五", backend.last("/user/edit_username").form.get("username"));
        assertEquals("13700000003", backend.last("/user/edit_username").form.get("subid"));
        assertEquals("7,8", backend.last("/user/add_role").form.get("roleids"));
        assertEquals("保存成功", App.toast());
    }

    @Test
    public void posOpensTheAccount() {
        backend.answer("/seller/s_bankcard_change/get_bank_info", "{\"code\":1,\"data\":{\"bank_info\":{\"bank_no\":"
                + "\"6222000011112222\",\"bank_name\":\"工商银行\",\"bank_code\":\"102\",\"bank_username\":\"天津宏达\"}}}");
        HomeActivity home = mine();
        Activity pos = row(home, R.id.rlPos);
        await(() -> "工商银行".equals(text(pos, R.id.shop_type_bank)));

        assertEquals("天津宏达", text(pos, R.id.shop_type_account));
        assertEquals("联行号：102", text(pos, R.id.shop_type_account_link));
    }

    @Test
    public void passwordMismatchIsShownThenTheChangeIsSentAndLoginOpens() {
        backend.answer("/user/updatepassword", "{\"code\":1,\"message\":\"\",\"data\":\"\"}");
        HomeActivity home = mine();
        Activity update = row(home, R.id.rlModifyPassword);
        type(update, R.id.password1_edittext, "old123");
        type(update, R.id.password2_edittext, "new456");
        type(update, R.id.password3_edittext, "new789");
        update.findViewById(R.id.btn_confirm).performClick();
        // New password and confirmation differ, so the tip is shown and no request is made.
        assertEquals("两次输入的新密码不一致", text(update, R.id.input_tip));
        assertNull(backend.last("/user/updatepassword"));

        type(update, R.id.password3_edittext, "new456");
        update.findViewById(R.id.btn_confirm).performClick();
        await(() -> update.isFinishing());

        assertEquals("old123", backend.last("/user/updatepassword").form.get("oldpassword"));
        assertEquals("new456", backend.last("/user/updatepassword").form.get("password"));
        assertEquals("密码修改成功", App.toast());
        // A successful change sends the user back to login from the update screen.
        assertEquals(LoginActivity.class.getName(), started(update));
    }

    @Test
    public void recommendDownloadLoadsThePage() {
        HomeActivity home = mine();
        Activity page = row(home, R.id.rlRecommendApp);

        assertEquals("推荐下载", text(page, R.id.tv_title));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.Webview)).getLastLoadedUrl().contains("/download/"));
    }

    @Test
    public void recommendDownloadAsksThePageForItsTitleOnTheUiThread() throws InterruptedException {
        // Finishing the page makes the activity load a javascript url that asks the page for its
        // title element's text.
        WebView web = row(mine(), R.id.rlRecommendApp).findViewById(R.id.Webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        String ask = shadowOf(web).getLastLoadedUrl();
        assertEquals("javascript:window.android.setTitle(document.getElementById('title').innerHTML, \"推荐下载\");", ask);

        RecommendDownloadActivity.JavaScripdtObject bridge =
                (RecommendDownloadActivity.JavaScripdtObject) shadowOf(web).getJavascriptInterface("android");
        // The bridge is called from a separate thread, as the WebView calls it off the UI thread;
        // until the main looper runs, nothing new is loaded.
        Thread bridgeThread = new Thread(() -> bridge.setTitle("", "推荐下载"));
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(ask, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the idle does the posted load run, and it falls back to document.title when
        // the page gives an empty title.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.android.setTitle(document.title || "));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        HomeActivity home = mine();
        Activity feedback = row(home, R.id.rlFeedback);
        // Input of spaces only counts as empty: the toast is shown and the feedback path receives
        // nothing.
        type(feedback, R.id.etSubmitContent, "      ");
        feedback.findViewById(R.id.btSubmit).performClick();
        App.settle();

        assertEquals("请填写意见！", App.toast());
        assertNull(backend.last("/seller/feedback/add"));
    }

    @Test
    public void logoutGoesBackToLogin() {
        HomeActivity home = mine();
        home.findViewById(R.id.rlLoginOut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        // Waits for both the logout request and the cleared token before checking that login
        // opened and home finished.
        await(() -> backend.last("/seller/s_seller/logout") != null && UserManager.getInstance().getInfoBean().getSellertoken().isEmpty());

        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void signPhoneIsChangedWithBothCodesThenLoginOpens() {
        backend.answer("/dealer/sendauthcode", "{\"code\":1,\"message\":\"\",\"data\":\"\"}");
        backend.answer("/dealer/checkverify", "{\"code\":1,\"message\":\"\",\"data\":\"\"}");
        backend.answer("/dealer/updateconstractmobile", "{\"code\":1,\"message\":\"\",\"data\":\"\"}");
        HomeActivity home = mine();
        Activity verify = row(home, R.id.rlModifySignPhone);
        assertEquals("13600001111", text(verify, R.id.tvPhone));
        verify.findViewById(R.id.btSendCaptcha).performClick();
        await(() -> "验证码已经成功发送，请查收".equals(App.toast()));
        // The code for the current number is asked with type "1", and the one for the new number
        // with type "2".
        assertEquals("1", backend.last("/dealer/sendauthcode").form.get("type"));
        type(verify, R.id.etCaptchaOrPwd, "1357");
        verify.findViewById(R.id.btConfirm).performClick();
        Activity newPhone = App.next(verify);
        assertEquals("1357", backend.last("/dealer/checkverify").form.get("verify_code"));

        type(newPhone, R.id.etPhone, "13900002222");
        newPhone.findViewById(R.id.btSendCaptcha).performClick();
        await(() -> "2".equals(backend.last("/dealer/sendauthcode").form.get("type")));
        assertEquals("13900002222", backend.last("/dealer/sendauthcode").form.get("mobile"));
        type(newPhone, R.id.etCaptcha, "2468");
        newPhone.findViewById(R.id.btConfirm).performClick();
        // Confirming sends the new mobile with the second code, then finishes the screen and opens
        // login.
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
        await(() -> newPhone.isFinishing());

        assertEquals("13900002222", backend.last("/dealer/updateconstractmobile").form.get("mobile"));
        assertEquals("2468", backend.last("/dealer/updateconstractmobile").form.get("verify_code"));
        assertEquals(LoginActivity.class.getName(), started(newPhone));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsCroppedUploadedAndSent() throws Exception {
        backend.answer("/upload.php", "{\"code\":1,\"message\":\"\",\"pic\":\"/pic/avatar9.jpg\"}");
        backend.answer("/seller/s_seller/change_avatar", "{\"code\":1,\"message\":\"\",\"data\":{\"avatar_src\":\"\"}}");
        HomeActivity home = mine();
        home.findViewById(R.id.avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog row starts the camera, checked by the capture action on the next intent
        // for result.
        dialogRow(0);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a 400 by 300 JPEG at the path the camera intent asked for, so the app has a real
        // photo when the result arrives.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropScreen = App.open(crop.intent);
        cropScreen.findViewById(R.id.btnCropSave).performClick();
        assertTrue(cropScreen.isFinishing());
        // The crop screen's intent is handed back as the result data, which then leads to the
        // upload and the avatar change.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, cropScreen.getIntent());
        await(() -> "头像上传成功".equals(App.toast()));

        // The pic path from the upload answer is what gets sent as avatar to change_avatar.
        assertEquals("/pic/avatar9.jpg", backend.last("/seller/s_seller/change_avatar").form.get("avatar"));
    }
}
