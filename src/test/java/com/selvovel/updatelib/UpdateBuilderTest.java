package com.selvovel.updatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.solrino.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The splash's update check, built as LoadingActivity.upDate() builds it, against the stand-in
 * backend's /api/package. The app's version code is 1 (AndroidManifest.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateBuilderTest {

    private Backend backend;
    private Activity activity;
    /** What the listener heard: "none", "has:<isForce>" or "error:<code>:<message>". */
    private String heard;

    @Before
    public void setUp() {
        backend = new Backend().start();
        UpdateBuilder.mUpdatePathReleaseUrl = backend.url() + "/api/package";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void check() throws InterruptedException {
        heard = null;
        new UpdateBuilder(activity).setDebugMode(false).cityId("").nb("").onUpdateListener(
                new UpdateBuilder.OnUpdateListener() {
                    @Override
                    public void onHasUpdate(boolean isForce) {
                        heard = "has:" + isForce;
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        heard = "error:" + errCode + ":" + errMsg;
                    }

                    @Override
                    public void onNoneUpdate() {
                        heard = "none";
                    }
                }).build();
        for (int i = 0; i < 250 && heard == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String answer(String version, int isForce) {
        return "{\"code\":1,\"message\":\"\",\"data\":{\"version\":\"" + version + "\",\"title\":\"新版本\","
                + "\"content\":\"修复问题\",\"url\":\"http://127.0.0.1:9/app.apk\",\"isForce\":" + isForce
                + ",\"md5Code\":\"0\"}}";
    }

    private static String text(AlertDialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void noNewerVersionGoesOn() throws Exception {
        backend.answer("/api/package", answer("1", 0));
        check();
        assertEquals("none", heard);
        assertEquals("1", backend.last("/api/package").form.get("appversion"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        backend.answer("/api/package", answer("2", 0));
        check();
        assertEquals("has:false", heard);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本", text(dialog, R.id.alertdialog_title));
        assertEquals("修复问题", text(dialog, R.id.alertdialog_body_content));
        assertEquals("暂不更新", text(dialog, R.id.alertdialog_cancel));
        assertEquals("立即更新", text(dialog, R.id.alertdialog_confirm));
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.alertdialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        backend.answer("/api/package", answer("2", 1));
        check();
        assertEquals("has:true", heard);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("退出应用", text(dialog, R.id.alertdialog_cancel));

        dialog.findViewById(R.id.alertdialog_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorsReachOnError() throws Exception {
        backend.answer("/api/package", "{\"code\":0,\"message\":\"服务繁忙\"}");
        check();
        assertEquals("error:0:服务繁忙", heard);

        UpdateBuilder.mUpdatePathReleaseUrl = backend.url() + "/api/missing";
        check();
        assertTrue(heard, heard.startsWith("error:0:HTTP 404"));
    }
}
