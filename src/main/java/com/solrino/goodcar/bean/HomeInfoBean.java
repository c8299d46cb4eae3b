/*
 * A mutable holder of string values, each exposed through a plain getter and setter pair with no
 * checks or conversion. Nothing links one field to another, so setters may be called in any order
 * and each unset field stays null. Counts and amounts such as sell_total, missedcalls and
 * cpc_top_nums are kept as text, so callers must parse them before comparing or doing arithmetic,
 * and toString joins most fields into one line for logging.
 */
package com.solrino.goodcar.bean;

public class HomeInfoBean {
	
	/**
	 * Every field here is a String, including values that look numeric, so a missing value reads
	 * as null rather than 0.
	 */
	private String message,selling,selled,getmoney,avatar,dealername,dealertype,sell_total,addr,createtime,title;
	private String tel_400,tel_400_show,nature_status_desc;// 400电话,400电话显示
	/**
	 * bank_no is held as text, so leading zeros and long digit runs are kept exactly as set.
	 */
	private String bank_name,bank_no,bank_code;
	/**
	 * msgpageurl is stored unchanged; any check on its format is left to whoever uses it.
	 */
	private String msgpageurl,missedcalls,maintainer_mobile,cpc_top_nums;
	
	public String getNature_status_desc() {
		return nature_status_desc;
	}
	public void setNature_status_desc(String nature_status_desc) {
		this.nature_status_desc = nature_status_desc;
	}
	public String getTel_400_show() {
		return tel_400_show;
	}
	public void setTel_400_show(String tel_400_show) {
		this.tel_400_show = tel_400_show;
	}
	public String getTel_400() {
		return tel_400;
	}
	public void setTel_400(String tel_400) {
		this.tel_400 = tel_400;
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSelling() {
		return selling;
	}
	public void setSelling(String selling) {
		this.selling = selling;
	}
	public String getSelled() {
		return selled;
	}
	public void setSelled(String selled) {
		this.selled = selled;
	}
	public String getGetmoney() {
		return getmoney;
	}
	public void setGetmoney(String getmoney) {
		this.getmoney = getmoney;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getDealername() {
		return dealername;
	}
	public void setDealername(String dealername) {
		this.dealername = dealername;
	}
	public String getDealertype() {
		return dealertype;
	}
	public void setDealertype(String dealertype) {
		this.dealertype = dealertype;
	}
	public String getSell_total() {
		return sell_total;
	}
	public void setSell_total(String sell_total) {
		this.sell_total = sell_total;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBank_no() {
		return bank_no;
	}
	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}
	public String getBank_code() {
		return bank_code;
	}
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	
	public String getMsgpageurl() {
		return msgpageurl;
	}
	public void setMsgpageurl(String msgpageurl) {
		this.msgpageurl = msgpageurl;
	}
	public String getMissedcalls() {
		return missedcalls;
	}
	public void setMissedcalls(String missedcalls) {
		this.missedcalls = missedcalls;
	}
	public String getMaintainer_mobile() {
		return maintainer_mobile;
	}
	public void setMaintainer_mobile(String maintainer_mobile) {
		this.maintainer_mobile = maintainer_mobile;
	}
	public String getCpc_top_nums() {
		return cpc_top_nums;
	}
	public void setCpc_top_nums(String cpc_top_nums) {
		this.cpc_top_nums = cpc_top_nums;
	}
	@Override
	public String toString() {
		return "HomeInfoBean{message='" + message + "', selling='" + selling
				+ "', selled='" + selled + "', getmoney='" + getmoney + "', avatar='"
				+ avatar + "', dealername='" + dealername + "', dealertype='"
				+ dealertype + "', sell_total='" + sell_total + "', addr='" + addr
				+ "', createtime='" + createtime + "', title='" + title
				+ "', bank_name='" + bank_name + "', bank_no='" + bank_no
				+ "', bank_code='" + bank_code + "', msgpageurl='" + msgpageurl
				+ "', missedcalls='" + missedcalls + "', maintainer_mobile='"
				+ maintainer_mobile + "', cpc_top_nums='" + cpc_top_nums + "'}";
	}
	
	
}
