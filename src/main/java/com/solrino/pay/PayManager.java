/*
 * Starts payments through the WeChat, Alipay and Baidu SDKs and reports outcomes to an
 * OnPayCallBack. WeChat sends a PayReq and keeps the callback for later retrieval through
 * getOnPayCallBack; this class never invokes it. Alipay builds an order string, calls PayTask on a
 * worker thread, and judges success on the UI thread. Baidu forwards the SDK result code directly.
 */
package com.solrino.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayManager {
	private static PayManager instance;

	public static PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();
		return instance;
	}

	private PayManager() {
	}



	public interface OnPayCallBack {
		public void onSuccess(Object obj);

		public void onFail(Object obj);
	}

	/**
	 * Created and registered once, with the first context and appId; later calls reuse it and do
	 * not register a different appId.
	 */
	private IWXAPI msgApi;
	private OnPayCallBack payCallBack;

	public IWXAPI getWX() {
		return msgApi;
	}

	public void payWechat(Context context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, OnPayCallBack back) {
		if (msgApi == null) {
			msgApi = WXAPIFactory.createWXAPI(context, null);
			msgApi.registerApp(appId);
		}
		if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {

			// Stored only when WeChat is installed and supports the API; otherwise a toast is
			// shown and the previous callback stays.
			payCallBack = back;

			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = partnerId;
			req.prepayId = prepayId;
			req.packageValue = packageValue;
			req.nonceStr = nonceStr;
			req.timeStamp = timeStamp;
			req.sign = sign;
			msgApi.sendReq(req);
		} else {
			Toast.makeText(context, "没有安装微信客户端，请选择其他支付方式", Toast.LENGTH_SHORT).show();
		}
	}

	public void payAli(Activity context, String partner, String sellerId, String outTradeNo, String subject, String body, String totalFee, String notifyUrl, String service,
			String paymentType, String inputCharset, String itBPay, String sign, String signType, OnPayCallBack back) {

		// Most fields are percent-encoded, but inputCharset, sign and signType are appended
		// exactly as given.
		String payInfo = "partner=" + URLEncoder.encode(partner) + "&seller_id=" + URLEncoder.encode(sellerId) + "&out_trade_no=" + URLEncoder.encode(outTradeNo) + "&subject="
				+ URLEncoder.encode(subject) + "&body=" + URLEncoder.encode(body) + "&total_fee=" + URLEncoder.encode(totalFee) + "&notify_url=" + URLEncoder.encode(notifyUrl)
				+ "&service=" + URLEncoder.encode(service) + "&payment_type=" + URLEncoder.encode(paymentType) + "&_input_charset=" + inputCharset + "&it_b_pay="
				+ URLEncoder.encode(itBPay) + "&sign=" + sign + "&sign_type=" + signType;

		payAli(context, payInfo, back);
	}

	/** context 需要是Activity */
	public void payAli(final Activity context, final String payInfo, final OnPayCallBack callBack) {
		// PayTask runs on a new thread, and the outcome is posted back through runOnUiThread, so
		// context must be an Activity.
		Thread payThread = new Thread() {
			@Override
			public void run() {

				PayTask alipay = new PayTask(context);
				final String result = alipay.pay(payInfo);

				if (callBack == null)
					return;

				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Success is a result containing status 9000, with either capitalization
						// of the key's first letter; any other string is passed to onFail.
						if (result.contains("ResultStatus={9000}") || result.contains("resultStatus={9000}"))
							callBack.onSuccess(result);
						else
							callBack.onFail(result);
					}
				});
			}
		};
		payThread.start();
	}

	public void payBaidu(Context context, String payInfo, final OnPayCallBack callBack) {
		// Passed to doPay empty.
		Map<String, String> paramsMap = new HashMap<String, String>();


		PayCallBack mPayCallBack = new PayCallBack() {
			// 得到处理结果

			@Override
			public void onPayResult(int resultCode, String resultDesc) {
				if (callBack == null)
					return;

				// 支付成功
				if (resultCode == 0)
					callBack.onSuccess(resultCode + resultDesc);
				else
					callBack.onFail(resultCode + resultDesc);
			}

			@Override
			public boolean isHideLoadingDialog() {
				return false;
			}

		};

		// 启动支付
		BaiduPay.getInstance().doPay(context, payInfo, mPayCallBack, paramsMap);

	}

	public OnPayCallBack getOnPayCallBack() {
		return payCallBack;
	}
}
