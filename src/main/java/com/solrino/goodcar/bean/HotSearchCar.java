/*
 * Holds one hot car series record: its id, name, picture string and view count, all set once by
 * the constructor and then read-only.
 */
package com.solrino.goodcar.bean;

public class HotSearchCar {
	/**
	 * The only constructor assigns all four fields, so these defaults never survive into a built
	 * object.
	 */
	private int serieid = -1;
	private String carserie = "";
	private String pic = "";
	private int views = 0;
	public HotSearchCar(int serieid, String carserie, String pic, int views) {
		super();
		this.serieid = serieid;
		this.carserie = carserie;
		this.pic = pic;
		this.views = views;
	}
	public int getSerieid() {
		return serieid;
	}
	public String getCarserie() {
		return carserie;
	}
	public String getPic() {
		return pic;
	}
	public int getViews() {
		return views;
	}

}
