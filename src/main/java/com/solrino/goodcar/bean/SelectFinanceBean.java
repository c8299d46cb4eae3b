/*
 * Holds a car's id and name with four finance options, one each for month_24, not_month_24,
 * month_36 and not_month_36, each a SelectFinanceInfoBean. Any option left unset is null, so
 * callers check each one before reading it.
 */
package com.solrino.goodcar.bean;

public class SelectFinanceBean {
	private String carid;
	private String carname;
	/**
	 * The four option fields are independent; nothing here requires the 24 and 36 month entries or
	 * their not_ variants to agree.
	 */
	private SelectFinanceInfoBean month_24;
	private SelectFinanceInfoBean not_month_24;
	private SelectFinanceInfoBean month_36;
	private SelectFinanceInfoBean not_month_36;

	public String getCarid() {
		return carid;
	}

	public void setCarid(final String carid) {
		this.carid = carid;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(final String carname) {
		this.carname = carname;
	}

	public SelectFinanceInfoBean getMonth_24() {
		return month_24;
	}

	public void setMonth_24(final SelectFinanceInfoBean month_24) {
		this.month_24 = month_24;
	}

	public SelectFinanceInfoBean getNot_month_24() {
		return not_month_24;
	}

	public void setNot_month_24(final SelectFinanceInfoBean not_month_24) {
		this.not_month_24 = not_month_24;
	}

	public SelectFinanceInfoBean getMonth_36() {
		return month_36;
	}

	public void setMonth_36(final SelectFinanceInfoBean month_36) {
		this.month_36 = month_36;
	}

	public SelectFinanceInfoBean getNot_month_36() {
		return not_month_36;
	}

	public void setNot_month_36(final SelectFinanceInfoBean not_month_36) {
		this.not_month_36 = not_month_36;
	}

	/**
	 * Static nested class, so unlike the inner beans it can be created without a SelectFinanceBean
	 * instance, e.g. new SelectFinanceBean.SelectFinanceInfoBean().
	 */
	public static class SelectFinanceInfoBean {
		private String month;
		private String month_price;
		private String price_show;
		private String status;
		private String ver;

		public String getVer() {
			return ver;
		}

		public void setVer(final String ver) {
			this.ver = ver;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(final String status) {
			this.status = status;
		}

		public String getPrice_settlement() {
			return price_settlement;
		}

		public void setPrice_settlement(final String price_settlement) {
			this.price_settlement = price_settlement;
		}

		/**
		 * Declared below its accessors, which Java allows; it is an ordinary field like the others
		 * and starts as null.
		 */
		private String price_settlement;

		public String getPrice_show() {
			return price_show;
		}

		public void setPrice_show(final String price_show) {
			this.price_show = price_show;
		}

		public String getMonth_price() {
			return month_price;
		}

		public void setMonth_price(final String month_price) {
			this.month_price = month_price;
		}

		public String getMonth() {
			return month;
		}

		public void setMonth(final String month) {
			this.month = month;
		}

	}

}
