/*
 * Holds one bank card: bank id, name, code and type, a logo, the is_default and is_bind_pos flags,
 * a v_name field, and province, city, area and branch names. Only pro_name, city_name and
 * area_name are cleaned when read; every other getter returns the raw stored value.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

public class RespBankCard implements Serializable {

	/**
	 * Java deserialization accepts data only from a class with this same value, so changing it
	 * makes previously serialized cards fail to load.
	 */
	private static final long serialVersionUID = -1376711321426713029L;
	
	private boolean is_bind_pos;
	
	private String bank_id;
	
	private String bank_name;
	
	private String bank_code;
	
	private String bank_type;
	
	private String logo;
	
	private int is_default;//是否默认银行卡
	
	private String v_name;
	
	private String pro_name;//省名称
	
	private String city_name;//城市名称
	
	private String area_name;//区域名称
	
	private String branch_bank_name;

	/**
	 * Sets only bank_id, bank_name and bank_code. is_bind_pos stays false, is_default stays 0, and
	 * the other Strings stay null until their setters run.
	 */
	public RespBankCard(String bank_id, String bank_name, String bank_code) {
		super();
		this.bank_id = bank_id;
		this.bank_name = bank_name;
		this.bank_code = bank_code;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	
	public String getBank_type() {
		return bank_type;
	}

	public void setBank_type(String bank_type) {
		this.bank_type = bank_type;
	}
	
	public boolean isIs_bind_pos() {
		return is_bind_pos;
	}

	public void setIs_bind_pos(boolean is_bind_pos) {
		this.is_bind_pos = is_bind_pos;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getIs_default() {
		return is_default;
	}

	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}

	public String getV_name() {
		return v_name;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	public String getPro_name() {
		// Returns "" for null, for an empty string or for the literal text "null", and the stored
		// name otherwise. The null test runs first, so length() and equals are never called on
		// null. For example, after setPro_name("null") this getter returns "", while the field
		// still holds "null".
		if (pro_name == null || pro_name.length() == 0 || pro_name.equals("null")) return "";
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getCity_name() {
		// Applies the same cleaning as getPro_name to city_name.
		if (city_name == null || city_name.length() == 0 || city_name.equals("null")) return "";
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		// Applies the same cleaning as getPro_name to area_name.
		if (area_name == null || area_name.length() == 0 || area_name.equals("null")) return "";
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getBranch_bank_name() {
		return branch_bank_name;
	}

	public void setBranch_bank_name(String branch_bank_name) {
		this.branch_bank_name = branch_bank_name;
	}

}
