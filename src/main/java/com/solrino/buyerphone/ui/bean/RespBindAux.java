/*
 * Groups a list of RespBank entries with a ProvinceListModel in one Serializable object;
 * serializing it also requires both contained objects to be serializable.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

public class RespBindAux implements Serializable {

	private static final long serialVersionUID = 3871993997058006066L;

	private List<RespBank> bank_list;
	
	private ProvinceListModel country;

	public List<RespBank> getBank_list() {
		return bank_list;
	}

	public void setBank_list(List<RespBank> bank_list) {
		this.bank_list = bank_list;
	}

	public ProvinceListModel getCountry() {
		return country;
	}

	public void setCountry(ProvinceListModel country) {
		this.country = country;
	}

}
