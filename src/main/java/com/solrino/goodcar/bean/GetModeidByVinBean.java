/*
 * Holds the reply to a model lookup by VIN: a list of CarModeBean candidates plus request
 * bookkeeping. The six bookkeeping fields match fields of CollectCarInfo in name and String type,
 * so each can be copied straight across with the matching getter and setter.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class GetModeidByVinBean {
	// 车型列表
	private ArrayList<CarModeBean> list;
	// 验证源	int 		车易拍：1
	private String src_id;
	// 请求编码 	string	
	private String return_number;
	// 结果返回 	int 		0：失败  1：成功
	private String return_result;
	// 返回流水号id 	string	
	private String return_id;
	// 请求时间	date 		
	private String start_time;
	// 返回时间	date 		
	private String return_time;

	public ArrayList<CarModeBean> getList() {
		return list;
	}

	public void setList(ArrayList<CarModeBean> list) {
		this.list = list;
	}

	public String getSrc_id() {
		return src_id;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}

	public String getReturn_number() {
		return return_number;
	}

	public void setReturn_number(String return_number) {
		this.return_number = return_number;
	}

	/**
	 * The note on the field describes an int of 0 or 1, but the value is a String, so compare it
	 * as text, for example "1".
	 */
	public String getReturn_result() {
		return return_result;
	}

	public void setReturn_result(String return_result) {
		this.return_result = return_result;
	}

	public String getReturn_id() {
		return return_id;
	}

	public void setReturn_id(String return_id) {
		this.return_id = return_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getReturn_time() {
		return return_time;
	}

	public void setReturn_time(String return_time) {
		this.return_time = return_time;
	}
}
