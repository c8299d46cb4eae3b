/*
 * Keeps the app's server base addresses and local storage paths as static state, and builds each
 * endpoint address from one of those bases. init reads the app version name, sets the picture,
 * database, log and upload paths, then loads a stored integer mode from private preferences and
 * hands it to setDebug. setDebug chooses the base addresses: mode 0 assigns a fixed production
 * set, mode 2 reads each base from the same preferences with a test default, and any other value
 * only turns the debug flag on. Every url method joins one base field with a fixed path each time
 * it is called, so it reflects the mode last applied. init has to run before the url methods are
 * used.
 */
package com.solrino.goodcar.config;

import android.content.SharedPreferences;
import android.os.Environment;

import com.solrino.base.BaseApplication;
import com.solrino.base.BaseConfig;
import com.solrino.goodcar.application.GoodCarApplication;
import com.solrino.utils.FileUtils;
import com.solrino.utils.SystemUtils;

/**
 * Assigns static fields that it does not declare itself (SN, Version, debug and the path fields),
 * which come through BaseConfig. All members here are static.
 */
public class URLConfig extends BaseConfig {
    /**
     * The base address fields stay null until setDebug assigns them with mode 0 or 2. The
     * hard-coded values end without a slash, and every path the url methods append starts with
     * one, so exactly one slash falls between host and path.
     */
    public static String URL_ROOT;
    public static String URL_FINANCE;
    public static String URL_NEW_JINRONG;
    public static String URL_CHESHANGDAI;
    public static String SHARE_URL;
    public static String H5PayHost;
    public static String URL_DEALERAPI;
    public static String URL_FINANCE_2;
    /**
     * Opened in init and read again by setDebug in mode 2 for per-base overrides. It is null until
     * init runs, so init must come before any setDebug call with 2.
     */
    private static SharedPreferences mSp;

    /**
     * Evaluated once, when the class is first loaded, from the external storage root. init builds
     * PICPath and DBPath by appending to it.
     */
    public static String path = Environment.getExternalStorageDirectory().toString();

    public static void init() {
        SN = "YOUR_SN_SECRET";
        // The version name of the running app, fetched through the shared application instance.
        String version = SystemUtils.getVersionName(BaseApplication.getInstance());
        // Drops the first character, so a name such as "v1.2" becomes Version "1.2". A null or
        // one-character name leaves Version unchanged, which also keeps substring from ever
        // producing an empty string.
        if (version != null && version.length() > 1) {
            Version = version.substring(1, version.length());

        }
        // Both paths end in a slash, so a file name can be appended straight onto them.
        PICPath = path + "/Android/data/com.solrino.goodcar/pic/";
        DBPath = path + "/Android/data/com.solrino.goodcar/db/";
        // The log and upload directories come from FileUtils.getDir using the application
        // instance, not from the external storage root used just above.
        LogPath = FileUtils.getDir(GoodCarApplication.getInstance(), "log/");
        UPLOAD = FileUtils.getDir(GoodCarApplication.getInstance(), "upload");


        // The preferences file and the key read on the next line share the same name. MODE_PRIVATE
        // limits the file to this app.
        mSp = GoodCarApplication.getInstance().getSharedPreferences("config_debugint", android.content.Context.MODE_PRIVATE);
        // A missing key reads as 0, so with no stored value the production set of addresses is
        // chosen.
        setDebug(mSp.getInt("config_debugint", 0));
    }

    /**
     * Takes the same integer mode that init reads from preferences. It only assigns fields and
     * never writes the mode back to storage.
     */
    public static void setDebug(int isDebug) {
        // Any nonzero value, including 1 and 2, turns debug on.
        debug = isDebug != 0;
        // Mode 0 assigns all eight base fields from constants and never touches mSp, so this
        // branch works even before init.
        if (isDebug == 0) {
            URL_ROOT = "https://api.carsite.example";
            URL_DEALERAPI = "https://dealerapi.carsite.example";
            URL_FINANCE = "https://api.financesite.example";
            URL_NEW_JINRONG = "https://pay.financesite.example";
            SHARE_URL = "https://m.carsite.example";
            URL_CHESHANGDAI = "https://api-b.financesite.example";
            URL_FINANCE_2 = "https://paysys.financesite.example";
            H5PayHost = "https://m.financesite.example";
        } else if (isDebug == 2) {
            URL_ROOT = mSp.getString("url_root", "http://api.ceshi.carsite.example");
            URL_DEALERAPI = mSp.getString("dealerapi", "http://dealerapi.ceshi.carsite.example");
            URL_FINANCE = mSp.getString("url_finance", "http://api.ceshi.financesite.example");
            URL_NEW_JINRONG = mSp.getString("new_jinrong", "https://pay.financesite.example");
            SHARE_URL = mSp.getString("share_url", "http://m.ceshi.carsite.example");
            URL_CHESHANGDAI = mSp.getString("cheshangdai", "http://api.b.ceshi.financesite.example");

            // Read from key url_jinrong_xp, which does not follow the field name, so an override
            // for this base has to be stored under that key.
            URL_FINANCE_2 = mSp.getString("url_jinrong_xp", "http://feature_migrate.paysys.ceshi.financesite.example");

            // Of all the defaults, only this one includes an explicit port.
            H5PayHost = mSp.getString("h5payhost", "http://fe.test.financesite.example:5009");

        }
    }

    /**
     * Returns the share base unchanged, or null if setDebug has not yet chosen mode 0 or 2.
     */
    public static String getWebUrl() {
        return SHARE_URL;
    }

    /**
     * Like every url method below, this joins strings at call time and caches nothing, so a later
     * setDebug change takes effect on the next call. If the base is still null, Java string
     * joining produces text beginning with "null".
     */
    public static String urlLogin() {
        return URLConfig.URL_DEALERAPI + "/user/login";
    }

    public static String urlUpdatePassword() {
        return URLConfig.URL_DEALERAPI + "/user/updatepassword";
    }

    public static String urlFindPasswordSms() {
        return URLConfig.URL_DEALERAPI + "/user/findpasssms";
    }

    public static String urlFindPassword() {
        return URLConfig.URL_DEALERAPI + "/user/findpass";
    }

    public static String urlHome() {
        return URLConfig.URL_DEALERAPI + "/user/databoard";
    }

    public static String urlAuthor() {
        return URLConfig.URL_DEALERAPI + "/dealer/roleinfo";
    }


    /**
     * The car list and detail calls use the dealer API, while the other-dealer, down, sold and
     * waiting-test car calls further on use URL_ROOT. The base can therefore differ within one
     * feature.
     */
    public static String urlCarList() {
        return URLConfig.URL_DEALERAPI + "/car/car_list";
    }

    public static String urlCollectionList() {
        return URLConfig.URL_DEALERAPI + "/car/wait_receivables";
    }

    public static String urlOtherDealerCar() {
        return URLConfig.URL_ROOT + "/seller/s_dealer_car/car_detail";
    }

    public static String urlCarDetail() {
        return URLConfig.URL_DEALERAPI + "/car/detail";
    }

    public static String urlVRDetail() {
        return URLConfig.URL_DEALERAPI + "/car/getvrdetail";
    }

    public static String urlCarDown() {
        return URLConfig.URL_ROOT + "/seller/s_car/down";
    }


    /**
     * 收款汽车
     */
    public static String urlCollectCarinfo() {
        // Collection car info goes to the finance base, while the collection detail and collection
        // calls use the dealer API.
        return URLConfig.URL_FINANCE + "/seller/s_car/payinfo";
    }

    /**
     * The trailing slash stays in the result, so anything a caller appends becomes a further path
     * segment.
     */
    public static String urlCollectDetails() {
        return URLConfig.URL_FINANCE + "/seller/s_car/payinfo_last/";
    }

    public static String urlCollectDetail() {
        return URLConfig.URL_DEALERAPI + "/car/receivables_detail";
    }

    /**
     * Both order calls use the second finance base, whose mode-2 override is read from key
     * url_jinrong_xp.
     */
    public static String urlUpdateOrder() {
        return URLConfig.URL_FINANCE_2 + "/updateOrderForB";
    }

    public static String urlGetPayRecordList() {
        return URLConfig.URL_FINANCE_2 + "/pos/getFinanceIncomeListForB";
    }

    public static String urlCollection() {
        return URLConfig.URL_DEALERAPI + "/car/receivables";
    }

    /**
     * Pay list, pay-over and cancel-sale all use the s_car path on URL_FINANCE. Only the pay list
     * keeps a trailing slash.
     */
    public static String urlPayList() {
        return URLConfig.URL_FINANCE + "/seller/s_car/paylist/";
    }

    public static String urlPayOver() {
        return URLConfig.URL_FINANCE + "/seller/s_car/payover";
    }

    public static String urlCancelSale() {
        return URLConfig.URL_FINANCE + "/seller/s_car/cancel_sale";
    }

    public static String urlSelled() {
        return URLConfig.URL_ROOT + "/seller/s_car/selled";
    }

    public static String urlReSell() {
        return URLConfig.URL_DEALERAPI + "/car/resell";
    }

    /**
     * 【押车贷】 列表
     */
    public static String urlMortgagelist() {
        // The mortgage list is on URL_ROOT, while the contract, clear, contract-list and
        // sign-status calls that follow use URL_FINANCE.
        return URLConfig.URL_ROOT + "/seller/s_car/mortgagelist";
    }

    /**
     * 【押车贷】 确认质押
     */
    public static String urlMortgageContract() {
        return URLConfig.URL_FINANCE + "/seller/s_car/confirm_mortgage_contract_wb";
    }

    /**
     * 【押车贷】 交付消除质押
     */
    public static String urlClearSign() {
        return URLConfig.URL_FINANCE + "/seller/s_car/cancel_mortgage_contract_wb";
    }

    /**
     * 【押车贷】 获取合同列表
     */
    public static String urlMortgageGetContractList() {
        return URLConfig.URL_FINANCE + "/seller/s_car/get_contacts";
    }

    /**
     * 【押车贷】 车辆签约状态
     */
    public static String urlCarHasSign() {
        return URLConfig.URL_FINANCE + "/seller/s_car/get_halft_car_status_wb";
    }

    /**
     * Checks a VIN for duplicates on URL_ROOT. The path is returned as-is, with no query part
     * added.
     */
    public static String urlCheckRepeat() {
        return URLConfig.URL_ROOT + "/seller/s_car/no_vin_exist";
    }

    /**
     * IM
     */
    public static String urlIMInfo() {
        return URLConfig.URL_ROOT + "/user/get_iminfo";
    }

    public static String urlAddCar() {
        return URLConfig.URL_DEALERAPI + "/car/addcar";
    }

    /**
     * 头像
     */
    public static String urlChangeAvatar() {
        return URLConfig.URL_ROOT + "/seller/s_seller/change_avatar";
    }

    public static String urlGetSellerInfo() {
        return URLConfig.URL_ROOT + "/seller/s_seller/nature_info";
    }

    public static String urlWaitTest() {
        return URLConfig.URL_ROOT + "/seller/s_car/car_list";
    }

    public static String urlCustomeConfig() {
        return URLConfig.URL_ROOT + "/model/get_custom_configs/";
    }

    public static String urlNewCarPrice() {
        return URLConfig.URL_ROOT + "/seller/s_car/check_price";
    }

    /**
     * 其他
     */
    public static String urlSellerInfo() {
        return URLConfig.URL_DEALERAPI + "/dealer/getsellerinfo/";
    }

    public static String urlFeedBack() {
        return URLConfig.URL_ROOT + "/seller/feedback/add";
    }

    public static String urlCreditWebank() {
        return URLConfig.URL_FINANCE + "/seller/s_seller/get_user_credit_webank";
    }

    //send sms
    public static String urlSendSms() {
        return URLConfig.URL_ROOT + "/seller/s_seller/send_message";
    }

    /**
     * Of the three traffic-violation paths on URL_ROOT, the car-number and query paths keep a
     * trailing slash and the city list does not.
     */
    public static String urlWeizhangCarProvince() {
        return URLConfig.URL_ROOT + "/weizhang/car/no/";
    }

    public static String urlWeizhangProvince() {
        return URLConfig.URL_ROOT + "/weizhang/city/all";
    }

    public static String urlQueryWeizhang() {
        return URLConfig.URL_ROOT + "/weizhang/query/";
    }

    public static String urlSearchLocal() {
        return URLConfig.URL_ROOT + "/seller/s_rank/native/";
    }

    public static String urlSearchDealer() {
        return URLConfig.URL_ROOT + "/seller/s_rank/dealer/";
    }

    public static String urlConsumeAdviseList() {
        return URLConfig.URL_ROOT + "/seller/s_call/caller_list";
    }

    public static String urlSingleConsumePhoneRecord() {
        return URLConfig.URL_ROOT + "/seller/s_call/caller_one_list";
    }

    public static String urlConsumeOption() {
        return URLConfig.URL_ROOT + "/seller/s_call/caller_option";
    }

    public static String urlConsumeLookRecords() {
        return URLConfig.URL_ROOT + "/seller/s_call/remark_list";
    }

    /**
     * The car_half_pro stem on URL_FINANCE reappears below in the fee and price calls.
     */
    public static String urlHalfTypes() {
        return URLConfig.URL_FINANCE + "/car_half_pro/get_jinrong_types";
    }

    /**
     * 置顶接口
     */
    public static String urlPuttopList() {
        // On URL_ROOT, the sticky listing and refresh calls sit under s_cpc, the rule and
        // automatic car-list calls under s_auto_sticky, and the detail, recharge record and
        // product calls under s_sticky.
        return URLConfig.URL_ROOT + "/seller/s_cpc/sticky_list";
    }

    public static String urlPuttopCommit() {
        return URLConfig.URL_ROOT + "/seller/s_auto_sticky/set_sticky_rule";
    }

    public static String urlPuttopAutoList() {
        return URLConfig.URL_ROOT + "/seller/s_auto_sticky/get_car_list";
    }

    public static String urlPuttopDetail() {
        return URLConfig.URL_ROOT + "/seller/s_sticky/sticky_detail";
    }

    public static String urlPuttopDo() {
        return URLConfig.URL_ROOT + "/seller/s_cpc/set_refresh";
    }

    public static String urlBuyHistoryList() {
        return URLConfig.URL_ROOT + "/seller/s_sticky/recharge_record_list";
    }

    public static String urlBuyPayTopList() {
        return URLConfig.URL_ROOT + "/seller/s_sticky/product_info";
    }

    /**
     * Order creation and each payment-channel call below share the pay_online prefix on URL_ROOT.
     * The later create_pay call uses URL_NEW_JINRONG instead.
     */
    public static String urlGetOrderid() {
        return URLConfig.URL_ROOT + "/pay/pay_online/create_top_order_record";
    }

    public static String urlBuyPOS() {
        return URLConfig.URL_ROOT + "/pay/pay_online/pos_pay";
    }

    public static String urlBuyPOSCancel() {
        return URLConfig.URL_ROOT + "/pay/pay_online/pos_update_status_by_pay_sn";
    }

    public static String urlBuyBaidu() {
        return URLConfig.URL_ROOT + "/pay/pay_online/bfb_app_pay_params";
    }

    public static String urlBuyWeiXin() {
        return URLConfig.URL_ROOT + "/pay/pay_online/wx_app";
    }

    public static String urlBuyAli() {
        return URLConfig.URL_ROOT + "/pay/pay_online/alipay_app_pay";
    }

    public static String urlBuyPayResult() {
        return URLConfig.URL_ROOT + "/pay/pay_online/query_pay_by_paysn";
    }

    /**
     * 子账户管理
     */
    public static String urlAccountChildList() {
        // Sub-account and role management all goes to the dealer API under /user.
        return URLConfig.URL_DEALERAPI + "/user/user_list";
    }

    public static String urlAuthorList() {
        return URLConfig.URL_DEALERAPI + "/user/role_list";
    }

    public static String urlAddAuthor() {
        return URLConfig.URL_DEALERAPI + "/user/add_role";
    }

    public static String urlAddAccountInfo() {
        return URLConfig.URL_DEALERAPI + "/user/add_user";
    }

    public static String urlDeleteAccountInfo() {
        return URLConfig.URL_DEALERAPI + "/user/delete_user";
    }

    public static String urlEditAccountInfo() {
        return URLConfig.URL_DEALERAPI + "/user/edit_username";
    }

    //update
    public static String urlEditRemarkRecord() {
        return URLConfig.URL_ROOT + "/seller/s_call/remark_edit";
    }

    //visit list
    public static String urlVisitHistoryList() {
        return URLConfig.URL_ROOT + "/seller/s_visitor/visitor_list";
    }

    //edit visitor
    public static String urlVisitHistoryEdit() {
        return URLConfig.URL_ROOT + "/seller/s_visitor/visitor_edit";
    }

    public static String urlChoseCarList() {
        return URLConfig.URL_ROOT + "/seller/s_visitor/on_sale_car_list";
    }

    public static String urlLogout() {
        return URLConfig.URL_ROOT + "/seller/s_seller/logout";
    }

    //get price
    public static String url_maintenance_get_price() {
        // The maintenance-check flow lives on URL_ROOT under s_car_check_maintenance. The brand
        // and series views lack the seller prefix, and the refund record sits under pay_online.
        return URLConfig.URL_ROOT + "/seller/s_car_check_maintenance/get_price";
    }

    //submit car
    public static String url_maintenance_submit() {
        return URLConfig.URL_ROOT + "/seller/s_car_check_maintenance/check_submit";
    }

    //car history
    public static String getUrl_maintenance_history() {
        return URLConfig.URL_ROOT + "/seller/s_car_check_maintenance/get_check_list";
    }

    //maintenance result
    public static String url_maintenance_get_result() {
        return URLConfig.URL_ROOT + "/seller/s_car_check_maintenance/get_result";
    }

    //get refund
    public static String url_refund_pay() {
        return URLConfig.URL_ROOT + "/pay/pay_online/create_refund_record";
    }

    //maintenance pay
    public static String url_maintenance_g_pay() {
        return URLConfig.URL_ROOT + "/seller/s_car_check_maintenance/g_pay";
    }

    public static String urlMaintenanceBrand() {
        return URLConfig.URL_ROOT + "/car_check_maintenance/brand_view";
    }

    public static String urlMaintenanceSerise() {
        return URLConfig.URL_ROOT + "/car_check_maintenance/series_view";
    }

    public static String urlGetFirstShopCheck() {
        return URLConfig.URL_ROOT + "/seller/s_shop_check/check_info";
    }


    public static String urlGetShopCheck() {
        return URLConfig.URL_ROOT + "/seller/s_shop_check/info";
    }

    //新车
    //新车列表 URL_ROOT
    public static String urlNewCarList() {
        // The new-car calls mix bases as their own comments mark. Listing, sign status, pay-over,
        // cancel and collection use URL_ROOT; credit, contracts, payment info, pay list and the
        // VIN calls use URL_FINANCE.
        return URLConfig.URL_ROOT + "/seller/s_new_car_series/info";
    }

    //网商信息 URL_FINANCE
    public static String urlCreditWebankNewCar() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/get_user_credit_webank";
    }

    //新车车辆签约状态 URL_ROOT
    public static String urlCarHasSignNewCar() {
        return URLConfig.URL_ROOT + "/seller/s_new_car_pro/get_half_car_status";
    }

    //获取合同列表 URL_FINANCE
    public static String urlMortgageGetContractListNewCar() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/get_contacts";
    }

    //新车取消合同 URL_FINANCE
    public static String urlClearSignNewCar() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/cancel_mortgage_contract";
    }

    //签约 URL_FINANCE
    public static String urlMortgageContractNewCar() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/confirm_mortgage_contract";
    }

    /**
     * Uses the same stem style as urlCollectDetails but under s_new_car_pro, and without the
     * trailing slash.
     */
    public static String urlCollectDetailsNewCar() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/payinfo_last";
    }

    //新车提货（车辆收款）
    public static String urlPayListNewCar() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/paylist";
    }

    public static String urlPayOverNewCar() {
        return URLConfig.URL_ROOT + "/seller/s_new_car_pro/payover";
    }

    public static String urlCancelSaleNewCar() {
        return URLConfig.URL_ROOT + "/seller/s_new_car_pro/cancel_sale";
    }

    //新车提货（收款列表）
    public static String urlCollectionListNewCar() {
        return URLConfig.URL_ROOT + "/seller/s_new_car_pay/collection";
    }
    //获取新车车辆信息
    public static String urlNewCarInfo() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/vin_info";
    }
    //新车提货,提交车架号
    public static String urlNewCarCommitVin() {
        return URLConfig.URL_FINANCE + "/seller/s_new_car_pro/vin_save";
    }
    //新车提货，服务费
    public static String urlServiceChargeOrder() {
        // The service-charge order, car-info and status calls share s_commission on URL_ROOT.
        return URLConfig.URL_ROOT + "/seller/s_commission/order_info";
    }
    public static String urlServiceChargeInfo() {
        return URLConfig.URL_ROOT + "/seller/s_commission/car_info";
    }
    public static String urlServiceChargeOrderStatus() {
        return URLConfig.URL_ROOT + "/seller/s_commission/order_status";
    }

    //wap地址
    public static String urlWapUrls() {
        return URLConfig.URL_ROOT + "/seller/s_seller/wap_info";
    }

    //商家车辆列表
    public static String urlDealerCarList() {
        // The dealer car list shares s_dealer_car with urlOtherDealerCar. The staff calls that
        // follow use s_car_master.
        return URLConfig.URL_ROOT + "/seller/s_dealer_car/car_list";
    }

    //销售顾问
    public static String urlDealStaff() {
        return URLConfig.URL_ROOT + "/seller/s_car_master/master_list";
    }

    //销售顾问列表选择
    public static String urlStaffCommit() {
        return URLConfig.URL_ROOT + "/seller/s_car_master/set_business_principal";
    }

    //金融成交服务费
    public static String urlAddServiceFee() {
        // Finance-side fee and price calls use car_half_pro on URL_FINANCE, while the business-fee
        // submit just below uses URL_ROOT.
        return URLConfig.URL_FINANCE + "/car_half_pro/add_service_fee";
    }

    //商家成交服务费
    public static String urlBusinessSubmit() {
        return URLConfig.URL_ROOT + "/seller/s_car_master/business_submit";
    }

    //金融流程价格
    public static String urlFinancePrice() {
        return URLConfig.URL_FINANCE + "/car_half_pro/car_final_price";
    }

    //获取商家成交价
    public static String urlGetDealPrice() {
        return URLConfig.URL_FINANCE + "/car_half_pro/get_deal_price";
    }

    //get product record list
    public static String urlProductRecordList() {
        return URLConfig.URL_ROOT + "/seller/s_cpc/product_record_list";
    }

    //select finance or business
    public static String urlSelectType() {
        return URLConfig.URL_ROOT + "/seller/s_car_master/select_type";
    }

    //--------------------------修改银行卡-------------------------
    //获取验证码
    public static String urlGetBankSmscode() {
        // Every bank-card change step shares s_bankcard_change on URL_ROOT. The comments suggest
        // code, check, bank lookup, submit, but nothing in this class enforces that order.
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/get_smscode";
    }

    //检测验证码
    public static String urlCheckSmscode() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/check_smscode";
    }


    //银行名称列表
    public static String urlBank() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/bank";
    }

    //银行支行
    public static String urlSubBank() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/sub_bank";
    }

    //城市
    public static String urlCity() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/city";
    }

    //获取银行信息
    public static String urlBankInfo() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/get_bank_info";
    }

    //申请提交
    public static String urlApplySubmit() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/apply_submit";
    }

    //申请返回信息
    public static String urlApplyInfo() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/apply_info";
    }

    //取消申请
    public static String urlApplyCannel() {
        return URLConfig.URL_ROOT + "/seller/s_bankcard_change/apply_cannel";
    }

    //判断服务费是否通过复审
    public static String urlIsRecheckPass() {
        return URLConfig.URL_ROOT + "/seller/s_car_master/is_recheck_pass";
    }

    //创建置顶
    public static String urlCreateOrder() {
        return URLConfig.URL_ROOT + "/seller/s_cpc/create_order";
    }

    //车商贷状态
    public static String urlCheShangDai() {
        // Uses URL_CHESHANGDAI, as do urlWXOpenid and urlShareCallBack. This path and the openid
        // path keep a trailing slash.
        return URLConfig.URL_CHESHANGDAI + "/carloanbefore/getdealerstatus/";
    }


    /**
     * create pay
     */
    public static String urlNewPay() {
        // The only endpoint built from URL_NEW_JINRONG.
        return URLConfig.URL_NEW_JINRONG + "/pay_online/create_pay";
    }

    //get payStatus
    public static String urlGetPayStatus() {
        // The pay-status lookup is under s_cpc, while setting pay status and reading order info
        // use s_api_dealer, all on URL_ROOT.
        return URLConfig.URL_ROOT + "/seller/s_cpc/get_order_pay_status";
    }

    //SetPayStatus
    public static String urlSetPayStatus() {
        return URLConfig.URL_ROOT + "/seller/s_api_dealer/set_sticky_pay_status";
    }

    //获取订单详情
    public static String urlGetOrderInfo() {
        return URLConfig.URL_ROOT + "/seller/s_api_dealer/get_sticky_order_info";
    }

    //获取置顶规则
    public static String urlPuttopRule() {
        // The rule, type check, auto plan and cancel calls all use s_auto_sticky on URL_ROOT.
        return URLConfig.URL_ROOT + "/seller/s_auto_sticky/get_sticky_rule";
    }

    //检验置顶类型
    public static String urlPuttopRuleType() {
        return URLConfig.URL_ROOT + "/seller/s_auto_sticky/get_check_status";
    }

    //设置自动置顶计划
    public static String urlSetAutoPuttop() {
        return URLConfig.URL_ROOT + "/seller/s_auto_sticky/set_auto_default_plan";
    }

    //取消自动置顶计划
    public static String urlCanclePuttop() {
        return URLConfig.URL_ROOT + "/seller/s_auto_sticky/cancel_auto_plan";
    }


    //VIN查询车辆车源ID
    public static String urlGetModeidByVin() {
        return URLConfig.URL_ROOT + "/seller/s_car/get_modeid_by_vin";
    }

    //VIN查询车辆车源ID
    public static String urlGetModeidByVinCallBack() {
        // Differs from urlGetModeidByVin only by the _back suffix on the same base.
        return URLConfig.URL_ROOT + "/seller/s_car/get_modeid_by_vin_back";
    }
    //get wx openid
    public static String urlWXOpenid() {
        return URLConfig.URL_CHESHANGDAI + "/carloanbefore/wx/";
    }

    //notice home
    public static String urlNoticeHome() {
        return URLConfig.URL_ROOT + "/seller/s_dealer_notice/notice_lastest";
    }

    //notice list
    public static String urlNoticeList() {
        return URLConfig.URL_ROOT + "/seller/s_dealer_notice/notice_list";
    }
    // 分享回调接口
    public static String urlShareCallBack() {
        return URLConfig.URL_CHESHANGDAI + "/lucky/sharecallback";
    }


    //车辆查档------------
    public static String urlQueryCarInfo() {
        // The car record flow is under s_car_resume on URL_ROOT. Query, brand info, order
        // creation, order list, payment and status check are each separate calls.
        return URLConfig.URL_ROOT + "/seller/s_car_resume/query_car_info";
    }
    public static String urlCreatOrder() {
        return URLConfig.URL_ROOT + "/seller/s_car_resume/create_order";
    }
    public static String urlGetBrandInfo() {
        return URLConfig.URL_ROOT + "/seller/s_car_resume/get_brand_info";
    }

    public static String urlOrderList() {
        return URLConfig.URL_ROOT + "/seller/s_car_resume/order_list";
    }
    public static String urlCreatPayOrder() {
        return URLConfig.URL_ROOT + "/seller/s_car_resume/pay_order";
    }
    public static String urlCheckPayOrderStatus() {
        return URLConfig.URL_ROOT + "/seller/s_car_resume/check_pay_order_status";
    }


    /**
     * 押车贷
     */

    /**
     * 车辆列表
     */
    public static String urlYaCheDaiCarList() {
        // The mortgage car list, repayment log and price edit use s_mortgage, unlike the earlier
        // mortgage list under s_car.
        return URLConfig.URL_ROOT + "/seller/s_mortgage/car_list";
    }

    /**
     * 还款
     */
    public static String urlRepayment() {
        return URLConfig.URL_ROOT + "/seller/s_mortgage/payment_log";
    }

    //修改价格
    public static String urlEditPrice() {
        return URLConfig.URL_ROOT + "/seller/s_mortgage/edit_price";
    }


    /**
     * 估价查询
     */
    public static String urlGuJia() {
        return URLConfig.URL_ROOT + "/seller/s_car/get_gujia_interval";
    }

    /**
     * 估价查询列表
     */
    public static String urlPriceChecking() {
        return URLConfig.URL_ROOT + "/seller/s_list/price_checking_list";
    }

    /**
     * 协议签署
     */
    //发送短信
    public static String urlSendauthcode() {
        // Agreement-signing calls go to the dealer API /dealer path, except the VR list, which is
        // under /user.
        return URLConfig.URL_DEALERAPI + "/dealer/sendauthcode";
    }

    //修改联系人手机号
    public static String urlModifyMobile() {
        return URLConfig.URL_DEALERAPI + "/dealer/updateconstractmobile";
    }

    //验证短信
    public static String urlCheckverify() {
        return URLConfig.URL_DEALERAPI + "/dealer/checkverify";
    }
    //验证账户密码
    public static String urlUserAccountPassword() {
        return URLConfig.URL_DEALERAPI + "/dealer/checkuseraccount";
    }
    //VR列表
    public static String urlGetVrList() {
        return URLConfig.URL_DEALERAPI + "/user/getvrlist";
    }
    //商家协议列表
    public static String urlContractList() {
        return URLConfig.URL_DEALERAPI + "/dealer/contractlist";
    }
    /**
     * 返点接口
     */

    //返点信息
    public static String urlRebateInfo() {
        // The rebate queries all share /rebate on the dealer API.
        return URLConfig.URL_DEALERAPI + "/rebate/getwaitreceiveservicechrgeinfo";
    }
    //订单列表
    public static String urlRebateOrderList() {
        return URLConfig.URL_DEALERAPI + "/rebate/getorderlist";
    }
    //返点列表
    public static String urlRebateList() {
        return URLConfig.URL_DEALERAPI + "/rebate/getservicechargelist";
    }
    //返点日期列表
    public static String urlRebateDateList() {
        return URLConfig.URL_DEALERAPI + "/rebate/getrebateperiodlist";
    }

    //获取视频审核状态
    public static String urlVideoConfirmStatus() {
        // Video audit, renewal, identity, upload, completion-signing and STS calls use /contract
        // on the dealer API. The sign-status call between them uses /dealer.
        return URLConfig.URL_DEALERAPI + "/contract/getdealervideoauditstatus";
    }

    //获取合同签约状态
    public static String urlContractSignStatus() {
        // Differs from urlSellerInfo only by the missing trailing slash.
        return URLConfig.URL_DEALERAPI + "/dealer/getsellerinfo";
    }

    //获取未签署合同
    public static String urlNoSignedContract() {
        return URLConfig.URL_DEALERAPI + "/contract/getdealerrenewcontractlist";
    }

    //批量续签合同
    public static String urlGetContracts() {
        return URLConfig.URL_DEALERAPI + "/contract/batchrenewalcontract";
    }

    //获取身份信息
    public static String urlGetConfirmIdentity() {
        return URLConfig.URL_DEALERAPI + "/contract/getidentityinfo";
    }

    //上传视频
    public static String urlGetVideoUpload() {
        return URLConfig.URL_DEALERAPI + "/contract/uploadvideo";
    }

    //成交任务列表
    public static String urlCompleteSignlist() {
        return URLConfig.URL_DEALERAPI + "/contract/getcompletesignlist";
    }

    //成交任务的批量签署地址
    public static String urlCompleteESignUrl() {
        return URLConfig.URL_DEALERAPI + "/contract/getcompleteesignurl";
    }

    //成交任务的合同列表
    public static String urlCompleteSignContractlist() {
        return URLConfig.URL_DEALERAPI + "/contract/getcompletesigncontractlist";
    }

    //全部合同列表
    public static String urlAllContractList() {
        return URLConfig.URL_DEALERAPI + "/contract/getdealercontractlist";
    }

    //获取sts信息
    public static String urlgetsts() {
        // Like the other dealer-API methods, the result depends on URL_DEALERAPI as last set by
        // setDebug.
        return URLConfig.URL_DEALERAPI + "/contract/getsts";
    }
}
