/*
 * Public string fields for one car awaiting audit; price and mileage stay text.
 */
package com.solrino.goodcar.bean;

public class WaitAuditBean {


	public String carid;
	public String carimg_src;
	public String carname;
	public String carserie;
	public String createtime;
	public String mileage;
	public String price;
}
