package com.solrino.goodcar.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solrino.goodcar.R;
import com.solrino.utils.ImageUtils;

/**
 * Posts a notification with the app icon, the given texts and a tap action, on SDK levels above
 * Honeycomb. On older levels the call does nothing.
 */
public class NotifyUtils {

    /**
     * Every notification uses this one id, so each new call replaces the notification already
     * shown instead of adding another.
     */
    public static final  int NOTIFY_ID = 89;

    public static void showNotify(Context context,String ticker, String title,String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Bitmap bm = ImageUtils.res2Bitmap(context,R.drawable.icon);
            // DEFAULT_ALL turns on the system's default sound, vibration and lights for the
            // notification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(bm)
                    .setSmallIcon(R.drawable.icon)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);
            Notification notification = builder.build();

            nm.notify(NOTIFY_ID, notification);

        }

    }
}
