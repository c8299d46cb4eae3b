/*
 * Holds one page of cars for the sticky screen: paging counters, account-level sticky counts and a
 * list of per-car entries, each of which can carry its own PutTopLeftBean. Both nested types are
 * inner (non-static) classes, so code must create them through an existing PutTopListBean, for
 * example outer.new PutTopCarBean(). Every value except the per-car checked flag is kept as a
 * String, so callers parse numbers themselves and must expect null for anything never set.
 */
package com.solrino.goodcar.bean;

import java.util.List;

public class PutTopListBean {
	/**
	 * Account-level flag; PutTopCarBean has its own auto_sticky field, and the two are stored
	 * independently of each other.
	 */
	private String auto_sticky;
	private String sell_car_num;
	private String left_sticky_num;
	/**
	 * Paging values are plain Strings; for example total "35", offset "20" and limit "10" describe
	 * the third page of ten, and nothing here checks that offset plus list size stays within
	 * total.
	 */
	private String total;
	private String offset;
	private String limit;
	/**
	 * Same PutTopLeftBean type that each car can also hold, so account-level and per-car counts,
	 * expiry and price are read from different objects.
	 */
	private PutTopLeftBean sticky_info;
	/**
	 * Null until setList is called; getList hands back the stored list itself, so changes made
	 * through it are seen by every holder of this bean.
	 */
	private List<PutTopCarBean> list;

	public String getAuto_sticky() {
		return auto_sticky;
	}

	public void setAuto_sticky(final String auto_sticky) {
		this.auto_sticky = auto_sticky;
	}

	public String getSell_car_num() {
		return sell_car_num;
	}

	public void setSell_car_num(final String sell_car_num) {
		this.sell_car_num = sell_car_num;
	}

	public String getLeft_sticky_num() {
		return left_sticky_num;
	}

	public void setLeft_sticky_num(final String left_sticky_num) {
		this.left_sticky_num = left_sticky_num;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(final String total) {
		this.total = total;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(final String offset) {
		this.offset = offset;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(final String limit) {
		this.limit = limit;
	}

	public PutTopLeftBean getSticky_info() {
		return sticky_info;
	}

	public void setSticky_info(final PutTopLeftBean sticky_info) {
		this.sticky_info = sticky_info;
	}

	public List<PutTopCarBean> getList() {
		return list;
	}

	public void setList(final List<PutTopCarBean> list) {
		this.list = list;
	}

	/**
	 * Inner class: each instance keeps a hidden reference to the PutTopListBean that created it,
	 * so it cannot be built from static code without one.
	 */
	public class PutTopCarBean {
		/**
		 * can_sticky and cpc_can_sticky are separate flags with separate accessors; nothing here
		 * derives one from the other.
		 */
		private String can_sticky;
		private String is_auto_sticky;// 1为自动置顶，0为非置顶

		private String cpc_can_sticky;

		private String auto_sticky;
		private String createtime;
		private String mortgage;
		private String city_sort;
		private String series_sort;
		private String car_city_rank_name;
		private String car_city_rank_content;
		private String series_rank_name;
		private String series_rank_content;
		/**
		 * The only primitive field, so it starts at 0 rather than null until setChecked runs;
		 * nothing in this class links it to the sticky flags.
		 */
		private int checked;

		/**
		 * Per-car sticky details, separate from the list-level sticky_info of the enclosing bean.
		 */
		private PutTopLeftBean sticky_info;
		private String price;
		private String carimg;
		private String views;
		private String cityname;
		private String carid;
		private String pic;

		private String carname;

		public String getIs_auto_sticky() {
			return is_auto_sticky;
		}

		public void setIs_auto_sticky(final String is_auto_sticky) {
			this.is_auto_sticky = is_auto_sticky;
		}

		public String getCpc_can_sticky() {
			return cpc_can_sticky;
		}

		public void setCpc_can_sticky(final String cpc_can_sticky) {
			this.cpc_can_sticky = cpc_can_sticky;
		}

		public String getCan_sticky() {
			return can_sticky;
		}

		public void setCan_sticky(final String can_sticky) {
			this.can_sticky = can_sticky;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(final String pic) {
			this.pic = pic;
		}

		public String getAuto_sticky() {
			return auto_sticky;
		}

		public void setAuto_sticky(final String auto_sticky) {
			this.auto_sticky = auto_sticky;
		}

		public String getMortgage() {
			return mortgage;
		}

		public void setMortgage(final String mortgage) {
			this.mortgage = mortgage;
		}

		public String getCity_sort() {
			return city_sort;
		}

		public void setCity_sort(final String city_sort) {
			this.city_sort = city_sort;
		}

		public String getSeries_sort() {
			return series_sort;
		}

		public void setSeries_sort(final String series_sort) {
			this.series_sort = series_sort;
		}

		public int getChecked() {
			return checked;
		}

		public void setChecked(final int checked) {
			this.checked = checked;
		}

		public String getViews() {
			return views;
		}

		public void setViews(final String views) {
			this.views = views;
		}

		public String getCarimg() {
			return carimg;
		}

		public void setCarimg(final String carimg) {
			this.carimg = carimg;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(final String price) {
			this.price = price;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(final String createtime) {
			this.createtime = createtime;
		}

		public PutTopLeftBean getSticky_info() {
			return sticky_info;
		}

		public void setSticky_info(final PutTopLeftBean sticky_info) {
			this.sticky_info = sticky_info;
		}

		public String getCar_city_rank_name() {
			return car_city_rank_name;
		}

		public void setCar_city_rank_name(final String car_city_rank_name) {
			this.car_city_rank_name = car_city_rank_name;
		}

		public String getCar_city_rank_content() {
			return car_city_rank_content;
		}

		public void setCar_city_rank_content(final String car_city_rank_content) {
			this.car_city_rank_content = car_city_rank_content;
		}

		public String getSeries_rank_name() {
			return series_rank_name;
		}

		public void setSeries_rank_name(final String series_rank_name) {
			this.series_rank_name = series_rank_name;
		}

		public String getSeries_rank_content() {
			return series_rank_content;
		}

		public void setSeries_rank_content(final String series_rank_content) {
			this.series_rank_content = series_rank_content;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(final String cityname) {
			this.cityname = cityname;
		}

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

	}

	/**
	 * Inner class like PutTopCarBean; left_num, expired_time and sticky_price are raw Strings, so
	 * any count, time or price arithmetic needs parsing and a null check first.
	 */
	public class PutTopLeftBean {
		private String left_num;
		private String expired_time;
		private String sticky_price;

		public String getLeft_num() {
			return left_num;
		}

		public void setLeft_num(final String left_num) {
			this.left_num = left_num;
		}

		public String getExpired_time() {
			return expired_time;
		}

		public void setExpired_time(final String expired_time) {
			this.expired_time = expired_time;
		}

		public String getSticky_price() {
			return sticky_price;
		}

		public void setSticky_price(final String sticky_price) {
			this.sticky_price = sticky_price;
		}

	}
}
