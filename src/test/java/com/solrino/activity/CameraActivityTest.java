package com.solrino.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.base.BaseApplication;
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
@Config(application = BaseApplication.class, shadows = CameraActivityTest.BackFinishes.class)
public class CameraActivityTest {

    /** Back ends in the activity's own finish(), as on a device (Robolectric's own back skips it). */
    @Implements(FragmentActivity.class)
    public static class BackFinishes extends ShadowActivity {
        @RealObject
        private FragmentActivity real;

        @Implementation
        @Override
        protected void onBackPressed() {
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
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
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
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            camera = ((CameraHelper.SurfaceCallbackSimple) callback).getCamera();
        }
        activity.findViewById(R.id.photograph_btn).performClick();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        activity.findViewById(R.id.bt_photograph).performClick();
        return activity;
    }

    @Test
    public void keepsThePhotoAndReturnsItsPath() {
        CameraActivity activity = takeAndKeep(new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringArrayExtra("path")[0];
        assertTrue(path, new File(path).isFile());
    }
}
