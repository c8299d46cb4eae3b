package com.solrino.buyerphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.solrino.buyerphone.util.UserSettings;
import com.solrino.stubs.Backend;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in backend for the module's tests, one for the run: C's hosts are read once, so
 * they point at it through the "config_debugint" preferences as UiHome sets them up, with a
 * logged-in user.
 */
public final class Server {

    public static final String KEY = "k3y0ft3s";

    private static Backend sBackend;

    private Server() {
    }

    public static Backend start() {
        Context context = RuntimeEnvironment.getApplication();
        if (sBackend == null) {
            sBackend = new Backend().start();
        }
        String url = sBackend.url();
        SharedPreferences sp = context.getSharedPreferences("config_debugint", Context.MODE_PRIVATE);
        sp.edit().putString("buyer_url_root", url + "/").putString("buyer_url_union_pay", url + "/")
                .putString("buyer_h5_url_root", url + "/HtmlPage/apllo/")
                .putString("buyer_h5_ds_url", url + "/Order/DeliverySchedule.aspx?orderid=#").commit();
        C.dir.DEBUG = true;
        C.dir.config = sp;
        UserSettings user = UserSettings.instance(context);
        user.putSessionId("session-1");
        user.putUserKey(KEY);
        user.putToken("token-1");
        user.putVendorId(7);
        user.putIsStartGuide(true);
        return sBackend;
    }

    /** text as the server sends data with result 1: DES-CBC under the user's key (key and IV), Base64. */
    public static String des(String text) throws Exception {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The text of the screen's TextView with that id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the dialog's TextView with that id. */
    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done is true (an answer comes on a worker thread). */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
