/*
 * Reads, writes and removes values in one private preferences file named "carcollect", reached
 * through BaseApplication.getInstance(). Every write uses commit, so it is written synchronously
 * on the calling thread.
 */
package com.solrino.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrino.base.BaseApplication;

import java.util.Map;

/**
 * sharedPreferences 存储工具
 */
public class SharedPreferencesUtil {
	public static void setString(Map<String, String> data) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		sp.edit();
		SharedPreferences.Editor localEditor = sp.edit();
		// A null map writes nothing; otherwise all entries go into one commit.
		if (data != null) {
			for (Map.Entry<String, String> entry : data.entrySet()) {
				localEditor.putString(entry.getKey(), entry.getValue());
			}
			localEditor.commit();
		}
	}

	public static void setInt(Map<String, Integer> data) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = sp.edit();
		// A null map writes nothing, and a null Integer value fails when it is unboxed for putInt.
		if (data != null) {
			for (Map.Entry<String, Integer> entry : data.entrySet()) {
				localEditor.putInt(entry.getKey(), entry.getValue());
				localEditor.commit();
			}
		}
	}

	public static void setBoolean(Map<String, Boolean> data) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = sp.edit();
		// As with setInt, a null map writes nothing and a null value fails on unboxing.
		if (data != null) {
			for (Map.Entry<String, Boolean> entry : data.entrySet()) {
				localEditor.putBoolean(entry.getKey(), entry.getValue());
				localEditor.commit();
			}
		}
	}

	public static void setString(String key, String value) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		sp.edit();
		SharedPreferences.Editor localEditor = sp.edit();
		localEditor.putString(key, value);
		localEditor.commit();
	}

	public static void setInt(String key, int value) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = sp.edit();
		localEditor.putInt(key, value);
		localEditor.commit();
	}

	public static void setBoolean(String key, boolean value) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = sp.edit();
		localEditor.putBoolean(key, value);
		localEditor.commit();
	}

	public static String getString(String key) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		// Missing keys return the defaults used here and below ("", 0 and false), the same as
		// stored values equal to them.
		return sp.getString(key, "");
	}

	public static int getInt(String key) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		// A key stored under a different type makes this read throw a ClassCastException.
		return sp.getInt(key, 0);
	}

	public static boolean getBoolean(String key) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	public static void delString(String key) {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("carcollect", Context.MODE_PRIVATE);
		SharedPreferences.Editor localEditor = sp.edit();
		// remove works for a key of any type, not only strings.
		localEditor.remove(key);
		localEditor.commit();
	}

}
