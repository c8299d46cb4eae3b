package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/**
 * Stand-in for UnionPay's payment screen: it closes at once with "pay_result" "cancel", or
 * "success" when a test asked for paid through UPPayAssistEx.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.isPaidForTest() ? "success" : "cancel"));
        finish();
    }
}
