package com.baidu.paysdk.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

/**
 * Stand-in for Baidu wallet's payment. Payment service: it answers unpaid (code 2); only a
 * test's own call to answerPaidForTest(true) makes it answer paid (code 0).
 */
public class BaiduPay {

    private static final BaiduPay INSTANCE = new BaiduPay();
    private static volatile boolean paid;

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public void doPay(Context context, String payInfo, PayCallBack callBack, Map<String, String> params) {
        if (paid) {
            callBack.onPayResult(0, "paid");
        } else {
            callBack.onPayResult(2, "not paid");
        }
    }
}
