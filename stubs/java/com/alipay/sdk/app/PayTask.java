package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment. Payment service: it answers unpaid (status 6001, cancelled);
 * only a test's own call to answerPaidForTest(true) makes it answer paid (status 9000).
 */
public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Blocks like the real payment; answers "resultStatus={code};memo={...};result={...}". */
    public String pay(String payInfo) {
        return paid ? "resultStatus={9000};memo={};result={" + payInfo + "}"
                : "resultStatus={6001};memo={not paid};result={}";
    }
}
