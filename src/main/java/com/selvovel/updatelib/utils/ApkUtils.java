package com.selvovel.updatelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;

/**
 * Facts about the installed package: version code, the channel packed into the APK, its icon.
 */
public class ApkUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The channel written into the APK by the channel packer; "" when it carries none.
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        ChannelInfo channelInfo = apkPath == null ? null : ChannelReader.get(new File(apkPath));
        return channelInfo == null || channelInfo.getChannel() == null ? "" : channelInfo.getChannel();
    }

    /**
     * The icon of the installed package pkgName, or null.
     */
    public static Bitmap getAppIcon(Context context, String pkgName) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(pkgName);
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
