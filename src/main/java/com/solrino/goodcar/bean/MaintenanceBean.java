/*
 * Holds one maintenance query order as strings, with a nested MaintenanceBtw carrying evaluation
 * details such as mileage, accident count and result status. Every field has a plain getter and
 * setter, so status values, prices and times are kept as set, and any parsing or comparison is
 * left to callers. The btw reference starts null and changes only through setBtw, so readers must
 * check it before reaching into its fields. Both classes give a toString for logging.
 */
package com.solrino.goodcar.bean;

public class MaintenanceBean {
	
	/**
	 * Identifiers such as orderid, carid, seriesid and brandid are strings, so comparing them
	 * needs equals rather than ==.
	 */
	private String orderid;
	/**
	 * status, order_status and status_desc are separate fields with no link kept between them, so
	 * setting one leaves the others unchanged.
	 */
	private String status;
	private String check_tips;
	private String carid;
	private String seriesid;
	private String seriesname;
	private String brandid;
	private String brandname;
	private String carname;
	private String pic;
	/**
	 * The price is kept as text exactly as set, so turning it into a number is up to the caller.
	 */
	private String pay_price;
	private String maintenid;
	private MaintenanceBtw btw ;//估价结果信息
	private String order_status;
	private String resume_url;
	private String reason;
	private String status_desc;
	private String createtime;
	private String updatetime;
	
	
	
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getStatus_desc() {
		return status_desc;
	}
	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getResume_url() {
		return resume_url;
	}
	public void setResume_url(String resume_url) {
		this.resume_url = resume_url;
	}
	/**
	 * Returns null until setBtw has attached an evaluation.
	 */
	public MaintenanceBtw getBtw() {
		return btw;
	}
	public String getSeriesname() {
		return seriesname;
	}
	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}
	public void setBtw(MaintenanceBtw btw) {
		this.btw = btw;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	

	public String getCheck_tips() {
		return check_tips;
	}
	public void setCheck_tips(String check_tips) {
		this.check_tips = check_tips;
	}

	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMaintenid() {
		return maintenid;
	}
	public void setMaintenid(String maintenid) {
		this.maintenid = maintenid;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getPay_price() {
		return pay_price;
	}
	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getSeriesid() {
		return seriesid;
	}
	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	@Override
	public String toString() {
		// The log line covers only carname, pay_price, maintenid, brandname, status and
		// check_tips. The nested btw and the other fields must be inspected through their getters.
		return "MaintenancePrice [carname=" + carname
				+ ", pay_price=" + pay_price + ", maintenid=" + maintenid
				+ ", brandname=" + brandname + ", status=" + status
				+ ", check_tips=" + check_tips +"]";
	}
	/**
	 * MaintenanceBtw is a non-static inner class, so each instance belongs to an enclosing
	 * MaintenanceBean and keeps an implicit reference to it. Outside the outer class it is created
	 * with outer.new MaintenanceBtw().
	 */
	public class MaintenanceBtw {
		
		
		private String total_mileage;// 表显里程
		private String number_of_accidents;// 事故次数
		private String last_time_to_shop;// 上次到店时间
		private String result_status;//估价结果状态
		private String result_description;//估价结果
		private String result_images;//估价结果图片地址
		
		
		public String getTotal_mileage() {
			return total_mileage;
		}
		public void setTotal_mileage(String total_mileage) {
			this.total_mileage = total_mileage;
		}
		public String getNumber_of_accidents() {
			return number_of_accidents;
		}
		public void setNumber_of_accidents(String number_of_accidents) {
			this.number_of_accidents = number_of_accidents;
		}
		public String getLast_time_to_shop() {
			return last_time_to_shop;
		}
		public void setLast_time_to_shop(String last_time_to_shop) {
			this.last_time_to_shop = last_time_to_shop;
		}
		public String getResult_status() {
			return result_status;
		}
		public void setResult_status(String result_status) {
			this.result_status = result_status;
		}
		public String getResult_description() {
			return result_description;
		}
		public void setResult_description(String result_description) {
			this.result_description = result_description;
		}
		public String getResult_images() {
			return result_images;
		}
		public void setResult_images(String result_images) {
			this.result_images = result_images;
		}
		@Override
		public String toString() {
			// Prints the three result fields first and then the mileage, accident and last-visit
			// fields, with a null field shown as null.
			return "MaintenanceBtw [result_status=" + result_status
					+ ", result_description=" + result_description
					+ ", result_images=" + result_images + ", total_mileage="
					+ total_mileage + ", number_of_accidents="
					+ number_of_accidents + ", last_time_to_shop="
					+ last_time_to_shop + "]";
		}
		
	}
	
	
	
	
	
	
}
