/*
 * The bottom level of the region tree, below CityModel: one district's id and name, both strings,
 * serializable with a fixed version of 1 like the other region beans.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * 区/县
 */
public class DistrictModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String area_id;
	private String area_name;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
}
