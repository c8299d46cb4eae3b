/*
 * Groups one model year with its Modellist entries. It is Serializable, so serializing it also
 * serializes the modellist entries, which works only if Modellist is Serializable.
 */
package com.solrino.bean;

import java.io.Serializable;
import java.util.List;

public class SerieModel implements  Serializable {
	private String year;
	public List<Modellist> modellist;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public List<Modellist> getModellist() {
		return modellist;
	}

	public void setModellist(List<Modellist> modellist) {
		this.modellist = modellist;
	}

	public SerieModel(String year, List<Modellist> modellist) {
		super();
		this.year = year;
		this.modellist = modellist;
	}

}
