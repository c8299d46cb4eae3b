/*
 * Does money arithmetic through BigDecimal values built from each double's decimal string,
 * rounding half up where a scale is given, and turns amounts into plain decimal text.
 */
package com.solrino.buyerphone.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic and formatting of money amounts.
 */
public class CurrencyUtil {

	public static double add(Double v1, double v2) {
		// Using Double.toString keeps 0.1 as 0.1, so add(0.1, 0.2) gives 0.3 rather than
		// 0.30000000000000004. A null first argument throws NullPointerException on unboxing.
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double mul(Double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double div(Double v1, double v2, int scale) {
		// A zero divisor throws ArithmeticException; div(10.0, 3, 2) gives 3.33.
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale,
				RoundingMode.HALF_UP).doubleValue();
	}

	public static double round(Double v, int scale) {
		return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/** The amount with scale decimals: format(800.0, 0) gives "800". */
	public static String format(Double value, int scale) {
		// toPlainString avoids exponents: 1.0E7 with scale 2 gives "10000000.00".
		return new BigDecimal(Double.toString(value == null ? 0d : value)).setScale(scale, RoundingMode.HALF_UP)
				.toPlainString();
	}

	public static String format(String value, int scale) {
		return format(StringUtils.toDouble(value), scale);
	}
}
