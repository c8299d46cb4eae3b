/*
 * Checks the splash's update dialog. In each test the backend answers /api/package with version
 * "2", and the test waits until an alert dialog appears. isForce 0 gives a dialog that can be
 * cancelled, and its cancel button leads on to LoginActivity. isForce 1 gives one that cannot be
 * cancelled, and its cancel button finishes the splash. Confirming downloads app.apk, whose real
 * MD5 was sent in md5Code, and starts an install intent for it.
 */
package com.selvovel.updatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.solrino.goodcar.App;
import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The splash's update check (LoadingActivity.upDate) when the stand-in backend's /api/package
 * offers a newer version than the app's version code 1 (AndroidManifest.xml). No newer version
 * and an error answer are in GoodcarStartTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateBuilderTest {

    @Rule
    public final App app = new App();
    /**
     * The backend belongs to the App rule, so it is the one the app under test talks to.
     */
    private final Backend backend = app.backend;

    private LoadingActivity splashOffered(int isForce, String md5) throws InterruptedException {
        // The download url points back at the same backend, so confirming fetches /app.apk from
        // it.
        backend.answer("/api/package", "{\"code\":1,\"message\":\"\",\"data\":{\"version\":\"2\",\"title\":\"新版本\","
                + "\"content\":\"修复问题\",\"url\":\"" + backend.url() + "/app.apk\",\"isForce\":" + isForce
                + ",\"md5Code\":\"" + md5 + "\"}}");
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Polls up to 200 times at 25 ms, about 5 s, idling the main looper, until any alert
        // dialog exists.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    private static String text(AlertDialog dialog, int id) {
        View view = dialog.findViewById(id);
        // Returns null for a view that is not visible, so a hidden button fails the text check
        // instead of matching an empty string.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void newerVersionOffersTheUpdateAndLaterGoesOnToLogin() throws Exception {
        LoadingActivity splash = splashOffered(0, "0");
        // The request sends the app's own version code as appversion.
        assertEquals("1", backend.last("/api/package").form.get("appversion"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本", text(dialog, R.id.alertdialog_title));
        assertEquals("修复问题", text(dialog, R.id.alertdialog_body_content));
        assertEquals("暂不更新", text(dialog, R.id.alertdialog_cancel));
        assertEquals("立即更新", text(dialog, R.id.alertdialog_confirm));
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.alertdialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        App.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        LoadingActivity splash = splashOffered(1, "0");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("退出应用", text(dialog, R.id.alertdialog_cancel));

        dialog.findViewById(R.id.alertdialog_cancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateNowDownloadsTheCheckedApkAndAsksToInstallIt() throws Exception {
        byte[] apk = "PK-new-version-2".getBytes(StandardCharsets.UTF_8);
        backend.answer("/app.apk", new String(apk, StandardCharsets.UTF_8));
        // %032x pads the digest to 32 hex digits, restoring leading zeros that BigInteger drops.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        LoadingActivity splash = splashOffered(0, md5);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertdialog_confirm).performClick();

        Intent install = null;
        // Each getNextStartedActivity call takes the next started intent off the queue; the loop
        // stops at the first one.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(splash).getNextStartedActivity();
        }
        // Puts the latest toast text in the failure message.
        assertNotNull("no install asked; toast: " + ShadowToast.getTextOfLatestToast(), install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved as XinUpdate/<package name>.apk.
        assertTrue(install.getData().getPath().endsWith("/XinUpdate/" + splash.getPackageName() + ".apk"));
        assertEquals("GET", backend.last("/app.apk").method);
    }
}
