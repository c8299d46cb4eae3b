/*
 * Describes a series, or a brand grouping of series. It nests further NewCarSeries in sereis_info
 * and CollectCar entries in series_car_arr, which forms a tree, and both lists start null.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class NewCarSeries {
	private ArrayList<NewCarSeries> sereis_info ;
	private String brandname ;
	/**
	 * setCheck stores any byte as given, so keeping the value within the three states and updating
	 * a parent when its children change is up to callers.
	 */
	private byte check ;//0/是车系一全灰，1车系半灰(子级有一个选中)2 全选
	private String series_img;
	private String series_name;
	private String series_price;
	private ArrayList<CollectCar> series_car_arr; 
	
	public ArrayList<NewCarSeries> getSereis_info() {
		return sereis_info;
	}
	public void setSereis_info(ArrayList<NewCarSeries> sereis_info) {
		this.sereis_info = sereis_info;
	}
	
	
	public byte getCheck() {
		return check;
	}
	public void setCheck(byte check) {
		this.check = check;
	}
	
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getSeries_img() {
		return series_img;
	}
	public void setSeries_img(String series_img) {
		this.series_img = series_img;
	}
	public String getSeries_name() {
		return series_name;
	}
	public void setSeries_name(String series_name) {
		this.series_name = series_name;
	}
	public String getSeries_price() {
		return series_price;
	}
	public void setSeries_price(String series_price) {
		this.series_price = series_price;
	}
	public ArrayList<CollectCar> getSeries_car_arr() {
		return series_car_arr;
	}
	public void setSeries_car_arr(ArrayList<CollectCar> series_car_arr) {
		this.series_car_arr = series_car_arr;
	}
	

}
