/*
 * Represents one car series row, which itemType marks as a title or a content row, with an
 * optional list of models grouped by year in SerieModel. Only serieid and seriename pass through a
 * parcel; counter, itemType and model are dropped. A Serie rebuilt from a parcel is therefore a
 * CONTENT row with a null counter and a null model list.
 */
package com.solrino.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 车系单项
 *
 */
public class Serie implements Parcelable {
	/**
	 * Here TITLE is 1 and CONTENT is 2, unlike Brand and CityView, where TITLE is 0 and CONTENT is
	 * 1, so the codes are not interchangeable between these classes.
	 */
	public static final int TYPE_TITLE = 1;
	public static final int TYPE_CONTENT = 2;
	private String serieid;
	private String seriename;
	private String counter;
	public int itemType = TYPE_CONTENT;
	/**
	 * model is public and kept as passed, with no copy made.
	 */
	public List<SerieModel> model;

	public Serie(String serieid, String seriename) {
		super();
		this.serieid = serieid;
		this.seriename = seriename;
		this.itemType = TYPE_CONTENT;
	}

	public Serie(String serieid, String seriename, int itemType) {
		super();
		this.serieid = serieid;
		this.seriename = seriename;
		this.itemType = itemType;
	}

	public Serie(String serieid, String seriename, String counter,
				 int itemType, List<SerieModel> model) {
		super();
		this.serieid = serieid;
		this.seriename = seriename;
		this.counter = counter;
		this.itemType = itemType;
		this.model = model;
	}

	public List<SerieModel> getModel() {
		return model;
	}

	public void setModel(List<SerieModel> model) {
		this.model = model;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public String getSerieid() {
		return serieid;
	}

	public void setSerieid(String serieid) {
		this.serieid = serieid;
	}

	public String getSeriename() {
		return seriename;
	}

	public void setSeriename(String seriename) {
		this.seriename = seriename;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serieid);
		dest.writeString(seriename);
	}

	public static final Parcelable.Creator<Serie> CREATOR = new Parcelable.Creator<Serie>() {
		public Serie createFromParcel(Parcel in) {
			return new Serie(in);
		}

		public Serie[] newArray(int size) {
			return new Serie[size];
		}
	};

	/**
	 * Reads serieid and then seriename, the same order writeToParcel uses.
	 */
	public Serie(Parcel parcel) { // 解包的特点是先进先出
		serieid = parcel.readString();
		seriename = parcel.readString();
	}
}
