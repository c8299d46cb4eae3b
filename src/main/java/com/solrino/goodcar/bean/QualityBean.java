/*
 * Holds one page of quality-guarantee cars, set once through the constructor and read through
 * getters only.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

/** 三日质保车源Data */
public class QualityBean {
	private int total = 0; // 总记录数
	private int offset = 0; // 偏移量 默认0
	private int limit = 0; // 条数
	/**
	 * The empty default is replaced by whatever the constructor receives, including null, and
	 * getList returns that same list.
	 */
	private List<QualityCar> list = new ArrayList<QualityCar>(); // 三日质保车源列表

	public QualityBean(final int total, final int offset, final int limit, final List<QualityCar> list) {
		super();
		this.total = total;
		this.offset = offset;
		this.limit = limit;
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

	public List<QualityCar> getList() {
		return list;
	}

}
