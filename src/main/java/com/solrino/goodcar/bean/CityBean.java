/*
 * Models a nested province, city and county list through public ArrayList fields that callers read
 * and write directly.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

/**
 * 城市信息实体类
 * 
 */
public class CityBean {
	/**
	 * Province, City and County are non-static inner classes, so creating one with new needs an
	 * enclosing CityBean instance.
	 */
	public ArrayList<Province> province;
	
	
	/** 省 */
	public class Province {
		public String provincename;
		public ArrayList<City> city;
	}
	
	/** 市 */
	public class City{
		public String cityname;
		public ArrayList<County> list;
	}
	
	/** 区 */
	public class County {
		public String countryname;
		public String countryid;
	}
	
}
