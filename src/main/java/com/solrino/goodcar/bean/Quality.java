/*
 * Holds only an icon string, which is null until set.
 */
package com.solrino.goodcar.bean;

/**
 * 质保认证
 */
public class Quality {

	private String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
