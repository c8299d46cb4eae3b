package com.baidu.android.pay;

/** Stand-in for Baidu wallet's payment callback: code 0 is paid. */
public interface PayCallBack {

    void onPayResult(int resultCode, String resultDesc);

    boolean isHideLoadingDialog();
}
