/*
 * Checks the permission aspect in two ways. The splash screen opens PermissionRequestActivity as
 * soon as it starts. The Screen activity has a @NeedPermission method, and runWork calls the
 * aspect's around advice on it by hand. answer starts the permission activity from the intent the
 * aspect sent and feeds it a denial. The rationale flag set just before that denial decides which
 * of Screen's two denial handlers must run. splashAnswered counts the backend requests made after
 * the splash's permissions are answered, which shows whether the splash went on.
 */
package com.selvovel.android.permissionplus.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.selvovel.android.permissionplus.PermissionRequestActivity;
import com.selvovel.android.permissionplus.annotation.NeedPermission;
import com.selvovel.android.permissionplus.annotation.PermissionDenied;
import com.selvovel.android.permissionplus.annotation.PermissionDeniedAndNotHint;
import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.stubs.Backend;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's permission check (the woven LoadingActivity.afterInjectViews), and a denial's
 * handlers, found by PermissionAspect on a screen that runs a @NeedPermission method the same way:
 * through PermissionAspect.aspectOf() and an AroundClosure.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionAspectTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    public static class Screen extends Activity {
        int worked;
        /**
         * -1 means the handler never ran; each handler stores the request code it was given,
         * expected to be 10.
         */
        int denied = -1;
        int deniedNotHint = -1;

        @NeedPermission(requestCode = 10, value = {Manifest.permission.READ_PHONE_STATE})
        public void work() {
            worked++;
        }

        @PermissionDenied(requestCode = 10)
        private void onDenied(int requestCode) {
            denied = requestCode;
        }

        @PermissionDeniedAndNotHint(requestCode = 10)
        private void onDeniedNotHint(int requestCode) {
            deniedNotHint = requestCode;
        }
    }

    private Screen runWork() throws Exception {
        final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Factory factory = new Factory("Screen.java", Screen.class);
        // Builds the static part of a method-execution join point for work(); the screen is both
        // this and the target.
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "work", Screen.class.getName(), "", "", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, screen, screen);
        // run calls the real work(), so worked rises only if the aspect proceeds.
        ProceedingJoinPoint proceeding = new AroundClosure(new Object[]{screen, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                screen.work();
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        // The annotation is read from work() itself, so the request code 10 and READ_PHONE_STATE
        // come from the same source the aspect would see.
        PermissionAspect.aspectOf().AroundJoinPoint(proceeding,
                Screen.class.getMethod("work").getAnnotation(NeedPermission.class));
        return screen;
    }

    /** The user answers the permission screen the aspect opened. */
    private void answer(Screen screen, boolean mayAskAgain) {
        // Takes the started intent off the shadow's queue and checks it targets the permission
        // screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, intent)
                .setup().get();
        assertEquals(PHONE, shadowOf(request).getLastRequestedPermission().requestedPermissions[0]);
        // true means the system would still show a rationale, so the user may be asked again;
        // false is the "don't ask again" case, which the tests expect to reach the NotHint
        // handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(PHONE, mayAskAgain);
        // Code 10 matches the annotation; the one permission is denied.
        request.onRequestPermissionsResult(10, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(request.isFinishing());
    }

    private static final String[] SPLASH = {PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The splash asks for its permissions; the user answers with results; returns the backend's update checks. */
    private int splashAnswered(int result) throws Exception {
        Backend backend = new Backend().start();
        try {
            backend.pointAppAt(RuntimeEnvironment.getApplication());
            LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Intent intent = shadowOf(splash).getNextStartedActivity();
            PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, intent)
                    .setup().get();
            // All three SPLASH permissions get the same result.
            request.onRequestPermissionsResult(10, SPLASH, new int[]{result, result, result});
            // Polls up to 100 times at 20 ms, about 2 s, idling the main looper so posted work
            // runs; after a denial the loop runs to the end.
            for (int i = 0; i < 100 && backend.last("/api/package") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Counts every request, not only /api/package, so 0 means the splash made no request
            // at all.
            return backend.requests().size();
        } finally {
            // The backend is stopped even if building either activity throws.
            backend.stop();
        }
    }

    @Test
    public void splashGoesOnOnceThePermissionsAreGranted() throws Exception {
        assertTrue(splashAnswered(PackageManager.PERMISSION_GRANTED) > 0);
    }

    @Test
    public void splashStaysWhenThePermissionsAreDenied() throws Exception {
        assertEquals(0, splashAnswered(PackageManager.PERMISSION_DENIED));
    }

    @Test
    public void deniedCallsPermissionDenied() throws Exception {
        Screen screen = runWork();
        answer(screen, true);
        assertEquals(0, screen.worked);
        assertEquals(10, screen.denied);
        assertEquals(-1, screen.deniedNotHint);
    }

    @Test
    public void deniedForGoodCallsPermissionDeniedAndNotHint() throws Exception {
        Screen screen = runWork();
        answer(screen, false);
        assertEquals(0, screen.worked);
        assertEquals(-1, screen.denied);
        assertEquals(10, screen.deniedNotHint);
    }
}
