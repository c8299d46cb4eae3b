/*
 * Holds one row of a visit-record list as six strings and can be passed through an Android Parcel.
 * itemType marks the row as a TITLE header or a CONTENT entry and defaults to CONTENT.
 * writeToParcel and the Parcel constructor must handle the six strings in the same order, because
 * a Parcel is read back by position. CREATOR is what the framework calls to rebuild single
 * instances and arrays.
 */
package com.solrino.goodcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LookRecordBean implements Parcelable{
	
	public static final int TITLE = 0;
	public static final int CONTENT = 1;
	
	/**
	 * Public and mutable so that list code can mark a row as TITLE after creating it. It is
	 * expected to hold TITLE or CONTENT.
	 */
	public int itemType = CONTENT;
	
	private String date_tip ;
	private String customer_name ;
	private String customer_number ;
	private String need_car_series ;
	private String next_to_shop_time ;
	private String left_time ;
	
	/**
	 * Leaves every string null so the fields can be filled through setters.
	 */
	public LookRecordBean(){}

	public String getDate_tip() {
		return date_tip;
	}

	public void setDate_tip(String date_tip) {
		this.date_tip = date_tip;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getCustomer_number() {
		return customer_number;
	}

	public void setCustomer_number(String customer_number) {
		this.customer_number = customer_number;
	}

	public String getNeed_car_series() {
		return need_car_series;
	}

	public void setNeed_car_series(String need_car_series) {
		this.need_car_series = need_car_series;
	}

	public String getNext_to_shop_time() {
		return next_to_shop_time;
	}

	public void setNext_to_shop_time(String next_to_shop_time) {
		this.next_to_shop_time = next_to_shop_time;
	}

	public String getLeft_time() {
		return left_time;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}	
	
	/**
	 * Reads date_tip, customer_name, customer_number, need_car_series, next_to_shop_time and
	 * left_time in exactly the order writeToParcel writes them. A new field must go in at the same
	 * position in both methods.
	 */
	public LookRecordBean(Parcel in) {
		date_tip = in.readString();
		customer_name = in.readString();
		customer_number = in.readString();
		need_car_series = in.readString();
		next_to_shop_time = in.readString();
		left_time = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags to report.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date_tip);
		dest.writeString(customer_name);
		dest.writeString(customer_number);
		dest.writeString(need_car_series);
		dest.writeString(next_to_shop_time);
		dest.writeString(left_time);
		
	}
	
	/**
	 * Android looks up this public static final field by the name CREATOR, so renaming it or
	 * changing its modifiers stops instances from being rebuilt from a Parcel.
	 */
	public static final Creator<LookRecordBean> CREATOR = new Creator<LookRecordBean>() {
		
		@Override
		public LookRecordBean[] newArray(int size) {
			return new LookRecordBean[size];
		}
		
		@Override
		public LookRecordBean createFromParcel(Parcel source) {
			return new LookRecordBean(source);
		}
	};

	@Override
	public String toString() {
		return "LookRecordBean [itemType=" + itemType + ", date_tip="
				+ date_tip + ", customer_name=" + customer_name
				+ ", customer_number=" + customer_number
				+ ", need_car_series=" + need_car_series
				+ ", next_to_shop_time=" + next_to_shop_time + ", left_time="
				+ left_time + "]";
	}
	
	
	

}
