/*
 * Holds the full detail record of one car listing as plain mutable state. It covers identity and
 * naming, listing times and status, price strings, mortgage and guarantee flags, dealer contact
 * data, pictures, and nested objects for specs, quality and ranking. Every accessor only reads or
 * writes its own field, with no checks or conversion, so callers fill the object through setters
 * or a name-based mapper and read it back the same way. Field and accessor names are snake_case
 * and pair one to one, so renaming either side changes the property name that any name-based
 * binding sees.
 */
package com.solrino.goodcar.bean;

import java.util.List;

public class CarDetailsData {

	
	/**
	 * Unset String fields stay null and unset int fields read 0, so a flag such as is_can_pos or
	 * show_pay_service reads as its 0 meaning until a value is stored.
	 */
	private String city_pinyin; // 城市英文名
	private int down_day;
	/**
	 * car_info_list and pic_list hold the list references passed to their setters, and the getters
	 * hand back those same lists, so a caller that edits a returned list edits this object.
	 */
	private List<CarInfoList> car_info_list;
	private List<PicList> pic_list;
	private String task_id;
	private Quality quality_auth;
	private String vin; // VIN
	/**
	 * car_pic is kept by reference: getCar_pic returns the stored array itself, so changes to its
	 * elements show up here.
	 */
	private String[] car_pic;
	/**
	 * carid is an int here, while CarInfoBean and CollectCar keep it as a String, so moving an id
	 * between them needs a conversion.
	 */
	private int carid;//车辆Id 如：30
	private String carserie;//车系
	private String carname;//车辆名称
	private String createtime;// 录入时间 如：2013-11-18 17:30:47
	private String downtime;//下架时间
	private String saletime;// 重新上架时间
	private int  status;//车辆状态
	private String status_show;//车辆状态描述
	/**
	 * price is display text with a unit suffix, such as 1.22万, so Double.parseDouble on it throws
	 * NumberFormatException; price_num carries the price without that text.
	 */
	private String price;//现价 如：1.22万
	private String maintenid;
	private String desc;
	private String cityname; //城市名称 如：上海
	private String paysn;
	/**
	 * rank_info and quality_auth are nested objects that stay null until set, so readers must
	 * check them before reaching into their fields.
	 */
	private RankInfo rank_info;
	private String vehicle_license_pic;
	private String vehicle_license_pic_show;
	private String resume_url;
	private String reason;
	private String pay_price;
	private String price_num; //车辆价格 (非 price 中文字串)
	private String brandid;
	private String seriesid;
	private String brandname;
	private String seriesname;
	/**
	 * transfer, qa_active and mortgage_status use 0 and 1 as their two states per the field notes,
	 * but the setters accept any int, so nothing here rejects other values.
	 */
	private int transfer; //是否过户 0否 1是 如：0
	private int qa_type; //车辆担保
	private int qa_active; //担保是否激活 1是 0否 如：1
	private int mortgage; //如：1
	private int mortgage_status; //0无抵押 1有抵押
	/**
	 * mortgage_price is display text with the same 万 suffix as price, for example 0.10万, and has
	 * the same parsing limit.
	 */
	private String mortgage_price; //如：0.10万
	private int mortgage_total; // 如 0
	private String views; //浏览人次
	private String price_new;
	private String label;
	/**
	 * first_pay and final_payment are decimal strings such as 9000.00 and 6920.00. The class
	 * stores them as given and computes nothing from them or from price.
	 */
	private String first_pay;//首款 如：9000.00 
	private String final_payment; //尾款 如：6920.00
	
	private String dealer_location; //车商位置
	private String dealer_name; //车商
	private String dealer_address;//地址
	private String dealer_mobile;//车商电话
 
	/**
	 * share_show is an int flag that defaults to 0 when it is never set.
	 */
	private int share_show;//是否显示分享
	
	/**
	 * show_pay_service reads 0 until set, which by the field note means the deposit button is
	 * hidden.
	 */
	private int show_pay_service; //显示支付定金按键 0 非, 1 是
	private String price_desc; //价格说明
	
	/**
	 * is_vr_car is a String here but an int in CarInfoBean, so a check on it must compare against
	 * the text 1 rather than the number 1.
	 */
	private String is_vr_car;  //1 是VR车源  0否
	
	private String vr_detail_h5_url; //VR链接
	
	/**
	 * is_can_pos defaults to 0, which by its note means card payment is off until a value is
	 * stored.
	 */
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


	
	public String getIs_vr_car() {
		return is_vr_car;
	}


	public void setIs_vr_car(String is_vr_car) {
		this.is_vr_car = is_vr_car;
	}


	public String getTask_id() {
		return task_id;
	}


	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}


	public String getVehicle_license_pic_show() {
		return vehicle_license_pic_show;
	}


	public void setVehicle_license_pic_show(String vehicle_license_pic_show) {
		this.vehicle_license_pic_show = vehicle_license_pic_show;
	}


	public String getResume_url() {
		return resume_url;
	}


	public void setResume_url(String resume_url) {
		this.resume_url = resume_url;
	}


	public String getReason() {
		return reason;
	}


	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getPrice_desc() {
		return price_desc;
	}

	public void setPrice_desc(String price_desc) {
		this.price_desc = price_desc;
	}

	public String getCity_pinyin() {
		return city_pinyin;
	}

	public void setCity_pinyin(String city_pinyin) {
		this.city_pinyin = city_pinyin;
	}	

	public int getShare_show() {
		return share_show;
	}


	public void setShare_show(int share_show) {
		this.share_show = share_show;
	}


	public String getDealer_location() {
		return dealer_location;
	}


	public void setDealer_location(String dealer_location) {
		this.dealer_location = dealer_location;
	}


	public String getLabel() {
		return label;
	}


	public void setLabel(String label) {
		this.label = label;
	}


	public String getCityname() {
		return cityname;
	}


	public void setCityname(String cityname) {
		this.cityname = cityname;
	}


	public String getDealer_name() {
		return dealer_name;
	}


	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}


	public String getDealer_address() {
		return dealer_address;
	}


	public void setDealer_address(String dealer_address) {
		this.dealer_address = dealer_address;
	}


	public String getDealer_mobile() {
		return dealer_mobile;
	}


	public void setDealer_mobile(String dealer_mobile) {
		this.dealer_mobile = dealer_mobile;
	}
	public String getVin() {
		return vin;
	}


	public void setVin(String vin) {
		this.vin = vin;
	}


	public String getVehicle_license_pic() {
		return vehicle_license_pic;
	}


	public void setVehicle_license_pic(String vehicle_license_pic) {
		this.vehicle_license_pic = vehicle_license_pic;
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


	public String getPrice_num() {
		return price_num;
	}


	public void setPrice_num(String price_num) {
		this.price_num = price_num;
	}


	public String getPay_price() {
		return pay_price;
	}


	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}


	public String getBrandname() {
		return brandname;
	}


	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}


	public String getSeriesname() {
		return seriesname;
	}


	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public String getMaintenid() {
		return maintenid;
	}
	

	public void setMaintenid(String maintenid) {
		this.maintenid = maintenid;
	}
	

	public String getPaysn() {
		return paysn;
	}


	public void setPaysn(String paysn) {
		this.paysn = paysn;
	}


	/**
	 * Returns the stored array or null, so callers must check for null before iterating.
	 */
	public String[] getCar_pic() {
		return car_pic;
	}


	public void setCar_pic(String[] car_pic) {
		this.car_pic = car_pic;
	}


	public int getShow_pay_service() {
		return show_pay_service;
	}


	public void setShow_pay_service(int show_pay_service) {
		this.show_pay_service = show_pay_service;
	}

	public RankInfo getRank_info() {
		return rank_info;
	}


	public void setRank_info(RankInfo rank_info) {
		this.rank_info = rank_info;
	}


	public String getFirst_pay() {
		return first_pay;
	}


	public void setFirst_pay(String first_pay) {
		this.first_pay = first_pay;
	}


	public String getFinal_payment() {
		return final_payment;
	}


	public void setFinal_payment(String final_payment) {
		this.final_payment = final_payment;
	}


	public int getCarid() {
		return carid;
	}

	
	public void setCarid(int carid) {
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

	
	public int getTransfer() {
		return transfer;
	}

	
	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}

	
	public String getPrice() {
		return price;
	}

	
	public void setPrice(String price) {
		this.price = price;
	}

	
	public int getQa_type() {
		return qa_type;
	}

	
	public void setQa_type(int qa_type) {
		this.qa_type = qa_type;
	}

	
	public int getQa_active() {
		return qa_active;
	}

	
	public void setQa_active(int qa_active) {
		this.qa_active = qa_active;
	}

	
	public int getMortgage() {
		return mortgage;
	}

	
	public void setMortgage(int mortgage) {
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

	
	public void setMortgage_status(int mortgage_status) {
		this.mortgage_status = mortgage_status;
	}

	
	public int getMortgage_total() {
		return mortgage_total;
	}

	
	public void setMortgage_total(int mortgage_total) {
		this.mortgage_total = mortgage_total;
	}

	
	public String getPrice_new() {
		return price_new;
	}

	
	public void setPrice_new(String price_new) {
		this.price_new = price_new;
	}

	
	public int getDown_day() {
		return down_day;
	}

	
	public void setDown_day(int down_day) {
		this.down_day = down_day;
	}

	
	public String getViews() {
		return views;
	}

	
	public void setViews(String views) {
		this.views = views;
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

	
	public int getStatus() {
		return status;
	}

	
	public void setStatus(int status) {
		this.status = status;
	}

	
	public String getStatus_show() {
		return status_show;
	}

	
	public void setStatus_show(String status_show) {
		this.status_show = status_show;
	}

	
	
	/**
	 * Returns the stored list itself, or null when it was never set.
	 */
	public List<CarInfoList> getCar_info_list() {
		return car_info_list;
	}


	public void setCar_info_list(List<CarInfoList> car_info_list) {
		this.car_info_list = car_info_list;
	}

	
	public Quality getQuality_auth() {
		return quality_auth;
	}


	public void setQuality_auth(Quality quality_auth) {
		this.quality_auth = quality_auth;
	}


	/**
	 * Same contract as getCar_info_list: returns the live list, or null when it was never set.
	 */
	public List<PicList> getPic_list() {
		return pic_list;
	}


	public void setPic_list(List<PicList> pic_list) {
		this.pic_list = pic_list;
	}


	/**
	 * desc is free text stored as given; it stays null when never set.
	 */
	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}

}
