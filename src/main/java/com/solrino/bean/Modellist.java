/*
 * Carrying itemType next to the id and name lets one list mix year headers with models the user
 * can pick.
 */
package com.solrino.bean;

import java.io.Serializable;

/**
 * 车型：itemType 0 为年款标题，1 为可选车型
 */
public class Modellist implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The initializer's 1 is always overwritten, because the only constructor assigns itemType.
	 */
	private int itemType = 1;
	private String modelid;
	private String modelname;

	public Modellist(int itemType, String modelid, String modelname) {
		this.itemType = itemType;
		this.modelid = modelid;
		this.modelname = modelname;
	}

	public int getItemType() {
		return itemType;
	}

	public String getModelid() {
		return modelid;
	}

	public String getModelname() {
		return modelname;
	}
}
