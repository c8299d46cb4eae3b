/*
 * Describes one picture, with an int id, small and large image sources, a sample value, a
 * description and a position index, and can be passed through an Android Parcel. writeToParcel and
 * the Parcel constructor must handle picid, picSample, picDescribe, pic_src and pic_src_big in the
 * same order, because a Parcel is read back by position. CREATOR lets the framework rebuild single
 * objects and arrays.
 */
package com.solrino.goodcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicList implements Parcelable{
	
	private int picid ;
	private String pic_src;
	private int picSample ;
	private String picDescribe ;
	private String pic_src_big;
	/**
	 * Set only by the six-argument constructor or setPicLoaction, and otherwise stays 0.
	 */
	private int picLoaction = 0;
	
	public int getPicLoaction() {
		return picLoaction;
	}
	public void setPicLoaction(int picLoaction) {
		this.picLoaction = picLoaction;
	}
	/**
	 * picSample sits between the two source strings, and picDescribe comes before pic_src_big.
	 * Swapping picid and picSample, both int, still compiles.
	 */
	public PicList(int picid, String pic_src, int picSample, String picDescribe,
			String pic_src_big, int picLoaction) {
		super();
		this.picid = picid;
		this.pic_src = pic_src;
		this.picSample = picSample;
		this.picDescribe = picDescribe;
		this.pic_src_big = pic_src_big;
		this.picLoaction = picLoaction;
	}
	
	/**
	 * Leaves the ints at 0 and the strings null so the fields can be filled through setters.
	 */
	public PicList() {

	}
	
	public String getPic_src_big() {
		return pic_src_big;
	}
	public int getPicSample() {
		return picSample;
	}
	public void setPicSample(int picSample) {
		this.picSample = picSample;
	}
	public String getPicDescribe() {
		return picDescribe;
	}
	public void setPicDescribe(String picDescribe) {
		this.picDescribe = picDescribe;
	}
	public void setPic_src_big(String pic_src_big) {
		this.pic_src_big = pic_src_big;
	}
	public int getPicid() {
		return picid;
	}
	public void setPicid(int picid) {
		this.picid = picid;
	}
	public String getPic_src() {
		return pic_src;
	}
	public void setPic_src(String pic_src) {
		this.pic_src = pic_src;
	}
	@Override
	public String toString() {
		return "PicList [picid=" + picid + ", picSample=" + picSample
				+ ", picDescribe=" + picDescribe + ", pic_src=" + pic_src
				+ ", pic_src_big=" + pic_src_big + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two ints are written first and then three strings. PicList(Parcel) must read this exact
		// sequence, or values land in the wrong fields.
		dest.writeInt(picid);
		dest.writeInt(picSample);
		dest.writeString(picDescribe);
		dest.writeString(pic_src);
		dest.writeString(pic_src_big);
		
	}
	public PicList(Parcel in){
		picid = in.readInt();
		picSample = in.readInt();
		picDescribe = in.readString();
		pic_src = in.readString();
		pic_src_big = in.readString();
	}
	
	/**
	 * Android finds this field by the name CREATOR, so it must stay public, static and final under
	 * that name.
	 */
	public static final Creator<PicList> CREATOR = new Creator<PicList>() {
		
		@Override
		public PicList[] newArray(int size) {
			return new PicList[size];
		}
		
		@Override
		public PicList createFromParcel(Parcel source) {
			return new PicList(source);
		}
	};

}
