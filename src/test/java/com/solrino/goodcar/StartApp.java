package com.solrino.goodcar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.stubs.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): main() runs this class through JUnitCore. It starts the stand-in
 * backend on this machine with stubs/backend/data, points the app at it, grants the permissions a
 * user would allow, then launches the launcher activity (the splash) and follows the app: the
 * login screen, the user name and password typed and sent, the home screen. Each screen's texts
 * are printed and a PNG of it saved under target/. Not a test: surefire's includes skip the name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            backend.pointAppAt(app);
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            System.out.println("backend at " + backend.url());

            Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            show(splash, "start-1-splash.png");
            Intent next = awaitNext(splash);

            Activity login = launch(next);
            show(login, "start-2-login.png");
            if (login.findViewById(R.id.etUserName) != null) {
                ((EditText) login.findViewById(R.id.etUserName)).setText("dealer");
                ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
                System.out.println("typed user name \"dealer\" and a password, pressed 登录");
                login.findViewById(R.id.btnLogin).performClick();
                next = awaitNext(login);
                Activity home = launch(next);
                settle();
                show(home, "start-3-home.png");
            }
            for (Backend.Request request : backend.requests()) {
                System.out.println("app sent " + request.method + " " + request.path);
            }
        } finally {
            backend.stop();
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " opened no screen");
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity, String png) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        dump(root, "  ");
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", png);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        // the same setting as surefire's argLine; set before the Robolectric runner is created
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = JUnitCore.runClasses(StartApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
