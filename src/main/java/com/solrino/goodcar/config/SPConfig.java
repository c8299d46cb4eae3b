/*
 * Stores small per-account values as strings in one private SharedPreferences file through static
 * put and get pairs. Except for the dealer user info pair, every key is the current dealer id from
 * UserManager's info bean followed by a fixed suffix, so two dealer accounts on one device keep
 * separate values, and the user info must be loaded before these calls or they read and write
 * under another prefix. Each put writes with commit, which blocks until the write finishes, and
 * each get returns an empty string when nothing is stored.
 */
package com.solrino.goodcar.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.solrino.goodcar.application.GoodCarApplication;
import com.solrino.goodcar.manager.UserManager;

/**
 * Holds no instance state; all access is static and goes through GoodCarApplication.getInstance(),
 * so the application object must exist before any call.
 */
public class SPConfig {
    
    private static final String SPCONFIG_NAME = "goodcar_config"; // 存储用户信息的sp文件
    /**
     * Stored without a dealer id prefix, so this one entry is shared across accounts and is
     * overwritten by each putDealerUserInfo.
     */
    private static final String DEALER_USERINFO = "dealer_userinfo"; 
    //实时通讯的token
    private static final String IMTOKEN = "imtoken";
    // 首页数据的记录
    public static final int FIRSR_RANKHINT= 1;  //排名提示（首页）

    //排名场景首次显示
    public static final int FIRSR_PUTTOP = 2;
    /**
     * Both suffixes get the int id appended, giving one flag per dealer and per id.
     */
    private static final String FIRST_SHOW = "first_show";
    private static final String HOME_FIRST = "home_first";


    private static final String FILTERCONDITION = "filtercondition"; 
    
    private static final String MONEY_AMOUNT = "money_amount"; 
    private static final String MISSED_CALL = "missed_call"; 
    private static final String SOLD_AMOUNT = "sold_amount"; 
    private static final String DOWN_AMOUNT = "down_amount"; 
    private static final String SELLING_AMOUNT = "selling_amount"; 
    private static final String CHECK_DATA = "check_data"; 

    /**
     * Like FIRSR_RANKHINT (1) and FIRSR_PUTTOP (2), these ids are the int arguments of the
     * first-show methods and become the last part of the key, so each id needs a distinct value.
     */
    public static final int FIRSR_ENTEREXAMIN = 4; //车源审核入口引导
    
    /** 读取Dealer_userinfo**/
    public static String getDealerUserInfo() {
        // Only this getter and getIMToken catch failures, returning an empty string; the other
        // getters let exceptions from the application lookup or the dealer id lookup propagate.
        try {
            SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                    Context.MODE_PRIVATE);
            return sp.getString(SPConfig.DEALER_USERINFO, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void putDealerUserInfo(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(SPConfig.DEALER_USERINFO, info);
        // commit runs synchronously and returns whether the write succeeded; that boolean is not
        // passed back to the caller.
        editor.commit();
    }

    public static String getIMToken() {
        try {
            SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                    Context.MODE_PRIVATE);
            // Key is dealer id plus imtoken; if the id is null, Java string concatenation yields
            // the text null, so the token is stored and read under nullimtoken rather than
            // failing.
            return sp.getString(UserManager.getInstance().getInfoBean().getDealerid() + SPConfig.IMTOKEN, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void putIMToken(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid() + SPConfig.IMTOKEN, info);
        editor.commit();
    }


    /** 存入Filter 条件  **/
    public static void putFilterCondition(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // For dealer id 123 the key is 123filtercondition; the condition string itself is stored
        // as given.
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.FILTERCONDITION, info);
        editor.commit();
    }


    /**
     * Unlike getIMToken there is no try block here, so a lookup failure reaches the caller instead
     * of becoming an empty string.
     */
    public static String getFilterCondition() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.FILTERCONDITION, "");
    }

   
    /**  存入销售金额   **/
    public static void putCollectMoney(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Counts and amounts are kept as strings; parsing them is left to the caller, and an
        // absent value reads back as an empty string.
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.MONEY_AMOUNT, info);
        editor.commit();
    }

    public static String getCollectMoney() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.MONEY_AMOUNT, "");
    }

    /**  存入未接来电   **/
    public static void putMissedCall(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.MISSED_CALL, info);
        editor.commit();
    }

    public static String getMissedCall() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.MISSED_CALL, "");
    }
    /**  存入卖车价格   **/
    public static void putSoldAmount(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.SOLD_AMOUNT, info);
        editor.commit();
    }

    public static String getSoldAmount() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.SOLD_AMOUNT, "");
    }

    /**  存入降价   **/
    public static void putDownAmount(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.DOWN_AMOUNT, info);
        editor.commit();
    }

    public static String getDownAmount() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.DOWN_AMOUNT, "");
    }

    /**  存入在售   **/
    public static void putSellingAmount(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.SELLING_AMOUNT, info);
        editor.commit();
    }

    public static String getSellingAmount() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.SELLING_AMOUNT, "");
    }


    /**  是否显示   **/
    public static void putHomeFirstShow(int info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Stores the marker showed under dealer id, home_first and the id; for dealer 123 and
        // FIRSR_RANKHINT the key is 123home_first1. Nothing in this class removes the entry.
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.HOME_FIRST+info, "showed");
        editor.commit();
    }

    public static String getHomeFirstShow(int info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        // Returns showed once putHomeFirstShow has run for this dealer and id, otherwise an empty
        // string, so a non-empty result means the id was marked.
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.HOME_FIRST+info, "");
    }

    public static void putFirstShow(int info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Same scheme as putHomeFirstShow with the first_show suffix; FIRSR_PUTTOP for dealer 123
        // gives key 123first_show2, separate from 123home_first2.
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.FIRST_SHOW+info, "showed");
        editor.commit();
    }

    public static String getFirstShow(int info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.FIRST_SHOW+info, "");
    }

    public static void putCheckData(String info) {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Same dealer-prefixed pattern as the amount keys, with suffix check_data.
        editor.putString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.CHECK_DATA, info);
        editor.commit();
    }

    public static String getCheckData() {
        SharedPreferences sp = GoodCarApplication.getInstance().getSharedPreferences(SPCONFIG_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(UserManager.getInstance().getInfoBean().getDealerid()+SPConfig.CHECK_DATA, "");
    }

   
  
}
