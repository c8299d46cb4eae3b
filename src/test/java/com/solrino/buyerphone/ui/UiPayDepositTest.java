/*
 * Drives the deposit recharge screen against a backend from Server.start. The screen offers the
 * amounts passed in the chargeMoney extra and will not go on until one is picked. It then posts an
 * order request to TN and opens PayActivity for a result, carrying the tn taken from the answer.
 * The test hands PayActivity's result back to the screen and checks the toast it shows.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.stubs.Backend;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recharging the deposit through UnionPay (a stand-in that answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiPayDepositTest {

    /**
     * Path of the order request; the same key both sets the canned answer and reads back the form
     * that was sent.
     */
    private static final String TN = "/UnionPay/Apollo/AppConsume.ashx";

    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend for each test, started before the screen is built so the answer can be
        // registered first.
        backend = Server.start();
    }

    @Test
    public void rechargeGetsAnOrderAndPaysThroughUnionPay() throws Exception {
        // The answer's data field holds the Server.des form of the order JSON; the screen must
        // read tn from it, as the started intent's tn extra later shows.
        backend.answer(TN, "{\"result\":1,\"data\":\"" + Server.des("{\"tn\":\"TN20190101\",\"mode\":\"01\"}") + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiPayDeposit.class);
        // Each int becomes one amount choice; the 5000 entry is checked as the text "5000元".
        intent.putExtra("chargeMoney", new int[]{2000, 5000});
        final Activity pay = Robolectric.buildActivity(UiPayDeposit.class, intent).setup().get();
        assertEquals("5000元", ((TextView) pay.findViewById(R.id.uitv_pay_fivethousand)).getText().toString());

        pay.findViewById(R.id.uitv_paymoney_online_sure).performClick();
        // Confirming with no amount chosen only shows this toast.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.uitv_pay_fivethousand).performClick();
        pay.findViewById(R.id.uitv_paymoney_online_sure).performClick();
        // The started activity appears only after the order answer is handled, so the test waits
        // for it before reading the request.
        Server.until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Backend.Request sent = backend.last(TN);
        // amt is the chosen amount times 100: 5000 × 100 = 500000.
        assertEquals("500000", sent.form.get("amt"));
        assertEquals(Server.des("amt=500000&sessionId=session-1"), sent.form.get("sign"));

        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("TN20190101", started.intent.getStringExtra("tn"));
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        // Hands PayActivity's result code and intent back, as the system would; the screen turns
        // that result into the cancel toast.
        shadowOf(pay).receiveResult(started.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
    }
}
