/*
 * Drives the car publishing flow from the sell tab under Robolectric, with backend replies
 * registered by path before the clicks that send the requests. The helpers build steps in the
 * order the form needs: typeVin picks a plate province before entering the VIN, and chooseModel
 * sets the factory date before asking for models by VIN. takePhoto answers CameraActivity with a
 * JPEG written where the intent says. The draft tests save a CollectCarInfo through DbUtils and
 * write its photos to disk before opening the pending tab, so the list shows the draft when it
 * loads.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.tap;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.solrino.activity.CameraActivity;
import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.activity.CollectCarDetailActivity;
import com.solrino.goodcar.bean.CollectCarInfo;
import com.solrino.goodcar.bean.DBBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.PictureGVActivity;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Publishing a car from the 卖车 tab: the form, the VIN lookup, the price check, the photo grid and the preview;
 * drafts published from the 待发布 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCarTest {

    @Rule
    public final App app = new App();
    private final Backend backend = app.backend;

    /**
     * Logs in, taps the sell tab's right button and returns the started activity. The cast fails
     * if any other activity starts.
     */
    private CollectCarDetailActivity publish() {
        HomeActivity home = app.login();
        App.sellTab(home).findViewById(R.id.btn_right).performClick();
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

    /**
     * Opens the date dialog for the field and confirms it without changing anything, so the field
     * takes the dialog's starting date. For this reason the lookup test compares the request with
     * the field text rather than with a fixed date.
     */
    private static void pickDate(Activity form, int field) {
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(App.dialog(), "确定");
    }

    /**
     * Picks province 京 first, since the first test shows a plate typed without a province is
     * rejected. The no_vin_exist reply is registered before the VIN is set, ready for the check
     * that the VIN text can trigger.
     */
    private void typeVin(Activity form) {
        form.findViewById(R.id.tvplatesP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(App.popup(), "京");
        backend.answer("/seller/s_car/no_vin_exist", "{\"code\":1,\"data\":\"\"}");
        ((EditText) form.findViewById(R.id.etVIN)).setText("LSVAB1234C5678901");
    }

    /**
     * Registers a one-model reply, sets the factory date, opens the model picker and taps the
     * single entry, whose label reads mode, series, brand.
     */
    private void chooseModel(Activity form) {
        backend.answer("/seller/s_car/get_modeid_by_vin", "{\"code\":1,\"data\":{\"src_id\":\"7\",\"list\":["
                + "{\"modeid\":\"m1\",\"modename\":\"1.6L 自动\",\"brandid\":\"b1\",\"brandname\":\"大众\","
                + "\"seriesid\":\"s1\",\"seriesname\":\"朗逸\"}]}}");
        pickDate(form, R.id.tvFactoryTime);
        form.findViewById(R.id.tvSelectCarMode).performClick();
        // The dialog fills only after the get_modeid_by_vin reply, so waiting for the entry avoids
        // tapping an empty list.
        await(() -> App.withText(App.dialog(), "1.6L 自动 朗逸 大众") != null);
        tap(App.dialog(), "1.6L 自动 朗逸 大众");
    }

    @Test
    public void vinLookupNeedsTheFactoryDateThenFillsTheModel() {
        CollectCarDetailActivity form = publish();
        typeVin(form);
        // Asking for a model before any factory date gives the prompt toast instead of a lookup.
        form.findViewById(R.id.tvSelectCarMode).performClick();
        assertEquals("请先选择出厂日期", toast());

        chooseModel(form);
        assertEquals("LSVAB1234C5678901", backend.last("/seller/s_car/get_modeid_by_vin").form.get("vin"));
        assertEquals(App.text(form, R.id.tvFactoryTime),
                backend.last("/seller/s_car/get_modeid_by_vin").form.get("production_date"));
        // The form shows brand, mode, series. This order differs both from the dialog entry and
        // from the preview, which shows brand, series, mode.
        assertEquals("大众 1.6L 自动 朗逸", App.text(form, R.id.tvCarKind));
    }

    /**
     * Taps the camera entry and checks that CameraActivity was started. It writes a 1920 by 1080
     * JPEG where the intent's location and picname extras say, or in the cache camera folder by
     * default. It then returns that file under path in a result that echoes the intent's extras,
     * so the caller gets its own position back.
     */
    private static void takePhoto(Activity screen) {
        tap(App.dialog(), "相机拍照");
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        String dir = camera.hasExtra("location") ? camera.getStringExtra("location") : screen.getCacheDir() + "/camera/";
        // picname is used as a format string for position: with no picname, position 3 gives
        // pic3.jpg.
        String name = String.format(camera.hasExtra("picname") ? camera.getStringExtra("picname") : "pic%d.jpg",
                camera.getIntExtra("position", 0));
        String taken = App.jpeg(new File(dir, name), 1920, 1080).getPath();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtras(camera).putExtra("path", new String[] {taken}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCheckedPriceLeadsThroughThePhotosToThePreview() {
        CollectCarDetailActivity form = publish();
        form.findViewById(R.id.ivDriverPic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(form);
        typeVin(form);
        chooseModel(form);
        ((EditText) form.findViewById(R.id.etplatesN)).setText("A12345");
        form.findViewById(R.id.tvCarColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(App.popup(), "黑色");
        ((EditText) form.findViewById(R.id.etPrice)).setText("9.9");
        ((EditText) form.findViewById(R.id.etMileage)).setText("3.5");
        pickDate(form, R.id.tvPlateTime);
        pickDate(form, R.id.tvYearTime);
        pickDate(form, R.id.tvInsuranceTime);
        ((EditText) form.findViewById(R.id.etTransferTimes)).setText("1");
        tap(form.getWindow().getDecorView(), "非营运");
        tap(form.getWindow().getDecorView(), "4S店保养");
        // check_price is answered only once every field is filled, and its success opens the photo
        // grid.
        backend.answer("/seller/s_car/check_price", "{\"code\":1,\"data\":\"\"}");
        form.findViewById(R.id.btNext).performClick();
        Activity grid = App.next(form);
        assertEquals("9.9", backend.last("/seller/s_car/check_price").form.get("price"));
        assertEquals("m1", backend.last("/seller/s_car/check_price").form.get("modeid"));

        grid.findViewById(R.id.btNext).performClick();
        // The grid will not move on while the first required photo is missing.
        assertEquals("第1张必传照片未拍摄", toast());
        RecyclerView cells = grid.findViewById(R.id.sv);
        // Required cells sit at adapter positions 1 to PIC_MUST_COUNT, one past the loop index.
        // Each cell is scrolled into view so its view holder exists before it is clicked.
        for (int i = 0; i < PictureGVActivity.PIC_MUST_COUNT; i++) {
            cells.scrollToPosition(i + 1);
            shadowOf(Looper.getMainLooper()).idle();
            cells.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.rlItem).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            takePhoto(grid);
        }
        Activity preview = App.click(grid, R.id.btNext);
        assertEquals("京A12345", App.text(preview, R.id.tvplatesN));
        assertEquals("大众 朗逸 1.6L 自动", App.text(preview, R.id.tvCarKind));
        assertEquals(PictureGVActivity.PIC_MUST_COUNT, ((GridView) preview.findViewById(R.id.gv)).getAdapter().getCount());
    }

    /**
     * Saves a draft car as JSON in a DBBean and writes its licence photo and every required photo
     * except index missingPhoto, with -1 keeping all of them. Photos go under URLConfig.PICPath
     * plus 2001/ plus the car id, so missingPhoto 4 leaves out pic4.jpg, which the last test
     * expects to be reported as the fifth picture.
     */
    private void draft(int missingPhoto) {
        CollectCarInfo car = new CollectCarInfo();
        car.setNo("B67890");
        // Province 0 appears as 京 in the published plate, as the addcar assertion expects.
        car.setProvince(0);
        car.setVin("LSVAB1234C5678902");
        car.setBrand("本田");
        car.setSeries("雅阁");
        car.setMode("2.0L");
        car.setModeid("m2");
        car.setPrice("12.5");
        car.setMileage("2");
        car.setColor(1);
        car.setCartype(1);
        car.setCollectTime("2026-01-05");
        car.setDrivePic("file:///" + App.jpeg(new File(app.app.getCacheDir(), "licence.jpg"), 1920, 1080));
        DbUtils.create(app.app).save(new DBBean(car.getCarId(), new Gson().toJson(car), "1", "1"));
        for (int i = 0; i < PictureGVActivity.PIC_MUST_COUNT; i++) {
            if (i != missingPhoto) {
                App.jpeg(new File(URLConfig.PICPath + "2001/" + car.getCarId(), "pic" + i + ".jpg"), 640, 480);
            }
        }
    }

    /**
     * Opens the pending tab, takes the ListView from the fragment the pager currently shows and
     * waits until it holds one row, the saved draft.
     */
    private ListView drafts() {
        HomeActivity home = app.login();
        View sell = App.sellTab(home);
        tap(sell.findViewById(R.id.tbTab), "待发布");
        ViewPager pager = sell.findViewById(R.id.vpTab);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.listView);
        await(() -> list.getChildCount() == 1);
        return list;
    }

    @Test
    public void aDraftIsPublishedWithItsPhotosUploaded() {
        draft(-1);
        ListView list = drafts();
        assertEquals("本田  雅阁  2.0L", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        backend.answer("/car/addcar", "{\"code\":1,\"message\":\"\"}");
        tap(list.getChildAt(0), "发布");
        await(() -> "提交成功".equals(toast()));

        // One upload for the licence and one for each required photo. Every upload gets the same
        // reply, so both photo fields checked below carry the same path.
        long uploads = backend.requests().stream().filter(r -> r.path.equals("/upload.php")).count();
        assertEquals(1 + PictureGVActivity.PIC_MUST_COUNT, uploads);
        Backend.Request added = backend.last("/car/addcar");
        assertEquals("京B67890", added.form.get("no"));
        assertEquals("m2", added.form.get("modeid"));
        assertEquals("/pic/upload.jpg", added.form.get("vehicle_license_pic"));
        assertEquals("/pic/upload.jpg", added.form.get("pic_2"));
    }

    @Test
    public void aDraftMissingAPhotoIsNotPublished() {
        draft(4);
        ListView list = drafts();
        tap(list.getChildAt(0), "发布");
        // The missing photo stops publishing before addcar is sent.
        await(() -> "缺少第5张图片".equals(toast()));

        assertNull(backend.last("/car/addcar"));
    }
}
