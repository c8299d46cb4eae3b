/*
 * Static helpers for null-tolerant sizes and lookups, splitting and joining strings, and URL
 * handling. getHost and getUri cut a URL at the first "/" or "?" after its first dot, getParam
 * parses the query into an ordered map with split and arraySize, and the two getParamEntity
 * methods build "key=value&" strings from a sorted map. Several methods answer a null input with
 * -1, an empty string or an empty collection rather than throwing.
 */
package com.solrino.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class StringUtils {
	
	public static int listSize(List<?> list) {
		return list != null ? list.size() : -1;
	}

	public static int arraySize(Object[] arr) {
		return arr != null ? arr.length : -1;
	}

	/**
	 * Unlike search, the array must not be null; a null item is matched by identity, any other by
	 * equals, and the first match wins.
	 */
	public static int getItemIndex(Object[] list, Object item) {
		if (item == null) {
			for (int index = 0; index < list.length; index++)
				if (list[index] == null)
					return index;
		} else {
			for (int index = 0; index < list.length; index++)
				if (item.equals(list[index]))
					return index;
		}
		return -1;
	}

	public static int length(String str) {
		return str != null ? str.length() : -1;
	}

	/**
	 * Splits by regular expression and drops empty pieces, so "a,,b" with "," gives [a, b]; a null
	 * input gives an empty list, never null.
	 */
	public static ArrayList<String> split(String from, String regex) {
		ArrayList<String> list = new ArrayList<String>();
		if (from != null) {
			String[] array = from.split(regex);
			for (String str : array)
				if (!TextUtils.isEmpty(str))
					list.add(str);
		}
		return list;
	}

	/**
	 * Pads the list with nulls until index is valid, then sets it: size 2 and index 4 adds three
	 * nulls (size 5) before setting slot 4. The list must support addAll.
	 */
	public static void setList(List list, int index, Object obj) {
		if (index >= list.size()) {
			list.addAll(Arrays.asList(new Object[index - list.size() + 1]));
		}
		list.set(index, obj);
	}

	public static int search(String[] arr, String item) {
		if (arr == null)
			return -1;
		int len = arr.length;
		int i = 0;
		if (item == null) {
			for (; i < len; i++)
				if (arr[i] == null)
					return i;
		} else {
			for (; i < len; i++)
				if (item.equals(arr[i]))
					return i;
		}
		return -1;
	}

	/**
	 * Appends mark after every element, then trims the last one: ["a","b"] with "," builds "a,b,"
	 * and returns "a,b". A builder of at most one character, or a null mark, yields "".
	 */
	public static String splitColon(String array[], String mark) {
		if (array == null) {
			return "";
		}
		StringBuilder sBuilder = new StringBuilder(array.length * 16);
		for (int i = 0; i < array.length; i++) {
			sBuilder.append(array[i]);
			sBuilder.append(mark);
		}
		if (sBuilder.length() <= 1 || mark == null) {
			return "";
		}
		return sBuilder.substring(0, sBuilder.length() - mark.length());
	}

	public static String splitColon(ArrayList<String> array, String mark) {
		if (array == null) {
			return "";
		}
		StringBuilder sBuilder = new StringBuilder(array.size() * 16);
		for (int i = 0; i < array.size(); i++) {
			sBuilder.append(array.get(i));
			sBuilder.append(mark);
		}
		if (sBuilder.length() <= 1 || mark == null) {
			return "";
		}
		return sBuilder.substring(0, sBuilder.length() - mark.length());
	}
	
	/**
	 * 获取Host地址部分
	 * 
	 * @param url
	 *            原始地址
	 * @return Host地址
	 */
	public static String getHost(String url) {
		if (url != null) {
			int at1 = url.indexOf("://");
			int at2 = url.indexOf(".");
			// 顺序检查
			if (at1 > 0 && at2 > at1) {
				int at3 = url.indexOf("/", at2);
				int at4 = url.indexOf("?", at2);
				// 若"/"存在，返回"/"之前的
				if (at3 > 0) {
					return url.substring(0, at3);
				}
				// 若"？"存在，返回"？"之前的
				if (at4 > 0) {
					return url.substring(0, at4);
				}
				// 否则，返回整个URL
				return url;
			}
		}
		return "";
	}

	/**
	 * 获取Uri地址部分前缀
	 * 
	 * @param url
	 *            原始地址
	 * @return Uri前缀
	 */
	public static String getUri(String url) {
		if (url != null) {
			int at1 = url.indexOf("://");
			int at2 = url.indexOf(".");
			// 顺序检查
			if (at1 > 0 && at2 > at1) {
				int at3 = url.indexOf("/", at2);
				int at4 = url.indexOf("?", at2);
				// 若"/"存在，返回"/"与"?"之间的
				if (at3 > 0) {
					if (at4 > at3) {
						return url.substring(at3, at4);
					}
					// 若"/"存在，若"?"不存在，返回"/"及之后的所有字符串
					else {
						return url.substring(at3);
					}
				}
			}
		}
		return "";
	}

	/**
	 * 获取URL中参数表达式的键值对
	 * 
	 * @param url
	 *            原始地址
	 * @return 有序的键值对
	 */
	public static LinkedHashMap<String, String> getParam(String url) {
		// url must not be null. Only pieces that split into exactly two parts are kept, so
		// "a=1&b&c=2=3&d=" yields just {a=1}; a repeated key takes the later value but keeps its
		// first position.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		int at = url.indexOf("?");
		if (at > 0) {
			String param = url.substring(at + 1);
			ArrayList<String> list = split(param, "&");
			for (int i = 0; i < list.size(); i++) {
				String item = list.get(i);
				String[] pair = item.split("=");
				if (arraySize(pair) == 2) {
					params.put(pair[0], pair[1]);
				}
			}
		}
		return params;
	}

	/**
	 * 将TreeMap的参数表达式生产URL里面包含的数据
	 * 
	 * @param treeMap
	 * @return
	 */
	public static StringBuilder getParamEntity(TreeMap<String, Object> treeMap) {
		// Iterates in TreeMap key order and encodes only values as UTF-8; every pair ends with
		// "&", so {b=1, a="x y"} gives "a=x+y&b=1&". A null value becomes empty.
		StringBuilder stringBuilder = new StringBuilder();
		if (treeMap != null) {
			Set<Entry<String, Object>> set = treeMap.entrySet();
			for (Iterator<Entry<String, Object>> it = set.iterator(); it.hasNext();) {
				Map.Entry<String, Object> entry = it.next();
				String value = entry.getValue() == null ? "" : entry.getValue().toString();
				try {
					String key = entry.getKey() == null ? "" : entry.getKey().toString();

					stringBuilder.append(key).append("=").append(URLEncoder.encode(("" + value), "UTF-8")).append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder;

	}

	/**
	 * 判断字符串是否是空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Any string over four characters is non-empty; shorter ones count as empty when null, ""
		// or "null" in any letter case.
		if (str != null && str.length() > 4) {
			return false;
		}
		if (str == null || "".equals(str) || "NULL".equals(str.toUpperCase())) {
			return true;
		}
		return false;

	}

	/**
	 * 将treeMap中的value值进行编码
	 * 
	 * @param treeMap
	 * @return
	 */
	public static StringBuilder getParamEntityEncodeAllValue(TreeMap<String, Object> treeMap) {
		StringBuilder stringBuilder = new StringBuilder();
		if (treeMap != null) {
			Set<Entry<String, Object>> set = treeMap.entrySet();
			for (Iterator<Entry<String, Object>> it = set.iterator(); it.hasNext();) {
				Map.Entry<String, Object> entry = it.next();
				String value = null;
				try {
					// Values must not be null here, since toString is called directly and only the
					// encoding exception is caught.
					String getStr = entry.getValue().toString();// 准备参数
					value = URLEncoder.encode(getStr, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					value ="";
				}
				String key = entry.getKey()==null?"":entry.getKey().toString();
				stringBuilder.append(key).append("=").append(value == null?"":value).append("&");
			}
		}
		return stringBuilder;
	}

}
