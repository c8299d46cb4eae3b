/*
 * A province for the violation query, with a name, a code and a select flag that starts false
 * until the screen showing the choice sets it.
 */
package com.solrino.goodcar.bean;

/**
 * 违章查询的省份
 */
public class ProvinceBean {

	private String name;
	private String code;
	private boolean select;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
