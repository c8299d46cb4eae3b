/*
 * Collects app-wide constants: mutable screen size fields, SD-card directories, the server roots,
 * API addresses built from those roots, activity class names passed to BaseUi.forward, numeric
 * task ids, timeouts and error codes. The roots are chosen once, in the static block of baseurl,
 * from dir.DEBUG and, in debug mode, from dir.config. The api strings are joined when api is first
 * loaded. Both fields must therefore be set before baseurl or api is touched, and later changes do
 * not alter any address. BaseUi.handleMessageImpl reads the error codes in constant to pick its
 * toasts.
 */
package com.solrino.buyerphone;

import android.content.SharedPreferences;

import com.solrino.buyerphone.util.SDUtil;

/**
 * 应用程序中常用到的信息
 */
public final class C {

	/**
	 * Both are zero until some code assigns them.
	 */
	public static int sDisplayWidth;
	public static int sDisplayHeight;

	public static final class dir {

		/**
		 * Evaluated once, when dir is first loaded; images is that path plus a fixed subfolder.
		 */
		public final static String base = SDUtil.getSDPath();
		public final static String images = base + "/test/images";

		/**
		 * Read only by the static block of baseurl, so setting it after baseurl has loaded has no
		 * effect on any address.
		 */
		public static boolean DEBUG = false;

		/**
		 * The "config_debugint" preferences, set with DEBUG; the debug hosts are read from them,
		 * the given addresses being the defaults.
		 */
		public static SharedPreferences config;
	}

	/**
	 * The private roots can be read by api because nested classes of C share private access.
	 */
	public static final class baseurl {
		private static String URL_ROOT;
		private static String URL_UNION_PAY;
		private static String H5_URL_ROOT;
		public static String H5_DS_URL;
		static {
			// In debug mode each root comes from its preference key, with the given address as the
			// fallback.
			if (dir.DEBUG) {
				URL_ROOT = debugHost("buyer_url_root", "http://192.168.200.34:8006/");
				URL_UNION_PAY = debugHost("buyer_url_union_pay", "http://203.0.113.119:8008/");
				H5_URL_ROOT = debugHost("buyer_h5_url_root", "http://203.0.113.121:8006/HtmlPage/apllo/");
				H5_DS_URL = debugHost("buyer_h5_ds_url", "http://192.168.200.34:8006/Order/DeliverySchedule.aspx?orderid=#");
			} else {
				// Release roots are fixed and never consult dir.config.
				URL_ROOT = "http://mobile.example/";
				URL_UNION_PAY = "http://pos.example/";
				H5_URL_ROOT = "http://mobile.example/HtmlPage/apllo/";
				H5_DS_URL = "http://mobile.example/Order/DeliverySchedule.aspx?orderid=#";
			}
		}

		/**
		 * Returns defValue when config is null or has no entry for key, and the stored string
		 * otherwise.
		 */
		private static String debugHost(String key, String defValue) {
			return dir.config == null ? defValue : dir.config.getString(key, defValue);
		}
	}

	/**
	 * 接口Api地址
	 */
	public static final class api {

		/**
		 * Not built from any root, so it stays the same in debug and release modes.
		 */
		public final static String mapImageUrl = "http://api.map.baidu.com/staticimage?";//获取静态路图地址
		/**
		 * 登录接口
		 */
		public final static String llogin = baseurl.URL_ROOT
				+ "AuctionBid/LoginToC.ashx";

		/**
		 * 物流接口
		 */
		public final static String llogistics = baseurl.URL_ROOT
				+ "/ToC/GetRelocatByCityid.ashx";
		/**
		 * 提交物流城市接口
		 */
		public final static String llogisticscity = baseurl.URL_ROOT
				+ "/ToC/UploadLogistCity.ashx";
		
		/**
		 * 外迁运输接口
		 */
		public final static String lwaiqian = baseurl.URL_ROOT
				+ "/HtmlPage/apllo/RelocationTransfer.html";

		/**
		 * Buy-centre endpoint, paired with task.lbuycenter.
		 */
		public final static String lbuycenter = baseurl.URL_ROOT
				+ "/ToC/BuyCarCenter.ashx";

		/**
		 * app主页的车辆列表
		 */
		public final static String lcarlist = baseurl.URL_ROOT
				+ "ChannelData/GetAuctionList.ashx";

		/**
		 * 我的关注
		 */
		public final static String lattentionlist = baseurl.URL_ROOT
				+ "/Toc/MyAttention.ashx";

		/**
		 * 我的竞车
		 */
		public final static String lbidcarlist = baseurl.URL_ROOT
				+ "ToC/MyCarBid.ashx";

		/**
		 * 我的购车
		 */
		public final static String lbuycarlist = baseurl.URL_ROOT
				+ "ToC/MyCarBuy.ashx";

		/**
		 * 我的关注列表里面删除某一辆车，取消关注
		 */
		public final static String lattentiononecarlist = baseurl.URL_ROOT
				+ "AuctionBid/AuctionAttention.ashx";

		/**
		 * 银联 apptn
		 */
		public final static String TN_URL = baseurl.URL_UNION_PAY
				+ "UnionPay/Apollo/AppConsume.ashx";

		/**
		 * 保证金
		 */

		// 保证金使用记录
		public final static String ldepositrecord = baseurl.URL_ROOT
				+ "ToC/UsedRecord.ashx";
		/**
		 * This address and the deposit addresses after it all resolve to the same path. Each one
		 * is still a separate constant, so changing one leaves the others as they are.
		 */
		public final static String ldepositDetail = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositincashinfo = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositincash = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositselect = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositbind = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositbinddata = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositbranch = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositidentifysend = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositcarddetail = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		public final static String ldepositunbind = baseurl.URL_ROOT
				+ "ToC/MyBondService.ashx";
		/**
		 * 银联查询
		 */
		public final static String lunionpaysure = baseurl.URL_UNION_PAY
				+ "UnionPay/MobileFrontQuery.ashx";

		/**
		 * 车辆详情
		 */
		public final static String auctiondetail = baseurl.URL_ROOT
				+ "ToC/GetAuctionDetail.ashx";

		/**
		 * 公告详情信息
		 * */
		public final static String auctionpubinfo = baseurl.URL_ROOT
				+ "AuctionBid/GetPubInfoFor3Report.ashx";

		/**
		 * 物流类型以及费用
		 */
		public final static String auctiontansfertype = baseurl.URL_ROOT
				+ "ToC/AuctionBidLgtMode.ashx";

		/**
		 * 竞价检查
		 */
		public final static String auctiontendercheck = baseurl.URL_ROOT
				+ "ToC/CheckTender.ashx";

		/**
		 * 出价
		 */
		public final static String auctiontender = baseurl.URL_ROOT
				+ "ToC/AuctionTender.ashx";

		/**
		 * Not final and not initialised here, so it stays null until some code assigns it.
		 */
		public static String auctionsocket;

		/**
		 * 物流计算价格
		 * */
		public final static String auctioncalcprice = baseurl.URL_ROOT
				+ "ToC/AuctionBidCalcPrice.ashx";

		// 获取资费标准url
		public final static String charge_rule_url = baseurl.URL_ROOT
				+ "ToC/GetCostRule.ashx";

		// 获取认证条件
		public static final String condition_url = baseurl.H5_URL_ROOT
				+ "Condition.html";

		// 获取常见问题及保证金
		public static final String commonproblemsmargin = baseurl.URL_ROOT
				+ "HtmlPage/apllo/FeeRule.html";

		// 获取争议规则
		public final static String disputeRules_url = baseurl.H5_URL_ROOT
				+ "DisputeRules.html";

		// 获取物流外迁接口资费标准
		public final static String delivery_url = baseurl.H5_URL_ROOT
				+ "Delivery.html";

		// 获取竞价规则
		public final static String tenderRule_url = baseurl.H5_URL_ROOT
				+ "TenderRule.html";

		/**
		 * 买家竞得车的详情
		 */
		public final static String auctionbuyerdetail = baseurl.URL_ROOT
				+ "ToC/GetEndAuctionDetail.ashx";

		/**
		 * 我的竞车的详情
		 */
		public final static String auctionbidcardetail = baseurl.URL_ROOT
				+ "ToC/GetMyBidCarDetail.ashx";

		/**
		 * 车辆详情关注
		 * */
		public final static String auctionattention=baseurl.URL_ROOT+"AuctionBid/AuctionAttention.ashx";

        /**
         * Paired with task.lnewFavourite.
         */
        public final static String lnewFavourite=baseurl.URL_ROOT+"Toc/GetBigDataRecommendList.ashx";
	}

	/**
	 * 页面Ui路径
	 */
	public static final class ui {
		/**
		 * Each value must match a package-qualified activity class exactly, because forward passes
		 * it to Intent.setClassName. A misspelt or undeclared class makes the start call throw
		 * ActivityNotFoundException.
		 */
		public final static String WXEntryActivity = "com.solrino.buyerphone.wxapi.WXEntryActivity";

		// 主页
		public final static String UiHome = "com.solrino.buyerphone.ui.UiHome";

		// 城市选择
		public final static String UiCitySelect = "com.solrino.buyerphone.ui.UiCitySelect";
		// 保证金管理
		public final static String UiDepositManager = "com.solrino.buyerphone.ui.UiDepositManager";
		// 保证金
		public final static String UiDeposit = "com.solrino.buyerphone.ui.UiDeposit";
		// 提现结果
		public final static String UiDepositInCashResult = "com.solrino.buyerphone.ui.UiDepositInCashResult";
		// 提现页面
		public final static String UiDepositInCash = "com.solrino.buyerphone.ui.UiDepositInCash";
		// 保证金使用记录
		public final static String UiDepositRecord = "com.solrino.buyerphone.ui.UiDepositRecord";
		// 保证金记录详情
		public final static String UiDepositCardDetail = "com.solrino.buyerphone.ui.UiDepositCardDetail";
		// 我的关注：
		public final static String UiAttentionFragment = "com.solrino.buyerphone.ui.UiAttentionFragment";
		// 购车、
		public final static String UiBuyCar = "com.solrino.buyerphone.ui.UiBuyCar";
		// 竞车
		public final static String UiBidCar = "com.solrino.buyerphone.ui.UiBidCar";

		// 车辆详情
		public final static String UiAuctionCar = "com.solrino.buyerphone.ui.UiAuctionCar";
		// 车辆报告
		public final static String UiAuctionReport = "com.solrino.buyerphone.ui.UiAuctionReport";

		public final static String UiPayDeposit = "com.solrino.buyerphone.ui.UiPayDeposit";
		// 绑定银行卡信息填写页面
		public final static String UiDepositBind = "com.solrino.buyerphone.ui.UiDepositBind";
		// 提现银行选择
		public final static String UiBankSelect = "com.solrino.buyerphone.ui.UiBankSelect";
		// 提现支行选择页面
		public final static String UiBranchSelect = "com.solrino.buyerphone.ui.UiBranchSelect";
		public final static String UiDepositNotInCash = "com.solrino.buyerphone.ui.UiDepositNotInCash";
		// 修改登录密码
		public final static String UiFindPsw = "com.solrino.buyerphone.ui.UiFindPsw";
		// 通用 webview
		public final static String UiCommonWebView = "com.solrino.buyerphone.ui.UiCommonWebView";
		// 物流模块
		public final static String UiLogistics = "com.solrino.buyerphone.ui.UiLogistics";

		// 保证金选择银行卡页面
		public final static String UiBankCardSelect = "com.solrino.buyerphone.ui.UiBankCardSelect";
	}

	/**
	 * 任务类型
	 */
	public static final class task {

		// 登录
		public final static int llogin = 100001;

		/**
		 * Paired with api.lbuycenter. No two members of task share a value.
		 */
		public final static int lbuycenter = 100108;

		// 车源列表
		public final static int lcarlist = 700001;

		// 我的关注列表
		public final static int lattentionlist = 700002;

		// 关注列表中的一辆车
		public final static int lattentiononecarlist = 700003;

		// 我的竞车
		public final static int lbidcarlist = 700004;

		// 我的购车
		public final static int lbuycarlist = 700005;

		// 保证金使用记录
		public final static int ldepositrecord = 300102;

		// 保证金明细
		public final static int ldepositDetail = 300002;

		// 可提现的金额，提现详情
		public final static int ldepositincashinfo = 300010;

		// 提现
		public final static int ldepositincash = 300004;

		// 选择银行卡，支行信息
		public final static int ldepositselect = 300007;

		// 绑定银行卡
		public final static int ldepositbind = 300005;

		// 绑定银行卡信息
		public final static int ldepositbinddata = 300011;

		// 可选支行
		public final static int ldepositbranch = 300012;

		// 发送短信验证码
		public final static int ldepositidentifysend = 300013;

		/**
		 * Paired with api.ldepositcarddetail.
		 */
		public final static int ldepositcarddetail = 300014;

		// 绑定银行卡信息界面，解绑银行卡
		public final static int ldepositunbind = 300015;

		// 查询银联订单状态
		public final static int lunionpaysure = 300003;

		/**
		 * Task id that goes with api.TN_URL. The two members share a name, but this one is an int
		 * id and the other is an address.
		 */
		public final static int TN_URL = 300001;

		/**
		 * 物流资费标准
		 */
		public final static int chargerule = 20000;

		/**
		 * 物流
		 */
		public final static int llogistics = 800101;

		/**
		 * 物流city
		 */
		public final static int llogisticscity = 800102;
		// 车辆详情 公告详情 物流选择 竞价状态检查 出价
		public final static int auctiondetail = 900003;
		/**
		 * These four follow auctiondetail in the order listed in the comment above, one id per
		 * request.
		 */
		public final static int auctionpubinfo = 900004;
		public final static int auctiontansfertype = 900005;
		public final static int auctiontendercheck = 900006;
		public final static int auctiontender = 900007;

		/**
		 * 物流计算价格
		 * */
		public final static int auctioncalcprice = 900027;

		/**
		 * 买家竞得车的车辆详情
		 */
		public final static int auctionbuyerdetail = 900011;

		/**
		 * 我的竞拍的车辆详情
		 */
		public final static int auctionbidcardetail = 900012;

		/**
		 * No member of api has this name.
		 */
		public final static int auctionmapimage = 900026;

		public final static int auctionpubinfo_report3 = 900028;

		/**
		 * 查看图库
		 * */
		public final static int auctionViewBigPicReqCode = 900029;
		
		/**
		 * 车辆关注
		 * */
		public final static int auctionattention=900014;

        /**
         * Paired with api.lnewFavourite.
         */
        public final static int lnewFavourite=910004;

	}

	/**
	 * Both timeouts are in milliseconds: 60 * 1000 is 60000, one minute.
	 */
	public static final class constant {

		// 联网连接超时
		public final static int CON_TIME_OUT = 60 * 1000;

		// 联网读取数据超时
		public final static int READ_TIME_OUT = 60 * 1000;

		public final static int FAILED_STATE = 101;

		/* 错误处理 */
		public final static int NETWORK_ERROR = 10001;

		/**
		 * BaseUi.handleMessageImpl shows the address tip for this code.
		 */
		public final static int REQ_ADDRESS_ERROR = 10002;

		/**
		 * Shown with the same network tip as NETWORK_ERROR.
		 */
		public final static int REQ_SERVER_GET_ERROR = 10003;

		/**
		 * Shown with the timeout tip.
		 */
		public final static int REQ_GATEWAY_TIMEOUT_ERROR = 10004;

		// 图片磁盘缓存最大值
		public final static int IMAGE_DISK_SIZE = 30 * 1024 * 1024;

	}

}
