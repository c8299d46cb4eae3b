/*
 * Connects a callback-style API to the system permission dialog. PermissionRequest parks the
 * callback in a static field and starts this screen. onCreate either reports an already-granted
 * set at once or asks the system. onRequestPermissionsResult then turns the per-permission results
 * into one granted or denied call. The static callback is taken and cleared before each report, so
 * an answer reaches it at most once.
 */
package com.selvovel.android.permissionplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.selvovel.android.permissionplus.interf.IPermission;
import com.selvovel.android.permissionplus.util.PermissionPlusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A translucent screen that asks the system for permissions and reports the answer to the
 * IPermission given to PermissionRequest: granted, or denied with "may ask again" (true) or
 * "don't ask again" (false). It closes itself once the answer is in.
 */
public class PermissionRequestActivity extends Activity {

    /**
     * Intent extra keys that PermissionRequest writes and onCreate reads back.
     */
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_REQUEST_CODE = "requestCode";

    /**
     * The callback of the request that is showing; one request at a time.
     */
    private static IPermission permissionListener;

    private String[] mPermissions;
    private int mRequestCode;

    /**
     * An Intent cannot carry the callback, so it goes into the static field and replaces any
     * earlier one. Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and the zero
     * transitions keep the switch invisible.
     */
    public static void PermissionRequest(Context context, String[] permissions, int requestCode, IPermission iPermission) {
        permissionListener = iPermission;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.translucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permission);
        mPermissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        mRequestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        // With nothing to ask, or no one to report to, the screen closes without asking.
        if (mPermissions == null || permissionListener == null) {
            finish();
            return;
        }
        if (PermissionPlusUtil.hasSelfPermissions(this, mPermissions)) {
            // The field is cleared before the call, so the listener can start a new request from
            // inside onPermissionGranted without that request being wiped.
            IPermission listener = permissionListener;
            permissionListener = null;
            finish();
            listener.onPermissionGranted();
            return;
        }
        ActivityCompat.requestPermissions(this, mPermissions, mRequestCode);
        // The listener hears of the request only after the system dialog has been asked for.
        permissionListener.onRequestPermissed(mPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IPermission listener = permissionListener;
        permissionListener = null;
        finish();
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean mayAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // True if any denied permission may still be asked. For example, one denied
                // permission that still allows asking and one marked "don't ask again" together
                // give true.
                mayAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        // An empty permission list reports a denial with an empty list, not a grant.
        if (permissions.length > 0 && denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(mayAskAgain, requestCode, denied);
        }
    }

    @Override
    public void finish() {
        // The zero transition means the screen also leaves without an animation.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
