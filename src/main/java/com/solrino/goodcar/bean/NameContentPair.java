/*
 * Pairs a name with an arbitrary content value, plus an optional id and desc, so that it can
 * travel between Android components either as a Parcelable or through Java serialization.
 */
package com.solrino.goodcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 名称与内容（或 id 与描述）
 */
public class NameContentPair implements Parcelable, Serializable {

	public NameContentPair() {
	}

	/**
	 * Sets only name and content; id and desc stay null.
	 */
	public NameContentPair(String name, Object content) {
		this.name = name;
		this.content = content;
	}

	private String name;
	/**
	 * Because content is an Object, parcelling works only for types that Parcel.writeValue
	 * supports, and serializing needs content to be Serializable as well.
	 */
	private Object content;
	private String id;
	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads name, content, id and desc in exactly this order, so a new field
		// must be written and read at the same place in both methods.
		dest.writeString(name);
		dest.writeValue(content);
		dest.writeString(id);
		dest.writeString(desc);
	}

	public static final Creator<NameContentPair> CREATOR = new Creator<NameContentPair>() {
		@Override
		public NameContentPair createFromParcel(Parcel in) {
			// This class's loader lets readValue rebuild content that is itself Parcelable or
			// Serializable.
			NameContentPair pair = new NameContentPair(in.readString(), in.readValue(NameContentPair.class.getClassLoader()));
			pair.id = in.readString();
			pair.desc = in.readString();
			return pair;
		}

		@Override
		public NameContentPair[] newArray(int size) {
			return new NameContentPair[size];
		}
	};
}
