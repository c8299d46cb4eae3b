/*
 * Parses strings into int, double or float and returns a fallback instead of throwing; each
 * one-argument form delegates with a fallback of zero.
 */
package com.solrino.goodcar.util;

import android.text.TextUtils;

public class TypeConversionUtils {
    /**
     * 字符串转换成整形
     *
     * @param defaultValue
     * @return int
     */
    public static int string2Int(String str, int defaultValue) {
        // Empty input, null and the literal text "null" skip parsing and return the fallback
        // unchanged.
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            try {
                // Integer.valueOf accepts only a plain signed integer, so string2Int("42", -1)
                // gives 42, while "4.2" or " 42" throws and the catch leaves -1.
                defaultValue = Integer.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public static int string2Int(String str) {
        return string2Int(str, 0);
    }

    /**
     * 字符串转换成双精度
     *
     * @param str
     * @param defaultValue
     * @return double
     */
    public static double string2Double(String str, double defaultValue) {
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            try {
                // Double.valueOf trims surrounding spaces and accepts exponents, so " 1e3" gives
                // 1000.0, while text like "abc" falls back to the default.
                defaultValue = Double.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public static double string2Double(String str) {
        return string2Double(str, 0);
    }

    /**
     * 字符串转换为float型参数
     *
     * @param str
     * @param defaultValue
     * @return float
     */
    public static float string2Float(String str, float defaultValue) {
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            try {
                defaultValue = Float.valueOf(str);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }

    public static float string2Float(String str) {
        return string2Float(str, 0);
    }
}
