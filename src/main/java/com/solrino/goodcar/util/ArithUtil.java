/*
 * Static helpers for exact BigDecimal arithmetic with half-up rounding, three factorial variants,
 * scientific-notation rounding of long digit strings, a duplicate check for string arrays and a
 * random hex string generator. The methods share no state. Only the default division uses the
 * two-digit default scale.
 */
package com.solrino.goodcar.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Random;

/**
 * 算术运算帮助类
 *
 */
public class ArithUtil {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 2;

    /**
     * @param n
     * @return n的阶乘
     */
    public static BigDecimal factorial(long n) {
        // This version is recursive, and the call depth grows with n. For example, n = 4 gives 4 *
        // 3 * 2 * 1 = 24. Zero and negative n give 1.
        if (n == 1 || n <= 0) {
            return new BigDecimal(1);
        } else {
            return factorial(n - 1).multiply(new BigDecimal(n));
        }
    }

    /**
     * @param n
     * @return n的阶乘
     */
    public static BigDecimal factorial2(int n) {
        BigDecimal i = new BigDecimal(1);
        // Starts at 1 and multiplies by 2 through n, so any n below 2 returns 1 without looping.
        for (int j = 2; j <= n; j++) {
            i = i.multiply(new BigDecimal(j));
        }
        return i;
    }

    /**
     * @param n
     * @return n的阶乘
     */
    public static BigDecimal factorial3(BigDecimal n) {
        BigDecimal one = new BigDecimal(1);
        BigDecimal two = new BigDecimal(2);
        BigDecimal count = one;
        while (n.compareTo(one) > 0) {
            // Multiplies two factors per pass and steps n down by two. For n = 5 this gives 5*4 =
            // 20, then 3*2 = 6, for a total of 120. The loop stops once n is 1 or less.
            count = count.multiply(n.multiply(n.subtract(one)));
            n = n.subtract(two);
        }
        return count;
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
        return v1.add(v2);
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static BigDecimal sub(BigDecimal v1, BigDecimal v2) {
        return v1.subtract(v2);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static BigDecimal mul(BigDecimal v1, BigDecimal v2) {
        return v1.multiply(v2);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */

    public static BigDecimal div(BigDecimal v1, BigDecimal v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static BigDecimal div(BigDecimal v1, BigDecimal v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Rounds half up at the given scale, so 2 / 3 at scale 2 gives 0.67 and 1 / 3 gives 0.33.
        // A zero divisor makes BigDecimal throw ArithmeticException.
        return v1.divide(v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static BigDecimal round(BigDecimal v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal one = new BigDecimal("1");
        // Dividing by one only rescales the value, so 2.345 at scale 2 becomes 2.35.
        return v.divide(one, scale, BigDecimal.ROUND_HALF_UP);
    }


    /**
     * 四舍五入小数位
     */
    public static String round2(String needRound) {
        StringBuffer sb = new StringBuffer();
        // Strings of ten characters or fewer come back unchanged. Longer ones keep their first ten
        // digits as the mantissa, and the original length minus one becomes the exponent.
        if (needRound.length() > 10) {
            sb.append(needRound.substring(0, 10));
            int exp = needRound.length() - 1;
            // Example: 99999999995 keeps 9999999999, which rounds up to 10000000000. That value is
            // cut back to ten digits and the exponent rises from 10 to 11, giving 1.000000000E+11.
            if (needRound.charAt(10) >= '5' && needRound.charAt(10) <= '9') {
                String up = new BigDecimal(sb.toString()).add(BigDecimal.ONE).toString();
                if (up.length() > 10) {
                    up = up.substring(0, 10);
                    exp++;
                }
                sb.setLength(0);
                sb.append(up);
            }
            // Moves the point to just after the first digit. For example, a twelve-character input
            // starting 1234567890 becomes 1.234567890E+11.
            needRound = new BigDecimal(sb.toString()).movePointLeft(sb.toString().length() - 1).toString()
                    + "E+" +
                    exp;
        }
        return needRound;
    }

    /**
     * 检查数组中是否有重复元素
     */
    public static boolean checkRepeat(String[] arr) {
        boolean flag = false;
        HashMap<String, String> map = new HashMap<String, String>();
        for (String str : arr) {
            map.put(str, str);
        }

        // The map keeps one key per distinct value, so any duplicate leaves it smaller than the
        // array. An empty array gives false.
        if (map.size() == arr.length) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 生成长度为length的随机字符串
     */
    public static String randomString(int length) {
        if (length < 1) {
            return null;
        }
        Random randGen = new Random();
        // Only the sixteen lowercase hex digits are used. A length below 1 returns null instead of
        // a string.
        char[] numbersAndLetters = ("0123456789abcdef").toCharArray();
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
        }

        return new String(randBuffer);
    }

}
