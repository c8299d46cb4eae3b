/*
 * Holds one car record for collection and sale listings, with listing data, order state, payment
 * and settlement text. Most String fields start as empty strings, so a default-built object reads
 * "" rather than null for them. A second constructor sets eighteen fields by position. toString
 * prints the listing and order fields.
 */
package com.solrino.goodcar.bean;

/**
 * 卖车车辆JavaBean
 * 
 */
public class CollectCar {
	
	/**
	 * carid, carname_full, userid, qa_type, price_settlement and sold_desc have no initializer and
	 * stay null until set, unlike the other Strings here, which start as empty text.
	 */
	private String carid;// 车源id
	private String carserie = "";// 车系id
	private String carname = ""; // 车名
	private String carname_full; // 车名(带车系)
	private String createtime = "";// 车源创建时间 
	private String collectiontime = "";// 收藏时间 
	private String saletime = "";// 售出时间
	private String carimg = ""; // 车辆图片
	private String carimg_src = ""; //原始图片地址
	private String price = "";  //车源价格
	/**
	 * mortgage starts at -1, so a default-built object reports -1, a value that is neither 0 nor
	 * 1, until a real state is stored.
	 */
	private int mortgage = -1; // 抵押状态
	private String mortgage_price = "";// 被抵押后的价格
	private String settletime = ""; // 结算时间
	private String order_status_show = ""; // 订单状态描述
	/**
	 * order_status and status start at 0, the same value Java gives an int field with no
	 * initializer.
	 */
	private int order_status = 0; // 订单状态
	private String pay_price = "";// 金额
	private String views = ""; // 浏览人次
	private int status=0;// 车辆状态
	private String status_show = "";// 车辆状态描述
	private String userid;//用户Id
	private String qa_type;
	private String price_settlement;
	private String sold_desc;//售出说明
	
	
	/**
	 * Leaves each field at the initializer shown above: empty strings, null for the six
	 * uninitialized Strings, mortgage -1 and zero status codes.
	 */
	public CollectCar(){}
	
	/** 车源所有键值对 */
	public CollectCar(String carid,
			String carserie,
			String carname,
			String createtime,
			String collectiontime,
			String saletime,
			String carimg,
			String price,
			int mortgage,
			String mortgage_price, 
			String settletime,
			String order_status_show,
			int order_status, 
			String pay_price,
			String views,
			int status,
			String status_show,
			String qa_type) {
		// All eighteen arguments are positional and most are Strings, so swapping two String
		// arguments still compiles and stores values under the wrong fields. A null argument
		// replaces the empty-string default. carimg_src, carname_full, userid, price_settlement
		// and sold_desc are not parameters and keep their initial values.
		this.carid = carid;
		this.carserie = carserie;
		this.carname = carname;
		this.createtime = createtime;
		this.collectiontime = collectiontime;
		this.saletime = saletime;
		this.carimg = carimg;
		this.price = price;
		this.mortgage = mortgage;
		this.mortgage_price = mortgage_price;
		this.settletime = settletime;
		this.order_status_show = order_status_show;
		this.order_status = order_status;
		this.pay_price = pay_price;
		this.views = views;
		this.status = status;
		this.status_show = status_show;
		this.qa_type = qa_type;
	}
	
	
	public String getUserid() {
		return userid;
	}


	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getCarname_full() {
		return carname_full;
	}


	public void setCarname_full(String carname_full) {
		this.carname_full = carname_full;
	}


	public String getPrice_settlement() {
		return price_settlement;
	}


	public void setPrice_settlement(String price_settlement) {
		this.price_settlement = price_settlement;
	}


	public String getSold_desc() {
		return sold_desc;
	}


	public void setSold_desc(String sold_desc) {
		this.sold_desc = sold_desc;
	}


	public void setCarid(String carid) {
		this.carid = carid;
	}

	public void setCarserie(String carserie) {
		this.carserie = carserie;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCollectiontime(String collectiontime) {
		this.collectiontime = collectiontime;
	}

	public void setSaletime(String saletime) {
		this.saletime = saletime;
	}

	public void setCarimg(String carimg) {
		this.carimg = carimg;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setMortgage(int mortgage) {
		this.mortgage = mortgage;
	}

	public void setMortgage_price(String mortgage_price) {
		this.mortgage_price = mortgage_price;
	}

	public void setSettletime(String settletime) {
		this.settletime = settletime;
	}

	public void setOrder_status_show(String order_status_show) {
		this.order_status_show = order_status_show;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setStatus_show(String status_show) {
		this.status_show = status_show;
	}
	
	public String getCarimg_src() {
		return carimg_src;
	}


	public void setCarimg_src(String carimg_src) {
		this.carimg_src = carimg_src;
	}


	public String getQa_type() {
		return qa_type;
	}


	public void setQa_type(String qa_type) {
		this.qa_type = qa_type;
	}


	/** 获取车源id */
	public String getCarid() {
		return carid;
	}

	/** 车系id */
	public String getCarserie() {
		return carserie;
	}

	/** 获取车名 */
	public String getCarname() {
		return carname;
	}

	/** 获取车源创建时间 */
	public String getCreatetime() {
		return createtime;
	}

	/** 获取收藏时间 */
	public String getCollectiontime() {
		return collectiontime;
	}

	/** 获取售出时间 */
	public String getSaletime() {
		return saletime;
	}

	/** 获取车辆图片 */
	public String getCarimg() {
		return carimg;
	}

	/** 获取车源价格 */
	public String getPrice() {
		return price;
	}

	/** 获取抵押状态 */
	public int getMortgage() {
		// Returns -1 when the object came from the no-argument constructor and setMortgage was
		// never called.
		return mortgage;
	}

	/** 获取抵押后的价格 */
	public String getMortgage_price() {
		return mortgage_price;
	}

	/** 获取结算时间 */
	public String getSettletime() {
		return settletime;
	}

	/** 获取订单状态描述 */
	public String getOrder_status_show() {
		return order_status_show;
	}

	/** 获取订单状态 */
	public int getOrder_status() {
		return order_status;
	}

	/** 获取支付额 */
	public String getPay_price() {
		return pay_price;
	}

	/** 获取浏览人次 */
	public String getViews() {
		return views;
	}

	/** 获取车辆状态 */
	public int getStatus() {
		return status;
	}
	
	/** 获取车辆状态描述 */
	public String getStatus_show() {
		return status_show;
	}

	@Override
	public String toString() {
		// Lists seventeen fields and leaves out qa_type, carimg_src, carname_full, userid,
		// price_settlement and sold_desc. String concatenation prints a null field as the text
		// null, so a null carid shows as carid=null.
		return "CollectCar [carid=" + carid 
				+ ", carserie=" + carserie 
				+ ", carname=" + carname
				+ ", createtime=" + createtime 
				+ ", collectiontime="+ collectiontime 
				+ ", saletime=" + saletime
				+ ", carimg="	+ carimg 
				+ ", price=" + price 
				+ ", mortgage="	+ mortgage
				+ ", mortgage_price="+ mortgage_price 
				+ ", settletime=" + settletime
				+ ", order_status_show=" + order_status_show
				+ ", order_status="	+ order_status 
				+ ", pay_price=" + pay_price
				+ ", views=" + views
				+ ", status=" + status 
				+ ", status_show="	+ status_show 
				+ "]";
	}

}
