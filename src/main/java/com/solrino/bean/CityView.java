/*
 * Carries one city row for a list and through Android parcels, with itemType separating TITLE (0)
 * rows from CONTENT (1, the default) rows. All six string fields travel through the parcel, but
 * itemType does not.
 */
package com.solrino.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityView implements Parcelable {
	public static final int TITLE=0;
	public static final int CONTENT=1;
	private String cityid;
	private String cityname;
	private String ename;
	private String py;
	/**
	 * is_half is kept as a String; nothing here turns it into a boolean, so checks must compare
	 * the stored text.
	 */
	private String is_half;
	private String shed_num;
	/**
	 * itemType is public and can be changed, but a CityView rebuilt from a parcel always starts as
	 * CONTENT, whatever it was when written.
	 */
	public int itemType=CONTENT;
	
	public CityView(){
		
	}
	/**
	 * Reads in the order writeToParcel writes, which is cityid, cityname, ename, py, is_half,
	 * shed_num, so the two methods must change together.
	 */
	public CityView(Parcel parcel){
		cityid=parcel.readString();
		cityname=parcel.readString();
		ename=parcel.readString();
		py=parcel.readString();
		is_half=parcel.readString();
		shed_num=parcel.readString();		
	}
	
	
	public String getShed_num() {
		return shed_num;
	}
	public void setShed_num(String shed_num) {
		this.shed_num = shed_num;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getEname() {
		return ename;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public String getPy() {
		return py;
	}
	public void setPy(String py) {
		this.py = py;
	}
	public String getIs_half() {
		return is_half;
	}
	public void setIs_half(String is_half) {
		this.is_half = is_half;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityid);
		dest.writeString(cityname);
		dest.writeString(ename);
		dest.writeString(py);
		dest.writeString(is_half);
		dest.writeString(shed_num);	
	}
	public static final Parcelable.Creator<CityView> CREATOR=new Creator<CityView>() {
		
		@Override
		public CityView[] newArray(int size) {
			return new CityView[size];
		}
		
		@Override
		public CityView createFromParcel(Parcel source) {
			return new CityView(source);
		}
	};
}
