/*
 * Keeps one app-wide registry of open activities and fragments and closes them in groups. Callers
 * reach the single eager instance through getInstance and add or remove entries through the
 * exposed lists. clearTop, getActivity and finishActivity treat index 0 as the top of the stack
 * and match by exact class, so subclasses never match. isForeground is static and asks the system
 * whether this app's process is in the foreground.
 */
package com.solrino.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity 管理类，通过List管理所有的Activity
 */
public class ActivityManager {

	public static ActivityManager am = new ActivityManager();

	public static ActivityManager getInstance() {
		return am;
	}

	private final LinkedList<Activity> mList = new LinkedList<>();
	private final LinkedList<Fragment> mListf = new LinkedList<>();

	public final LinkedList<Activity> getList() {
		return mList;
	}

	public final LinkedList<Fragment> getFragmentList(){return mListf;}

	/**
	 * 从上至下找第一个匹配项，关闭其上所有activity; 若传参为空，清除所有；若未匹配到任何项，只保留最后一个
	 *
	 * @param classes
	 * @return 传参为空或找到则返回true, 找不到则返回false
	 */
	@SafeVarargs
	public final boolean clearTop(Class<? extends Activity>... classes) {
		// 若传参为空，清除所有
		if (classes == null || classes.length == 0) {
			// Removing before finishing keeps the loop moving through the list even if finish
			// triggers callbacks.
			while (mList.size() > 0) {
				Activity a = mList.get(0);
				mList.remove(a);
				if (!a.isFinishing()) {
					a.finish();
				}
			}
			return true;
		}
		// Example: for [C, B, A] and clearTop(B.class), C is removed and finished, B reaches the
		// front and the method returns true.
		while (mList.size() > 1) {// 若只剩一个, 不做任何操作
			for (Class<? extends Activity> s : classes) {
				// Uses == on classes, so a subclass of a listed class does not stop the loop.
				if (mList.get(0).getClass() == s) {
					return true;
				}
			}
			Activity a = mList.get(0);
			mList.remove(a);
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		return false;
	}

	/**
	 * 从栈中查找是否有对应的activity
	 *
	 * @param cl
	 * @return 没有则返回null
	 */
	@SuppressWarnings("unchecked")
	public final <T> T getActivity(Class<T> cl) {
		for (Activity a : mList) {
			if (a.getClass() == cl) {
				return (T) a;
			}
		}
		return null;
	}

	/**
	 * 关闭指定类型的activity
	 *
	 * @param cl
	 * @return 如果找到则true，未找到则false
	 */
	public final boolean finishActivity(Class<? extends Activity> cl) {
		for (Activity a : mList) {
			if (a.getClass() == cl) {
				// Only calls finish; this method leaves the entry in mList.
				a.finish();
				return true;
			}
		}
		return false;
	}

	private ActivityManager() {
	}

	/**
	 * 判断当前程序是否在前台
	 */
	public static final boolean isForeground() {
		android.app.ActivityManager am = (android.app.ActivityManager) BaseApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The app's process is looked up among running processes and must have foreground importance.
		List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// With no running processes reported, the app counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		// A process counts only if its name equals the package name, which is the default name of
		// an app's main process.
		String packageName = BaseApplication.getInstance().getPackageName();
		for (android.app.ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& packageName.equals(p.processName)) {
				return true;
			}
		}
		return false;
	}
}
