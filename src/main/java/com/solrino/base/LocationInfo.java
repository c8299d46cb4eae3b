/*
 * Holds the last reported location as static strings that the whole process shares;
 * setMapInformation replaces all seven fields from one map and logs them.
 */
package com.solrino.base;

import com.solrino.utils.LogUtils;

import java.util.Map;

public class LocationInfo {

	public static String Address;
	public static String Time;
	public static String Longitude;
	public static String Latitude;
	public static String City;
	public static String Province;
	public static String Operators;

	public static void setMapInformation(Map<String, String> map) {

		// A key missing from the map sets its field to null rather than keeping the old value.
		Address = map.get("Address");
		Time = map.get("Time");
		Longitude = map.get("Longitude");
		Latitude = map.get("Latitude");
		City = map.get("City");
		Province = map.get("Province");
		Operators = map.get("Operators");
		LogUtils.i("地址" + Address + "时间" + Time + "经度" + Longitude + "纬度" + Latitude
				+ "城市" + City + "省份" + Province + "运营商" + Operators);

	}

}
