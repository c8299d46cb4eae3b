/*
 * Reads device identifiers and package details from the Android framework. When READ_PHONE_STATE
 * is not granted, getImei, getMyUUID and getSN (if a TelephonyManager exists) return an empty
 * string. getSN otherwise falls back to a generated value kept in SharedPreferences, and getXinId
 * hashes getMyUUID's result and caches it as JSON in a file under FileUtils.path. Package lookups
 * give an empty string, 0 or null when the package is not found.
 */
package com.solrino.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SystemUtils {

	public static String getImei(Context context) {
		String IMEI = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The permission check has to come before getDeviceId; a null device ID is returned as an
		// empty string.
		if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE))
			return IMEI;
		IMEI = tm.getDeviceId();
		if (IMEI == null) {
			IMEI = "";
		}
		return IMEI;
	}

	public static String getSN(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String sn = null;
		if (tm != null) {
			if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE))
				return "";
			String device_id = tm.getDeviceId();
			String imsi = tm.getSubscriberId();

			// Prefers the device ID, then the subscriber ID, before any stored fallback.
			if (!TextUtils.isEmpty(device_id)) {
				return device_id;
			}
			if (!TextUtils.isEmpty(imsi)) {
				return imsi;
			}

		}
		// Reached when there is no TelephonyManager or both IDs are empty; the value is generated
		// once and reused afterwards.
		final SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		sn = prefs.getString("sn_nb", null);
		if (sn == null) {
			// The two long timestamps are summed numerically before the model and release strings
			// are appended, since + is evaluated left to right; commit writes synchronously, so
			// the value is stored before returning.
			sn = SnUtils.md5(System.currentTimeMillis() + SystemClock.uptimeMillis() + android.os.Build.MODEL + android.os.Build.VERSION.RELEASE);
			// 保存SN
			prefs.edit().putString("sn_nb", sn).commit();
		}
		return sn;
	}

	/**
	 * 获取设备型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	public String getVersionRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getVerCode(Context context) {
		String verCode = "";
		try {
			// Reads the versionName of a fixed package name rather than this app's own; an empty
			// string is returned when that package is not installed.
			verCode = context.getPackageManager().getPackageInfo("com.youxinpai.carcollect", 0).versionName;
		} catch (NameNotFoundException e) {
		}
		return verCode;
	}

	/**
	 * 获取当前版本版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static Map<String, String> getDeviceInfo(Context context) {
		Map<String, String> infos = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			if ((pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES)) != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("软件版本名称：", versionName);
				infos.put("软件版本号：", versionCode);
			}
		} catch (NameNotFoundException e) {

		}
		// get(null) reads static fields; any field that throws, including one whose value is null,
		// is skipped silently.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {

			}
		}
		return infos;
	}

	/**
	 * 读取AndroidManifest.xml文件中配置的某个信息
	 * 
	 * @param context
	 * @param metaKey
	 * @return
	 */
	public static String getAppMetaData(Context context, String metaKey) {
		// Returns null for a null context, an empty key, absent metadata or a failed lookup.
		if (context == null || TextUtils.isEmpty(metaKey)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(metaKey);
					}
				}

			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;

	}

	/**
	 * 获取设备唯一标识
	 * 
	 * @param context
	 * @return
	 */
	public static String getMyUUID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE))
			return "";
		String tmDevice, tmSerial, androidId;
		// Prefixing "" turns a null ID into the text "null", so hashCode is never called on null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The ANDROID_ID hash forms the high 64 bits; the low 64 bits hold the device-ID hash
		// shifted up and OR-ed with the SIM serial hash, which is sign-extended, so a negative
		// serial hash sets the whole upper half.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * 获取新的设备唯一Id xinDeviceId
	 * 
	 * @param context
	 * @return
	 */
	public static String getXinId(Context context) {
		String xinId = "";
		String deviceName = "device";
		String path = FileUtils.path + "/Android/data/com.selvovel/";
		Gson gson = new Gson();
		File deviceFile = new File(path + deviceName);
		if (!deviceFile.exists()) {
			String uuid = SystemUtils.getMyUUID(context);
			String dID = FileUtils.getMD5ByString(uuid + "vendor.example");
			Map<String, String> map = new HashMap<>();
			map.put("xinDeviceId", dID);
			String jstr = gson.toJson(map);
			// The file is written only when a UUID was obtained and the directory exists; the ID
			// is returned either way, so without permission the hash of the suffix alone is
			// returned and recomputed on each call.
			if (!TextUtils.isEmpty(uuid) && FileUtils.createDirs(path)) {
				FileUtils.writeFile(jstr, path + deviceName, false);
			}
			xinId = dID;
		} else {
			String dId = "";
			try {
				// optString yields an empty string when the key is missing; a read or parse
				// failure recomputes the ID from getMyUUID without rewriting the file.
				JSONObject jsonObj = new JSONObject(FileUtils.readFile(path + deviceName));
				dId = jsonObj.optString("xinDeviceId");
			} catch (Exception e) {
				e.printStackTrace();
				dId = FileUtils.getMD5ByString(SystemUtils.getMyUUID(context) + "vendor.example");
			}
			xinId = dId;
		}
		return xinId;

	}

}
