/*
 * Describes one deal source by id and desc, together with the list of StaffItemBean entries, each
 * giving a staff member's full name and master id.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class DealSourceBean {
	private String id;
	private String desc;
	private ArrayList<StaffItemBean> master;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public ArrayList<StaffItemBean> getMaster() {
		return master;
	}

	public void setMaster(ArrayList<StaffItemBean> master) {
		this.master = master;
	}
	
	/**
	 * Static nested, so it can be created without a DealSourceBean; its ids are Strings, not ints.
	 */
	public static class StaffItemBean{
		private String fullname;
		private String masterid;
		public String getMasterid() {
			return masterid;
		}
		public void setMasterid(String masterid) {
			this.masterid = masterid;
		}
		public String getFullname() {
			return fullname;
		}
		public void setFullname(String fullname) {
			this.fullname = fullname;
		}
	}
}
