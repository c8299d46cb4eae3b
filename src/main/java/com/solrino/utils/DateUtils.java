/*
 * Parses a date with a given pattern and returns the current time instead of null when parsing
 * fails.
 */
package com.solrino.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* @describe 日期的工具类
**/
public class DateUtils {

	/**
	 * 按 format 解析日期；无法解析时为当前时间
	 */
	public static Date parse(String format, String text) {
		try {
			// A new SimpleDateFormat is built on each call. A null text or format is caught too
			// and gives the current time.
			return new SimpleDateFormat(format).parse(text);
		} catch (ParseException | NullPointerException e) {
			return new Date();
		}
	}
}
