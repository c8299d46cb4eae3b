package com.solrino.buyerphone.util;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * String helpers: empty checks, number parsing, price formatting and the bid-price checks.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Fills the placeholders of the string resource resId with args.
	 */
	public static String dynamicSetTextTool(int resId, Object[] args, Context context) {
		return String.format(context.getResources().getString(resId), args);
	}

	/** Two decimals, as prices in 万元 are shown: 12.5 gives "12.50". */
	public static String formatDouble(Double value) {
		return new DecimalFormat("0.00").format(value == null ? 0d : value);
	}

	/** The number in str, or 0 when it is empty or no number. */
	public static Double todouble(String str) {
		return toDouble(str);
	}

	public static double toDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0d;
		}
	}

	public static int toInteger(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The characters of str from start to end, or str itself when it is shorter. */
	public static String interceptString(String str, int start, int end) {
		if (str == null || str.length() <= end) {
			return str;
		}
		return str.substring(start, end);
	}

	/** The small condition grade when the car has one, else the condition. */
	public static String getConditionGrade(String conditionGradeSmall, String condition) {
		return isEmpty(conditionGradeSmall) ? condition : conditionGradeSmall;
	}

	/**
	 * Checks the form of a bid price in 万元: 0 a number of at most 3 integer and 2 decimal
	 * digits, 1 empty, 2 no number, 3 too many digits.
	 */
	public static int vailBidPrice(String price) {
		if (isEmpty(price)) {
			return 1;
		}
		if (!price.matches("\\d+(\\.\\d*)?")) {
			return 2;
		}
		if (!price.matches("\\d{1,3}(\\.\\d{0,2})?")) {
			return 3;
		}
		return 0;
	}

	/**
	 * Checks a bid price against its range: 0 in range, 1 no price, 2 below min, 3 above max.
	 */
	public static int vailPriceSection(double price, double min, double max) {
		if (price <= 0) {
			return 1;
		}
		if (price < min) {
			return 2;
		}
		if (price > max) {
			return 3;
		}
		return 0;
	}
}
