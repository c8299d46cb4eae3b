/*
 * Drives the deposit's bank-card screens against scripted answers on the bond path: listing cards
 * and opening one to unbind it, choosing a withdrawal card, and binding a new card through wheel
 * pickers. Each test queues its bond answers in the order its screens ask for them. It then checks
 * what is shown and the form fields of the last request. Robolectric records started activities
 * rather than launching them, so each next screen is built from the captured intent, and results
 * are fed back through receiveResult.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.buyerphone.widget.wheel.WheelView;
import com.solrino.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solrino.buyerphone.Server.text;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards of the deposit: the list, a card's detail and its unbinding, binding a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiBankCardTest {

    /**
     * Every card operation goes to this one path and is told apart by the form's op field, which
     * is why the assertions read op.
     */
    private static final String BOND = "/ToC/MyBondService.ashx";

    private Backend backend;

    @Before
    public void setUp() {
        backend = Server.start();
    }

    @Test
    public void listOpensDetailThatUnbinds() throws Exception {
        // Three answers, one for each request this test makes in turn: the card list, the card's
        // detail, then the unbind.
        backend.answer(BOND, "{\"result\":0,\"data\":{\"bank_list\":[{\"bank_id\":\"b9\",\"bank_name\":\"示例银行\","
                        + "\"bank_code\":\"6222001234567890\"}]}}",
                "{\"result\":0,\"data\":{\"bank_id\":\"b9\",\"bank_name\":\"示例银行\",\"bank_code\":\"6222001234567890\","
                        + "\"v_name\":\"张三\",\"pro_name\":\"北京\",\"city_name\":\"北京市\",\"area_name\":\"朝阳区\","
                        + "\"branch_bank_name\":\"朝阳支行\"}}",
                "{\"result\":0,\"data\":\"解绑成功\"}");
        final Activity list = Robolectric.buildActivity(UiDepositManager.class).setup().get();
        final ListView cards = (ListView) list.findViewById(R.id.uilv_cardlist);
        // The adapter appears only once the list answer is handled, so reading rows earlier would
        // fail.
        Server.until(() -> cards.getAdapter() != null);
        // Only the last four digits are shown: 6222001234567890 appears as 尾号7890.
        assertEquals("尾号7890", ((TextView) cards.getAdapter().getView(0, null, cards)
                .findViewById(R.id.uitv_number)).getText().toString());
        assertEquals("banklist", backend.last(BOND).form.get("op"));

        // Row 0's click starts the detail screen, which the test then builds from the recorded
        // intent.
        cards.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("b9", open.getStringExtra("bank_id"));

        final Activity detail = Robolectric.buildActivity(UiDepositCardDetail.class, open).setup().get();
        Server.until(() -> text(detail, R.id.uitv_name_value).length() > 0);
        assertEquals("张三", text(detail, R.id.uitv_name_value));
        // The city line joins province, city and area with single spaces.
        assertEquals("北京 北京市 朝阳区", text(detail, R.id.uitv_city_value));
        assertEquals("朝阳支行", text(detail, R.id.uitv_branch_value));

        // Unbinding asks for confirmation first, naming the bank and the last four digits; only
        // the right-hand button sends the request.
        detail.findViewById(R.id.uitv_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("示例银行 尾号7890", ((TextView) confirm.findViewById(R.id.ui_kk_dialog_two_btn_tv_message))
                .getText().toString());
        confirm.findViewById(R.id.ui_kk_dialog_two_btn_right).performClick();
        // The detail screen finishes once the unbind answer arrives, and that answer's data text
        // is toasted.
        Server.until(detail::isFinishing);
        assertEquals("unbind", backend.last(BOND).form.get("op"));
        assertEquals("b9", backend.last(BOND).form.get("bank_id"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalTakesTheCardChosen() throws Exception {
        // One answer is enough: the card choice passes between screens through intents. The card
        // with is_default 1 is the one shown first.
        backend.answer(BOND, "{\"result\":0,\"data\":{\"state\":1,\"v_name\":\"张三\",\"active_amount\":500,\"_banklist\":["
                + "{\"bank_id\":\"b1\",\"bank_name\":\"甲银行\",\"bank_code\":\"6222001234567890\",\"is_default\":1},"
                + "{\"bank_id\":\"b2\",\"bank_name\":\"乙银行\",\"bank_code\":\"6222009876544321\",\"is_default\":0}]}}");
        final Activity cash = Robolectric.buildActivity(UiDepositInCash.class).setup().get();
        Server.until(() -> text(cash, R.id.uitv_cardnumber_value).length() > 0);
        assertEquals("甲银行 尾号7890", text(cash, R.id.uitv_cardnumber_value));

        cash.findViewById(R.id.uitv_cardnumber_value).performClick();
        // The same request intent is handed to receiveResult later, so the result is matched to
        // it.
        Intent request = shadowOf(cash).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(UiBankCardSelect.class, request).setup().get();
        ListView cards = select.findViewById(R.id.uilv_cardlist);
        assertEquals("乙银行 尾号4321", ((TextView) cards.getAdapter().getView(1, null, cards)
                .findViewById(R.id.uitv_name)).getText().toString());
        // Choosing row 1 and confirming finishes the selection with the second card, which then
        // replaces the default on the withdrawal screen.
        cards.performItemClick(null, 1, 1);
        select.findViewById(R.id.uitv_ok).performClick();
        assertTrue(select.isFinishing());
        shadowOf(cash).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("乙银行 尾号4321", text(cash, R.id.uitv_cardnumber_value));
    }

    /** Picks the wheel's item index on the picker screen started by bind, and hands its result back. */
    private static void pick(Activity bind, int clicked, Class<? extends Activity> picker, int wheelId, int index) {
        bind.findViewById(clicked).performClick();
        Intent request = shadowOf(bind).getNextStartedActivity();
        // The picker is checked by class name, so a wrong screen fails here rather than at the
        // wheel lookup.
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, request).setup().get();
        ((WheelView) screen.findViewById(wheelId)).setCurrentItem(index, true);
        screen.findViewById(R.id.uitv_ok).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(bind).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void bindsCardChosenWithWheelPickers() throws Exception {
        // Four answers in request order: the banks with the province, city and area tree, the
        // branches, the SMS code send, and the bind.
        backend.answer(BOND, "{\"result\":0,\"data\":{\"bank_list\":[{\"bank_id\":\"1\",\"bank_name\":\"甲银行\"},"
                        + "{\"bank_id\":\"2\",\"bank_name\":\"乙银行\"}],\"country\":{\"province\":[{\"pro_id\":\"11\","
                        + "\"pro_name\":\"北京\",\"city\":[{\"city_id\":\"110\",\"city_name\":\"北京市\",\"area\":["
                        + "{\"area_id\":\"1101\",\"area_name\":\"东城区\"},{\"area_id\":\"1105\",\"area_name\":\"朝阳区\"}]}]}]}}}",
                "{\"result\":0,\"data\":{\"bifList\":[{\"branch_id\":\"88\",\"branch_name\":\"朝阳支行\"}]}}",
                "{\"result\":0,\"data\":\"验证码已发送\"}",
                "{\"result\":0,\"data\":\"\"}");
        final Activity bind = Robolectric.buildActivity(UiDepositBind.class).setup().get();
        // The loading dialog is kept so its closing can be awaited twice: for the first load and
        // for the branch load that the city pick starts.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Server.until(() -> !loading.isShowing());
        assertEquals("get", backend.last(BOND).form.get("op"));

        // Index 1 picks the second bank, id 2; on the city picker the third wheel holds the areas,
        // so index 1 picks area 1105.
        pick(bind, R.id.uitv_bank_value, UiBankSelect.class, R.id.uiwv_select1, 1);
        assertEquals("乙银行", text(bind, R.id.uitv_bank_value));
        pick(bind, R.id.uitv_city_value, UiCitySelect.class, R.id.uiwv_select3, 1);
        assertEquals("北京 北京市 朝阳区", text(bind, R.id.uitv_city_value));
        Server.until(() -> !loading.isShowing());
        assertEquals("branch", backend.last(BOND).form.get("op"));
        assertEquals("1105", backend.last(BOND).form.get("area_id"));
        assertEquals("2", backend.last(BOND).form.get("bank_id"));
        pick(bind, R.id.uitv_branch_value, UiBranchSelect.class, R.id.uiwv_select1, 0);
        assertEquals("朝阳支行", text(bind, R.id.uitv_branch_value));

        ((EditText) bind.findViewById(R.id.uiet_name_value)).setText("张三");
        ((EditText) bind.findViewById(R.id.uiet_cardnumber_value)).setText("6222001234567890");
        bind.findViewById(R.id.uitv_identify_send).performClick();
        Server.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.uiet_identify_value)).setText("4321");
        bind.findViewById(R.id.uitv_submit).performClick();
        // Submit opens a confirmation, and the bind goes out only after its right-hand button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_kk_dialog_two_btn_right).performClick();
        Server.until(bind::isFinishing);

        Backend.Request sent = backend.last(BOND);
        assertEquals("bind", sent.form.get("op"));
        assertEquals("张三", sent.form.get("v_name"));
        assertEquals("2", sent.form.get("bank_id"));
        assertEquals("1105", sent.form.get("area_id"));
        assertEquals("88", sent.form.get("branch_bank_id"));
        assertEquals("4321", sent.form.get("v_code"));
        // The bind screen ends with RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }
}
