/*
 * Opens the fee-rule screen for a publish id over one scripted rules answer, taps a fee tab and
 * reads the dialog it shows. The retroactive test waits for its own request to reach the backend
 * before tapping. The commission test waits for the loading dialog to close instead. Each test
 * destroys its activity controller at the end.
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.stubs.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The fee rules: a fee's tab loads the rules and shows them in the fee dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiChargeRuleTest {

    /** Opens the fee rules of publishid over this rules answer. */
    private static ActivityController<UiChargeRule> chargeRule(Backend backend, int publishid, String rules) {
        // The answer is queued before the activity is built, since setup is followed straight away
        // by waiting for the rules request.
        backend.answer("/ToC/GetCostRule.ashx", rules);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiChargeRule.class);
        // publishid goes in as an int extra and is expected in the request as the string "900" or
        // "901".
        intent.putExtra("publishid", publishid);
        return Robolectric.buildActivity(UiChargeRule.class, intent).setup();
    }

    @Test
    public void retroactiveFeesShowTheirRules() throws Exception {
        Backend backend = Server.start();
        ActivityController<UiChargeRule> controller = chargeRule(backend, 900, "{\"result\":0,\"data\":{\"strongFee\":\"300\","
                + "\"expirationFee\":\"500.4\",\"auctionFeeRuleList\":[]}}");
        // The backend is shared by the buyer tests, so an earlier test's request may be the last one yet.
        Server.until(() -> backend.last("/ToC/GetCostRule.ashx") != null
                && "900".equals(backend.last("/ToC/GetCostRule.ashx").form.get("publishid")));

        // Each tab has its own dialog, so the wait also requires the expected field to be present,
        // not just any dialog showing.
        controller.get().findViewById(R.id.bubanfei).performClick();
        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.uitv_retroactive_strong_fee_value) != null);
        Dialog fees = ShadowDialog.getLatestDialog();
        assertEquals("交强险补办费用：300元",
                ((TextView) fees.findViewById(R.id.uitv_retroactive_strong_fee_value)).getText().toString());
        // expirationFee "500.4" is expected to show as 500元, without its fraction.
        assertEquals("年检过期补办费用：500元",
                ((TextView) fees.findViewById(R.id.uitv_retroactive_expiration_fee_value)).getText().toString());
        // Destroying the controller ends the activity so it does not outlast the test.
        controller.destroy();
    }

    @Test
    public void commissionTabShowsItsRules() throws Exception {
        // transferFee 800 is the number the expected commission text must contain.
        ActivityController<UiChargeRule> controller = chargeRule(Server.start(), 901, "{\"result\":0,\"data\":{"
                + "\"auctionFeeRuleList\":[{\"barginFeeType\":1,\"chargeFeeType\":1,\"lowerNumber\":0,"
                + "\"highNumber\":9990000,\"transferFee\":800}]}}");
        // The first load's answer has come once its loading dialog is gone.
        Server.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        controller.get().findViewById(R.id.jiaoyiyongjin).performClick();
        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.uitv_commission_value) != null);
        assertEquals("示例平台收取交易佣金800元",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.uitv_commission_value)).getText().toString());
        controller.destroy();
    }
}
