/*
 * Describes one tile with an int id, two int values for drawable and backgroud, a count, a showDot
 * value and a label. The ID_ constants give the ids to compare with getId(). The class is
 * Serializable so a whole tile can be passed along, and all state comes from the constructor and
 * can later be changed through setters.
 */
package com.solrino.goodcar.bean;

import java.io.Serializable;

public class HomeItemBean implements Serializable {
	
	/**
	 * These ids are plain ints rather than an enum, so any int can be stored in id and nothing
	 * restricts it to this set.
	 */
	public static final int ID_SOLD = 0;
	public static final int ID_COLLECTCAR = 1;
	public static final int ID_COLLECTMONEY = 0;
	public static final int ID_CONSUMEADVISE = 2;
	public static final int ID_EVALUATE = 3;
	public static final int ID_QUERYMAINTAIN = 10;
	public static final int ID_QUERYVIOLATION = 4;
	public static final int ID_QUERYMOVE = 5;
	public static final int ID_SHOUCHE = 6;
	public static final int ID_PUTTOP = 7;
	public static final int ID_VISITHISTORY = 8;
	public static final int ID_SDK = 9;
	public static final int ID_ONSELL = 0;
	public static final int ID_DOWNSHLEF = 0;
	public static final int ID_SOURCEPERSONAL = 11;
	public static final int ID_MARKETANALYSIS = 12;
	public static final int ID_ICBCCREDIT = 13;
	public static final int ID_VR = 14;
	public static final int ID_REBATE = 15;
	
	private int id;
	private int backgroud;
	private int drawable;
	private int count;
	/**
	 * showDot is an int rather than a boolean, so the meaning of each value is decided by callers
	 * and is not checked here.
	 */
	private int showDot;
	private String name;
	
	/**
	 * Parameters run id, drawable, backgroud, count, showDot, name, which is not the field order.
	 * Swapping drawable and backgroud still compiles because both are int.
	 */
	public HomeItemBean(int id, int drawable,int backgroud,
			int count, int showDot, String name) {
		super();
		this.id = id;
		this.drawable = drawable;
		this.count = count;
		this.showDot = showDot;
		this.name = name;
		this.backgroud = backgroud;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getBackgroud() {
		return backgroud;
	}
	public void setBackgroud(int backgroud) {
		this.backgroud = backgroud;
	}
	public int getDrawable() {
		return drawable;
	}
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getShowDot() {
		return showDot;
	}
	public void setShowDot(int showDot) {
		this.showDot = showDot;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	

}
