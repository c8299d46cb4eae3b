/*
 * Pairs a make name with its list of Serie rows; the list is stored and returned as passed, and
 * toString prints both, using the list's own toString.
 */
package com.solrino.bean;

import java.util.List;

public class SerieList {

	private String makename;
	private List<Serie> serielist;
	public SerieList(String makeName, List<Serie> serieList) {
		super();
		this.makename = makeName;
		this.serielist = serieList;
	}
	public String getMakeName() {
		return makename;
	}
	public void setMakeName(String makeName) {
		this.makename = makeName;
	}
	public List<Serie> getSerielist() {
		return serielist;
	}
	public void setSerielist(List<Serie> serieList) {
		this.serielist = serieList;
	}
	@Override
	public String toString() {
		return "SerieList [makeName=" + makename + ", serielist="
				+ serielist + "]";
	}

	
	
}
