package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.tap;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solrino.goodcar.activity.CollectCarDetailActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publishing a car from the 卖车 tab: the form, the VIN lookup, the price check, the photo grid and the preview. */
@RunWith(RobolectricTestRunner.class)
public class PublishCarTest {

    private App app;
    private Backend backend;

    @Before
    public void setUp() {
        app = new App();
        backend = app.backend;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View sellTab(HomeActivity home) {
        home.findViewById(R.id.rbHomeSellManage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((CarManagerFragment) home.checked(CarManagerFragment.class)).getView();
    }

    private CollectCarDetailActivity publish() {
        HomeActivity home = app.login();
        sellTab(home).findViewById(R.id.btn_right).performClick();
        return (CollectCarDetailActivity) App.next(home);
    }

    @Test
    public void aPlateTypedBeforeAProvinceIsDropped() {
        CollectCarDetailActivity form = publish();
        EditText plate = form.findViewById(R.id.etplatesN);
        plate.setText("A12345");

        assertEquals("请先选择车牌省份", toast());
        assertEquals("", plate.getText().toString());
        assertNull(backend.last("/seller/s_car/no_vin_exist"));
    }
    @Test
    public void anEmptyFormAsksForTheLicencePhoto() {
        CollectCarDetailActivity form = publish();
        form.findViewById(R.id.btNext).performClick();

        assertEquals("请上传行驶证照片", toast());
        assertNull(backend.last("/seller/s_car/check_price"));
    }

    private static void pickDate(Activity form, int field) {
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(App.dialog(), "确定");
    }

    @Test
    public void vinLookupNeedsTheFactoryDateThenFillsTheModel() {
        CollectCarDetailActivity form = publish();
        form.findViewById(R.id.tvplatesP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(App.popup(), "京");
        backend.answer("/seller/s_car/no_vin_exist", "{\"code\":1,\"data\":\"\"}");
        ((EditText) form.findViewById(R.id.etVIN)).setText("LSVAB1234C5678901");
        form.findViewById(R.id.tvSelectCarMode).performClick();
        assertEquals("请先选择出厂日期", toast());

        backend.answer("/seller/s_car/get_modeid_by_vin", "{\"code\":1,\"data\":{\"src_id\":\"7\",\"list\":["
                + "{\"modeid\":\"m1\",\"modename\":\"1.6L 自动\",\"brandid\":\"b1\",\"brandname\":\"大众\","
                + "\"seriesid\":\"s1\",\"seriesname\":\"朗逸\"}]}}");
        pickDate(form, R.id.tvFactoryTime);
        form.findViewById(R.id.tvSelectCarMode).performClick();
        await(() -> App.withText(App.dialog(), "1.6L 自动 朗逸 大众") != null);
        assertEquals("LSVAB1234C5678901", backend.last("/seller/s_car/get_modeid_by_vin").form.get("vin"));
        assertEquals(App.text(form, R.id.tvFactoryTime),
                backend.last("/seller/s_car/get_modeid_by_vin").form.get("production_date"));

        tap(App.dialog(), "1.6L 自动 朗逸 大众");
        assertEquals("大众 1.6L 自动 朗逸", App.text(form, R.id.tvCarKind));
    }
}
