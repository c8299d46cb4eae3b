package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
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
}
