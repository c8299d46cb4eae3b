/*
 * Holds one province with its string id and name and its cities, sitting between ProvinceListModel
 * above and CityModel below.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省及其市
 */
public class ProvinceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pro_id;
	private String pro_name;
	/**
	 * Null until set; getCity returns this same list, so edits through it change this province.
	 */
	private List<CityModel> city;

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public List<CityModel> getCity() {
		return city;
	}

	public void setCity(List<CityModel> city) {
		this.city = city;
	}
}
