/*
 * Groups the app's shared constants into static nested classes: bounds for request and result
 * codes, keys for stored preferences and share data, one configure number, keys for Intent/Bundle
 * extras, and parameter names for interface requests. Every member is a public static final int or
 * String literal, so the compiler copies each value into the classes that use it, and a changed
 * value reaches a caller only once that caller is recompiled. Some strings appear in more than one
 * group, such as "carid" in both IntentKey and ParamKey. Look-alike constants such as ORDERID and
 * ORDER_ID hold different strings.
 */
package com.solrino.base;

/**
 * 全局常量
 */
public class K {

	/**
	 * 请求码(最高32768)
	 */
	public static class RequestCode {
		/**
		 * MAX, MIN and MID1 are plain ints with no check attached, so nothing here keeps a request
		 * code between MIN and MAX; any range check is left to the code that reads these values.
		 */
		public static final int MAX = 32768;
		public static final int MIN = 1;
		/**
		 * MID1 is a separate literal (2, one above MIN) and is not computed from MIN or MAX, so
		 * changing MIN does not move it.
		 */
		public static final int MID1 = 2;
	}

	/**
	 * 结果码
	 */
	public static class ResultCode {
		/**
		 * ResultCode repeats the RequestCode bounds with the same values, 32768 and 1, so a number
		 * alone cannot tell a result code from a request code.
		 */
		public static final int MAX = 32768;
		public static final int MIN = 1;
	}

	/**
	 * sharePreference键值
	 */
	public static class SharePreferenceKey {
		
		/**配置域名*/
		public static final String URL_ROOT = "url_root";
		/**信贷域名*/
		public static final String URL_FINANCE = "url_finance";
		/**信贷新域名(车商贷)*/
		public static final String URL_NEW_JINRONG = "new_jinrong";
	
		/** 分享地址 */
		public static final String SHARE_URL = "share_url";
		/**移动支付域名*/
		public static final String URL_H5HOST = "h5payhost";
		/**现配域名*/
		public static final String URL_JINRONG_XP = "url_jinrong_xp";
		/**dealerapi域名*/
		public static final String URL_DEALERAPI = "dealerapi";
		/**车尚贷域名*/
		public static final String URL_CHESHANGDAI = "cheshangdai";
		/**调试配置*/
		public static final String CONFIG_DEBUG = "config_debugint";
	}

	/**
	 * Share键值
	 */
	public static class ShareKey {
		// 历史收藏猜图图片
		public static final String COLLECTCATPIC_S = "collectcatpic_s";
		// 评估历史
		public static final String EVALUATE_HISTORY = "evaluate_history";
		
	}
	/**
	 * 配置键
	 */
	public static class Configure{
		/**
		 * SKU_PIC is the only int outside the two code classes, and every other constant there is
		 * a String key; its meaning is not defined in this class, so change it only together with
		 * the code that reads it.
		 */
		public static final int SKU_PIC = 48;
	}
	/**
	 * Intent/Bundle的键
	 */
	public static class IntentKey {
		/**
		 * SERIEID ("serieid") and SERIESID ("seriesid") are different keys, and an extra put under
		 * one is not found under the other.
		 */
		public static final String SERIEID = "serieid";
		public static final String SERIESID = "seriesid";
		public static final String SERIESNAME = "seriesname";
		/**
		 * IntentKey.CARID and ParamKey.CARID hold the same string, "carid", so either constant
		 * reaches the same key.
		 */
		public static final String CARID = "carid";
		public static final String NEXTACTIVITY = "nextactivity";
		public static final String BRANDID = "brandid";
		public static final String MODELID = "modelid";
		public static final String BRANDNAME = "brandname";
		public static final String MODELNAME = "modelname";
		public static final String FILEPATH = "file_path";
		public static final String CITYID = "cityid";
		public static final String CITYNAME = "cityname";
		public static final String PRICEMAX = "pricemax";
		public static final String PRICEMIN = "pricemin";
		public static final String LOCATION = "location";
		public static final String DATE = "date";
		public static final String TAG = "tag";
		public static final String STATUS = "status";
		public static final String CONTACT_KEY = "contact_key";
		public static final String KEYWORD = "keyword";
		public static final String MARK = "mark";
		public static final String POINT = "point";
		public static final String SHOW = "show";
		public static final String COUNT = "count";
		public static final String RETURN = "return";
		public static final String TYPE = "type";
		public static final String POSITION = "position";
		public static final String FILTER = "filter";
		/**
		 * NAME holds "buyername", not "name"; the string, not the constant's name, is what goes
		 * into the Intent or Bundle.
		 */
		public static final String NAME = "buyername";
		public static final String DATA = "data";
		public static final String TIME = "time";
		public static final String ROTATE = "rotate";
		public static final String SIMPLE_IMAGES = "simple_images";
		public static final String FRAME_IMAGES = "frame_images";
		public static final String EVALUATE = "evaluate";
		public static final String MONEY = "money";
		public static final String TITLE = "title";
		public static final String PATH = "path";
		public static final String BANK_ACCOUNT = "bank_account";
		public static final String BANK_NO = "bank_no";
		public static final String BANK_NAME = "bank_name";
		public static final String BANK_LINK = "bank_link";
		public static final String CREDIT_STATUS = "credit_status";
		public static final String CODE = "code";
		public static final String LIST = "list";
		public static final String DESC = "desc";
		public static final String UPLOAD = "upload";
		public static final String FROM = "from";
		public static final String IS_HALFPRICE = "is_halfprice";
		public static final String PICNAME = "picname";
		public static final String RECT = "rect";
		public static final String COLLECT_TYPE = "collect_type";
		
		public static final String MILEAGE = "mileage";
		public static final String REGISTER_DATE = "register_date";
		public static final String MORTGAGE = "mortgage";
		public static final String MSG = "msg";
		public static final String URL = "url";
		/**
		 * MOBILE here holds "buyerphone", while ParamKey.MOBILE holds "mobile", so the two MOBILE
		 * constants are not interchangeable.
		 */
		public static final String MOBILE = "buyerphone";
		/**
		 * Key lookups are case-sensitive, so "userNumber" and "usernumber" would be two different
		 * keys.
		 */
		public static final String USERNUMBER ="userNumber";
		public static final String APPLY_ID = "apply_id";

		public static final String USERID = "userid";
		
		public static final String REMARK_CONTENT = "remark_content";
		public static final String IMG = "img";
		public static final String DEALER_SIGN = "dealer_sign";
		/**
		 * The value is matched character by character, so sender and receiver must both use this
		 * constant or exactly this spelling and case.
		 */
		public static final String MEMBERVERTIFY = "memberVertify";
		public static final String ID = "id";
		}

	/**
	 * 接口参数键
	 */
	public static class ParamKey {
		/**
		 * ParamKey values are the field names sent in interface requests; a constant can be
		 * renamed freely, but its string must stay identical to what the other side expects.
		 */
		public static final String CARID = "carid";
		public static final String BRANDID = "brandid";
		public static final String SERIEID = "serieid";
		public static final String SERIESID = "seriesid";
		/**
		 * MODELID ("modelid") and MODEID ("modeid") differ by one letter and are two separate
		 * parameters.
		 */
		public static final String MODELID = "modelid";
		public static final String MODEID = "modeid";
		public static final String TRIMID = "trimid";
		public static final String CARMODEL = "carmodel";
		public static final String CITYID = "cityid";
		public static final String CITY_CODE = "city_code";
		public static final String KEYWORD = "keyword";
		/**
		 * CITY_NAME sends "city_name", while IntentKey.CITYNAME uses "cityname", so a value read
		 * from an extra has to be re-keyed before it is sent as a parameter.
		 */
		public static final String CITY_NAME = "city_name";
		public static final String VISITORID = "visitorid";
		public static final String MOBILE = "mobile";
		public static final String PAGE = "page";
		public static final String LIMIT = "limit";
		public static final String TYPE = "type";
		public static final String PRODUCTION_DATE = "production_date";
		/**
		 * REGIST_DATE holds "regist_date", while IntentKey.REGISTER_DATE holds "register_date";
		 * the two date keys are not the same string.
		 */
		public static final String REGIST_DATE = "regist_date";
		public static final String PRICEMAX = "pricemax";
		public static final String PRICEMIN = "pricemin";
		public static final String MILEAGE = "mileage";
		public static final String USERNAME = "username";
		public static final String GENDER = "gender";
		public static final String USER_LEVEL = "user_level";

		public static final String PASSWORD = "password";
		public static final String OLDPASSWORD = "oldpassword";
		public static final String NO = "no";
		public static final String ROLE = "role";
		public static final String USERID = "userid";
		public static final String APPLY_AUTH = "apply_auth";
		public static final String DEALER_USERNAME = "dealer_username";
		public static final String SELLERTOKEN = "sellertoken";
		/**
		 * The constant's name and its value are spelled differently, and the value "vedioPath" is
		 * what gets sent.
		 */
		public static final String VIDEO_PATH = "vedioPath";
		/**
		 * APPLYID ("applyid") and APPLY_ID ("apply_id") are distinct names, so pick the one the
		 * target request expects.
		 */
		public static final String APPLYID = "applyid";
		public static final String APPLY_ID = "apply_id";
		/** 车架号 */
		public static final String VIN = "vin";
		/** 发动机号 */
		public static final String ENGINE_NO = "engine_no";
		/** 车辆状况 */
		public static final String CAR_SITUATION = "car_situation";
		/** 抵押 */
		public static final String MORTGAGE = "mortgage";
		/** 过户 */
		public static final String TRANSFER = "transfer";
		/** 事故状况 */
		public static final String ACCIDENT_STATUS = "accident_status";
		/** 价格 */
		public static final String PRICE = "price";
		public static final String FEATURE = "feature";
		/** 商家经营认证质量认证 */
		public static final String DEALER_QUALITY_AUTH = "dealer_quality_auth";
		/** 厂商质量认证 */
		public static final String FACTORY_QUALITY_AUTH = "factory_quality_auth";
		/** 图片 */
		public static final String PIC = "pic";
		/**
		 * Each numbered picture key is its own literal; a key built at runtime as "pic_" + n gives
		 * the same string as the matching constant, so both forms reach the same parameter.
		 */
		public static final String PIC_1 = "pic_1";
		public static final String PIC_2 = "pic_2";
		public static final String PIC_3 = "pic_3";
		public static final String PIC_5 = "pic_5";
		public static final String PIC_6 = "pic_6";
		public static final String PIC_7 = "pic_7";
		public static final String PIC_8 = "pic_8";
		public static final String PIC_9 = "pic_9";
		public static final String PIC_10 = "pic_10";
		public static final String PIC_11 = "pic_11";
		public static final String PIC_12 = "pic_12";
		public static final String PIC_13 = "pic_13";
		public static final String PIC_14 = "pic_14";
		public static final String PIC_15 = "pic_15";
		public static final String PIC_16 = "pic_16";
		public static final String PIC_18 = "pic_18";
		public static final String CARTYPE = "cartype";

		public static final String OFFSET = "offset";
		public static final String STATUS = "status";

		/**
		 * VERIFY_CODE, CODE, SMSCODE and CAPTCHA are four distinct parameter names, and each must
		 * be used where its request expects it.
		 */
		public static final String VERIFY_CODE = "verify_code";
		public static final String CODE = "code";
		public static final String KEY = "key";
		public static final String DEVICE = "device";
		/**
		 * ORDERID ("orderid") and ORDER_ID ("order_id") are separate keys.
		 */
		public static final String ORDERID = "orderid";
		public static final String ORDER_ID = "order_id";
		public static final String MAINTAIN_RECORD = "maintain_record";
		public static final String MAINTENID = "maintenid";
		/** 过户次数 */
		public static final String TRANSFER_COUNT = "transfer_count";
		public static final String DESC = "desc";
		public static final String COLOR = "color";
		public static final String GEARBOX = "gearbox";
		public static final String CONNECT = "connect";
		public static final String CONTENT = "content";
		public static final String REMARK = "remark";
		public static final String TIME = "time";
		public static final String NUM = "num";
		public static final String MSGID = "msgid";

		public static final String COMPULSORY_INSURANCE = "compulsory_insurance";
		/**
		 * SETTLEMENT_PRICE and PRICE_SETTLEMENT put the same words in opposite order and are
		 * different strings, as are REMARK and REMARKS.
		 */
		public static final String SETTLEMENT_PRICE = "settlement_price";
		public static final String PRICE_SETTLEMENT = "price_settlement";
		public static final String REMARKS = "remarks";
		public static final String POSITION = "position";
		public static final String COMEFROM = "comefrom";
		/**
		 * CUSTOMERNAME holds "customer_name", with an underscore that the constant's name lacks.
		 */
		public static final String CUSTOMERNAME = "customer_name";
		/** 车牌号 */
		public static final String CAR_NO = "car_no";
		/** 车牌类型 */
		public static final String CAR_NO_TYPE = "car_no_type";
		/** 验证码 "captcha" */
		public static final String CAPTCHA = "captcha";
		/** 年检到期日 */
		public static final String EXAMINE_EXPIREDATE = "examine_expiredate";

		/** 商家ID */
		public static final String DEALERID = "dealerid";
		/**
		 * C_DEALERID is a separate parameter from DEALERID, and setting one does not set the
		 * other.
		 */
		public static final String C_DEALERID = "c_dealerid";
		public static final String DEALER_SIGN = "dealer_sign";

		public static final String SMSCODE = "smscode";
		public static final String SEECARTIME = "seecartime";
		/** 新旧 */
		public static final String OLD_NEW = "old_new";
		/** 是否半价 */
		public static final String HALF_TYPE = "half_type";

		/** 认证图片 */
		public static final String TAKE_AUTH_IMG = "take_auth_img";
		public static final String AUTH_IMG = "auth_img";

		/** 购买人 */
		public static final String BUYER_SP_USERNAME = "buyer_sp_username";
		/**
		 * The value carries a "cdr_" prefix that the constant's name does not show.
		 */
		public static final String CUSTOMERNUMBER = "cdr_customer_number";
		public static final String APPLY_NAME = "apply_name";
		public static final String APPLY_MOBILE = "apply_mobile";
		/**
		 * The value is sent exactly as written here, "product_volumn".
		 */
		public static final String PRODUCT_VOLUMN = "product_volumn";
		/** 产品名称 */
		public static final String GOODS_NAME = "goods_name";
		public static final String GOODS_ID = "goods_id";
		/** 商品类别 */
		public static final String GOODS_CATEGORY = "goods_category";
		/** 所贷款产品 */
		public static final String PRODUCT_ID = "product_id";
		public static final String TRANSPORT_AMOUNT = "transport_amount";

		/** 产品型号 */
		public static final String PRODUCT_TYPE = "product_type";
		/** 实际支付 */
		public static final String PAY_PRICE = "pay_price";
		/** 流水号 */
		public static final String PAYSN = "paysn";
		/** 商品总价 */
		public static final String UNIT_AMOUNT = "unit_amount";
		/** 商品名称 */
		public static final String PRODUCT_NAME = "product_name";
		public static final String PRODUCT_PRICE = "product_price";
		/** 累计支付 */
		public static final String TOTAL_AMOUNT = "total_amount";

		public static final String CONTRACT_LIST = "contract_list";
		public static final String CUSTOM_CONFIGS = "custom_configs";

		/** 身份证图片(正) */
		public static final String CARDID_IMG_FRONT = "cardid_img_front";
		/** 身份证图片(反) */
		public static final String CARDID_IMG_BACK = "cardid_img_back";
		/** 商品数量 */
		public static final String UNIT_COUNT = "unit_count";
	}
}
