/*
 * Pairs a logo string with a list of QualityList entries; both start as null, and the setter
 * stores the given list reference without copying it.
 */
package com.solrino.goodcar.bean;

import java.util.List;

/**
 * 3日质保的认证
 * 
 */
public class QualityAuth {
	private String quality_logo;
	private List<QualityList> quality_list;

	public String getQuality_logo() {
		return quality_logo;
	}

	public void setQuality_logo(final String quality_logo) {
		this.quality_logo = quality_logo;
	}

	public List<QualityList> getQuality_list() {
		return quality_list;
	}

	public void setQuality_list(final List<QualityList> quality_list) {
		this.quality_list = quality_list;
	}

}
