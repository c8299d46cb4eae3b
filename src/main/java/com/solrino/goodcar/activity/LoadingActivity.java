/*
 * Runs a splash screen that performs permission-gated setup, shows the app version and splash
 * image, checks for an app update and fetches web address settings before routing to login or
 * home. afterInjectViews wraps the real setup in a join point and closure and hands them, with the
 * NeedPermission annotation, to PermissionAspect; doAfterInjectViews runs when that closure is
 * run. Setup then flows through initUpdateData, upDate and initData, whose response callback picks
 * the next screen by whether a seller token is stored. getChannel and getApkPath read the
 * packaging channel from the installed APK file.
 */
package com.solrino.goodcar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.NetworkManager;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.CrashHandler;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.SystemUtils;
import com.selvovel.android.permissionplus.annotation.NeedPermission;
import com.selvovel.android.permissionplus.aop.PermissionAspect;
import com.selvovel.updatelib.UpdateBuilder;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
    // 权限切面所用的注解缓存与连接点信息
    private static Annotation permissionAnnotation;
    private static JoinPoint.StaticPart afterInjectViewsStaticPart = null;
    private TextView tvVer;

    static {
        initJoinPoints();
    }

    /**
     * Built once when the class loads, so every afterInjectViews call reuses the same static
     * description of the method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LoadingActivity.java", LoadingActivity.class);
        afterInjectViewsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "afterInjectViews", "com.solrino.goodcar.activity.LoadingActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 59);
    }

    @Override
    public int getResId() {
        return R.layout.activity_splash;
    }

    /**
     * 经权限切面检查后执行的页面初始化
     */
    static final void doAfterInjectViews(LoadingActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // In debug builds, on any device whose IMEI differs from the literal, the crash handler is
        // installed; when its init returns true, the rest of setup is skipped, leaving the splash
        // without version text, image or update check.
        if (URLConfig.debug) {
            //回归测试机器不崩溃
            if (!"352584063600768".equals(SystemUtils.getImei(activity.getThis()))) {//测试机的imei
                if (CrashHandler.getInstance().init(activity)) {
                    return;
                }
            }

        }

        activity.tvVer = (TextView) activity.findViewById(R.id.tvVer);
        ImageView ivHint = (ImageView) activity.findViewById(R.id.ivHint);
        if (URLConfig.debug) {
            // For version name V the label reads V followed by the bracketed test environment tag,
            // since %1$s takes the first format argument.
            activity.tvVer.setText(String.format("%1$s [" + "测试版环境" + "]", SystemUtils.getVersionName(activity.getThis())));
        } else {
            activity.tvVer.setText(SystemUtils.getVersionName(activity.getThis()));
        }
        ivHint.setImageBitmap(ImageUtils.res2Bitmap(activity.getThis(), R.drawable.bg_splash));
        // The update check starts only after tvVer is bound, since its no-settings failure path
        // posts on tvVer.
        activity.initUpdateData();
    }

    @NeedPermission(requestCode = 10, value = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        try {
            // Each call builds a fresh join point for this instance and bundle; the order of the
            // state array must match the indexes read in AfterInjectViewsClosure.run.
            JoinPoint joinPoint = Factory.makeJP(afterInjectViewsStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AfterInjectViewsClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            // The annotation is looked up by reflection on first use and cached in the static
            // field, so later calls skip the lookup.
            if (annotation == null) {
                annotation = LoadingActivity.class.getDeclaredMethod("afterInjectViews", Bundle.class)
                        .getAnnotation(NeedPermission.class);
                permissionAnnotation = annotation;
            }
            aspect.AroundJoinPoint(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, propagates as is.
            throw rethrow(throwable);
        }
    }

    /**
     * 检测APP权限
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void checkAppPermission() {
    }

    private void initUpdateData() {
        // Without network the dialog offers two choices; with network the update check starts at
        // once.
        if (!NetworkManager.isNetworkAvailable(getThis()))//无网络
        {
            final AlertDialogHelper ad = new AlertDialogHelper(
                    getThis());

            ad.setBody("获取更新信息失败，请检查网络连接")
                    .setCancel("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This choice still moves the splash forward through upDate even while
                            // offline.
                            upDate();
                            ad.getDialog().dismiss();
                        }

                    }).setConfirm("去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent settings = new Intent();
                    settings.setClassName("com.android.settings",
                            "com.android.settings.Settings");
                    // When the settings screen cannot be started, the dialog closes, a toast shows
                    // and the activity finishes after 2000 ms; tvVer serves only as the view whose
                    // handler runs the delayed finish.
                    try {
                        startActivity(settings);
                    } catch (Exception e) {// 无法打开系统设置
                        ad.getDialog().dismiss();
                        Prompt.showToast(R.string.loading_showhuaweihint);
                        tvVer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }

            }).getDialog().setCancelable(false);
        } else {
            upDate();
        }
    }


    private void upDate() {
        UpdateBuilder update = new UpdateBuilder(getThis());
        // initData is called from onNoneUpdate, from onError and from a cancel of an update that is not forced.
        // When an error is reported, the splash still goes on to the next screen.
        update.setDebugMode(false).cityId("").nb("").onUpdateListener(new UpdateBuilder.OnUpdateListener() {//设置了更新监听的监听
            @Override
            public void onHasUpdate(boolean update) {
                //有网络有更新

            }

            @Override
            public void onDownFail(Object result, String message) {
                super.onDownFail(result, message);
                Prompt.showToast(message);
            }

            @Override
            public void onError(int msg, String desc) {
                //封装不通网络
                initData();
            }

            @Override
            public void onCancelUpdate(boolean isForce) {
                // A forced update that is cancelled does not move on, so the splash stays where it
                // is.
                if (!isForce) {
                    initData();
                }
            }

            @Override
            public void onNoneUpdate() {
                //有网络没更新，则执行
                initData();
            }
        }).build();
    }

    //获取渠道包信息
    public static String getChannel(Context context) {
        // Returns an empty string when the APK path is missing or no channel info is found in the
        // file.
        String channel = "";
        // 从apk包中获取
        String apkPath = getApkPath(context);
        if (!TextUtils.isEmpty(apkPath)) {
            ChannelInfo channelInfo = ChannelReader.get(new File(apkPath));
            if (channelInfo != null) {
                channel = channelInfo.getChannel();
            }
        }
        return channel;
    }

    public static String getApkPath(@NonNull Context context) {
        // Yields null when the application info is null or reading it throws; otherwise it is the
        // installed APK's source path.
        String apkPath = null;

        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkPath;
    }

    private void initData() {
        HttpSender httpSender = HttpSender.getInstance(null);
        // Posts with no parameters; onData and onError update the stored web address map, and
        // onCallback picks the next screen.
        httpSender.sendAsyncPost(URLConfig.urlWapUrls(), new TreeMap<String, Object>(), null, new SimpleCacheCallback() {
            @Override
            protected void onCallback() {
                //跳转页面
                Intent intent = new Intent();
                // The launching intent's show and url extras are forwarded to whichever screen
                // opens next, and finish then removes the splash from the back stack.
                intent.putExtra("show", getIntent().getStringExtra("show"));
                intent.putExtra("url", getIntent().getStringExtra("url"));
                String token = UserManager.getInstance().getInfoBean().getSellertoken();
                // TextUtils.isEmpty is true for both null and empty, so either counts as not
                // logged in.
                if (TextUtils.isEmpty(token)) {//没有token
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {//有token
                    intent.setClass(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            protected void onError(int errorNo, String strMsg) {
                try {
                    // On request failure the default from the wapinfo_default string resource is
                    // parsed instead, and any parse error is only logged.
                    parseWapUrls(UserManager.getInstance().getInfoBean().getWapUrls(),
                            getString(R.string.wapinfo_default));
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                parseWapUrls(UserManager.getInstance().getInfoBean().getWapUrls(), data);
            }

            private void parseWapUrls(HashMap<String, UserInfoBean.WapBean> wapUrls, String jsonData) throws JSONException {
                // Example: for data {pay:{url:u,addr:a}, x:1}, pay is stored with url u and addr
                // a, while x gets a bean with neither field set because its value is not an
                // object; optString turns a missing url or addr into an empty string. Keys already
                // in the map are replaced, others are kept, and the user data is then saved.
                JSONObject jsonObject = new JSONObject(jsonData);
                Iterator<String> keyset = jsonObject.keys();
                while (keyset.hasNext()) {
                    String key = keyset.next();
                    JSONObject json = jsonObject.optJSONObject(key);
                    UserInfoBean.WapBean bean = new UserInfoBean.WapBean();
                    if (json != null) {
                        bean.url = json.optString("url");
                        bean.addr = json.optString("addr");
                    }
                    wapUrls.put(key, bean);
                }
                UserManager.getInstance().save();
            }
        });
    }

    // 原样抛出切面中的异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
