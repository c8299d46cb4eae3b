package com.selvovel.android.permissionplus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.Arrays;

/**
 * Permission checks for PermissionAspect and PermissionRequestActivity.
 */
public class PermissionPlusUtil {

    private static final String TAG = "PermissionPlus";

    /**
     * True when every one of the permissions is granted already.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The last resort for a denial that no @PermissionDenied / @PermissionDeniedAndNotHint method
     * of the caller handled: it is only logged.
     *
     * @param isShouldShowRequestHint true denied, false denied with "don't ask again"
     */
    public static void resultGlobalDenyPermissionCallBack(boolean isShouldShowRequestHint, String[] deniedPermissions) {
        Log.w(TAG, (isShouldShowRequestHint ? "denied: " : "denied, don't ask again: ")
                + Arrays.toString(deniedPermissions));
    }
}
