/*
 * Drives a dealer's contract flows under Robolectric against a stub backend, after logging in with
 * the DEALER profile. Most tests start from the mine tab and open the contract list. selection
 * goes further, past an identity check that is already passed, to the contract picker. Page
 * changes inside the WebViews are imitated by handing a URL to the view's WebViewClient, and the
 * effect is read from the next started activity. Contract answers use code 2 and deal-task answers
 * use code 1. The checks look at query parameters of the stored requests, as well as at texts,
 * toasts and the URLs loaded into WebViews.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.next;
import static com.solrino.goodcar.App.rowText;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.solrino.goodcar.activity.ContractDetailActivity;
import com.solrino.goodcar.activity.ContractSelectActivity;
import com.solrino.goodcar.activity.DealTaskContractListActivity;
import com.solrino.goodcar.activity.DealTaskListActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.IdentityConfirmActivity;
import com.solrino.goodcar.activity.RecordActivity;
import com.solrino.goodcar.activity.SignContractActivity;
import com.solrino.goodcar.activity.VideoConfirmActivity;
import com.solrino.goodcar.activity.VideoUploadActivity;
import com.solrino.goodcar.view.VideoRecorderView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Contracts of a dealer (role 2, with the contract, sign-phone, video and rebate rows on): list, selection, signing, video review, deal tasks. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

    /**
     * Role flags nested in DEALER under the role key.
     */
    static final String ROLE = "{\"seller_car_master\":1,\"seller_car_post\":1,\"seller_sticky\":1,\"finance_rebate\":1,"
            + "\"sub_account\":0,\"cpc_left_car_num\":3}";
    /**
     * Login profile with seller token tk-22 and dealer id 3101, with the contract, sign-phone and
     * video rows switched on by their is_show flags. The list request is checked to carry this
     * token.
     */
    static final String DEALER = "{\"sellertoken\":\"tk-22\",\"dealerid\":\"3101\",\"dealername\":\"恒通车行\",\"cityid\":\"201\","
            + "\"cityname\":\"北京\",\"dealer_new\":\"0\",\"role_icon_info\":2,\"is_show_constract\":1,\"is_show_sign_mobile\":1,"
            + "\"is_show_video_auth\":1,\"role\":" + ROLE + "}";

    /**
     * Paths answered in several tests below.
     */
    private static final String LIST = "/contract/getdealercontractlist";
    private static final String IDENTITY = "/contract/getidentityinfo";
    private static final String TO_SIGN = "/contract/getdealerrenewcontractlist";
    private static final String STATUS = "/contract/getdealervideoauditstatus";

    @Rule
    public final App app = new App();

    /**
     * Logs in as DEALER and checks the mine tab, idling the looper so the tab's fragment is shown
     * before its rows are clicked.
     */
    private HomeActivity mine() {
        HomeActivity home = app.login(DEALER);
        ((RadioButton) home.findViewById(R.id.rbHomeMine)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Answers the list path with list as data, opens the contract list from the mine tab, and
     * settles so the list response is shown before returning.
     */
    private Activity contracts(String list) {
        app.backend.answer(LIST, "{\"code\":2,\"data\":" + list + "}");
        HomeActivity home = mine();
        home.findViewById(R.id.rlContract).performClick();
        Activity contracts = next(home);
        App.settle();
        return contracts;
    }

    /**
     * Signing allowed, with one unsigned contract (status 1); this is enough to reach the confirm
     * step.
     */
    private static final String CAN_SIGN = "{\"is_can_signing\":1,\"list\":[{\"id\":7,\"contract_name\":\"车商服务合同\",\"status\":1}]}";

    /**
     * Reaches the contract picker. With is_identity 1 the confirm step skips the identity page,
     * the picker gets contracts 11 and 12, and the batch renewal answers with a signing URL on the
     * stub's own host.
     */
    private Activity selection() {
        app.backend.answer(IDENTITY, "{\"code\":2,\"data\":{\"is_identity\":1}}");
        app.backend.answer(TO_SIGN, "{\"code\":2,\"data\":{\"list\":[{\"id\":11,\"contract_name\":\"车商服务合同\"},"
                + "{\"id\":12,\"contract_name\":\"POS领用确认单\"}]}}");
        app.backend.answer("/contract/batchrenewalcontract",
                "{\"code\":2,\"data\":{\"batch_signature_url\":\"" + app.backend.url() + "/sign/batch-88\"}}");
        Activity contracts = contracts(CAN_SIGN);
        return App.click(contracts, R.id.confirm_the_step);
    }

    private static void pageGoesTo(Activity on, int webId, String url) {
        WebView web = on.findViewById(webId);
        // Calls shouldOverrideUrlLoading directly with url, the hook a page navigation would go
        // through, then idles so any activity start or finish it posts has run.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contractListTellsAnUnsignedOneAndOpensASignedOne() {
        // Row 0 has status 1 and row 1 has status 2. Only the status 2 row opens its detail page
        // with its url; the other shows a toast and starts nothing.
        Activity contracts = contracts("{\"is_can_signing\":1,\"list\":["
                + "{\"id\":1,\"contract_name\":\"车商服务合同\",\"status\":1,\"url\":\"u1\"},"
                + "{\"id\":2,\"contract_name\":\"POS领用确认单\",\"status\":2,\"url\":\"" + app.backend.url() + "/c/2.html\"}]}");
        assertEquals("tk-22", app.backend.last(LIST).query.get("sellertoken"));
        assertEquals("POS领用确认单", rowText(contracts, R.id.lvList, 1, R.id.tvTitle));

        App.row(contracts, R.id.lvList, 0);
        assertEquals("当前合同未签署，请签署后查看", toast());
        assertNull(shadowOf(contracts).peekNextStartedActivity());
        App.row(contracts, R.id.lvList, 1);
        Activity detail = next(contracts);
        assertTrue(detail instanceof ContractDetailActivity);
        assertEquals(app.backend.url() + "/c/2.html",
                shadowOf((WebView) detail.findViewById(R.id.wvContract)).getLastLoadedUrl());
    }

    @Test
    public void selectionAsksForAContractAndTheRequiredOneThenRenewsThem() {
        Activity select = selection();
        assertTrue(select instanceof ContractSelectActivity);
        await(() -> rows(select, R.id.select_list) == 2);

        // Next is refused with no pick, then with only contract 11 picked, with a toast naming the
        // second contract's title. Only with both picked is the renewal sent and the signing page
        // opened.
        select.findViewById(R.id.next_step).performClick();
        assertEquals("请先选择合同", toast());
        App.row(select, R.id.select_list, 0);
        select.findViewById(R.id.next_step).performClick();
        assertEquals("您有绑定的POS，请勾选POS领用确认单", toast());
        App.row(select, R.id.select_list, 1);
        select.findViewById(R.id.next_step).performClick();
        Activity sign = next(select);

        // The renewal sends the picked ids joined by a comma, and the signing page loads the
        // returned batch_signature_url.
        assertEquals("11,12", app.backend.last("/contract/batchrenewalcontract").query.get("contract_list"));
        assertTrue(sign instanceof SignContractActivity);
        assertEquals(app.backend.url() + "/sign/batch-88",
                shadowOf((WebView) sign.findViewById(R.id.phone_confirm_page)).getLastLoadedUrl());
    }

    @Test
    public void identityCheckSendsACodeAndItsPageLeadsToTheSelection() {
        // With is_identity 0 and is_send_code 1, the confirm step shows the code-sent toast and
        // opens the identity page at identity_h5_url.
        app.backend.answer(IDENTITY, "{\"code\":2,\"data\":{\"is_identity\":0,\"is_send_code\":1,"
                + "\"identity_h5_url\":\"" + app.backend.url() + "/identity/3101\"}}");
        Activity contracts = contracts(CAN_SIGN);
        Activity identity = App.click(contracts, R.id.confirm_the_step);

        assertEquals("验证码已发送，请注意查收", toast());
        assertTrue(identity instanceof IdentityConfirmActivity);
        assertEquals(app.backend.url() + "/identity/3101",
                shadowOf((WebView) identity.findViewById(R.id.phone_confirm_page)).getLastLoadedUrl());
        // A URL with the identityxsuccessful path makes the identity page start the contract
        // picker.
        pageGoesTo(identity, R.id.phone_confirm_page, app.backend.url() + "/identityxsuccessful/24");
        assertEquals(ContractSelectActivity.class.getName(),
                shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDealerWhoCannotSignIsToldWhy() {
        app.backend.answer(IDENTITY, "{\"code\":2,\"data\":{\"is_identity\":1}}");
        // With is_can_signing 0, the answer's error_msg is shown as a toast and no activity is
        // started.
        Activity contracts = contracts("{\"is_can_signing\":0,\"error_msg\":\"保证金未缴纳，暂不能签约\",\"list\":[]}");
        contracts.findViewById(R.id.confirm_the_step).performClick();
        // Waits for the identity request as well, because the toast comes only after that request.
        await(() -> app.backend.last(IDENTITY) != null && "保证金未缴纳，暂不能签约".equals(toast()));

        assertEquals("保证金未缴纳，暂不能签约", toast());
        assertNull(shadowOf(contracts).peekNextStartedActivity());
    }

    @Test
    public void signingEndsOnSignedThenTheWorkbench() {
        Activity select = selection();
        await(() -> rows(select, R.id.select_list) == 2);
        App.row(select, R.id.select_list, 0);
        App.row(select, R.id.select_list, 1);
        Activity sign = App.click(select, R.id.next_step);

        // A URL on the sign-success callback path ends the signing page. The confirm page then
        // shows the signed state, and its button leads back to home.
        pageGoesTo(sign, R.id.phone_confirm_page, app.backend.url() + "/contract_sign_success_callback_dealerapi_24?ok=1");
        Activity done = next(sign);
        assertTrue(done instanceof VideoConfirmActivity);
        assertEquals("签约完成", text(done, R.id.confirm_status));
        assertEquals("进入工作台", text(done, R.id.confirm_next));
        assertTrue(App.click(done, R.id.confirm_next) instanceof HomeActivity);
    }

    @Test
    public void videoRowShowsEachReviewStatusAndAFailureItsReason() {
        // Four answers served in turn, with statuses 1 to 4; the last one carries an auditReason.
        app.backend.answer(STATUS, "{\"code\":2,\"data\":{\"status\":1}}", "{\"code\":2,\"data\":{\"status\":2}}",
                "{\"code\":2,\"data\":{\"status\":3}}", "{\"code\":2,\"data\":{\"status\":4,\"auditReason\":\"视频中人脸不清晰\"}}");
        HomeActivity home = mine();
        Instrumentation back = InstrumentationRegistry.getInstrumentation();
        String[] seen = new String[4];
        // Each pass after the first pauses and resumes home so it asks for the status again. The
        // pass waits until that many status requests exist, then settles before reading the row
        // text.
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                back.callActivityOnPause(home);
                back.callActivityOnResume(home);
            }
            // Effectively final copy of i, needed inside the lambda.
            int call = i + 1;
            await(() -> app.backend.requests().stream().filter(r -> r.path.equals(STATUS)).count() >= call);
            App.settle();
            seen[i] = text(home, R.id.video_check_status);
        }
        assertArrayEquals(new String[]{"未认证", "视频审核中", "审核通过", "审核失败"}, seen);

        // The last answer is status 4, so the video row opens the failure page with the reason
        // after the 驳回原因 prefix.
        Activity result = App.click(home, R.id.video_confirm);
        assertEquals("对不起，您的视频审核未通过", text(result, R.id.confirm_status));
        assertEquals("驳回原因:\n视频中人脸不清晰", text(result, R.id.tips));
    }

    @Test
    public void recordedVideoUploadsThroughOssAndWaitsForReview() throws Exception {
        // Status 1 makes the video row open the recorder. getsts supplies temporary upload
        // credentials, and uploadvideo answers success.
        app.backend.answer(STATUS, "{\"code\":2,\"data\":{\"status\":1}}");
        app.backend.answer("/contract/getsts", "{\"code\":2,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                + "\"SecurityToken\":\"st\",\"Expiration\":\"2030-01-01T00:00:00Z\"}}");
        app.backend.answer("/contract/uploadvideo", "{\"code\":2,\"data\":\"\"}");
        HomeActivity home = mine();
        App.settle();
        Activity record = App.click(home, R.id.video_confirm);
        assertTrue(record instanceof RecordActivity);

        // vr_turn is clicked twice before the recorder's output path is read.
        record.findViewById(R.id.vr_turn).performClick();
        record.findViewById(R.id.vr_turn).performClick();
        String path = ((VideoRecorderView) record.findViewById(R.id.vr_record)).getPath();
        // Writes a few bytes at the recorder's path so an upload file exists there.
        Files.write(new File(path).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Activity upload = App.click(record, R.id.vr_flash);
        assertTrue(upload instanceof VideoUploadActivity);
        upload.findViewById(R.id.upload).performClick();
        Activity confirm = next(upload);

        assertEquals("上传成功", toast());
        // The stored object is looked for under the app's files directory, at oss/example-bucket
        // followed by the key the app reported in vedioPath.
        String key = app.backend.last("/contract/uploadvideo").query.get("vedioPath");
        assertTrue(new File(app.app.getFilesDir(), "oss/example-bucket" + key).isFile());
        assertEquals("您的视频正在审核中,请耐心等待", text(confirm, R.id.confirm_status));
    }

    @Test
    public void dealTaskToSignOpensItsSigningPage() {
        // One to-sign task, id 501, whose row action reads 签约. Tapping it requests the signing URL
        // for that task and loads it.
        app.backend.answer("/contract/getcompletesignlist", "{\"code\":1,\"data\":{\"list\":[{\"id\":\"501\",\"carid\":\"88001\","
                + "\"carname\":\"思域 2019款\"}]}}");
        app.backend.answer("/contract/getcompleteesignurl",
                "{\"code\":1,\"data\":{\"batch_signature_url\":\"" + app.backend.url() + "/esign/501\"}}");
        app.login(DEALER);
        // The task list is opened directly with App.show after logging in, not through the home
        // screen.
        Activity tasks = App.show(DealTaskListActivity.class, new Intent());
        await(() -> rows(tasks, R.id.listView) == 1);
        assertEquals("签约", rowText(tasks, R.id.listView, 0, R.id.tv_execute));

        ListView list = tasks.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_execute).performClick();
        Activity sign = next(tasks);
        assertEquals("501", app.backend.last("/contract/getcompleteesignurl").query.get("taskid"));
        assertEquals(app.backend.url() + "/esign/501",
                shadowOf((WebView) sign.findViewById(R.id.phone_confirm_page)).getLastLoadedUrl());
    }

    @Test
    public void signedDealTaskShowsItsContractsAndOpensOne() {
        // Answered in turn: an empty list for the tab shown first, then one signed task once the
        // already-signed tab is checked.
        app.backend.answer("/contract/getcompletesignlist", "{\"code\":1,\"data\":{\"list\":[]}}",
                "{\"code\":1,\"data\":{\"list\":[{\"id\":\"502\",\"carid\":\"88002\",\"carname\":\"卡罗拉\","
                        + "\"sign_time\":\"2024-03-02 10:00\"}]}}");
        app.backend.answer("/contract/getcompletesigncontractlist", "{\"code\":1,\"data\":{\"list\":["
                + "{\"contract_name\":\"车辆成交协议\",\"url\":\"" + app.backend.url() + "/deal/502.html\"}]}}");
        app.login(DEALER);
        Activity tasks = App.show(DealTaskListActivity.class, new Intent());
        ((RadioButton) tasks.findViewById(R.id.rb_already_sign)).setChecked(true);
        // The signed row shows sign_time in its content text.
        await(() -> rows(tasks, R.id.listView) == 1);
        assertEquals("2024-03-02 10:00", rowText(tasks, R.id.listView, 0, R.id.tv_content));

        ListView list = tasks.findViewById(R.id.listView);
        // The row's action opens the task's contract list, requested with taskid 502; tapping its
        // row then loads the contract's url.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_execute).performClick();
        Activity contracts = next(tasks);
        assertTrue(contracts instanceof DealTaskContractListActivity);
        await(() -> rows(contracts, R.id.listView) == 1);
        assertEquals("502", app.backend.last("/contract/getcompletesigncontractlist").query.get("taskid"));
        assertEquals("车辆成交协议", rowText(contracts, R.id.listView, 0, R.id.tvTitle));
        App.row(contracts, R.id.listView, 0);
        assertEquals(app.backend.url() + "/deal/502.html",
                shadowOf((WebView) next(contracts).findViewById(R.id.wvContract)).getLastLoadedUrl());
    }
}
