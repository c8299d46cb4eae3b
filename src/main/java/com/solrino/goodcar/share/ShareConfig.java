/*
 * Constants naming the two SDK service descriptors and the WeChat and QQ app credentials that
 * ShareAllUtils uses when registering platform handlers.
 */
package com.solrino.goodcar.share;

/**
 * 分享和登录配置
 */
public class ShareConfig {

    public final static String DESCRIPTOR = "com.umeng.share";
    public final static String UMENG_LOGIN = "com.umeng.login";

    /** 微信的appId,appSecret **/
    public static final String appId = "YOUR_WECHAT_APP_ID";
    public static final String appSecret = "YOUR_WECHAT_APP_SECRET";
    /** qq的appId,appKey **/
    public static final String appQQId = "YOUR_QQ_APP_ID";
    public final static String appQQKey = "YOUR_QQ_APP_KEY";

}
