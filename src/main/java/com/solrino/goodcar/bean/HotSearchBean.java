/*
 * Wraps one page of hot-search results, holding total, offset and limit as given plus a list of
 * HotSearchCar entries, all read-only after construction.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

public class HotSearchBean {
	
	
	private int total = 0;
	private int offset = 0;
	private int limit = 0;
	private List<HotSearchCar> list = new ArrayList<HotSearchCar>();
	
	public HotSearchBean(int total, int offset, int limit,
			List<HotSearchCar> list) {
		super();
		this.total = total;
		this.offset = offset;
		this.limit = limit;
		// The caller's list is stored directly, so later changes to it show through getList(), and
		// a null argument replaces the empty default.
		this.list = list;
	}
	public int getTotal() {
		return total;
	}
	public int getOffset() {
		return offset;
	}
	public int getLimit() {
		return limit;
	}
	public List<HotSearchCar> getList() {
		return list;
	}	

}
