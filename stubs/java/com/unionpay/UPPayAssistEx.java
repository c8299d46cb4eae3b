package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for UnionPay's payment control. Payment service: the payment screen answers "cancel"
 * (unpaid); only a test's own call to answerPaidForTest(true) makes it answer "success".
 */
public class UPPayAssistEx {

    /** The request code the payment screen is started with. */
    public static final int REQUEST_CODE = 10;

    private static volatile boolean paid;

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static boolean isPaidForTest() {
        return paid;
    }

    /** Starts payActivity for the order tn; its answer comes to onActivityResult as "pay_result". */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
