/*
 * Checks a remote endpoint for a newer build of the running app and, if there is one, offers it,
 * downloads the APK and starts the system installer. Callers configure the builder with the
 * chained setters and then call build(), which posts the local version code, device id, channel,
 * city id, MD5 of the package name and nb to the selected URL. A successful response is parsed
 * into updateContentBean, which downloadInstallApk and downloadApk both need, so neither does
 * anything before build has received data. Forced updates show a blocking progress dialog.
 * Optional updates report progress in a custom notification, whose state is shared through
 * mNotification, mNotificationView and mNotificationManager by createNotification,
 * setNotificationProgress and refreshNotificationState.
 */
package com.selvovel.updatelib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.selvovel.updatelib.bean.UpdateContentBean;
import com.selvovel.updatelib.http.MyFileCallback;
import com.selvovel.updatelib.utils.ApkUtils;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.FileUtils;
import com.solrino.utils.ProgressBarDialogUtils;
import com.solrino.utils.SystemUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class UpdateBuilder {

    private String TAG = "UpdateManager";

    /**
     * Static and non-final, so changing these affects every builder. The constructor copies the
     * release value into mUpdatePathUrl, so a change made after construction only takes effect
     * through setDebugMode.
     */
    public static String mUpdatePathDebugUrl = "https://app-test.update.example/api/package";
    public static String mUpdatePathReleaseUrl = "https://app.update.example/api/package";

    /**
     * Set only by a successful build() response and null until then, which makes
     * downloadInstallApk and downloadApk return early.
     */
    private UpdateContentBean updateContentBean;
    private Activity mContext;
    private String mPkgName;
    /**
     * MD5 of the package name, sent as the "pkg" request parameter instead of the plain name.
     */
    private String mMD5PgkName;
    /**
     * Download directory on external storage. It ends with a slash because onResponse appends the
     * file name directly to it.
     */
    private String mPkgPath;
    /**
     * Last whole percent pushed to the notification. -1 means none yet, so the first progress
     * callback, even at 0%, updates the view. onBefore resets it for each non-forced download.
     */
    private int mPreProgress = -1;
    private int mLocalVersion;
    private int mServerVersion;
    private int mUpdateShowTimes = -1;
    private String mUpdatePathUrl;
    private String mDeviceID;
    private String mCityId;
    private String mNb;
    private VersionChecker mVersionChecker;
    private OnUpdateListener mOnUpdateListener;
    private OnUpdateCustomUIListener mOnUpdateCustomUIListener;
    private RemoteViews mNotificationView;
    private Notification mNotification;
    private NotificationManager mNotificationManager;

    /**
     * Reads the local version code and device id here, once. If the id lookup throws, an empty
     * string is sent instead. The release URL is the default.
     */
    public UpdateBuilder(Activity context) {
        mContext = context;
        String localPkgName = mContext.getPackageName();
        mLocalVersion = ApkUtils.getVersionCode(mContext);
        try {
            mDeviceID = SystemUtils.getImei(mContext);
        } catch (Exception e) {
            mDeviceID = "";
        }
        mMD5PgkName = FileUtils.getMD5ByString(localPkgName);
        mPkgName = localPkgName;
        mPkgPath = Environment.getExternalStorageDirectory().getPath()
                + "/XinUpdate/";
        mUpdatePathUrl = mUpdatePathReleaseUrl;
        initOkHttp();
    }

    /**
     * Replaces the client shared by OkHttpUtils with one that has 10-second connect and read
     * timeouts. Because that client is global, every new builder also resets it for other users of
     * OkHttpUtils.
     */
    private void initOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Must be called before build(), which reads mUpdatePathUrl when it sends the request.
     */
    public UpdateBuilder setDebugMode(boolean isDebug) {
        mUpdatePathUrl = isDebug ? mUpdatePathDebugUrl : mUpdatePathReleaseUrl;
        return this;
    }

    /**
     * When this is null, isNeedUpdate falls back to a plain greater-than comparison of version
     * codes.
     */
    public UpdateBuilder setCustomVersionChecker(VersionChecker versionChecker) {
        mVersionChecker = versionChecker;
        return this;
    }

    public UpdateBuilder cityId(String cityId) {
        mCityId = cityId;
        return this;
    }

    /**
     * Sent as the "nb" parameter. Null is sent as an empty string.
     */
    public UpdateBuilder nb(String nb) {
        mNb = nb;
        return this;
    }

    public UpdateBuilder onUpdateListener(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
        return this;
    }

    /**
     * When set, this replaces the built-in dialog and onHasUpdate is not called. The caller then
     * shows its own prompt and calls downloadInstallApk to continue.
     */
    public UpdateBuilder onUpdateCustomUIListener(OnUpdateCustomUIListener onUpdateCustomUIListener) {
        mOnUpdateCustomUIListener = onUpdateCustomUIListener;
        return this;
    }

    /**
     * Sends the request asynchronously, and all results arrive through the listeners. A null city
     * id is sent as "0".
     */
    public void build() {
        OkHttpUtils
                .post()
                .url(mUpdatePathUrl)
                .addParams("appversion", mLocalVersion + "")
                .addParams("appdevice", mDeviceID)
                .addParams("appchannel", ApkUtils.getChannel(mContext))
                .addParams("appcityid", mCityId == null ? "0" : mCityId)
                .addParams("pkg", mMD5PgkName)
                .addParams("nb", mNb == null ? "" : mNb)
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Guards against a null exception so that the listener always
                                // receives a message string, possibly empty.
                                String message = e == null ? "" : e.getMessage();
                                if (mOnUpdateListener != null) {
                                    mOnUpdateListener.onError(id, message);
                                }
                            }

                            @Override
                            public void onResponse(String response,
                                                   int id) {
                                // The code field must be exactly 1. Any other value, including a
                                // missing field (optInt gives 0), is passed to onError with the
                                // server's code and message.
                                try {
                                    JSONObject responseObject = new JSONObject(
                                            response);
                                    int resultCode = responseObject
                                            .optInt("code");
                                    if (resultCode != 1) {
                                        String message = responseObject
                                                .optString("message");
                                        if (mOnUpdateListener != null) {
                                            mOnUpdateListener.onError(resultCode, message);
                                        }
                                        return;
                                    }
                                    // The data field is a JSON string that Gson maps onto the
                                    // bean. If the field is absent, optString gives "" and Gson
                                    // returns null, so the method returns without calling any
                                    // listener.
                                    String stringData = responseObject
                                            .optString("data");
                                    updateContentBean = new Gson()
                                            .fromJson(
                                                    stringData,
                                                    UpdateContentBean.class);
                                    if (updateContentBean == null) {
                                        return;
                                    }
                                    String title = updateContentBean.getTitle();
                                    String content = updateContentBean.getContent();
                                    updateContentBean.getUrl();
                                    // Only the value 1 marks a forced update. Any other value is
                                    // treated as optional.
                                    boolean isForce = updateContentBean.getIsForce() == 1;
                                    // A non-numeric version makes parseInt throw. The catch below
                                    // reports that as onError(-1, ...).
                                    mServerVersion = Integer
                                            .parseInt(updateContentBean.getVersion());

                                    // Example: local code 12 and server "13" lead to an update,
                                    // while server "12" leads to onNoneUpdate.
                                    if (isNeedUpdate(mServerVersion)) {
                                        if (mOnUpdateCustomUIListener != null) {
                                            mOnUpdateCustomUIListener.onUpdateCustomUI(isForce, title, content);
                                        } else {
                                            // The built-in dialog is set up first, and then
                                            // onHasUpdate is called.
                                            showUpdateDialog(mOnUpdateListener, isForce, title, content, "暂不更新");
                                            if (mOnUpdateListener != null) {
                                                mOnUpdateListener.onHasUpdate(isForce);
                                            }
                                        }
                                    } else {
                                        if (mOnUpdateListener != null) {
                                            mOnUpdateListener.onNoneUpdate();
                                        }

                                    }
                                } catch (Exception e) {
                                    if (mOnUpdateListener != null) {
                                        mOnUpdateListener.onError(-1, e.getMessage());
                                    }
                                }
                            }
                        });
    }

    /**
     * Delegates to the custom checker if one is set. Otherwise an update is needed only when the
     * server code is strictly greater than the local one.
     */
    private boolean isNeedUpdate(int serverVersion) {
        if (mVersionChecker == null) {
            return serverVersion > mLocalVersion;
        }
        return mVersionChecker.isNeedUpdate(serverVersion, mLocalVersion);
    }

    /**
     * For a forced update the dialog cannot be cancelled with Back, and its cancel button finishes
     * the hosting activity after notifying the listener. Confirm dismisses the dialog, calls
     * onConfirmUpdate and then downloadInstallApk.
     */
    private void showUpdateDialog(final OnUpdateListener onUpdateListener, final boolean isForce, final String title, String content, final String cancelText) {
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
        dialogHelper.getDialog().setCancelable(!isForce);
        dialogHelper.setGravity(Gravity.LEFT, Gravity.CENTER)
                .setTitle(title)
                .setBody(new String[]{content})
                .setCancel(isForce ? "退出应用" : cancelText,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.getDialog().dismiss();
                                if (onUpdateListener != null) {
                                    onUpdateListener.onCancelUpdate(isForce);
                                }
                                if (isForce) {
                                    mContext.finish();
                                }
                            }
                        })
                .setConfirm("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.getDialog().dismiss();
                        if (onUpdateListener != null) {
                            onUpdateListener.onConfirmUpdate(isForce);
                        }
                        downloadInstallApk();
                    }
                });
        // Touching outside the dialog never dismisses it, even for optional updates.
        dialogHelper.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Reuses a previously downloaded file when its MD5 equals the server's md5Code; otherwise the
     * file is deleted and downloaded again. If the MD5 of an existing file cannot be computed, the
     * method returns without downloading or notifying anyone.
     */
    public void downloadInstallApk() {
        if (updateContentBean == null) {
            return;
        }
        File localFile = new File(mPkgPath, mPkgName + ".apk");
        if (localFile.exists()) {
            String filePkgMD5 = FileUtils.getMd5ByFile(localFile);
            if (TextUtils.isEmpty(filePkgMD5)) {
                return;
            }
            if (filePkgMD5.equals(updateContentBean.getMd5Code())) {
                installNewApk(mContext, localFile);
            } else {
                localFile.delete();
                downloadApk();
            }
        } else {
            downloadApk();
        }

    }

    /**
     * Downloads from the URL in the bean through MyFileCallback, which is given the download
     * directory and package name. Every callback branches on isForce: a forced update drives the
     * progress dialog, and an optional one drives the notification.
     */
    private void downloadApk() {
        if (updateContentBean == null) {
            return;
        }
        OkHttpUtils
                .get()
                .url(updateContentBean.getUrl())
                .build()
                .execute(
                        new MyFileCallback(mPkgPath, mPkgName) {
                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);

                                if (updateContentBean.getIsForce() == 1) {
                                    ProgressBarDialogUtils.showInitDownloadProgress(mContext, "正在下载", null);
                                } else {
                                    // Resets the throttle so that a repeated download starts
                                    // reporting from 0% again.
                                    mPreProgress = -1;
                                    createNotification();
                                }
                            }

                            @Override
                            public void inProgress(long current, long total,
                                                   int id) {
                                super.inProgress(current, total, id);
                                if (updateContentBean.getIsForce() == 1) {
                                    // Converts bytes to a whole percent. For example, 512000 of
                                    // 2048000 bytes gives 25.
                                    ProgressBarDialogUtils.showDownLoadingProgress(  (int) ((100 * current) / total));
                                } else {
                                    setNotificationProgress(total, current);
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Closes whichever progress UI was opened in onBefore and then
                                // reports the exception message through onDownFail.
                                if (updateContentBean.getIsForce() == 1) {
                                    ProgressBarDialogUtils.hideDownLoadingProgress();
                                } else {
                                    refreshNotificationState(null, false);
                                }
                                if (mOnUpdateListener != null) {
                                    mOnUpdateListener.onDownFail(null, e.getMessage());
                                }
                            }

                            @SuppressWarnings("ResultOfMethodCallIgnored")
                            @Override
                            public void onResponse(Object response,
                                                   int id) {
                                // Moves the received file to the fixed <dir><package>.apk path and
                                // checks its MD5 against the server value, ignoring case. On a
                                // mismatch the file is deleted, the progress UI is closed, and
                                // onDownFail reports a verification failure.
                                String filePath = mPkgPath + mPkgName + ".apk";
                                File downLoadFile = new File(filePath);
                                ((File) response).renameTo(downLoadFile);
                                String filePkgMD5 = FileUtils.getMd5ByFile(downLoadFile);
                                if (TextUtils.isEmpty(filePkgMD5)
                                        || !filePkgMD5.equalsIgnoreCase(updateContentBean.getMd5Code())) {
                                    downLoadFile.delete();
                                    if (updateContentBean.getIsForce() == 1) {
                                        ProgressBarDialogUtils.hideDownLoadingProgress();
                                    } else {
                                        refreshNotificationState(null, false);
                                    }
                                    if (mOnUpdateListener != null) {
                                        mOnUpdateListener.onDownFail(null, "安装包校验失败");
                                    }
                                    return;
                                }
                                if (updateContentBean.getIsForce() == 1) {
                                    ProgressBarDialogUtils.hideDownLoadingProgress();
                                } else {
                                    // The notification gets a tap-to-install intent, and the
                                    // installer is also launched straight away below.
                                    refreshNotificationState(downLoadFile, true);
                                }
                                installNewApk(mContext, downLoadFile);
                            }
                        });
    }

    /**
     * Builds the notification through its public fields. The layout resource id doubles as the
     * notification id, so later notify calls replace this entry instead of adding new ones.
     * FLAG_AUTO_CANCEL removes it when tapped.
     */
    protected void createNotification() {
        // 自定义 Notification 的 View
        mNotification = new Notification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.tickerText = "正在下载";
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationView = new RemoteViews(mContext.getPackageName(), R.layout.notification_item);
        //修改自定义View中的图片
        mNotificationView.setImageViewBitmap(R.id.notificationImage, ApkUtils.getAppIcon(mContext, mPkgName));
        mNotificationView.setTextViewText(R.id.notificationTitle, "正在下载");
        mNotificationView.setTextViewText(R.id.notificationPercent, "0%");
        mNotificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        //SDK 16 及以上同时设置 bigContentView 与 contentView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification.bigContentView = mNotificationView;
            mNotification.contentView = mNotificationView;
        } else {
            mNotification.contentView = mNotificationView;
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(R.layout.notification_item, mNotification);
    }

    /**
     * Needs createNotification to have run first, because it reuses the same view and
     * notification. It pushes an update only when the whole percent changes. For example, with a
     * total of 1000, currents of 5 and 9 both give 0, so the second is skipped.
     */
    private void setNotificationProgress(long total, long current) {
        int progress = (int) (100 * current / total);
        if (progress == mPreProgress) {
            return;
        }
        mPreProgress = progress;
        mNotificationView.setTextViewText(R.id.notificationPercent, progress + "%");
        mNotificationView.setProgressBar(R.id.notificationProgress, 100, progress, false);
        mNotification.contentView = mNotificationView;
        mNotificationManager.notify(R.layout.notification_item, mNotification);
    }

    /**
     * Both outcomes show a full bar at 100%, and only the title differs. On success a
     * PendingIntent that opens the package installer is attached, so tapping the notification
     * installs the APK.
     */
    protected void refreshNotificationState(File downLoadFile, boolean success) {
        mNotificationView.setTextViewText(R.id.notificationTitle, success ? "下载完成，点击安装" : "下载失败，请重试");
        mNotificationView.setTextViewText(R.id.notificationPercent, "100%");
        mNotificationView.setProgressBar(R.id.notificationProgress, 100, 100, false);
        mNotification.contentView = mNotificationView;
        if (success) {
            Uri fileUri;
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", downLoadFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(downLoadFile);
            }
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, installIntent, 0);
            mNotification.contentIntent = pendingIntent;
        }
        mNotificationManager.notify(R.layout.notification_item, mNotification);
    }

    /**
     * Opens the system installer for the APK in a new task. On Android N and later, the content
     * URI is also granted explicitly to every activity that can resolve the intent, in addition to
     * the read flag on the intent itself.
     */
    private void installNewApk(Activity context, File apkFile) {
        Uri fileUri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Subclass this and override isNeedUpdate to use a different rule. The default repeats the
     * builder's own greater-than check.
     */
    public static abstract class VersionChecker {
        public boolean isNeedUpdate(int serverVersion, int localVersion) {
            return serverVersion > localVersion;
        }
    }

    public interface OnUpdateCustomUIListener {
        void onUpdateCustomUI(boolean isForce, String title, String content);
    }

    /**
     * The first three hooks are optional and do nothing by default. The last three must be
     * implemented. onError receives the OkHttp request id for network failures, the server's code
     * for rejected responses, and -1 for parsing failures.
     */
    public static abstract class OnUpdateListener {
        public void onCancelUpdate(boolean isForce) {
        }

        public void onConfirmUpdate(boolean isForce) {
        }

        /**
         * In the calls shown here, originObject is always null and errMsg carries the exception
         * message or the verification-failure text.
         */
        public void onDownFail(Object originObject, String errMsg) {
        }

        public abstract void onError(int errCode, String errMsg);

        public abstract void onHasUpdate(boolean isForce);

        public abstract void onNoneUpdate();
    }
}
