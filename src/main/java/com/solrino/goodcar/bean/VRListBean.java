/*
 * Plain holder for one VR list entry; every field is a public String, so times, ids and URLs stay
 * unparsed text.
 */
package com.solrino.goodcar.bean;

public class VRListBean {

	public String car_pic;
	public String car_name;
	public String mortgage;
	public String vr_detail_h5_url;
	public String appointment_begin_time;
	public String super_value;
	public String car_id;
	public String reserve_page_url;
	public String finish_time;
	public String status_desc;
	public String task_id;
}
