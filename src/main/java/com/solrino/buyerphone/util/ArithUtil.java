/*
 * Gives an exact BigDecimal product with no rounding: 1.5 times 2.25 gives 3.375.
 */
package com.solrino.buyerphone.util;

import java.math.BigDecimal;

/**
 * Exact arithmetic on BigDecimal.
 */
public class ArithUtil {

	public static BigDecimal mul(BigDecimal v1, BigDecimal v2) {
		return v1.multiply(v2);
	}
}
