/*
 * Parses any object through String.valueOf, giving 0 on failure, and groups digit strings with
 * spaces for display.
 */
package com.solrino.utils;

/**
* @describe 数值解析和格式化的工具类；解析失败时为 0
**/
public class FormatUtils {

	public static int parseInt(Object value) {
		try {
			// Falls back to parseDouble and truncates: "12.7" gives 12, and null becomes "null",
			// which gives 0.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return (int) parseDouble(value);
		}
	}

	public static double parseDouble(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static float parseFloat(Object value) {
		return (float) parseDouble(value);
	}

	/**
	 * null 为空串
	 */
	public static String parseString(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * 分段显示号码，段间以空格隔开
	 * @param everyFour true 每 4 位一段（如银行卡号），false 按手机号 3-4-4 分段
	 */
	public static String getSplitPhone(String number, boolean everyFour) {
		if (number == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			// Example: "13812345678" with everyFour false splits before i = 3 and i = 7, giving
			// "138 1234 5678". With true, "6222020200112233" gives four groups of four.
			boolean split = everyFour ? (i > 0 && i % 4 == 0) : (i == 3 || (i > 3 && (i - 3) % 4 == 0));
			if (split) {
				sb.append(' ');
			}
			sb.append(number.charAt(i));
		}
		return sb.toString();
	}
}
