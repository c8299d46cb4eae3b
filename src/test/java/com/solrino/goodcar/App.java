package com.solrino.goodcar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.stubs.Backend;

import javax.imageio.ImageIO;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What goodcar's job tests share: the stand-in backend the app is pointed at, the permissions a user allows,
 * a dealer logged in through the login screen and home opened, and waiting for answers that arrive on
 * another thread. A test class holds it as a rule ({@code @Rule public final App app = new App();}). Not a test.
 */
public final class App extends ExternalResource {

    public final Backend backend = new Backend().start();
    public final Application app = RuntimeEnvironment.getApplication();

    /** Starts the backend and points the app at it; statics of an earlier test are reset. */
    public App() {
        backend.pointAppAt(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE);
        ActivityManager.getInstance().getList().clear();
        UserManager.getInstance().setInfoBean(null);
        ValueAnimator.clearAllAnimations(); // animations still running when an earlier test ended hold up new ones
    }

    @Override
    protected void after() {
        backend.stop();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the network answers arrive and the main looper run them, until done or about ten seconds. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A short while for what an answer would start (a second of requests and delayed messages). */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Logs in through the login screen with the answer's user (its data: sellertoken, role_icon_info,
     * role...) and opens home as the login opens it.
     */
    public HomeActivity login(String loginData) {
        backend.answer("/user/login", "{\"code\":1,\"message\":\"登录成功\",\"data\":" + loginData + "}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("dealer1");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret");
        login.findViewById(R.id.btnLogin).performClick();
        return (HomeActivity) next(login);
    }

    /** Logs in as the stand-in's data user (role 1, the roles of stubs/backend/data/user/login.json). */
    public HomeActivity login() {
        return login("{\"sellertoken\":\"t0k3n\",\"dealerid\":\"2001\",\"dealername\":\"顺达二手车\",\"cityid\":\"201\","
                + "\"cityname\":\"北京\",\"role_icon_info\":1,\"role\":{\"seller_car_master\":1,\"seller_car_post\":1,"
                + "\"seller_call\":1,\"cha_gujia\":1,\"cha_weizhang\":1,\"cha_xianqian\":1,\"cha_baoyang\":1,"
                + "\"seller_sticky\":1,\"seller_visitor\":1,\"seller_im\":1,\"seller_rank\":1,\"sub_account\":1}}");
    }

    /** Waits for the screen that from starts, and opens it. */
    public static Activity next(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen; toast: " + ShadowToast.getTextOfLatestToast(),
                intent);
        return open(intent);
    }

    /** Opens the screen that intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view and opens the screen the click starts. */
    public static Activity click(Activity on, int viewId) {
        on.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(on);
    }

    public static int rows(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public static String rowText(Activity activity, int listId, int position, int textId) {
        ListView list = activity.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    public static String text(Activity activity, int textId) {
        return ((TextView) activity.findViewById(textId)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens a screen as a push or a link opens it: home's intent with "show" = the screen's class name and the
     * extras the screen reads; returns the screen home starts.
     */
    public static Activity show(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("show", screen.getName());
        return next(open(intent));
    }

    /** The first shown view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text under root (or the row, list item or tab holding it) and idles. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog's views. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger drawn down (pull down) or up (pull up) across view, as on a pull-to-refresh list. */
    public static void pull(View view, boolean down) {
        float x = view.getWidth() / 2f;
        float from = view.getHeight() / 2f;
        float step = down ? 300 : -300;
        long time = SystemClock.uptimeMillis();
        float[] ys = {from, from + step / 10, from + step, from + step * 2, from + step * 2};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest popup window's views. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Writes a real JPEG (a photo as a camera would save it) of width by height pixels to file. */
    public static File jpeg(File file, int width, int height) {
        try {
            file.getParentFile().mkdirs();
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < width; x += 8) {
                for (int y = 0; y < height; y += 8) {
                    image.setRGB(x, y, (x * 31 + y * 17) & 0xffffff);
                }
            }
            ImageIO.write(image, "jpg", file);
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens home's 卖车 tab as the user does and returns its views. */
    public static View sellTab(HomeActivity home) {
        home.findViewById(R.id.rbHomeSellManage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((CarManagerFragment) home.checked(CarManagerFragment.class)).getView();
    }

    /** Like await, but lets time pass too, for what is delayed (polls, animations), up to about a minute of it. */
    public static void awaitTime(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Clicks a view of the dialog shown last (its button, by id) and runs what the click posts. */
    public static void press(int viewId) {
        ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like await, but runs the main looper a task at a time and fails when it does not fall idle
     * within a thousand tasks (a layout that asks for itself again), where idling would never return.
     */
    public static void awaitIdling(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            sleep(25);
            for (int tasks = 0; !shadowOf(Looper.getMainLooper()).isIdle(); tasks++) {
                if (tasks == 1000) {
                    throw new AssertionError("the main looper never falls idle");
                }
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Clicks home's tile named name once the roles have filled the grid, and opens the screen it starts. */
    public static Activity tile(HomeActivity home, String name) {
        GridView grid = home.findViewById(R.id.gvHome);
        int[] at = {-1};
        await(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View tile = grid.getAdapter().getView(i, null, grid);
                if (name.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertTrue("home shows no tile " + name, at[0] >= 0);
        grid.getAdapter().getView(at[0], null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(home);
    }

    /** Hands the result that screen set back to caller, which started it for a result, as the system does. */
    public static void back(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the list's row as the user taps it, and returns the row as the list shows it after the tap. */
    public static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.getAdapter().getView(position, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return list.getAdapter().getView(position, null, list);
    }

    /** The root view of the newest window the app shows (a popup, a dialog or a screen). */
    public static View lastWindow() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(App.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> windows = ReflectionHelpers.getField(global, "mViews");
        return windows.get(windows.size() - 1);
    }
}
