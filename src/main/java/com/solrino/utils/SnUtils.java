/*
 * Builds MD5-based request signatures from parameter maps and computes MD5 digests of strings and
 * files. getSn and getMd5Map join the map's entries as key=value pairs in key order, append fixed
 * check codes and hash the result with md5(String).
 */
package com.solrino.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

/**
 * SN签名算法辅助工具类
 */
public class SnUtils {

	/**
	 * 生成签名sn：参数按键降序拼接，加校验码和当天日期后取md5
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getSn(TreeMap<String, Object> map) {
		StringBuffer sb = new StringBuffer();
		if (null != map) {
			// Keys are taken in descending order and each pair keeps its trailing "&": {a=1, b=2}
			// gives "b=2&a=1&", followed by the check code and the date. A null value is appended
			// as "null".
			for (String key : map.descendingKeySet()) {
				sb.append(key);
				sb.append("=");
				sb.append(map.get(key));
				sb.append("&");
			}
		}
		// The date uses the device's default time zone, so the signature changes at local
		// midnight.
		String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
		return md5(sb.toString() + "CHECK_CODE_PLACEHOLDER" + time);
	}

	/**
	 * 签名值md5：参数按键升序拼接，加公共校验码后取md5
	 */
	public static String getMd5Map(TreeMap<String, Object> treeMap) {
		String value = "";
		StringBuffer sb = new StringBuffer();
		if (null != treeMap) {
			// Keys are taken in ascending order here, and the last "&" is dropped: {a=1, b=2}
			// gives "a=2" reversed to "a=1&b=2" before the check code.
			for (String key : treeMap.navigableKeySet()) {
				sb.append(key);
				sb.append("=");
				sb.append(treeMap.get(key));
				sb.append("&");
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);// 去掉最后一个&
		}
		value = md5(sb.toString() + "COMMON_CHECK_CODE_PLACEHOLDER");
		return value;
	}

	/**
	 * 字符串MD5加密
	 * 
	 * @param str 需加密的字符串
	 * @return 十六进制摘要
	 */
	public static String md5(String str) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Lowercase hex, two digits per byte, 32 characters in all for MD5; toHexString drops
		// leading zeros, so byte 0x0a yields "a" and is padded to "0a".
		StringBuilder hexString = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			int i = b & 0xFF;
			if (i < 0x10) { // 小于十六前面补零
				hexString.append('0');
			}
			hexString.append(Integer.toHexString(i));
		}
		return hexString.toString();
	}

	/**
	 * 理财api签名时md5加密，结果为Base64编码
	 */
	public static String md5WithFinancialMD5(String value) {
		String encodeStr = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, unlike the UTF-8 used by md5(String).
			// Base64.DEFAULT wraps its output, so the result ends with a newline, and any
			// exception is printed and yields "".
			digest.update(value.getBytes());
			byte[] messageDigest = digest.digest();
			encodeStr = Base64.encodeToString(messageDigest,
					Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encodeStr;
	}

	/**
	 * 文件MD5加密，失败时返回null
	 */
	public static String md5(File file) {
		FileInputStream fis = null;
		String reStr = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			// Reads the file in 1 KB chunks; any failure, including a missing file, is printed and
			// returns null.
			while ((len = fis.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			byte[] digests = digest.digest();
			StringBuilder hexString = new StringBuilder(digests.length * 2);
			for (byte b : digests) {
				int i = b & 0xFF;
				if (i < 0x10) { // 小于十六前面补零
					hexString.append('0');
				}
				hexString.append(Integer.toHexString(i));
			}
			reStr = hexString.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CloseUtils.close(fis);
		}
		return reStr;
	}
}
