/*
 * Pairs a province's name and code with its cities, each a QueryViolationBean whose city fields
 * are used. citys stays null until set, so callers check it before looping.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 违章查询：省份及其城市
 */
public class QueryViolationCity {

	private String province_name;
	private String province_code;
	private List<QueryViolationBean> citys;

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public List<QueryViolationBean> getCitys() {
		return citys;
	}

	public void setCitys(List<QueryViolationBean> citys) {
		this.citys = citys;
	}
}
