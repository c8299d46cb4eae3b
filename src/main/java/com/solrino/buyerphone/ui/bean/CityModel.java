/*
 * Describes one city in the region tree: a string id and name plus the list of its districts.
 * ProvinceModel holds a list of these, and each entry of area is a DistrictModel.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 市及其区/县
 */
public class CityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city_id;
	private String city_name;
	/**
	 * Null until set; getArea returns this same list, so changes made through it show here.
	 */
	private List<DistrictModel> area;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public List<DistrictModel> getArea() {
		return area;
	}

	public void setArea(List<DistrictModel> area) {
		this.area = area;
	}
}
