/*
 * Drives the app's payment screens under Robolectric against a Backend whose reply for each path
 * is registered before the click that sends the request, then checks both the form fields the app
 * sent and what the screens show. The Alipay and WeChat cases reach the pay screen through
 * topUpPayment, which orders two units from the record history screen. The Baidu case has the home
 * screen open the package screen through an intent extra. The bank account case goes from the POS
 * row through SMS verification to the change form, filling its pickers through choose and its card
 * photos through photo.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.next;
import static com.solrino.goodcar.App.press;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.PutTopChoseActivity;
import com.solrino.goodcar.fragment.MineFragment;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Payments: Alipay and Baidu answering unpaid, WeChat not installed, and the POS bank account change. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Id of the confirm button in the library's alert dialog, passed to press after each commit
     * that asks for confirmation.
     */
    private static final int CONFIRM = com.lidroid.xutils.R.id.alertdialog_confirm;

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh App, and the
     * backend field read from it belongs to that same test.
     */
    @Rule
    public final App app = new App();
    private final Backend backend = app.backend;

    /**
     * Logs in, switches the home screen to the MineFragment tab and idles the main looper, so the
     * tab's posted work runs before callers click its rows.
     */
    private HomeActivity mine() {
        HomeActivity home = app.login();
        home.checked(MineFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Registers an empty record list and an order reply carrying order id T100, opens the history
     * screen from the Mine tab, orders 2 units from the buy screen and confirms, then returns the
     * activity that starts next, the payment screen. The assertions that T100 reaches the pay and
     * status requests rely on the order reply set here.
     */
    private Activity topUpPayment() {
        backend.answer("/seller/s_cpc/product_record_list", "{\"code\":1,\"data\":{\"info\":[],\"top_info\":[]}}");
        backend.answer("/seller/s_cpc/create_order", "{\"code\":1,\"data\":{\"orderid\":\"T100\"}}");
        Activity history = App.click(mine(), R.id.rlCpc);
        // Waiting for the empty-list hint ensures the record list reply has been shown before the
        // buy button is used.
        await(() -> "暂无记录".equals(text(history, R.id.tvTiShi)));
        Activity buy = App.click(history, R.id.tvBuy);
        ((TextView) buy.findViewById(R.id.etNum)).setText("2");
        buy.findViewById(R.id.tvCommit).performClick();
        press(CONFIRM);
        return next(buy);
    }

    @Test
    public void unpaidAlipayShowsTheResultOfItsOrder() {
        // The create_pay reply carries only a sign string, and the status reply supplies SN100,
        // which the result screen shows as its id.
        backend.answer("/pay_online/create_pay", "{\"code\":1,\"data\":{\"signPreStr\":\"sign-1\"}}");
        backend.answer("/seller/s_cpc/get_order_pay_status", "{\"code\":1,\"data\":{\"pay_status\":\"1\",\"pay_sn\":\"SN100\","
                + "\"product_name\":\"直通车会员加油包\",\"paytime\":\"2024-01-01 10:00\",\"pay_type\":\"10\"}}");
        Activity pay = topUpPayment();
        // Selects the Alipay row. Without this the default method is used, which the WeChat test
        // shows is the wx_app channel.
        pay.findViewById(R.id.rlAL).performClick();
        pay.findViewById(R.id.tvCommit).performClick();
        // The result screen's texts come from the get_order_pay_status request, which is sent with
        // orderid T100.
        Activity result = next(pay);

        assertEquals("alipay", backend.last("/pay_online/create_pay").form.get("channel"));
        assertEquals("T100", backend.last("/pay_online/create_pay").form.get("pay_no"));
        assertEquals("T100", backend.last("/seller/s_cpc/get_order_pay_status").form.get("orderid"));
        assertEquals("SN100", text(result, R.id.tvID));
        assertEquals("支付宝支付", text(result, R.id.tvPlatform));
        assertEquals("取消付款", text(result, R.id.tvHint));
    }

    @Test
    public void weChatNotInstalledAsksForAnotherWay() {
        // The reply carries an appid and a prepay id, so create_pay itself succeeds, and the toast
        // checked below is the app's answer to finding no WeChat client.
        backend.answer("/pay_online/create_pay", "{\"code\":1,\"data\":{\"appid\":\"wx1\",\"prepayid\":\"pp1\"}}");
        Activity pay = topUpPayment();
        pay.findViewById(R.id.tvCommit).performClick();
        // Waits for both the recorded request and a toast, so neither assertion runs before the
        // asynchronous reply has been handled.
        await(() -> backend.last("/pay_online/create_pay") != null && toast() != null);

        assertEquals("没有安装微信客户端，请选择其他支付方式", toast());
        assertEquals("wx_app", backend.last("/pay_online/create_pay").form.get("channel"));
    }

    @Test
    public void unpaidBaiduShowsTheResultOfItsOrder() {
        // The product list holds one package priced 50 and lists only the baiduqianbao payment
        // method, with pay_limit -1.
        backend.answer("/seller/s_sticky/product_info", "{\"code\":1,\"data\":{\"product\":[{\"productid\":\"p1\","
                + "\"name\":\"10次包\",\"price\":\"50\",\"amount_desc\":\"10次\"}],"
                + "\"pay_info\":{\"baiduqianbao\":{\"display\":\"1\",\"pay_limit\":-1}}}}");
        // Order P7 from create_top_order_record is sent as goods_id for the pay parameters. That
        // reply's order_no BD7 is then queried as paysn, and status -1 is what the result screen
        // turns into the failure hint asserted last.
        backend.answer("/pay/pay_online/create_top_order_record", "{\"code\":1,\"data\":{\"order_id\":\"P7\"}}");
        backend.answer("/pay/pay_online/bfb_app_pay_params", "{\"code\":1,\"data\":{\"order_no\":\"BD7\",\"goods_name\":\"10次包\"}}");
        backend.answer("/pay/pay_online/query_pay_by_paysn", "{\"code\":1,\"data\":{\"status\":\"-1\",\"pay_sn\":\"BD7\","
                + "\"product_name\":\"10次包\",\"paytime\":\"2024-01-01 10:00\",\"pay_type\":\"30\"}}");
        app.login();
        // The show extra names PutTopChoseActivity, so home itself starts the package screen,
        // which next then returns.
        Activity home = App.open(new Intent(app.app, HomeActivity.class).putExtra("show", PutTopChoseActivity.class.getName()));
        Activity packages = next(home);
        // The commit label includes the price from product_info, so waiting for it shows the
        // package list has loaded.
        await(() -> "立即充值（50元）".equals(text(packages, R.id.tvCommit)));
        Activity pay = App.click(packages, R.id.tvCommit);
        // No method row is clicked, so the pay screen uses Baidu, the only method the product
        // reply lists.
        pay.findViewById(R.id.tvCommit).performClick();
        Activity result = next(pay);

        assertEquals("P7", backend.last("/pay/pay_online/bfb_app_pay_params").form.get("goods_id"));
        assertEquals("BD7", backend.last("/pay/pay_online/query_pay_by_paysn").form.get("paysn"));
        assertEquals("BD7", text(result, R.id.tvID));
        assertEquals("百度钱包支付", text(result, R.id.tvPlatform));
        assertEquals("付款失败", text(result, R.id.tvHint));
    }

    /**
     * Clicks a field that opens a popup, treats the first child of the popup's content as a
     * ListView and clicks every row whose item's string form equals item, then dismisses the popup
     * and asserts the field shows item. If no row matches, nothing is clicked and the final
     * assertion fails. If several rows match, each one is clicked.
     */
    private void choose(Activity on, int fieldId, String item) {
        on.findViewById(fieldId).performClick();
        // The popup may not be showing yet when performClick returns, so the helper waits until
        // the latest popup exists and is showing.
        await(() -> shadowOf(app.app).getLatestPopupWindow() != null && shadowOf(app.app).getLatestPopupWindow().isShowing());
        ListView list = (ListView) ((ViewGroup) shadowOf(app.app).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
            }
        }
        // Dismissing the popup here stops the next choose call from finding this one as the latest
        // showing popup.
        shadowOf(app.app).getLatestPopupWindow().dismiss();
        assertEquals(item, text(on, fieldId));
    }

    /**
     * Registers the upload reply with the given pic path, opens the image dialog on viewId and
     * clicks the gallery entry. It then answers the pick intent with a new MediaStore entry backed
     * by a 1700 by 1100 JPEG, and returns once the upload success toast appears. The submitted
     * form is later expected to carry that pic path.
     */
    private void photo(Activity on, int viewId, String uploaded) throws Exception {
        backend.answer("/upload.php", "{\"code\":1,\"message\":\"\",\"pic\":\"" + uploaded + "\"}");
        on.findViewById(viewId).performClick();
        View gallery = App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选取");
        // The label view found by its text may have no listener itself, so the loop climbs its
        // parents until it reaches the clickable row.
        while (!gallery.hasOnClickListeners()) {
            gallery = (View) gallery.getParent();
        }
        gallery.performClick();
        Intent pick = shadowOf(on).getNextStartedActivityForResult().intent;
        ContentValues media = new ContentValues();
        // Naming the entry after viewId keeps the front and back card images apart.
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "card" + viewId + ".jpg");
        Uri picture = on.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        // Reads back the DATA path MediaStore assigned to the new entry, so that a real JPEG file
        // exists where the returned Uri points.
        try (Cursor file = on.getContentResolver().query(picture, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            file.moveToFirst();
            File saved = new File(file.getString(0));
            // The parent directory may not exist yet, and writing the image would fail without it.
            saved.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(1700, 1100, BufferedImage.TYPE_INT_RGB), "jpg", saved);
        }
        shadowOf(on).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        await(() -> "上传成功".equals(toast()));
        // Resetting clears the latest dialog, so the next photo call finds its own dialog rather
        // than this one.
        ShadowDialog.reset();
    }

    @Test
    public void bankAccountChangeIsSubmittedAfterTheSmsCode() throws Exception {
        // The bank, city and sub_bank replies each hold a single entry per level, so each choose
        // call below has exactly one row to match.
        backend.answer("/seller/s_bankcard_change/get_bank_info", "{\"code\":1,\"data\":{\"bank_info\":{\"bank_no\":"
                + "\"6225880000000000\",\"bank_name\":\"招商银行\",\"bank_code\":\"308\",\"bank_username\":\"顺达\"}}}");
        backend.answer("/seller/s_bankcard_change/get_smscode", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/seller/s_bankcard_change/check_smscode", "{\"code\":1,\"data\":\"\"}");
        backend.answer("/seller/s_bankcard_change/bank", "{\"code\":1,\"data\":{\"bank\":[{\"bankname\":\"工商银行\",\"bankid\":\"12\"}]}}");
        backend.answer("/seller/s_bankcard_change/city", "{\"code\":1,\"data\":{\"province\":[{\"provincename\":\"北京\","
                + "\"city\":[{\"cityname\":\"北京市\",\"list\":[{\"countryname\":\"朝阳区\",\"countryid\":\"105\"}]}]}]}}");
        backend.answer("/seller/s_bankcard_change/sub_bank", "{\"code\":1,\"data\":{\"bank\":[{\"bankcode\":\"102100000001\","
                + "\"bankfullname\":\"工商银行北京朝阳支行\"}]}}");
        backend.answer("/seller/s_bankcard_change/apply_submit", "{\"code\":1,\"data\":\"\"}");
        HomeActivity home = mine();
        // Waits for the seller info request sent from the Mine tab and settles, so the POS row is
        // clicked only after that reply has been handled.
        await(() -> backend.last("/dealer/getsellerinfo/") != null);
        App.settle();
        Activity pos = App.click(home, R.id.rlPos);
        Activity sms = App.click(pos, R.id.bt_confirm);

        // Requests the SMS code. The button then reading 60秒 shows the countdown started after
        // get_smscode.
        sms.findViewById(R.id.btSecond).performClick();
        await(() -> "60秒".equals(text(sms, R.id.btSecond)));
        ((TextView) sms.findViewById(R.id.etYanZhengMa)).setText("123456");
        sms.findViewById(R.id.btn_confirm).performClick();
        // A successful check_smscode reply moves on to the change form.
        Activity change = next(sms);
        assertEquals("123456", backend.last("/seller/s_bankcard_change/check_smscode").form.get("smscode"));
        // The change form requests its city and bank lists, and both replies must have been
        // handled before the pickers can offer their entries.
        await(() -> backend.last("/seller/s_bankcard_change/city") != null && backend.last("/seller/s_bankcard_change/bank") != null);
        App.settle();

        // The first submit, with nothing filled in, is expected to stop at the front card photo
        // prompt.
        change.findViewById(R.id.btn_confirm).performClick();
        press(CONFIRM);
        assertEquals("请上传银行卡正面照", toast());

        photo(change, R.id.ivBankCardA, "/pic/front.jpg");
        photo(change, R.id.ivBankCardB, "/pic/back.jpg");
        ((TextView) change.findViewById(R.id.etBankInfoName)).setText("顺达汽车");
        ((TextView) change.findViewById(R.id.etCardNum)).setText("6222020000000000123");
        // Picks go in the order bank, province, city, county, branch, because the city reply nests
        // counties under cities under provinces, so each later list depends on the earlier choice.
        choose(change, R.id.tvBank, "工商银行");
        choose(change, R.id.tvProvince, "北京");
        choose(change, R.id.tvCity, "北京市");
        choose(change, R.id.tvCounty, "朝阳区");
        choose(change, R.id.tvBranch, "工商银行北京朝阳支行");
        // The second submit has every field set, and after its confirmation apply_submit is sent
        // with the values entered above.
        change.findViewById(R.id.btn_confirm).performClick();
        press(CONFIRM);
        await(() -> backend.last("/seller/s_bankcard_change/apply_submit") != null);

        Backend.Request sent = backend.last("/seller/s_bankcard_change/apply_submit");
        assertEquals("/pic/front.jpg", sent.form.get("bankcard_img_front"));
        assertEquals("/pic/back.jpg", sent.form.get("bankcard_img_back"));
        assertEquals("6222020000000000123", sent.form.get("bankcard_num"));
        assertEquals("顺达汽车", sent.form.get("bankcard_username"));
        assertEquals("102100000001", sent.form.get("bankcode"));
        // No reply in this test supplies an apply id, and the form sends 0 in its place.
        assertEquals("0", sent.form.get("applyid"));
    }
}
