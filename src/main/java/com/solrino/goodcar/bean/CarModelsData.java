/*
 * Holds three String values for one trim entry (an id, a name and fld_ccsj), read and written
 * through plain accessors with no checks.
 */
package com.solrino.goodcar.bean;

public class CarModelsData {

	private String fld_trimid;
	private String fld_trim;
	private String fld_ccsj;
	
	public String getFld_trimid() {
		return fld_trimid;
	}
	public void setFld_trimid(String fld_trimid) {
		this.fld_trimid = fld_trimid;
	}
	public String getFld_trim() {
		return fld_trim;
	}
	public void setFld_trim(String fld_trim) {
		this.fld_trim = fld_trim;
	}
	public String getFld_ccsj() {
		return fld_ccsj;
	}
	public void setFld_ccsj(String fld_ccsj) {
		this.fld_ccsj = fld_ccsj;
	}

}
