package com.solrino.buyerphone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The process's disk cache of downloaded images: one file per address under the app's cache
 * folder, named by the address's MD5.
 */
public class GlobalDiskChche {

	private static GlobalDiskChche sInstance;

	private File mDir;

	public static synchronized GlobalDiskChche getInstance() {
		if (sInstance == null) {
			sInstance = new GlobalDiskChche();
		}
		return sInstance;
	}

	public void initDiskCache(Context context) {
		mDir = new File(context.getCacheDir(), "images");
		mDir.mkdirs();
	}

	private File file(String key) {
		return mDir == null || key == null ? null : new File(mDir, AppUtil.getMD5(key));
	}

	/** Stores data (the image's bytes) under key; false when it is no image or can't be written. */
	public boolean addBitmapToDiskCache(String key, Object data) {
		File file = file(key);
		if (file == null || !(data instanceof byte[])) {
			return false;
		}
		byte[] bytes = (byte[]) data;
		if (BitmapFactory.decodeByteArray(bytes, 0, bytes.length) == null) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public Bitmap getBitmapFromDiskCache(String key) {
		File file = file(key);
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
