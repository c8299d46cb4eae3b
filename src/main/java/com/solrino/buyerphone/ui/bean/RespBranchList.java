/*
 * Wraps a list of RespBranch entries in one Serializable object.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

public class RespBranchList implements Serializable {

	private static final long serialVersionUID = -9199174963597881146L;
	
	/**
	 * The field is package-private, so classes in this package can reach bifList directly without
	 * the accessors.
	 */
	List<RespBranch> bifList;

	public List<RespBranch> getBifList() {
		return bifList;
	}

	public void setBifList(List<RespBranch> bifList) {
		this.bifList = bifList;
	}

}
