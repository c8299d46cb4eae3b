/*
 * Builds a settings Intent for ISetting. If the package com.iqoo.secure has a launch intent and
 * the platform is older than Android 6.0 (M), it starts that package directly and returns null.
 * Otherwise it returns a new-task Intent for the system Settings screen.
 */
package com.selvovel.android.permissionplus.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.selvovel.android.permissionplus.interf.ISetting;

public class ViVo implements ISetting {

    private Context context;

    public ViVo(Context context) {
        this.context = context;
    }

    @Override
    public Intent getSetting() {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context.startActivity(intent);
        } else {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_SETTINGS);
            return intent;
        }
        return null;
    }

}
