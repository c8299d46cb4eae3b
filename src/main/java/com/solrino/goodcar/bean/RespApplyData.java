/*
 * Holds one application's id, mobile, creation time and status as Strings.
 */
package com.solrino.goodcar.bean;

public class RespApplyData {

	/**
	 * The fields are public and also have accessors, so direct writes and setter calls change the
	 * same values; neither path checks the input.
	 */
	public String apply_id;
	public String apply_mobile;
	public String apply_createtime;
	public String apply_status;

	public String getApply_id() {
		return apply_id;
	}

	public void setApply_id(final String apply_id) {
		this.apply_id = apply_id;
	}

	public String getApply_mobile() {
		return apply_mobile;
	}

	public void setApply_mobile(final String apply_mobile) {
		this.apply_mobile = apply_mobile;
	}

	public String getApply_createtime() {
		return apply_createtime;
	}

	public void setApply_createtime(final String apply_createtime) {
		this.apply_createtime = apply_createtime;
	}

	public String getApply_status() {
		return apply_status;
	}

	public void setApply_status(final String apply_status) {
		this.apply_status = apply_status;
	}

}
