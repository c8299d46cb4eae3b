/*
 * Gives the absolute path of the primary external storage folder.
 */
package com.solrino.buyerphone.util;

import android.os.Environment;

/**
 * External storage.
 */
public class SDUtil {

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
