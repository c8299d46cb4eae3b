/*
 * Regex helpers: one validates a whole phone number, the others pull the first number out of free
 * text.
 */
package com.solrino.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* @describe 正则匹配的工具类
**/
public class PatternUtils {

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches() needs the whole string to fit, so spaces or a leading "+86" fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 文字中的第一个整数，如 "pic12.jpg" 为 "12"；没有时为空串
	 */
	public static String getInteger(String text) {
		return find("\\d+", text);
	}

	/**
	 * 文字中的第一个数（可带小数），如 "结算价12.5万" 为 "12.5"；没有时为空串
	 */
	public static String getDemical(String text) {
		// The fraction part is optional and needs a digit after the point: "12." gives "12", and
		// "1.2.3" gives "1.2".
		return find("\\d+(\\.\\d+)?", text);
	}

	private static String find(String regex, String text) {
		if (text == null) {
			return "";
		}
		// The pattern is compiled on each call, and only the first match is returned.
		Matcher matcher = Pattern.compile(regex).matcher(text);
		return matcher.find() ? matcher.group() : "";
	}
}
