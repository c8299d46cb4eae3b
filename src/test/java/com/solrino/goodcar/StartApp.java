package com.solrino.goodcar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.stubs.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * "Start the app" outside surefire: main() runs this class through JUnitCore, so Robolectric's runner
 * sets up the sandbox. It starts the stand-in backend with stubs/backend/data (a first run), points the
 * app at it, grants the permissions a user would allow and launches the launcher activity; each screen
 * of the run (splash, login, home and its tabs) is printed as text and saved as a PNG under target/start/.
 * Not matched by surefire's default includes, so mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public final App run = new App();

    private int screens;

    @Test
    public void start() throws Exception {
        Backend backend = run.backend;
        Application app = run.app;
        System.out.println("backend stand-in at " + backend.url() + ", application " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = App.open(launch);
        show(splash);
        Activity login = App.next(splash);
        show(login);

        ((EditText) login.findViewById(R.id.etUserName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        System.out.println("typed the user name and password, pressed " + ((TextView) login.findViewById(R.id.btnLogin)).getText());
        login.findViewById(R.id.btnLogin).performClick();
        Activity home = App.next(login);
        App.settle();
        show(home);
        RadioGroup tabs = home.findViewById(R.id.rgHome);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            System.out.println();
            System.out.println("pressed the tab " + ((TextView) tabs.getChildAt(i)).getText());
            tabs.getChildAt(i).performClick();
            App.settle();
            show(home);
        }
        System.out.println();
        System.out.println("the app asked the backend stand-in:");
        for (Backend.Request request : backend.requests()) {
            System.out.println("  " + request.method + " " + request.path);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println();
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName());
        dump(root, "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        root.jumpDrawablesToCurrentState(); // a radio button's check animation shows its end
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + screens + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + text + "\""
                    + (text.length() == 0 && hint != null ? " (hint \"" + hint + "\")" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + (v instanceof TextView ? "" : "  "));
            }
        }
    }

    public static void main(String[] args) {
        // same setting as surefire's argLine; must be set before the Robolectric runner is created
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
