/*
 * Data rows hold rank, carname, dealername and num as strings, while header rows built through the
 * two-argument constructor carry only py and their itemType.
 */
package com.solrino.goodcar.bean;

/**
 * 排行榜的一行；itemType 0 为分组标题（py 为标题文字），1 为数据行
 */
public class SearchCarBean {

	/**
	 * Defaults to 1, so a row made with the no-argument constructor counts as a data row unless
	 * itemType is changed.
	 */
	public int itemType = 1;

	public SearchCarBean() {
	}

	public SearchCarBean(String py, int itemType) {
		this.py = py;
		this.itemType = itemType;
	}

	private String py;
	private String rank;
	private String carname;
	private String dealername;
	private String num;

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getDealername() {
		return dealername;
	}

	public void setDealername(String dealername) {
		this.dealername = dealername;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
