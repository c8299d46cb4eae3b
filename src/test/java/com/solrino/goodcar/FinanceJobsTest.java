/*
 * Robolectric tests walk a dealer's finance screens end to end. Each test registers canned JSON
 * replies on app.backend by request path, logs in with ContractJobsTest.DEALER, opens a screen
 * directly or through the home screen, then types and clicks through it. Checks cover what the
 * screen shows (toasts, texts, list rows, dialogs) and the form fields of the last request
 * recorded on each path. A null last request proves that a refused input sent nothing. The helpers
 * keep one order: answers first, then login, then the screen, and every dialog confirm is followed
 * by idling the main looper.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.next;
import static com.solrino.goodcar.App.rowText;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrino.goodcar.activity.ChoseCustomerSourceActivity;
import com.solrino.goodcar.activity.CollectDetailsActivity;
import com.solrino.goodcar.activity.CreditHistoryActivity;
import com.solrino.goodcar.activity.DealPriceActivity;
import com.solrino.goodcar.activity.HalfDealStaffActivity;
import com.solrino.goodcar.activity.HalfFinanFeeActivity;
import com.solrino.goodcar.activity.HalfPriceContractListActivity;
import com.solrino.goodcar.activity.HalfPricePhoneActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.InputUserPhoneActivity;
import com.solrino.goodcar.activity.MemberVerifyActivity;
import com.solrino.goodcar.activity.NewCarVinActivity;
import com.solrino.goodcar.activity.RebateActivity;
import com.solrino.goodcar.activity.SignActivity;
import com.solrino.goodcar.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Finance jobs of a dealer (role 2): half-price phone and VIN, the 押车贷 tab, rebates, contracts, signing, customer source, fees, credit history. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    /**
     * Path of the deal submission; its source field is checked in the customer-source tests, 1 for
     * own customers and 2 for platform customers.
     */
    private static final String SUBMIT = "/seller/s_car_master/business_submit";
    /**
     * phone() answers this path with type 1 and source() with type 0.
     */
    private static final String SELECT_TYPE = "/seller/s_car_master/select_type";

    /**
     * Rule that supplies the backend, login and screen helpers; JUnit builds a new test instance
     * per method, so each test gets its own.
     */
    @Rule
    public final App app = new App();

    /**
     * Sets the field's text directly, with no key events; the screen sees it only when a later
     * click reads the field.
     */
    private static void type(Activity on, int editId, String value) {
        ((EditText) on.findViewById(editId)).setText(value);
    }

    /**
     * Confirms the newest alert dialog through the xutils confirm button id, then idles the main
     * looper so work posted by the click has run before the caller looks for a request or a
     * started screen.
     */
    private static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in as the given dealer JSON before opening the screen, so the screen starts with that
     * dealer's session; the extras carry the screen's inputs.
     */
    private Activity show(String dealer, Class<? extends Activity> screen, Intent extras) {
        app.login(dealer);
        return App.show(screen, extras);
    }

    /**
     * Answers the credit lookup on the given path with the credit object wrapped as data in a code
     * 1 reply, answers select_type with type 1, then opens the half-price phone screen for car
     * 7701. Answers go in before login and opening, so requests made from then on find them.
     */
    private Activity phone(String dealer, String webank, String credit) {
        app.backend.answer(webank, "{\"code\":1,\"data\":" + credit + "}");
        app.backend.answer(SELECT_TYPE, "{\"code\":1,\"data\":{\"type\":\"1\"}}");
        return show(dealer, HalfPricePhoneActivity.class, new Intent().putExtra("carid", "7701"));
    }

    @Test
    public void halfPricePhoneChecksTheNumberThenShowsTheMembersVerification() {
        // Status 1 with an in-review message, which the verify screen is expected to show
        // verbatim.
        Activity phone = phone(ContractJobsTest.DEALER, "/seller/s_seller/get_user_credit_webank",
                "{\"status\":\"1\",\"msg\":\"征信审核中，请耐心等待\",\"applyid\":\"A1\",\"userid\":\"U1\"}");
        // An empty field is refused with the toast asking for the member's number.
        phone.findViewById(R.id.button_confirm).performClick();
        assertEquals(phone.getString(R.string.halfprice_input_member_phonenum), toast());
        // Seven digits are too short for a mobile number, so the format-error toast is shown.
        type(phone, R.id.editText_phone, "1290000");
        phone.findViewById(R.id.button_confirm).performClick();
        assertEquals(phone.getString(R.string.halfprice_phonenum_error), toast());
        // Neither refusal reached the backend, because no credit request was recorded.
        assertNull(app.backend.last("/seller/s_seller/get_user_credit_webank"));

        type(phone, R.id.editText_phone, "13812345678");
        // App.click hands back the screen the click opened, here the member verification.
        Activity verify = App.click(phone, R.id.button_confirm);
        // The eleven-digit number is sent unchanged as the mobile form field.
        assertEquals("13812345678", app.backend.last("/seller/s_seller/get_user_credit_webank").form.get("mobile"));
        assertTrue(verify instanceof MemberVerifyActivity);
        assertEquals("征信审核中，请耐心等待", text(verify, R.id.tvVertifyResult));
        assertEquals(verify.getString(R.string.halfprice_member_phone_confirm), text(verify, R.id.buttonConfirm));
    }

    @Test
    public void newCarVinWantsSeventeenCharactersThenIsSaved() {
        // price_desc carries the settlement price as text; the VIN screen turns it into the figure
        // 10.5.
        app.backend.answer("/seller/s_new_car_pro/vin_info", "{\"code\":1,\"data\":{\"carname\":\"轩逸 2024款\",\"price_desc\":\"结算价10.5万\"}}");
        app.backend.answer("/seller/s_new_car_pro/vin_save", "{\"code\":1,\"data\":\"\"}");
        // Setting dealer_new from 0 to 1 in the dealer JSON sends the credit check to the
        // s_new_car_pro path answered here. Status 5 makes the verify button lead on to the VIN
        // step.
        Activity phone = phone(ContractJobsTest.DEALER.replace("\"dealer_new\":\"0\"", "\"dealer_new\":\"1\""),
                "/seller/s_new_car_pro/get_user_credit_webank", "{\"status\":\"5\",\"msg\":\"征信通过\",\"applyid\":\"A5\"}");
        type(phone, R.id.editText_phone, "13812345678");
        Activity verify = App.click(phone, R.id.button_confirm);
        assertEquals("确认车辆VIN及价格", text(verify, R.id.buttonConfirm));
        Activity vin = App.click(verify, R.id.buttonConfirm);
        assertTrue(vin instanceof NewCarVinActivity);
        // The car name arrives from vin_info asynchronously, so the test waits for it before
        // typing.
        await(() -> "轩逸 2024款".equals(text(vin, R.id.tvCarName)));

        // Nine characters are refused with the toast asking for a 17-character VIN.
        type(vin, R.id.etVIN, "lsvab1234");
        vin.findViewById(R.id.btCommit).performClick();
        assertEquals("请填写17位vin码", toast());
        // Seventeen characters in lower case are accepted.
        type(vin, R.id.etVIN, "lsvab12345c678901");
        vin.findViewById(R.id.btCommit).performClick();
        Activity finance = next(vin);

        // The VIN is sent upper-cased, so lsvab12345c678901 becomes LSVAB12345C678901.
        assertEquals("LSVAB12345C678901", app.backend.last("/seller/s_new_car_pro/vin_save").form.get("vin"));
        // The 10.5 taken from the price text is sent as 10500000, that is, multiplied by
        // 1,000,000.
        assertEquals("10500000", app.backend.last("/seller/s_new_car_pro/vin_save").form.get("price_settlement"));
        // apply_id is the applyid A5 from the credit answer, carried through the verify screen.
        assertEquals("A5", app.backend.last("/seller/s_new_car_pro/vin_save").form.get("apply_id"));
        assertTrue(finance instanceof WebViewActivity);
    }

    @Test
    public void newCarVinSendsTheSettlementPriceInWholeUnits() {
        app.backend.answer("/seller/s_new_car_pro/vin_info", "{\"code\":1,\"data\":{\"carname\":\"轩逸 2024款\",\"price_desc\":\"结算价10.5万\"}}");
        app.backend.answer("/seller/s_new_car_pro/vin_save", "{\"code\":1,\"data\":\"\"}");
        // Opened directly with apply_id A5 as an extra, without going through the phone check.
        Activity vin = show(ContractJobsTest.DEALER, NewCarVinActivity.class, new Intent().putExtra("apply_id", "A5"));
        // Once vin_info is answered, the price field is pre-filled with 10.5 taken from
        // price_desc.
        await(() -> "10.5".equals(((EditText) vin.findViewById(R.id.etPrice)).getText().toString()));

        type(vin, R.id.etVIN, "LSVAB12345C678901");
        // Overwrites the pre-filled price, so the typed value is the one sent.
        type(vin, R.id.etPrice, "8.2");
        vin.findViewById(R.id.btCommit).performClick();
        // The save runs asynchronously, so the test waits until its request is recorded.
        await(() -> app.backend.last("/seller/s_new_car_pro/vin_save") != null);

        // 8.2 times 1,000,000 gives 8200000, matching the 10.5 to 10500000 rule above.
        assertEquals("8200000", app.backend.last("/seller/s_new_car_pro/vin_save").form.get("price_settlement"));
    }

    @Test
    public void yaCheDaiTabListsTheCarsOfEachState() {
        // Two bodies for one path: the first car_list request gets the 奥迪A4L list and the second
        // gets the 宝马3系 list, which tells the two tabs apart.
        app.backend.answer("/seller/s_mortgage/car_list",
                "{\"code\":1,\"data\":[{\"stock_id\":601,\"car_name\":\"奥迪A4L\",\"interest_start_time\":\"2024-02-01\"}]}",
                "{\"code\":1,\"data\":[{\"stock_id\":602,\"car_name\":\"宝马3系\",\"interest_start_time\":\"2023-11-20\"}]}");
        // login returns the home screen; checking the 押车贷 radio button switches to that tab, which
        // requests car_list.
        HomeActivity home = app.login(ContractJobsTest.DEALER);
        ((RadioButton) home.findViewById(R.id.rbHomeYaCheDai)).setChecked(true);
        await(() -> rows(home, R.id.listView) == 1);
        assertEquals("奥迪A4L", rowText(home, R.id.listView, 0, R.id.tvCarName));
        // The first tab asks with type 1.
        assertEquals("1", app.backend.last("/seller/s_mortgage/car_list").form.get("type"));

        ((RadioButton) home.findViewById(R.id.rbOverdue)).setChecked(true);
        // Checking the overdue button requests again. The wait is on the car name and not only the
        // row count, because both answers have one row.
        await(() -> rows(home, R.id.listView) == 1 && "宝马3系".equals(rowText(home, R.id.listView, 0, R.id.tvCarName)));
        // The overdue tab asks with type 2.
        assertEquals("2", app.backend.last("/seller/s_mortgage/car_list").form.get("type"));
        // The date row puts its label in front of interest_start_time.
        assertEquals("起始计息日：2023-11-20", rowText(home, R.id.listView, 0, R.id.tvDate));
    }

    /**
     * Opens the rebate screen as a user would: answers roleinfo with ContractJobsTest.ROLE, logs
     * in, then builds each home tile through the adapter and clicks every one labelled 我的服务费. The
     * loop does not stop at a match, and next(home) returns the started screen cast to
     * RebateActivity.
     */
    private RebateActivity rebates() {
        app.backend.answer("/dealer/roleinfo", "{\"code\":1,\"data\":" + ContractJobsTest.ROLE + "}");
        HomeActivity home = app.login(ContractJobsTest.DEALER);
        GridView tiles = home.findViewById(R.id.gvHome);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            View tile = tiles.getAdapter().getView(i, null, tiles);
            if ("我的服务费".equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                tile.performClick();
            }
        }
        return (RebateActivity) next(home);
    }

    @Test
    public void rebateInstalmentTabAsksItsOrdersAndShowsWhatCanBeClaimed() {
        app.backend.answer("/rebate/getorderlist", "{\"code\":1,\"data\":{\"list\":[{\"applyid\":\"R-9\",\"car_name\":\"凯美瑞\","
                + "\"interest_start\":\"2024-01-10\",\"is_cancel\":\"0\"}]}}");
        // The claimable summary, with month 5, order_num 3 and money 1200, is expected to read
        // 5月您有3台返利可领取，共计1200元 as row 0 of the list.
        app.backend.answer("/rebate/getwaitreceiveservicechrgeinfo",
                "{\"code\":1,\"data\":{\"month\":\"5\",\"order_num\":\"3\",\"money\":\"1200\"}}");
        RebateActivity rebate = rebates();
        ((RadioButton) rebate.findViewById(R.id.rbAll)).setChecked(true);
        // Checking the all tab requests both the order list and the summary. The test waits for
        // the summary request, then settles so the list has been filled.
        await(() -> app.backend.last("/rebate/getwaitreceiveservicechrgeinfo") != null);
        App.settle();

        // This tab asks the order list with type 2.
        assertEquals("2", app.backend.last("/rebate/getorderlist").form.get("type"));
        assertEquals("5月您有3台返利可领取，共计1200元", rowText(rebate, R.id.listView, 0, R.id.tv_info));
        // The summary takes row 0, so the order's car sits in row 1.
        assertEquals("凯美瑞", rowText(rebate, R.id.listView, 1, R.id.tvCarTitle));
    }

    @Test
    public void rebateCurrentTabFiltersByTheChosenPeriod() {
        // Answered twice: the first body, with status 200, fills the first load, and the second,
        // with status 400, fills the reload after the period filter.
        app.backend.answer("/rebate/getservicechargelist", "{\"code\":1,\"data\":{\"list\":[{\"applyid\":\"R-1\",\"car_name\":\"雅阁\","
                + "\"money\":\"1500\",\"status\":\"200\"}]}}", "{\"code\":1,\"data\":{\"list\":[{\"applyid\":\"R-2\","
                + "\"car_name\":\"思域\",\"money\":\"800\",\"status\":\"400\"}]}}");
        app.backend.answer("/rebate/getrebateperiodlist", "{\"code\":1,\"data\":{\"list\":[{\"batch_month\":\"2024-03\",\"batch\":\"2\"}]}}");
        RebateActivity rebate = rebates();
        // The screen opens on the current tab and loads the first body without any click.
        await(() -> rows(rebate, R.id.listView) == 1);
        // Status 200 is shown as 待支付.
        assertEquals("待支付", rowText(rebate, R.id.listView, 0, R.id.tvStatus));
        // The current tab asks with type 1.
        assertEquals("1", app.backend.last("/rebate/getservicechargelist").form.get("type"));

        // btn_right opens the filter popup, whose content view is taken from the application's
        // latest popup window.
        rebate.findViewById(R.id.btn_right).performClick();
        View filter = shadowOf(app.app).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_goto).performClick();
        // tv_goto starts the period picker for a result; its intent is kept so the result can be
        // delivered against it.
        Intent asked = shadowOf(rebate).getNextStartedActivityForResult().intent;
        // App.open starts the picker from the captured intent.
        Activity dates = App.open(asked);
        // One period was answered, yet the picker is expected to show two rows, and row 1 holds
        // that period.
        await(() -> rows(dates, R.id.listView) == 2);
        ListView list = dates.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_date).performClick();
        // Robolectric does not route a result between activities on its own, so the picker's
        // result code and intent are handed back to the rebate screen here.
        shadowOf(rebate).receiveResult(asked, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        // The chosen batch_month 2024-03 and batch 2 are shown as 2024年03月2期.
        assertEquals("2024年03月2期", ((TextView) filter.findViewById(R.id.tv_goto)).getText().toString());
        // OK applies the filter and reloads, which receives the second body.
        filter.findViewById(R.id.btn_ok).performClick();
        await(() -> "思域".equals(rowText(rebate, R.id.listView, 0, R.id.tvCarName)));

        // The reload sends the chosen period as batch_month and batch.
        assertEquals("2024-03", app.backend.last("/rebate/getservicechargelist").form.get("batch_month"));
        assertEquals("2", app.backend.last("/rebate/getservicechargelist").form.get("batch"));
        // Status 400 is shown as 已支付.
        assertEquals("已支付", rowText(rebate, R.id.listView, 0, R.id.tvStatus));
    }

    /**
     * Extras of a half-price car, shared by the two contract tests: car 7702, application A7,
     * capital C1 and the buyer's phone.
     */
    private Intent halfPriceCar() {
        return new Intent().putExtra("carid", "7702").putExtra("apply_id", "A7").putExtra("capitalId", "C1")
                .putExtra("buyerphone", "13812345678");
    }

    @Test
    public void halfPriceContractsOfferToClearAnotherBuyersSigning() {
        // Status 3 with another application, A-OLD, marks the car as signed by another buyer.
        app.backend.answer("/seller/s_car/get_halft_car_status_wb", "{\"code\":1,\"data\":{\"status\":\"3\",\"applyid\":\"A-OLD\"}}");
        app.backend.answer("/seller/s_car/get_contacts", "{\"code\":1,\"data\":[{\"filename\":\"半价购车协议\",\"url\":\"u\"}]}");
        app.backend.answer("/seller/s_car/cancel_mortgage_contract_wb", "{\"code\":1,\"data\":\"\"}");
        Activity contracts = show(ContractJobsTest.DEALER, HalfPriceContractListActivity.class, halfPriceCar());
        // Waits for both the warning dialog and the contract list request, then settles so the
        // list is laid out.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && app.backend.last("/seller/s_car/get_contacts") != null);
        App.settle();

        assertEquals("此车已经有其他买家签署合同，需清除之前记录才能签约", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(com.lidroid.xutils.R.id.alertdialog_body_content)).getText().toString());
        // The contract list is still filled while the warning is shown.
        assertTrue(((LinearLayout) contracts.findViewById(R.id.linear_contract_list)).getChildCount() > 0);
        confirmDialog();
        await(() -> app.backend.last("/seller/s_car/cancel_mortgage_contract_wb") != null);
        // Cancelling clears the earlier application A-OLD, not this car's A7.
        assertEquals("A-OLD", app.backend.last("/seller/s_car/cancel_mortgage_contract_wb").form.get("apply_id"));
        // capital_id comes from the capitalId extra C1.
        assertEquals("C1", app.backend.last("/seller/s_car/cancel_mortgage_contract_wb").form.get("capital_id"));
    }

    @Test
    public void halfPriceContractsSignedOverGoOnToTheVin() {
        // Status 1 carries no other application, and no cancellation is answered in this test.
        app.backend.answer("/seller/s_car/get_halft_car_status_wb", "{\"code\":1,\"data\":{\"status\":\"1\"}}");
        app.backend.answer("/seller/s_car/get_contacts", "{\"code\":1,\"data\":[{\"filename\":\"半价购车协议\",\"url\":\"u\"}]}");
        app.backend.answer("/seller/s_new_car_pro/confirm_mortgage_contract", "{\"code\":1,\"data\":\"\"}");
        Activity contracts = show(ContractJobsTest.DEALER, HalfPriceContractListActivity.class, halfPriceCar());
        await(() -> app.backend.last("/seller/s_car/get_contacts") != null);
        App.settle();

        // Signing over first asks for confirmation in a dialog.
        contracts.findViewById(R.id.button_sign_over).performClick();
        confirmDialog();
        Activity vin = next(contracts);
        // Confirming sends this car's application A7 and opens the VIN screen.
        assertEquals("A7", app.backend.last("/seller/s_new_car_pro/confirm_mortgage_contract").form.get("apply_id"));
        assertTrue(vin instanceof NewCarVinActivity);
    }

    /**
     * Opens the signing screen for car 7703 with is_halfprice as an int extra, 1 or 0, which picks
     * the next step. It waits until the payinfo price 85000 is shown as ¥85000.
     */
    private Activity sign(int halfPrice) {
        app.backend.answer("/seller/s_car/payinfo", "{\"code\":1,\"data\":{\"carid\":\"7703\",\"series\":\"大众\","
                + "\"carname\":\"朗逸 2018款\",\"price\":\"85000\",\"pic_src\":\"\"}}");
        Activity sign = show(ContractJobsTest.DEALER, SignActivity.class,
                new Intent().putExtra("carid", "7703").putExtra("is_halfprice", halfPrice));
        await(() -> "¥85000".equals(text(sign, R.id.collect_details_car_price_tx)));
        return sign;
    }

    @Test
    public void signingAHalfPriceCarOpensTheFinancePage() {
        Activity sign = sign(1);
        sign.findViewById(R.id.btCommit).performClick();
        // getNextStartedActivity only reads the intent and does not start the web screen, so its
        // extras can be checked.
        Intent finance = shadowOf(sign).getNextStartedActivity();

        assertEquals(WebViewActivity.class.getName(), finance.getComponent().getClassName());
        // The finance URL is built on the backend's base URL, and FROM_SIGN is passed as 3.
        assertEquals(app.backend.url() + "/car_half_pro/get_jinrong_types", finance.getStringExtra("url"));
        assertEquals("3", finance.getStringExtra(SignActivity.FROM_SIGN));
    }

    /**
     * Reaches the customer-source screen from a signing that is not half-price: select_type is
     * answered with type 0 and the submit is answered, then btCommit is clicked. It waits for the
     * select_type request and settles before a test clicks a choice.
     */
    private Activity source() {
        app.backend.answer(SELECT_TYPE, "{\"code\":1,\"data\":{\"type\":\"0\"}}");
        app.backend.answer(SUBMIT, "{\"code\":1,\"data\":\"\"}");
        Activity source = App.click(sign(0), R.id.btCommit);
        assertTrue(source instanceof ChoseCustomerSourceActivity);
        await(() -> app.backend.last(SELECT_TYPE) != null);
        App.settle();
        return source;
    }

    @Test
    public void ownCustomerSourceCommitsTheDeal() {
        Activity source = source();
        source.findViewById(R.id.tvZiZhu).performClick();
        // Next commits the deal and opens the collect-details screen.
        Activity collect = App.click(source, R.id.tvNext);

        // Own customers are submitted with source 1, along with car id 7703 from signing.
        assertEquals("1", app.backend.last(SUBMIT).form.get("source"));
        assertEquals("7703", app.backend.last(SUBMIT).form.get("carid"));
        assertTrue(collect instanceof CollectDetailsActivity);
    }

    @Test
    public void platformCustomerSourceRecordsAZeroPriceThenCommits() {
        // Platform customers also need car_final_price answered, which source() does not do.
        app.backend.answer("/car_half_pro/car_final_price", "{\"code\":1,\"data\":\"\"}");
        Activity source = source();
        source.findViewById(R.id.tvYouXin).performClick();
        Activity collect = App.click(source, R.id.tvNext);

        // A platform customer records a final price of 0 with source 2, and the deal is then
        // submitted with the same source.
        assertEquals("0", app.backend.last("/car_half_pro/car_final_price").form.get("price"));
        assertEquals("2", app.backend.last("/car_half_pro/car_final_price").form.get("source"));
        assertEquals("2", app.backend.last(SUBMIT).form.get("source"));
        assertTrue(collect instanceof CollectDetailsActivity);
    }

    /**
     * Opens the deal-staff screen for car 7704 with capital C2 and customer source type 2.
     * master_list offers one group, id 2, with one salesperson, M8, and the test waits until that
     * name is shown. is_halfprice picks where commit leads: 1 goes to the finance fee and 0 goes
     * to the buyer phone.
     */
    private Activity staff(int halfPrice) {
        app.backend.answer("/seller/s_car_master/master_list", "{\"code\":1,\"data\":{\"from\":[{\"id\":\"2\",\"desc\":\"平台客户\","
                + "\"master\":[{\"masterid\":\"M8\",\"fullname\":\"李销售\"}]}]}}");
        app.backend.answer("/seller/s_car_master/set_business_principal", "{\"code\":1,\"data\":\"\"}");
        Activity staff = show(ContractJobsTest.DEALER, HalfDealStaffActivity.class, new Intent().putExtra("carid", "7704")
                .putExtra("capitalId", "C2").putExtra("is_halfprice", halfPrice).putExtra("customer_srouce_type", "2"));
        await(() -> "李销售".equals(text(staff, R.id.tvStaff)));
        return staff;
    }

    @Test
    public void financeFeeMustBeFilledIn() {
        // The data 5000 is the fee ceiling, shown as the hint 最大不超过5000.
        app.backend.answer("/car_half_pro/add_service_fee", "{\"code\":1,\"data\":\"5000\"}");
        Activity fee = App.click(staff(1), R.id.tvCommit);
        assertTrue(fee instanceof HalfFinanFeeActivity);
        await(() -> "最大不超过5000".equals(String.valueOf(((EditText) fee.findViewById(R.id.et_price)).getHint())));

        // Confirming with the field empty is refused with a toast.
        fee.findViewById(R.id.button_confirm).performClick();
        assertEquals("请输入金融服务费", toast());
        // The ceiling was requested with source amount.
        assertEquals("amount", app.backend.last("/car_half_pro/add_service_fee").form.get("source"));
    }

    @Test
    public void dealStaffThenBuyerPhoneThenDealPriceNotBelowItsMinimum() {
        app.backend.answer("/car_half_pro/get_deal_price", "{\"code\":1,\"data\":{\"deal_price\":\"100000\"}}");
        Activity staff = staff(0);
        // The source label comes from the desc of the answered group.
        assertEquals("平台客户", text(staff, R.id.tvSource));
        Activity buyer = App.click(staff, R.id.tvCommit);
        // Committing sets the listed salesperson M8 as the principal.
        assertEquals("M8", app.backend.last("/seller/s_car_master/set_business_principal").form.get("masterid"));
        assertTrue(buyer instanceof InputUserPhoneActivity);

        // Ten digits starting with 2 are refused as a wrong number.
        type(buyer, R.id.editText_phone, "2381234567");
        buyer.findViewById(R.id.button_confirm).performClick();
        assertEquals("手机号码输入有误，请重新输入", toast());
        type(buyer, R.id.editText_phone, "13812345678");
        Activity price = App.click(buyer, R.id.button_confirm);
        assertTrue(price instanceof DealPriceActivity);
        // The price field is pre-filled with the answered deal_price.
        await(() -> "100000".equals(((EditText) price.findViewById(R.id.editText_price)).getText().toString()));

        type(price, R.id.editText_price, "60000");
        price.findViewById(R.id.button_confirm).performClick();
        // 60000 is under the 70000 floor the toast names for the answered 100000, so no final
        // price request is recorded.
        assertEquals("输入价格不能低于 70000元", toast());
        assertNull(app.backend.last("/car_half_pro/car_final_price"));
    }

    @Test
    public void aDecimalDealPriceIsConfirmedAsShown() {
        // A price with a decimal part, 100000.5, must pass through display and submit unchanged.
        app.backend.answer("/car_half_pro/get_deal_price", "{\"code\":1,\"data\":{\"deal_price\":\"100000.5\"}}");
        app.backend.answer("/car_half_pro/car_final_price", "{\"code\":1,\"data\":\"\"}");
        Activity price = show(ContractJobsTest.DEALER, DealPriceActivity.class, new Intent().putExtra("carid", "7704")
                .putExtra("phone", "13812345678").putExtra("customer_srouce_type", "2"));
        await(() -> "100000.5".equals(((EditText) price.findViewById(R.id.editText_price)).getText().toString()));

        // Confirming without editing sends the value as shown.
        price.findViewById(R.id.button_confirm).performClick();
        await(() -> app.backend.last("/car_half_pro/car_final_price") != null);
        assertEquals("100000.5", app.backend.last("/car_half_pro/car_final_price").form.get("price"));
    }

    @Test
    public void creditHistoryListsTheApplicationsAndOpensTheirAudit() {
        // One application with status 2; its mobile and creation time fill the row.
        app.backend.answer("/seller/s_car/mortgagelist", "{\"code\":1,\"data\":[{\"apply_id\":\"P1\",\"apply_mobile\":\"13811112222\","
                + "\"apply_createtime\":\"2024-04-01 09:30\",\"apply_status\":\"2\"}]}");
        // The status 1 from the extra is sent as the mortgagelist status.
        Activity history = show(ContractJobsTest.DEALER, CreditHistoryActivity.class,
                new Intent().putExtra("carid", "7705").putExtra("status", "1"));
        await(() -> rows(history, R.id.lv_audit_record) == 1);

        assertEquals("1", app.backend.last("/seller/s_car/mortgagelist").form.get("status"));
        assertEquals("13811112222", rowText(history, R.id.lv_audit_record, 0, R.id.tv_audit_record_item_name));
        assertEquals("2024-04-01 09:30", rowText(history, R.id.lv_audit_record, 0, R.id.tv_audit_record_item_time));
        ListView list = history.findViewById(R.id.lv_audit_record);
        // Clicking the row's operation view opens the audit page.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_audit_record_item_opt).performClick();
        Intent audit = shadowOf(history).getNextStartedActivity();
        // car_id 7705 comes from the carid extra; city_id 201 and dealer_id 3101 are not among the
        // extras.
        assertTrue(audit.getStringExtra("url").contains("car_id=7705&city_id=201&dealer_id=3101"));
    }
}
