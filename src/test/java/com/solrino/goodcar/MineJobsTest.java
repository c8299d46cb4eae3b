package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.solrino.goodcar.activity.CropImageActivity;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The Mine tab: home → 我的 → a row, with the stand-in backend answering. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static final String SELLER = "{\"code\":1,\"message\":\"\",\"data\":{\"dealername\":\"宏达车行\","
            + "\"dealertype\":\"4S店\",\"addr\":\"天津市河西区\",\"avatar\":\"\",\"title\":\"天津宏达\","
            + "\"bank_name\":\"工商银行\",\"bank_no\":\"6222000011112222\",\"bank_code\":\"102\","
            + "\"tel_400\":\"4001234567\",\"tel_400_show\":\"1\",\"nature_status_desc\":\"未签约\","
            + "\"maintainer_mobile\":\"13811112222\"}}";

    private App app;
    private Backend backend;

    @Before
    public void setUp() {
        app = new App();
        backend = app.backend;
        backend.answer("/dealer/getsellerinfo/", SELLER);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private HomeActivity mine() {
        HomeActivity home = app.login();
        home.findViewById(R.id.rbHomeMine).performClick();
        await(() -> "宏达车行".equals(text(home, R.id.shop_name)));
        return home;
    }

    private static void dialogRow(int index) {
        android.view.ViewGroup list = ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_body_list);
        list.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileShowsTheSellerInfo() {
        HomeActivity home = mine();

        assertEquals("4S店", text(home, R.id.shop_type));
        assertEquals("天津市河西区", text(home, R.id.contact_address));
        assertEquals("未签约", text(home, R.id.contract_status));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsCroppedUploadedAndSent() throws Exception {
        backend.answer("/upload.php", "{\"code\":1,\"message\":\"\",\"pic\":\"/pic/avatar9.jpg\"}");
        backend.answer("/seller/s_seller/change_avatar", "{\"code\":1,\"message\":\"\",\"data\":{\"avatar_src\":\"\"}}");
        HomeActivity home = mine();
        home.findViewById(R.id.avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogRow(0);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropScreen = App.open(crop.intent);
        cropScreen.findViewById(R.id.btnCropSave).performClick();
        assertTrue(cropScreen.isFinishing());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, cropScreen.getIntent());
        await(() -> backend.last("/seller/s_seller/change_avatar") != null);

        assertEquals("/pic/avatar9.jpg", backend.last("/seller/s_seller/change_avatar").form.get("avatar"));
        App.settle();
        assertEquals("头像上传成功", App.toast());
    }
}
