/*
 * Holds one vehicle config option as an id and a name, plus a checked flag that the config picker
 * in PopuWindowUtils writes.
 */
package com.solrino.goodcar.bean;

/**
 * 车辆配置项
 */
public class ConfigModel {

	private String configid;
	private String configname;
	/**
	 * Starts false; the picker overwrites it on every option each time it opens.
	 */
	private boolean checked;

	public String getConfigid() {
		return configid;
	}

	public void setConfigid(String configid) {
		this.configid = configid;
	}

	public String getConfigname() {
		return configname;
	}

	public void setConfigname(String configname) {
		this.configname = configname;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
