/*
 * Holds the emission standard, emission number and model name for one entry, plus factory_date,
 * which carries the project's @Unused marker but still has a working getter and setter.
 */
package com.solrino.goodcar.bean;

import com.solrino.goodcar.annotations.Unused;

public class EmissionList {
	 /**
	  * All four values are Strings with no default, so each reads as null until it is set.
	  */
	 private String emission;           //排放标准
	 private String emission_number;    //排放号
	 private String carname;            //型号 
	 @Unused
	 private String factory_date; //T 出厂日期
	 
	public String getFactory_date() {
		return factory_date;
	}
	public void setFactory_date(String factory_date) {
		this.factory_date = factory_date;
	}
	public String getEmission() {
		return emission;
	}
	public void setEmission(String emission) {
		this.emission = emission;
	}
	public String getEmission_number() {
		return emission_number;
	}
	public void setEmission_number(String emission_number) {
		this.emission_number = emission_number;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
}
