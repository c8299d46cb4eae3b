package com.solrino.goodcar.config;

import android.content.Context;

import com.solrino.goodcar.application.Global;
import com.solrino.goodcar.bean.FingerPrintBean;

/**
 * 设备指纹的配置：应用与业务 id 取自 Global，上传间隔与条数取自在线参数。
 * The device-fingerprint SDK itself is outside code and is not rebuilt; this keeps the settings
 * that would be handed to it.
 */
public class FingerPrintConfig {

    static String appId;
    static String configId;
    static FingerPrintBean config;

    public static void initFingerPrintByOnlineConfig(Context context) {
        appId = Global.FINGERPRINTAPPID;
        configId = Global.FINGERPRINTCONFIGID;
        // No online parameters can be had: the sample values of FingerPrintBean apply.
        FingerPrintBean bean = new FingerPrintBean();
        bean.setUpdateinterval("5");
        bean.setRecentcalllogInterva("7");
        bean.setWifihistorymaxnum("20");
        bean.setWifiscanlistmaxnum("20");
        config = bean;
    }
}
