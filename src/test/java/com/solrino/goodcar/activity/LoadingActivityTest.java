/*
 * Starts the splash with no active network. It checks that the dialog shown cannot be dismissed
 * and offers two buttons, and that pressing the second button still leads on to LoginActivity.
 */
package com.solrino.goodcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.solrino.goodcar.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash without a network. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Rule
    public final App app = new App();

    @Test
    public void withoutNetworkTheDialogLetsTheUserGoOn() throws Exception {
        // A null active network is what the splash sees as being offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.alertdialog_confirm)).getText().toString());
        TextView goOn = dialog.findViewById(R.id.alertdialog_cancel);
        assertEquals("知道了", goOn.getText().toString());

        goOn.performClick();
        Intent next = null;
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round
        // because the next start is posted. If nothing starts in that time, next stays null and
        // the assertion below fails.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
