/*
 * Holds the logged-in dealer's profile as a process-wide singleton, caching a UserInfoBean that is
 * lazily parsed from JSON stored through SPConfig and written back by save(). setInfoBean also
 * mirrors the token, city and dealer ids into the shared GoodCarApplication.mBaseParams map, so
 * the cached bean and those request parameters change together. logout clears web caches,
 * optionally opens LoginActivity, finishes the calling activity, then posts a logout request whose
 * callback signs out of the chat client, clears cookies and stored tokens, and resets the cached
 * profile to null.
 */
package com.solrino.goodcar.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.umeng.message.UmengRegistrar;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.goodcar.application.GoodCarApplication;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.LogUtils;
import com.solrino.utils.SystemUtils;

import java.io.File;
import java.util.TreeMap;

import org.json.JSONException;

public class UserManager {

	/**
	 * Created eagerly at class load, so getInstance needs no locking or null check.
	 */
	private static UserManager instance = new UserManager();

	/**
	 * Cached profile; null until first read or set, and set back to null by logout's callback.
	 */
	private UserInfoBean infoBean;

	private UserManager() {

	}

	public static UserManager getInstance() {
		return instance;
	}

	/** 获取用户信息 */
	public UserInfoBean getInfoBean() {
		// Loading here only fills the cache; it does not touch mBaseParams, which keeps whatever
		// the last setInfoBean call put there.
		if (infoBean == null) {
			infoBean = new Gson().fromJson(SPConfig.getDealerUserInfo(), UserInfoBean.class);
			// When parsing gives null, a blank bean is cached instead, so this getter never
			// returns null.
			if (infoBean == null) {
				infoBean = new UserInfoBean();
			}
		}
		return infoBean;
	}

	/** 设置用户信息 */
	public void setInfoBean(UserInfoBean infoBean) {

		this.infoBean = infoBean;
		// A non-null bean rewrites all six base parameters; the last three are fixed values or the
		// device serial rather than profile fields.
		if (infoBean != null) {
			GoodCarApplication.mBaseParams.put("sellertoken", infoBean.getSellertoken());
			GoodCarApplication.mBaseParams.put("cityid", infoBean.getCityid());
			GoodCarApplication.mBaseParams.put("dealerid", infoBean.getDealerid());
			GoodCarApplication.mBaseParams.put("_product_client", "client_b");
			GoodCarApplication.mBaseParams.put("view", "mobile");
			GoodCarApplication.mBaseParams.put("nb", SystemUtils.getSN(GoodCarApplication.getInstance()));
		} else {
			// A null bean writes null values under the same six keys rather than removing them.
			GoodCarApplication.mBaseParams.put("sellertoken", null);
			GoodCarApplication.mBaseParams.put("cityid", null);
			GoodCarApplication.mBaseParams.put("dealerid", null);
			GoodCarApplication.mBaseParams.put("_product_client", null);
			GoodCarApplication.mBaseParams.put("view", null);
			GoodCarApplication.mBaseParams.put("nb", null);
		}
	}

	// 保存用户信息
	public void save() {
		// Persists whatever is cached; call after setInfoBean or after editing the bean from
		// getInfoBean, or the change is not stored.
		SPConfig.putDealerUserInfo(new Gson().toJson(infoBean));
	}

	/**
	 * 退出登录
	 */
	public static final void logout(final Activity context, boolean isStartLogin) {
		// Local cleanup runs first and synchronously; the server logout and credential reset only
		// happen later, in the HTTP callback.
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		File file = new File(context.getFilesDir().getAbsolutePath() + "/" + "webcache");
		File fileCache = new File(context.getCacheDir().getAbsolutePath() + "/" + "webviewCache");
		if (fileCache.exists()) {
			deleteFile(fileCache);
		}
		if (file.exists()) {
			deleteFile(file);
		}
		if (isStartLogin) {
			context.startActivity(new Intent(context, LoginActivity.class));
			ActivityManager.getInstance().clearTop(LoginActivity.class);
		}

		// finish runs whether or not the login screen was started, and the slide animation is
		// applied right after it.
		context.finish();
		context.overridePendingTransition(R.anim.left_in, R.anim.right_out);
		TreeMap<String, Object> param = new TreeMap<String, Object>();
		// The only parameter added here is the push registration id, under the key "device".
		param.put("device", UmengRegistrar.getRegistrationId(context));
		HttpSender.getInstance(null).sendAsyncPost(URLConfig.urlLogout(),
				param, null, new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {

						LogUtils.i(message);
					}

					@Override
					protected void onCallback() {

						// Chat sign-out errors are swallowed so the cleanup that follows still
						// runs.
						try {
							if (EMClient.getInstance() != null) {
								EMClient.getInstance().logout(true);
							}
						} catch (Exception e) {
						}
						NotificationManager mNotificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancel(89);
						HttpSender.clearCookie();
						SPConfig.putIMToken("");
						// Both the stored JSON and the cached bean are cleared, and
						// setInfoBean(null) also nulls the base request parameters.
						SPConfig.putDealerUserInfo("");
						UserManager.getInstance().setInfoBean(null);
					}
				});
	}

	/**
	 * 递归删除目录
	 */
	public static void deleteFile(File file) {
		// Depth-first: the children of a directory are deleted before the directory itself,
		// because File.delete fails on a non-empty directory.
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
			file.delete();// 删除文件夹
		}
	}
}
