/*
 * Tests UiAuctionReport against the stub Backend from Server.start, which returns canned JSON per
 * path and records each request's form so tests can read its "req" field. setUp answers the report
 * path for all show types. Each test then answers the detail path its showType loads:
 * GetAuctionDetail for 0, GetMyBidCarDetail for 1, GetEndAuctionDetail for 2. It opens the screen
 * with the auction_id and showType extras and polls with Server.until, because answers are handled
 * on the main looper after a worker thread. The remaining tests cover the bid confirmation,
 * picture labels, the damage gallery and the relocation round trip through UiLogistics.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.stubs.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.solrino.buyerphone.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A car's report in its three show types (auction, bid car, bought car), and a bid with its confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiAuctionReportTest {

    /**
     * Answered in setUp for every test; the damage test registers a different answer for it.
     */
    private static final String REPORT = "/AuctionBid/GetPubInfoFor3Report.ashx";
    /**
     * Spliced into several answers. The fees are in units of 10000 yuan, so the confirm dialog
     * shows 0.05 as 500, 0.03 as 300 and 0.01 as 100.
     */
    private static final String FEES = "\"buyerTradeFee\":0.05,\"buyerAgentFee\":0.03,\"retroFee\":0.01,\"buyerTotalFee\":10.6";

    private Backend backend;

    @Before
    public void setUp() {
        // Server.start reuses one backend for the whole run and rewrites the host preferences and
        // the logged-in user each time.
        backend = Server.start();
        // The single condition picture has fileType 0, which the screen counts as other damage,
        // giving the "(1)" count asserted later.
        backend.answer(REPORT, "{\"result\":0,\"data\":{\"reportType\":0,\"conditionGrade\":\"B\",\"summary\":[\"2015款\",\" 1.6L\"],"
                + "\"detail\":{\"isWaterCar\":0,\"carIdentityNumber\":\"LVIN0000000000001\",\"engineNum\":\"E001\"},"
                + "\"carProcedurePicsInfo\":[],\"carConfigPicsInfo\":[],"
                + "\"carConditionPicInfo\":[{\"fileType\":0,\"fileName\":\"\",\"picDes\":\"左前门划痕\"}]}}");
    }

    /**
     * The showType extra chooses which detail path the screen requests and how it titles and fills
     * the report.
     */
    private static Activity open(String auctionId, int showType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiAuctionReport.class);
        intent.putExtra("auction_id", auctionId);
        intent.putExtra("showType", showType);
        return Robolectric.buildActivity(UiAuctionReport.class, intent).setup().get();
    }

    /** Waits until the car report is shown, the last answer the screen loads. */
    private void reportShown(final Activity ui) throws Exception {
        final ListView brief = (ListView) ui.findViewById(R.id.id_auction_report_car_condition_nsl_brief_info);
        // Fails after Server.until's ten-second limit if the adapter is never set.
        Server.until(() -> brief.getAdapter() != null);
    }

    @Test
    public void auctionReportTakesABidAfterItsConfirmation() throws Exception {
        // state 1 gives the bidding state text. mile "3.44" is shown to one decimal as 3.4, and
        // the register year is shown by its last two digits.
        backend.answer("/ToC/GetAuctionDetail.ashx", "{\"result\":0,\"data\":{\"state\":1,\"publishID\":900,\"carSourceID\":55,"
                + "\"cityID\":110,\"auctionName\":\"示例轿车 1.6L\",\"carPlaceCity\":\"北京\",\"registDate\":\"2015-06\","
                + "\"mile\":\"3.44\",\"color\":\"白色\",\"isOut\":1,\"startPrice\":\"10.5\",\"isTransfer\":1,\"transferType\":1,"
                + "\"isRelocation\":3,\"isPart\":0,\"tenderEndTime\":\"3600\",\"carSourceOwner\":1,\"isAttention\":0,"
                + "\"isTodayOrTemoAuction\":1,\"tenderEndTimeStr\":\"18:00\"," + FEES + "}}");
        backend.answer("/ToC/AuctionBidCalcPrice.ashx", "{\"result\":0,\"data\":{" + FEES + "}}");
        // Both tender paths return the same price and fees, so the dialog and the final call can
        // be checked against 10.51.
        backend.answer("/ToC/CheckTender.ashx", "{\"result\":0,\"data\":{\"result\":0,\"tenderPrice\":10.51," + FEES + "}}");
        backend.answer("/ToC/AuctionTender.ashx", "{\"result\":0,\"data\":{\"result\":0,\"tenderPrice\":10.51," + FEES + "}}");
        final Activity ui = open("900", 0);
        reportShown(ui);

        // The detail call sends the bare auction id. The report call sends carSourceID taken from
        // the detail answer, so the report can only load after the detail.
        assertEquals("900", backend.last("/ToC/GetAuctionDetail.ashx").form.get("req"));
        assertEquals("{\"carSourceID\":\"55\",\"auctionId\":\"900\"}", backend.last(REPORT).form.get("req"));
        assertEquals("示例轿车 1.6L", text(ui, R.id.id_base_info_tv_car_name));
        assertEquals("北京 15年上牌  3.4万公里  白色", text(ui, R.id.id_base_info_tv_car_info));
        assertEquals("起拍价:", text(ui, R.id.id_base_info_tv_start_price_prefix));
        assertEquals("投标中", text(ui, R.id.id_auction_report_tender_title_tv_state));
        assertEquals("其他损伤 (1)", text(ui, R.id.id_auction_report_other_damage_tv_count));
        EditText price = (EditText) ui.findViewById(R.id.id_auction_report_tender_et);
        assertEquals("10.51", price.getText().toString());

        // Confirming calls CheckTender only; the wait requires the tender check dialog to be
        // showing.
        ui.findViewById(R.id.id_auction_report_tender_btn_confirm).performClick();
        Server.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_tender_check_tv_title) != null);
        JSONObject check = new JSONObject(backend.last("/ToC/CheckTender.ashx").form.get("req"));
        assertEquals("10.51", check.getString("tenderPrice"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您的投标价为：10.51万元", text(confirm, R.id.id_tender_check_tv_title));
        assertEquals("佣金500元，服务费300元，补办费100元", text(confirm, R.id.id_tender_check_tv_other));
        // No tender may be sent before the dialog's own confirm.
        assertTrue(backend.last("/ToC/AuctionTender.ashx") == null);

        // This confirm sends AuctionTender; the wait ends once the result text view is present.
        confirm.findViewById(R.id.id_tender_check_btn_confirm).performClick();
        Server.until(() -> ui.findViewById(R.id.id_auction_report_formula_text_tv) != null);
        assertEquals("10.51", new JSONObject(backend.last("/ToC/AuctionTender.ashx").form.get("req")).getString("tenderPrice"));
        // The expected text embeds tenderEndTimeStr, and the right button switches to the followed
        // state even though isAttention was 0.
        assertEquals("您已投标，结果预计在\n今日18:00公布\n请在“投标的车”中查看！", text(ui, R.id.id_auction_report_formula_text_tv));
        assertEquals("已关注", text(ui, R.id.uitv_right));
    }

    @Test
    public void bidCarReportShowsTheOutcome() throws Exception {
        // returnType 3 is expected to show as a deal. tenderPrice 9.8 is shown with two decimals
        // as 9.80.
        backend.answer("/ToC/GetMyBidCarDetail.ashx", "{\"result\":0,\"data\":{\"publishID\":702,\"carSourceID\":56,"
                + "\"auctionName\":\"示例MPV\",\"carPlaceCity\":\"上海\",\"registDate\":\"2014-01\",\"mile\":\"8\","
                + "\"isOut\":1,\"startPrice\":\"9\",\"transferType\":1,\"returnType\":3,\"tenderPrice\":9.8,"
                + "\"tradeServiceFee\":0.05,\"serviceDeliveryFee\":0.03,\"retroFee\":0.01,\"buyerTotalFee\":9.89,\"carSourceOwner\":1}}");
        Activity ui = open("702", 1);
        reportShown(ui);
        assertEquals("投标的车", text(ui, R.id.uitv_title));
        assertEquals("成交", text(ui, R.id.id_auction_report_tender_title_tv_state));
        assertEquals("恭喜您，买到此车！", text(ui, R.id.id_auction_report_formula_text_tv));
        assertEquals("9.80", text(ui, R.id.id_tender_formula_tv_tbj));
    }

    /**
     * Shared by three tests that open showType 2. orderSerial takes the place of the start price
     * and changes its prefix.
     */
    private void answerBoughtCar() {
        backend.answer("/ToC/GetEndAuctionDetail.ashx", "{\"result\":0,\"data\":{\"publishID\":803,\"carSourceID\":57,"
                + "\"auctionName\":\"示例跑车\",\"carPlaceCity\":\"广州\",\"registDate\":\"2018-03\",\"mile\":\"1\","
                + "\"orderSerial\":\"D803\",\"transferType\":1,\"publishStatus\":3,\"tstBuyerResult\":1,"
                + "\"dealTime\":\"2019-01-02\",\"tenderPrice\":30.5,\"tradeServiceFee\":0.1,\"serviceDeliveryFee\":\"0.05\","
                + "\"retroFee\":0,\"copePayTotal\":\"30.65\",\"arbitrationBargainAmount\":\"0\",\"isArbCar\":0,\"carSourceOwner\":1}}");
    }

    @Test
    public void boughtCarReportShowsTheDeal() throws Exception {
        answerBoughtCar();
        Activity ui = open("803", 2);
        reportShown(ui);
        assertEquals("买到的车", text(ui, R.id.uitv_title));
        assertEquals("订单编号:", text(ui, R.id.id_base_info_tv_start_price_prefix));
        assertEquals("D803", text(ui, R.id.id_base_info_tv_start_price));
        assertEquals("交易成功", text(ui, R.id.id_auction_report_tender_title_tv_state));
        assertEquals("成交时间：2019-01-02", text(ui, R.id.id_auction_report_tender_title_tv_deal_time));
        // copePayTotal 30.65 is shown as it comes; it equals 30.5 + 0.1 + 0.05 + 0 from the
        // answer.
        assertEquals("30.65", text(ui, R.id.id_tender_formula_tv_hsj));
    }

    @Test
    public void aPictureLabelWithoutPicturesKeepsTheReport() throws Exception {
        answerBoughtCar();
        Activity ui = open("803", 2);
        reportShown(ui);
        // The label text arrives with the report; the empty carProcedurePicsInfo gives a count of
        // 0.
        Server.until(() -> text(ui, R.id.uitv_procedure).length() > 0);
        assertEquals("手续(0)", text(ui, R.id.uitv_procedure));

        // Clicking labels that have no pictures must leave the report screen in place, with the
        // label still visible and the title unchanged.
        ui.findViewById(R.id.uitv_procedure).performClick();
        ui.findViewById(R.id.uitv_config).performClick();
        assertEquals(android.view.View.VISIBLE, ui.findViewById(R.id.uitv_procedure).getVisibility());
        assertEquals("买到的车", text(ui, R.id.uitv_title));
    }

    @Test
    public void damagePicturesOpenInTheGallery() throws Exception {
        answerBoughtCar();
        // Replaces the setUp answer. The fileType 1 entry is not counted as damage and the
        // fileType 0 entry is, so the count stays 1.
        backend.answer(REPORT, "{\"result\":0,\"data\":{\"reportType\":0,\"conditionGrade\":\"B\",\"detail\":{\"isWaterCar\":0},"
                + "\"carProcedurePicsInfo\":[],\"carConfigPicsInfo\":[],\"carConditionPicInfo\":["
                + "{\"fileType\":1,\"fileName\":\"\",\"picDes\":\"发动机舱\"},"
                + "{\"fileType\":0,\"fileName\":\"\",\"picDes\":\"左前门\",\"picDesCut\":\"左前门\","
                + "\"colorList\":[\"1\",\"0\"],\"picDesList\":[\"门板凹陷\",\"漆面划痕\"]}]}}");
        Activity ui = open("803", 2);
        reportShown(ui);
        assertEquals("其他损伤 (1)", text(ui, R.id.id_auction_report_other_damage_tv_count));

        ui.findViewById(R.id.id_auction_report_other_damage).performClick();
        // The damage click starts the gallery, and its intent is used to build that activity
        // directly.
        Intent open = org.robolectric.Shadows.shadowOf(ui).getNextStartedActivity();
        assertEquals(UiAuctionGalleryReport3.class.getName(), open.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(UiAuctionGalleryReport3.class, open).setup().get();
        // The gallery fills its views after a worker-thread answer, so the test polls for the
        // position text.
        Server.until(() -> text(gallery, R.id.uitv_gallery_pic_position).length() > 0);
        assertEquals("左前门", text(gallery, R.id.uitv_gallery_pic_name));
        assertEquals(" (1/1)", text(gallery, R.id.uitv_gallery_pic_position));
        // colorList pairs with picDesList by index. The description with "1" goes to the important
        // injuries text and the one with "0" to the ordinary one, each followed by " 。".
        assertEquals("门板凹陷 。", text(gallery, R.id.uitv_gallery_important_injuries_intro));
        assertEquals("漆面划痕 。", text(gallery, R.id.uitv_gallery_injuries_intro));
    }

    @Test
    public void relocationGoesThroughTheLogisticsChoice() throws Exception {
        // isRelocation 2 and isTransfer 0 make the relocation button available; cityID 110 is sent
        // later to the logistics call.
        backend.answer("/ToC/GetAuctionDetail.ashx", "{\"result\":0,\"data\":{\"state\":1,\"publishID\":901,\"carSourceID\":58,"
                + "\"cityID\":110,\"toCityID\":0,\"auctionName\":\"示例货车\",\"carPlaceCity\":\"北京\",\"registDate\":\"2016-01\","
                + "\"mile\":\"5\",\"isOut\":1,\"startPrice\":\"5\",\"isTransfer\":0,\"isRelocation\":2,\"isPart\":0,"
                + "\"tenderEndTime\":\"600\",\"carSourceOwner\":1," + FEES + "}}");
        // C.api.llogistics ends "//ToC/GetRelocatByCityid.ashx" (a double slash).
        backend.answer("//ToC/GetRelocatByCityid.ashx", "{\"result\":0,\"data\":{\"startCityName\":\"北京\",\"waitTime\":3,"
                + "\"subCityList\":[{\"SubCityID\":310,\"SubCityName\":\"上海\",\"IsDefault\":0},"
                + "{\"SubCityID\":320,\"SubCityName\":\"南京\",\"IsDefault\":1}]}}");
        backend.answer("/ToC/AuctionBidLgtMode.ashx", "{\"result\":0,\"data\":{\"result\":0}}");
        backend.answer("/ToC/AuctionBidCalcPrice.ashx", "{\"result\":0,\"data\":{" + FEES + "}}");
        final Activity ui = open("901", 0);
        reportShown(ui);

        // The relocation button first asks for confirmation; its right button starts UiLogistics
        // for a result.
        ui.findViewById(R.id.id_auction_report_tender_transfer_btn_wq).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您选择的过户方式为：外迁", text(confirm, R.id.ui_custom_dialog_two_btn_tv_message));
        confirm.findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                org.robolectric.Shadows.shadowOf(ui).getNextStartedActivityForResult();
        assertEquals(UiLogistics.class.getName(), started.intent.getComponent().getClassName());

        final Activity logistics = Robolectric.buildActivity(UiLogistics.class, started.intent).setup().get();
        // The logistics screen fills the wait days from the GetRelocatByCityid answer, so the poll
        // ends once that answer is handled.
        Server.until(() -> text(logistics, R.id.uitv_days).length() > 0);
        assertEquals("北京", text(logistics, R.id.uitv_start_place));
        JSONObject req = new JSONObject(backend.last("//ToC/GetRelocatByCityid.ashx").form.get("req"));
        // publishid and cityid come from the detail answer's publishID and cityID.
        assertEquals("901", req.getString("publishid"));
        assertEquals("110", req.getString("cityid"));
        // OK with no choice made returns the city marked IsDefault 1 (320), not the first one
        // listed.
        logistics.findViewById(R.id.uibtn_ok).performClick();
        assertTrue(logistics.isFinishing());
        assertEquals(320, org.robolectric.Shadows.shadowOf(logistics).getResultIntent().getIntExtra("endCityId", 0));

        // The result is handed back by hand, since the logistics activity was built separately
        // from the report.
        org.robolectric.Shadows.shadowOf(ui).receiveResult(started.intent,
                org.robolectric.Shadows.shadowOf(logistics).getResultCode(),
                org.robolectric.Shadows.shadowOf(logistics).getResultIntent());
        // The result triggers AuctionBidLgtMode. The deliver text then shows the chosen city, and
        // the request carries transferType 2 and tocityid 320.
        Server.until(() -> ui.findViewById(R.id.id_auction_report_tender_et) != null);
        assertEquals("南京", text(ui, R.id.id_auction_report_deliver_process_tv_right));
        JSONObject mode = new JSONObject(backend.last("/ToC/AuctionBidLgtMode.ashx").form.get("req"));
        assertEquals("2", mode.getString("transferType"));
        assertEquals(320, mode.getInt("tocityid"));
    }
}
