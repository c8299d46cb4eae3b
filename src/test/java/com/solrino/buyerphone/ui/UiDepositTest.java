/*
 * Runs the deposit screens against scripted bond and usage-record answers. The overview shows the
 * amounts and passes the total on to the withdrawal screen; a virtual deposit goes instead to a
 * screen offering a phone call. The withdrawal form refuses an amount above what is available,
 * sends an SMS code request, then sends the withdrawal. The record list must decode its data
 * before showing rows.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.stubs.Backend;

import cn.univs.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static com.solrino.buyerphone.Server.text;
import static org.robolectric.Shadows.shadowOf;

/** The deposit: its overview, a withdrawal with an SMS code, its usage records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiDepositTest {

    /**
     * Every deposit operation shares this path and is told apart by the op form field.
     */
    private static final String BOND = "/ToC/MyBondService.ashx";

    private Backend backend;

    @Before
    public void setUp() {
        backend = Server.start();
    }

    @Test
    public void overviewShowsAmountsAndLeadsToWithdrawal() throws Exception {
        // Each amount feeds one field; only the total is shown without the 元 suffix.
        backend.answer(BOND, "{\"result\":0,\"data\":{\"total\":8000,\"freezing_amount\":3000,\"active_amount\":5000,"
                + "\"recharge_list\":[2000,5000],\"extract_amount\":4000,\"is_card\":true,\"is_virtual\":false}}");
        final Activity ui = Robolectric.buildActivity(UiDeposit.class).setup().get();
        Server.until(() -> text(ui, R.id.uitv_frozen_value).length() > 0);

        assertEquals("8000", text(ui, R.id.uitv_deposit_value));
        assertEquals("5000元", text(ui, R.id.uitv_available_value));
        assertEquals("3000元", text(ui, R.id.uitv_frozen_value));
        assertEquals("4000元", text(ui, R.id.uitv_present_value));
        assertEquals("mybond", backend.last(BOND).form.get("op"));
        // On this path the session field is spelled sessionID, unlike sessionId elsewhere.
        assertEquals("session-1", backend.last(BOND).form.get("sessionID"));

        ui.findViewById(R.id.uitv_money_get).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(UiDepositInCash.class.getName(), next.getComponent().getClassName());
        // The total of 8000 travels to the withdrawal screen as an int extra.
        assertEquals(8000, next.getIntExtra("totalMoney", 0));
    }

    @Test
    public void virtualDepositCannotBeWithdrawnAndOffersACall() throws Exception {
        // is_virtual true sends the withdraw tap to the not-in-cash screen instead of the form.
        backend.answer(BOND, "{\"result\":0,\"data\":{\"total\":3000,\"active_amount\":3000,\"extract_amount\":3000,"
                + "\"is_card\":true,\"is_virtual\":true}}");
        final Activity ui = Robolectric.buildActivity(UiDeposit.class).setup().get();
        Server.until(() -> text(ui, R.id.uitv_deposit_value).equals("3000"));
        ui.findViewById(R.id.uitv_money_get).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(UiDepositNotInCash.class.getName(), next.getComponent().getClassName());

        Activity notInCash = Robolectric.buildActivity(UiDepositNotInCash.class, next).setup().get();
        assertEquals("保证金提现", text(notInCash, R.id.uitv_title));
        assertEquals("您的保证金暂不支持提现，如有疑问请点此致电客服", text(notInCash, R.id.uitv_desc));
        // Tapping the description starts an ACTION_CALL intent to the service number.
        notInCash.findViewById(R.id.uitv_desc).performClick();
        Intent call = shadowOf(notInCash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008000000", call.getDataString());
    }

    @Test
    public void withdrawalSendsCodeAndAmount() throws Exception {
        // Three answers in request order: the form data, the SMS code send, then the withdrawal.
        backend.answer(BOND,
                "{\"result\":0,\"data\":{\"state\":1,\"v_name\":\"张三\",\"active_amount\":500,"
                        + "\"_banklist\":[{\"bank_id\":\"b1\",\"bank_name\":\"示例银行\",\"bank_code\":\"6222001234567890\"}]}}",
                "{\"result\":0,\"data\":\"验证码已发送\"}",
                "{\"result\":0,\"data\":\"\"}");
        final Activity ui = Robolectric.buildActivity(UiDepositInCash.class).setup().get();
        Server.until(() -> text(ui, R.id.uitv_name_value).length() > 0);
        assertEquals("示例银行 尾号7890", text(ui, R.id.uitv_cardnumber_value));
        assertEquals("500元", text(ui, R.id.uitv_sum_value));

        ((EditText) ui.findViewById(R.id.uiet_money_value)).setText("600");
        ((EditText) ui.findViewById(R.id.uiet_identify_value)).setText("1234");
        // 600 exceeds the 500 available, so the test expects a refusal toast before any withdrawal
        // is sent.
        ui.findViewById(R.id.uitv_submit).performClick();
        assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());

        // The code request goes out before a valid amount is typed; the code 1234 entered earlier
        // stays in its field and is sent with the withdrawal.
        ui.findViewById(R.id.uitv_identify_send).performClick();
        Server.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("vcode", backend.last(BOND).form.get("op"));

        ((EditText) ui.findViewById(R.id.uiet_money_value)).setText("300");
        ui.findViewById(R.id.uitv_submit).performClick();
        // Success finishes the form and starts the result screen.
        Server.until(() -> ui.isFinishing());
        Backend.Request sent = backend.last(BOND);
        assertEquals("mywithdraw", sent.form.get("op"));
        assertEquals("b1", sent.form.get("bank_id"));
        assertEquals("300", sent.form.get("amount"));
        assertEquals("1234", sent.form.get("v_code"));
        assertEquals(UiDepositInCashResult.class.getName(),
                shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsShowTheDecodedUsage() throws Exception {
        // The records are passed through Server.des and wrapped as a string in data, with result
        // 1, so the screen must decode them to fill rows.
        backend.answer("/ToC/UsedRecord.ashx", "{\"result\":1,\"data\":\"" + Server.des("{\"record\":[{\"billAmount\":\"2000\","
                + "\"billDetail\":\"\",\"createTime\":\"2019-01-02 10:00\",\"guaFundBillType\":1,\"rechargeType\":1},"
                + "{\"billAmount\":\"500\",\"billDetail\":\"示例轿车\",\"createTime\":\"2019-01-03 09:00\",\"guaFundBillType\":2,"
                + "\"paymentType\":11}]}") + "\"}");
        Activity ui = Robolectric.buildActivity(UiDepositRecord.class).setup().get();
        final ListView list = ((PullToRefreshListView) ui.findViewById(R.id.uilv_deposit)).getRefreshableView();
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        // Type 1 with rechargeType 1 is expected as 线上充值 and an empty billDetail as 暂无; type 2
        // with paymentType 11 as 冻结出价保证金.
        assertEquals("线上充值", ((TextView) first.findViewById(R.id.uitv_type)).getText().toString());
        assertEquals("2000元", ((TextView) first.findViewById(R.id.uitv_money)).getText().toString());
        assertEquals("暂无", ((TextView) first.findViewById(R.id.uitv_detail)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("冻结出价保证金", ((TextView) second.findViewById(R.id.uitv_type)).getText().toString());
        // The first page's req is this exact JSON text: page 1, size 20 and an empty splitPoint,
        // all as strings.
        assertEquals("{\"currentPage\":\"1\",\"pageSize\":\"20\",\"splitPoint\":\"\"}",
                backend.last("/ToC/UsedRecord.ashx").form.get("req"));
    }
}
