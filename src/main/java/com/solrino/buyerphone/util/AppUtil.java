/*
 * Reads the device's Android API level and hashes text into upper-case hex MD5.
 */
package com.solrino.buyerphone.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Device and digest helpers.
 */
public class AppUtil {

	public static int getSystemVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	/** The MD5 of text in upper-case hex. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02X with a Byte prints two digits and shows negative bytes as unsigned: 10
				// gives 0A and -1 gives FF, so 16 bytes yield 32 characters.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
