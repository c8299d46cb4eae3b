/*
 * Holds one car entry for list-style screens, combining listing fields (id, names, times, image,
 * price, views, status, mortgage) with order, review, collection, VR and payment-button fields.
 * Each accessor reads or writes only its own field. Many small flags are stored as byte, and most
 * of their getters return int, so reads widen the value while writes need a byte argument.
 */
package com.solrino.goodcar.bean;

public class CarInfoBean {
	
	
	private String task_id;
	/**
	 * is_vr_car is an int here, unlike the String in CarDetailsData; with is_can_pos it defaults
	 * to 0, which reads as not a VR car and no card payment.
	 */
	private int is_vr_car;  //1 是VR车源  0否 如：1
	private String vr_detail_h5_url; //VR链接
	
	private int is_can_pos; //是否可以pos刷卡 1 可以 0不可以 如：1
	public int getIs_can_pos() {
		return is_can_pos;
	}
	public void setIs_can_pos(int is_can_pos) {
		this.is_can_pos = is_can_pos;
	}
	public String getVr_detail_h5_url() {
		return vr_detail_h5_url;
	}
	public void setVr_detail_h5_url(String vr_detail_h5_url) {
		this.vr_detail_h5_url = vr_detail_h5_url;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public int getIs_vr_car() {
		return is_vr_car;
	}
	public void setIs_vr_car(int is_vr_car) {
		this.is_vr_car = is_vr_car;
	}
	public int getShoukuan_button() {
		return shoukuan_button;
	}
	public void setShoukuan_button(int shoukuan_button) {
		this.shoukuan_button = shoukuan_button;
	}
	public String getCheck_reason() {
		return check_reason;
	}
	public void setCheck_reason(String check_reason) {
		this.check_reason = check_reason;
	}
	public String getCheck_time() {
		return check_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public static final int TYPE_HALF = 1;
	/**
	 * shoukuan_button defaults to 0, which by its note hides the collect-payment button until it
	 * is set to 1.
	 */
	private int shoukuan_button; // 是否显示收款按钮 0 隐藏 1显示 
	private String check_reason;// 审核原因
	private String check_time;// 审核时间
	/**
	 * qa_type is a String here but an int in CarDetailsData, so values moving between the two need
	 * a conversion.
	 */
	private String qa_type;
	private String pay_price; //车辆价格(中文字符串)
	private String collectiontime;//收藏时间 如：2013-11-18 17:30:47 
	public String getQa_type() {
		return qa_type;
	}
	public void setQa_type(String qa_type) {
		this.qa_type = qa_type;
	}
	public String getPay_price() {
		return pay_price;
	}
	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}
	public String getCollectiontime() {
		return collectiontime;
	}
	public void setCollectiontime(String collectiontime) {
		this.collectiontime = collectiontime;
	}
	private String mileage;// 公里
	/**
	 * The flags below are byte fields, so a caller holding an int must cast it. The cast keeps
	 * only the low eight bits, so 200 becomes -56.
	 */
	private byte cpc_can_sticky; //1没到置顶天数，0可以加入到置顶
	private byte checked; //0未选中 1选中
	private String sortid_show;
	/**
	 * Unlike the other byte flags, this getter returns byte instead of widening to int.
	 */
	public byte getCpc_can_sticky() {
		return cpc_can_sticky;
	}
	public void setCpc_can_sticky(byte cpc_can_sticky) {
		this.cpc_can_sticky = cpc_can_sticky;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	/**
	 * The read widens the byte to int, so a stored -1 returns -1 rather than 255. The setter still
	 * takes byte, so the getter and setter types differ.
	 */
	public int getChecked() {
		return checked;
	}
	public void setChecked(byte checked) {
		this.checked = checked;
	}
	
	public String getSortid_show() {
		return sortid_show;
	}
	public void setSortid_show(String sortid_show) {
		this.sortid_show = sortid_show;
	}
	private String carimg_src; // 原始图片地址
	public String getCarimg_src() {
		return carimg_src;
	}
	public void setCarimg_src(String carimg_src) {
		this.carimg_src = carimg_src;
	}
	private byte is_authentication; // 是否实名认证 (1:已认证 0:未认证)  此处为数字类型
	public int getIs_authentication() {
		return is_authentication;
	}
	public void setIs_authentication(byte is_authentication) {
		this.is_authentication = is_authentication;
	}
	private byte contact_key; // 卖车车辆订单联系状态
	public int getContact_key() {
		return contact_key;
	}
	public void setContact_key(byte contact_key) {
		this.contact_key = contact_key;
	}
	/**
	 * carid is a String here, while CarDetailsData keeps it as an int.
	 */
	private String carid;
	private String carserie;
	private String carname;
	private String createtime;
	private String downtime;
	private String saletime;
	private String carimg;
	private String price;
	/**
	 * views is an int here, while CarDetailsData and CollectCar store it as a String.
	 */
	private int views;
	private byte status; //车辆状态
	private String status_show;
	/**
	 * mortgage and mortgage_status are byte flags using 0 and 1 per their notes, and each reads 0
	 * when unset.
	 */
	private byte mortgage; // 0没有抵押 1存在
	private String mortgage_price;
	private byte mortgage_status;//抵押状态 0无,1有
	private int mortgage_total; //抵押总数
	private String order_status_show;
	/**
	 * order_status is a byte code paired with order_status_show, its display text. Nothing here
	 * keeps them in step, so each must be set separately.
	 */
	private byte order_status;
	
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getCarserie() {
		return carserie;
	}
	public void setCarserie(String carserie) {
		this.carserie = carserie;
	}
	public String getCarname() {
		return carname;
	}
	public void setCarname(String carname) {
		this.carname = carname;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getDowntime() {
		return downtime;
	}
	public void setDowntime(String downtime) {
		this.downtime = downtime;
	}
	public String getSaletime() {
		return saletime;
	}
	public void setSaletime(String saletime) {
		this.saletime = saletime;
	}
	public String getCarimg() {
		return carimg;
	}
	public void setCarimg(String carimg) {
		this.carimg = carimg;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getViews() {
		return views;
	}
	public void setViews(int views) {
		this.views = views;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(byte status) {
		this.status = status;
	}
	
	public String getStatus_show() {
		return status_show;
	}
	public void setStatus_show(String status_show) {
		this.status_show = status_show;
	}
	public int getMortgage() {
		return mortgage;
	}
	public void setMortgage(byte mortgage) {
		this.mortgage = mortgage;
	}
	
	
	public String getMortgage_price() {
		return mortgage_price;
	}
	public void setMortgage_price(String mortgage_price) {
		this.mortgage_price = mortgage_price;
	}
	public int getMortgage_status() {
		return mortgage_status;
	}
	public void setMortgage_status(byte mortgage_status) {
		this.mortgage_status = mortgage_status;
	}
	

	public int getMortgage_total() {
		return mortgage_total;
	}
	public void setMortgage_total(int mortgage_total) {
		this.mortgage_total = mortgage_total;
	}
	public String getOrder_status_show() {
		return order_status_show;
	}
	public void setOrder_status_show(String order_status_show) {
		this.order_status_show = order_status_show;
	}
	/**
	 * Widens the stored byte to int, so an unset order status reads 0.
	 */
	public int getOrder_status() {
		return order_status;
	}
	public void setOrder_status(byte order_status) {
		this.order_status = order_status;
	}
	

	
	
}
