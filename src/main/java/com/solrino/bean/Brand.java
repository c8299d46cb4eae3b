/*
 * Carries one car brand in a list and between Android components as a Parcelable. itemType marks a
 * row as TITLE (0) or CONTENT (1, the default), and the TITLE-style constructor sets only itemType
 * and brandename.
 */
package com.solrino.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌
 */
public class Brand implements Parcelable {
	public static final int TITLE = 0;
	public static final int CONTENT = 1;
	private String brandid;
	private String brandname;
	private String brandimg;
	private String brandename;
	/**
	 * itemType is not written to the parcel, so a Brand rebuilt from a parcel always comes back as
	 * CONTENT.
	 */
	public int itemType = CONTENT;

	public Brand(){
	}
	public Brand(int itemType, String brandename) {
		this.itemType = itemType;
		this.brandename = brandename;
	}

	public Brand(String brandid, String brandname) {
		super();
		this.brandid = brandid;
		this.brandname = brandname;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
		public Brand createFromParcel(Parcel in) {
			return new Brand(in);
		}

		public Brand[] newArray(int size) {
			return new Brand[size];
		}
	};

	public String getBrandimg() {
		return brandimg;
	}

	public void setBrandimg(String brandimg) {
		this.brandimg = brandimg;
	}

	/**
	 * Reads the four strings in the same order writeToParcel writes them; reordering either side
	 * would shift every value into the wrong field.
	 */
	public Brand(Parcel parcel) { // 解包的特点是先进先出
		brandid = parcel.readString();
		brandname = parcel.readString();
		brandimg = parcel.readString();
		brandename = parcel.readString();
	}

	public String getBrandename() {
		return brandename;
	}

	public void setBrandename(String brandename) {
		this.brandename = brandename;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(brandid);
		dest.writeString(brandname);
		dest.writeString(brandimg);
		dest.writeString(brandename);
	}


}
