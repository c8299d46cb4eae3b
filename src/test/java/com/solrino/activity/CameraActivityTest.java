/*
 * Checks CameraActivity through Robolectric's camera and surface shadows. takeAndKeep opens the
 * screen with a temporary folder as "location" and fires the surface callbacks so a camera opens.
 * It then presses the shutter, completes autofocus and presses keep. With no extras the saved
 * file's path comes back. With "upload" the photo is posted to the upload address and its url
 * returned. With "keyword" the fields read by the recognize endpoint are shown for confirming and
 * returned. BackFinishes makes back call the activity's own finish().
 */
package com.solrino.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.solrino.base.BaseConfig;
import com.solrino.stubs.Backend;
import com.solrino.utils.CameraHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import uxin.evaluate.R;

/** The camera: take a photo, keep it, return its path; with upload and with licence reading. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.BackFinishes.class)
public class CameraActivityTest {

    /** Back ends in the activity's own finish(), as on a device (Robolectric's own back skips it). */
    @Implements(FragmentActivity.class)
    public static class BackFinishes extends ShadowActivity {
        @RealObject
        private FragmentActivity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            // Calls finish() on the real activity instead of the shadow's default back handling.
            real.finish();
        }
    }

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Backend backend;

    @Before
    public void start() {
        backend = new Backend().start();
        backend.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Opens the camera screen, lets its preview surface come up and takes and keeps one photo. */
    private CameraActivity takeAndKeep(Intent intent) {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                intent.putExtra("location", dir.getRoot().getPath())).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surfaceview);
        Camera camera = null;
        // Every registered callback gets surfaceCreated; the camera is read from the last one, and
        // each must be a SurfaceCallbackSimple or the cast fails.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            camera = ((CameraHelper.SurfaceCallbackSimple) callback).getCamera();
        }
        activity.findViewById(R.id.photograph_btn).performClick();
        // Reports a successful autofocus to the callback that the shutter press registered on the
        // shadow camera.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        View keep = activity.findViewById(R.id.bt_photograph);
        // The keep button must be visible once the photo is taken.
        assertEquals(View.VISIBLE, keep.getVisibility());
        keep.performClick();
        return activity;
    }

    @Test
    public void keepsThePhotoAndReturnsItsPath() {
        CameraActivity activity = takeAndKeep(new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringArrayExtra("path")[0];
        // The path doubles as the failure message.
        assertTrue(path, new File(path).isFile());
    }

    @Test
    public void uploadsThePhotoAndReturnsItsAddress() throws Exception {
        // A static field, so this address stays set for any later test in the same JVM.
        BaseConfig.ImageUploadPath = backend.url() + "/upload.php";
        backend.answer("/upload.php", "{\"code\":1,\"message\":\"pic0.jpg\",\"pic\":\"http://img.example/pic0.jpg\"}");
        final CameraActivity activity = takeAndKeep(new Intent().putExtra("upload", true));
        Screens.until(() -> activity.isFinishing());
        // The multipart header shows the photo was sent as a file part.
        assertTrue(backend.last("/upload.php").body.contains("Content-Disposition"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("http://img.example/pic0.jpg", result.getStringArrayExtra("url")[0]);
        assertTrue(new File(result.getStringArrayExtra("path")[0]).isFile());
    }

    @Test
    public void readsTheLicenceFieldsForConfirming() throws Exception {
        backend.answer("/evaluate/recognize", "{\"code\":1,\"data\":{\"plate_no\":\"京A12345\",\"model\":\"宝马320i\",\"owner\":\"张三\"}}");
        // The keyword JSON maps each label to a field key; its keys go out joined as
        // "plate_no,model", and the labels head the confirm text in that order.
        final CameraActivity activity = takeAndKeep(new Intent().putExtra("keyword", "{\"车牌号\":\"plate_no\",\"品牌型号\":\"model\"}"));
        // Confirms the dialog shown after keeping, which comes before the recognition result.
        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_confirm).performClick();
        final TextView[] body = new TextView[1];
        // Waits until the latest dialog is the one whose body starts with the first label, since
        // the earlier dialog stays latest until then.
        Screens.until(() -> (body[0] = ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_body_content)) != null
                && body[0].getText().toString().startsWith("车牌号"));
        assertEquals("车牌号:京A12345\n品牌型号:宝马320i\n", body[0].getText().toString());
        assertEquals("plate_no,model", backend.last("/evaluate/recognize").form.get("keys"));

        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_confirm).performClick();
        assertTrue(activity.isFinishing());
        String fields = shadowOf(activity).getResultIntent().getStringArrayExtra("keyword")[0];
        // owner is not in the keyword map and is not shown, yet it is still in the returned
        // fields.
        assertTrue(fields, fields.contains("\"owner\":\"张三\""));
    }
}
