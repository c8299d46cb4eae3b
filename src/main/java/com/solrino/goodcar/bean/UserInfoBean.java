/*
 * Holds the logged-in dealer's session data as one mutable object: string identity and token
 * fields, int feature flags, a nested Role of per-feature permission ints, a lazily created
 * HomeInfoBean, and a map of named WapBean entries. Plain getters and setters copy values in and
 * out with no checks, so most fields can be null. getRole and getHomeBean create their object on
 * first read, so callers can chain into them without a null test, while toString reads the raw
 * fields and can show null for both.
 */
package com.solrino.goodcar.bean;

import java.util.HashMap;

public class UserInfoBean {

	/**
	 * Starts as an empty string rather than null, unlike the other string fields, so
	 * getSellertoken returns a non-null value even before setSellertoken runs.
	 */
	private String sellertoken = "";
	private String seller_rytoken;
	private String dealer_userid;
	private String dealer_username;
	private String dealerid;
	private String dealername;
	private String cityid;
	private String cityname;
	private String dealer_new;
	private String loginPhone;// 登录的手机号
	private int needupdatepass;
	private Role role;
	private HomeInfoBean homeBean;
	private String im_username;
	private String im_password;
	private int is_show_constract;// 是否有签订合约功能
	private String connect_first_mobile;
	private int is_show_sign_mobile;// 退款中心是否可修改手机号
	private int is_show_video_auth;
    private int role_icon_info;  //角色标识
    private String nature_status_desc;//注册状态
    public String getNature_status_desc() {
        return nature_status_desc;
    }

    public void setNature_status_desc(String nature_status_desc) {
        this.nature_status_desc = nature_status_desc;
    }

    public int getIs_show_video_auth() {
	    return is_show_video_auth;
    }

    public void setIs_show_video_auth(int is_show_video_auth) {
	    this.is_show_video_auth = is_show_video_auth;
    }

    public int getIs_show_constract() {
        return is_show_constract;
    }

    public void setIs_show_constract(int is_show_constract) {
        this.is_show_constract = is_show_constract;
    }

	public int getIs_show_sign_mobile() {
		return is_show_sign_mobile;
	}

	public void setIs_show_sign_mobile(int is_show_sign_mobile) {
		this.is_show_sign_mobile = is_show_sign_mobile;
	}

	public String getConnect_first_mobile() {
		return connect_first_mobile;
	}

	public void setConnect_first_mobile(String connect_first_mobile) {
		this.connect_first_mobile = connect_first_mobile;
	}

	public int getRole_icon_info() {
		return role_icon_info;
	}

	public void setRole_icon_info(int role_icon_info) {
		this.role_icon_info = role_icon_info;
	}

	public String getIm_username() {
		return im_username;
	}
	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}
	public String getIm_password() {
		return im_password;
	}
	public void setIm_password(String im_password) {
		this.im_password = im_password;
	}

	/**
	 * Created once and never reassigned; getWapUrls hands out this same map, so callers fill or
	 * clear it directly and every holder of the bean sees the change. Putting an existing key
	 * replaces its WapBean.
	 */
	private final HashMap<String, WapBean> wapUrls = new HashMap<>();

	/**
	 * Pair of public strings stored in wapUrls; toString renders it as [url=..., addr=...], e.g.
	 * url a and addr b give [url=a, addr=b].
	 */
	public static class WapBean {
		public String url;
		public String addr;

		@Override
		public String toString() {
			return "[url=" + url + ", addr=" + addr + "]";
		}
	}

	public HashMap<String, WapBean> getWapUrls() {
		return wapUrls;
	}

	public String getLoginPhone() {
		return loginPhone;
	}

	public void setLoginPhone(String loginPhone) {
		this.loginPhone = loginPhone;
	}

	/**
	 * Never returns null: a missing Role is created on demand and kept, so after setRole(null) the
	 * next call yields a fresh Role whose int fields are all 0, which the Role flags document as
	 * no permission.
	 */
	public Role getRole() {
		if (role == null){
			role = new Role();
		}
		return role;
	}

	public String getDealer_new() {
		return dealer_new;
	}

	public void setDealer_new(String dealer_new) {
		this.dealer_new = dealer_new;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * Same lazy pattern as getRole: the first read of an unset homeBean stores a new HomeInfoBean,
	 * so later reads return that same instance until setHomeBean replaces it.
	 */
	public HomeInfoBean getHomeBean() {
		if (homeBean == null){
			homeBean = new HomeInfoBean();
		}
		return homeBean;
	}

	public void setHomeBean(HomeInfoBean homeBean) {
		this.homeBean = homeBean;
	}

	public void setSellertoken(String sellertoken) {
		this.sellertoken = sellertoken;
	}

	public void setSeller_rytoken(String seller_rytoken) {
		this.seller_rytoken = seller_rytoken;
	}

	public void setDealer_userid(String dealer_userid) {
		this.dealer_userid = dealer_userid;
	}

	public void setDealer_username(String dealer_username) {
		this.dealer_username = dealer_username;
	}

	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}

	public void setDealername(String dealername) {
		this.dealername = dealername;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setNeedupdatepass(int needupdatepass) {
		this.needupdatepass = needupdatepass;
	}

	public String getSeller_rytoken() {
		return seller_rytoken;
	}

	public String getSellertoken() {
		return sellertoken;
	}

	public String getDealer_userid() {
		return dealer_userid;
	}

	public String getDealer_username() {
		return dealer_username;
	}

	public String getDealerid() {
		return dealerid;
	}

	public String getDealername() {
		return dealername;
	}


	public int getNeedupdatepass() {
		return needupdatepass;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}

	/**
	 * Builds the text from the fields directly, not through getRole or getHomeBean, so it never
	 * triggers their lazy creation and prints role=null or homeBean=null when they were never read
	 * or set. wapUrls appears through HashMap.toString, which uses WapBean.toString for each
	 * value.
	 */
	@Override
	public String toString() {
		return "UserInfoBean{sellertoken='" + sellertoken + "', seller_rytoken='" + seller_rytoken
				+ "', dealer_userid='" + dealer_userid + "', dealer_username='" + dealer_username + "', dealerid='"
				+ dealerid + "', dealername='" + dealername + "', cityid='" + cityid + "', cityname='" + cityname
				+ "', dealer_new='" + dealer_new + "', loginPhone='" + loginPhone + "', needupdatepass="
				+ needupdatepass + ", role=" + role + ", homeBean=" + homeBean + ", im_username='" + im_username
				+ "', im_password='" + im_password + "', is_show_constract=" + is_show_constract
				+ ", is_show_sign_mobile=" + is_show_sign_mobile + ", connect_first_mobile='" + connect_first_mobile
				+ "', role_icon_info=" + role_icon_info + ", wapUrls=" + wapUrls + "}";
	}

	/**
	 * Permission and quota values as public ints, filled field by field; each starts at 0, so a
	 * Role built by getRole grants none of the documented 1=has flags until values are assigned.
	 */
	public static class Role {

		public int seller_apollo_sdk;

		public int seller_car_post;

		/** cpc消费购买列表-cpc_product,1 、2 、3 */
		public int cpc_product;

		/** 金融返点-finance_rebate，1 、2 、3 */
		public int finance_rebate;

		/** 是否有查看询价权限-cha_xianqian，1=有，0=没有 */
		public int cha_xianqian;

		/** 是否有查看保养权限-cha_baoyang，1=有，0=没有 */
		public int cha_baoyang;

		/** 是否有查看估价权限-cha_gujia，1=有，0=没有 */
		public int cha_gujia;

		/** 是否有查看违章权限-cha_weizhang，1=有，0=没有 */
		public int cha_weizhang;

		/** 是否有工作台排名权限-seller_rank，1=有，0 没有 */
		public int seller_rank;

		/** 是否有建联权限-seller_im，1=有，0=没有 */
		public int seller_im;

		/** 是否有访客权限-seller_visitor，1=有，0=没有 */
		public int seller_visitor;

		/** 账号管理权限-sub_account，1=有，0=没有 */
		public int sub_account;

		/** 是否有通话权限-seller_call，1=有，0=没有 */
		public int seller_call;

		/** 是否有工作台vr权限-seller_vr，1=有，0=没有 */
		public int seller_vr;

		/** 是否有车主权限-seller_car_master，1=有，0=没有 */
		public int seller_car_master;

		/** 是否有收车权限-seller_shouche，1=有，0=没有 */
		public int seller_shouche;

		/** 是否有工作台提前进场权限-seller_sticky，1=有，0=没有 */
		public int seller_sticky;

		/** 是否有ic 卡分期权限-icbc_credit，1=有，0=没有 */
		public int icbc_credit;

		/** 是否有c2b车辆权限-c2b_car，1=有，0=没有 */
		public int c2b_car;

		public int free_cpc;
		/** 是否有可发cpc的车辆权限-cpc_left_car_num，如果值==0表示没有权限，大于零表示有*/
		public int cpc_left_car_num;

		/**
		 * The only non-int field here, so it stays null rather than 0 until assigned.
		 */
		public String cpc_left_car_num_tip;
	}


}
