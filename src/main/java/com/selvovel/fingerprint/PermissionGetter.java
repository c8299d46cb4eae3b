/*
 * Collects the listed permissions that are not yet granted and asks for only those in one system
 * request, or asks nothing when all are granted. The outcome goes to the activity's own
 * onRequestPermissionsResult under REQUEST_CODE.
 */
package com.selvovel.fingerprint;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the device fingerprint reads (phone state, location, storage) that
 * are not granted yet; the answer is not waited for.
 */
public class PermissionGetter {

    /**
     * The set callers can pass to checkPerm when they need no list of their own.
     */
    public static final String[] DEFAULT_PERMISSION_LIST = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * An activity that handles results should match on this code.
     */
    private static final int REQUEST_CODE = 0x70;

    public static void checkPerm(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Skipping the call when nothing is missing avoids an empty request.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }
}
