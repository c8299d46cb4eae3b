/*
 * Gathers the app's string constants in nested static classes, most of which extend the same-named
 * nested class of the base K. Through that inheritance a caller writes one name, such as
 * K.IntentKey.CID, and also reaches the base constants as K.IntentKey members. The values are
 * literal names for intent extras, preference keys, web page types or request parameters, so
 * changing one breaks any sender, receiver or stored entry still using the old text.
 */
package com.solrino.goodcar.config;

/**
 * Holds no state; every member is a static nested class of constants.
 */
public class K {

	/**
	 * 请求码
	 */

	public static class RequestCode extends com.solrino.base.K.RequestCode {

	}

	/**
	 * 意图Key
	 */

	public static class IntentKey extends com.solrino.base.K.IntentKey {

		// 拜访记录,用于获取卖车时预加载的资料
		public static final String CID = "cid";

		// 价格
		public static final String CARPRICE = "carprice";

		// 车系ID
		public static final String CARSERIE = "carserie";

		// 车名
		public static final String CARNAME = "carname";

		/**
		 * 具体原因itembean
		 */
		public static final String REASON = "reason";
		/**
		 * cpc的客户联系电话
		 */
		public static final String PHONE = "phone";

		public static final String FROM = "from";

		//保存链接的host，方便对webview添加的cookie做管理。
		public static final String HOST = "host";
		/**
		 * Paired with HOST: a cookie's name and value travel under two separate keys, so both are
		 * needed to describe one cookie.
		 */
		public static final String COOKIE_NAME = "CookieName";
		public static final String COOKIE_VALUE = "CookieValue";
		public static final String INTERCEPT_URL = "Intercept_url";
		//离场web页定制请求-----跳转C
		public static final String CAPITALID = "capitalId";

		public static final String LOADURL = "loadUrl";
		public static final String HTML = "html";

		//sku跳转新增键值
		public static final String CUSTOMER_SROUCE_TYPE = "customer_srouce_type";

		//关于sku重复下单的问题
		public static final String REQUEST_NEW_ORDER = "requestNewOrder";

		//标志下单的过程是从用户列表-卖车直接开始报名的
		public static final String TRANSFER = "transfer";

		/**无参数web键值*/
		public static final String WITHOUT_PARAMS = "without_params";

	}

	/**
	 * 配置
	 */

	public static class Configure {
		/**
		 * 保养相关
		 */
		public static final String WEB_CAR_BAOYANG = "car_baoyang";
		/**
		 * 询价相关
		 */
		public static final String WEB_CAR_XIANQIAN = "car_xianqian";

		/**
		 * 整新相关
		 */
		public static final String WEB_ZHENGXIN = "zhengxin";

		/**
		 *  车子诊断相关
		 */
		public static final String WEB_CAR_SCORE = "car_score";

		/**
		 * 金融页面地址 传 jinrong
		 */
		public static final String WEB_CHOSE_FINAN = "jinrong";
		/**
		 * 打开工作台推送消息
		 */
		public static final String WEB_MESSAGE = "message";

		/**
		 * cpc相关
		 */
		public static final String CPC_INFO = "cpc_info";

		//C卡分期web
		public static final String WEB_ICBC_CREDIT = "icbc_credit";

		/**
		 * 质保url
		 */
		public static final String WEB_ZHIBAO = "zhibao";

		/**
		 *提高排名用到
		 *产品介绍
		 */
		public static final String WEB_STICKY_JIESHAO = "sticky_jieshao";
		/**
		 *提高排名用到
		 *支付协议
		 */
		public static final String WEB_STICKY_XIEYI = "sticky_xieyi";
	}


	/**
	 * sharepreference相关Key
	 */

	public static class SharePreferenceKey extends com.solrino.base.K.SharePreferenceKey {

		/**
		 * App-level preference keys added on top of the inherited base keys; reusing a base key's
		 * text would make both names address the same stored entry in a shared preference file.
		 */
		public static final String HUANIM_USERNAME = "huanim_username";
		public static final String CONTRACT_SIGN_STATUS = "contract_sign_status";
		public static final String POS_IS_BOUNDED = "pos_is_bounded";
	}

	/**
	 * With no members, it only exposes the base share keys under K.ShareKey.
	 */
	public static class ShareKey extends com.solrino.base.K.ShareKey {

	}

	/**
	 * Parameter names; each value is used as a literal parameter name, so it must match what the
	 * receiving side expects.
	 */
	public static class ParamKey extends com.solrino.base.K.ParamKey {

		//身份证图片地址
		public static final String IDCARD_IMG_FRONT = "idcard_img_front";
		public static final String IDCARD_IMG_BACK = "idcard_img_back";
		public static final String IDCARD_IMG_FRONT_OLD = "idcard_img_front_old";
		public static final String IDCARD_IMG_BACK_OLD = "idcard_img_back_old";

		//银行卡图片地址
		public static final String BANKCARD_IMG_FRONT = "bankcard_img_front";
		public static final String BANKCARD_IMG_BACK = "bankcard_img_back";
		public static final String BANKCARD_NUM = "bankcard_num";
		public static final String BANKCARD_USERNAME = "bankcard_username";
		/** 车辆情况页面默认选中国产车字段,0国产 1进口*/
		public static final String COUNTRYID="countryid";
        public static final String BANKCODE="bankcode";
        public static final String BANKID="bankid";
        public static final String SRC_ID="src_id";
        public static final String MASTERID="masterid";

		//资金风控调用
		public static final String APPLYID = "applyid";

		//返修结果
		public static final String RETURN_RESULT = "return_result";

		//合同审核结果
		public static final String FINAL_RESULT = "final_result";

		/**
		 * Several constant names differ from their values, for example SERVICEFEE maps to
		 * service_fee and CHOSE_ID to chose_id, so search by value when tracing a parameter from a
		 * request.
		 */
		public static final String CAPITAL_ID = "capital_id";
		public static final String CHOSE_ID = "chose_id";
		public static final String CHOSE_RESULT = "chose_result";
		public static final String LASTTIME = "lasttime";
		public static final String SOURCE = "source";
		public static final String RETURN_NUMBER = "return_number";
		public static final String RETURN_ID = "return_id";
		public static final String RETURN_TIME = "return_time";
		public static final String MOBILE = "mobile";
		public static final String START_TIME = "start_time";
		public static final String END_TIME = "end_time";
		public static final String TIME = "time";
		public static final String SERVICEFEE = "service_fee";
		public static final String MAX_PRICE = "max_price";
		public static final String MIN_PRICE = "min_price";
		public static final String PRODUCTION_DATE = "production_date";
		public static final String VEHICLE_LICENSE_PIC = "vehicle_license_pic";
		public static final String STOCK_ID = "stock_id";

    }

}
