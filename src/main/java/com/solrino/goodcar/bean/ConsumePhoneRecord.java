/*
 * Stores one call-record row for a customer. The cdr_ fields describe the call; customer_name,
 * call_num and status describe the customer; user_level, level and is_old give the customer's
 * rating and whether they are new or returning. All fields are plain mutable properties with no
 * logic linking them, and show starts false and changes only through setShow.
 */
package com.solrino.goodcar.bean;

public class ConsumePhoneRecord {

	/**
	 * customer_name : 
	 * call_num : 0
	 * cdr_latest_time : 2017-01-17 17:38:52
	 * status : 1
	 */
	private boolean show;
	/**
	 * Times arrive as text, and the sample above shows cdr_latest_time in yyyy-MM-dd HH:mm:ss
	 * form; this class never parses them.
	 */
	private String cdr_start_time;
	private int cdr_status;
	private String cdr_customer_number;
	private String customer_name;
	private int call_num;
	private String cdr_latest_time;
	private int status;
	/**
	 * "is_old": 1,   #0-新用户、1-老用户
 "user_level": 1,  #用户评级
 "user_level_desc": "无" #用户等级描述
	 */
	private int user_level;
	/**
	 * user_level and user_level_desc are set independently, so nothing keeps the description
	 * matching the number, and level below is a separate field again.
	 */
	private String user_level_desc;
	private int level; //1-A级、2-B级、3-C级、4-D级、0-无等级
	private int is_old; //0-新客户、1-老客户

	public String getCdr_start_time() {
		return cdr_start_time;
	}

	public void setCdr_start_time(String cdr_start_time) {
		this.cdr_start_time = cdr_start_time;
	}

	public int getCdr_status() {
		return cdr_status;
	}

	public void setCdr_status(int cdr_status) {
		this.cdr_status = cdr_status;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public String getCdr_customer_number() {
		return cdr_customer_number;
	}

	public void setCdr_customer_number(String cdr_customer_number) {
		this.cdr_customer_number = cdr_customer_number;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public int getCall_num() {
		return call_num;
	}

	public void setCall_num(int call_num) {
		this.call_num = call_num;
	}

	public String getCdr_latest_time() {
		return cdr_latest_time;
	}

	public void setCdr_latest_time(String cdr_latest_time) {
		this.cdr_latest_time = cdr_latest_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	public String getUser_level_desc() {
		return user_level_desc;
	}

	public void setUser_level_desc(String user_level_desc) {
		this.user_level_desc = user_level_desc;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIs_old() {
		return is_old;
	}

	public void setIs_old(int is_old) {
		this.is_old = is_old;
	}
}
