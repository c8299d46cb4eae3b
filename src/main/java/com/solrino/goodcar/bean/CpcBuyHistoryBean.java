/*
 * Keeps two purchase lists, info and top_info, which start empty rather than null, so callers can
 * loop without a null check.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直通车购买记录：会员包 (info) 与加油包 (top_info)
 */
public class CpcBuyHistoryBean {
	public List<BuyHistoryInfo> info = new ArrayList<BuyHistoryInfo>();
	public List<BuyHistoryInfo> top_info = new ArrayList<BuyHistoryInfo>();

	/**
	 * Has getters only: nothing in the class sets type, left, exptime or guoqi, so every one reads
	 * null unless something writes the fields directly.
	 */
	public static class BuyHistoryInfo {
		private String type;
		private String left;
		private String exptime;
		private String guoqi;

		public String getType() {
			return type;
		}

		public String getLeft() {
			return left;
		}

		public String getExptime() {
			return exptime;
		}

		public String getGuoqi() {
			return guoqi;
		}
	}
}
