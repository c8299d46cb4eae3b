/*
 * Lets the user pick a payment channel for an order passed in through Intent extras, then starts
 * that payment. afterInjectViews reads the amount, order id and a JSON channel config. setViewShow
 * shows each enabled channel row, tags it with its config and clicks it, so onClick ticks the
 * row's check box when the price fits the channel limit. The commit button runs checkPay, which
 * picks the first ticked channel and, depending on the "from" extra, one of three server flows
 * that fetch signed data and hand it to PayManager. WeChat payments get no callback, so mSn or
 * isRequest stays set and onResume queries the result when the user returns.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wallet.core.utils.EncodeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BuyPutTopBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.wxapi.WXPayEntryActivity;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.pay.PayManager;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ViewUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付 选择
 */
public class PayChoseActivity extends BaseActivity {

	/**
	 * Compared with the "from" extra in checkPay, onResume and requestPayStatus to select the
	 * top-up flow, its status query and its stack clearing.
	 */
	public static final String FROM_ZDB = "ZhiDingBao";
	/**
	 * When "from" holds this value, afterInjectViews recolors the price, hides the WeChat row and
	 * preselects the Alipay row, and checkPay sends Alipay through SelectMaintenancePay.
	 */
	public static final String FROM_CBY = "ChaBaoYang";
	/**
	 * Same text as the literal "3" that afterInjectViews compares payType with to keep tvByFace
	 * visible.
	 */
	public static final String PAYTYPE_PUTTOP = "3";          //支付类型

	/**
	 * Channel codes passed to SelectMaintenancePay; only PAY_WAY_ALI starts a payment there.
	 */
	public static final String PAY_WAY_WX = "wx";
	public static final String PAY_WAY_ALI = "alipay";
	/**
	 * One box per channel; checkPay reads them in the order POS, Baidu, WeChat, Alipay.
	 */
	@EViewById
	CheckBox cbWX, cbAL, cbBD, cbPOS;
	/**
	 * Each divider is hidden together with the disabled row it pairs with: divider0 with Alipay,
	 * divider1 with Baidu, divider2 with POS.
	 */
	@EViewById
	View divider0, divider1, divider2;
	/**
	 * Channel rows; setViewShow stores each enabled row's PayPlatformItem as its tag, which
	 * onClick reads for the limit and the wording.
	 */
	@EOnClick
	@EViewById
	RelativeLayout rlWX, rlAL, rlBD, rlPOS;
	@EOnClick
	@EViewById
	TextView tvCommit, tvRight, tvLeft, tvLimit;
	@EViewById
	TextView tvBlowPrice, tvByFace, tvChosePayWayDesc;
	/**
	 * mName and mOrderid come from the "buyername" and "id" extras and are sent to the server; mSn
	 * holds a WeChat trade number from payWeiXin until onResume queries it and clears it.
	 */
	private String mName, mOrderid, mSn;
	private String mFrom;
	private String mCid;
	private String mVin;
	/**
	 * Parsed from the "money" extra and used both for display and for every channel limit check.
	 */
	private double mPrice;
	/**
	 * Read from the same "from" extra as mFrom; sent as the goods or product type in the order
	 * flows.
	 */
	private String payType;
	/**
	 * Set by payTopWeiXin before WeChat opens, so that the next onResume in the top-up flow
	 * queries the status exactly once.
	 */
	private boolean isRequest = false;

	@Override
	public int getResId() {
		return R.layout.activity_paychose;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		String title = getIntent().getStringExtra("title");
		mFrom = getIntent().getStringExtra("from");
		if (TextUtils.isEmpty(title)) {
			// Default title when the caller passes none.
			title = "在线支付";
		}
		tvTitle.setText(title);
		ViewUtils.initCheckBox(new CheckBox[]{cbWX, cbAL, cbBD, cbPOS}, 1,
				null);
		// 获取数据
		String show = getIntent().getStringExtra("show");
		String desc = getIntent().getStringExtra("desc");
		mName = getIntent().getStringExtra("buyername");
		String money = getIntent().getStringExtra("money");
		payType = getIntent().getStringExtra("from");
		mPrice = FormatUtils.parseDouble(money);
		mOrderid = getIntent().getStringExtra("id");
		mCid = getIntent().getStringExtra("cid");
		mVin = getIntent().getStringExtra("vin");

		// tvByFace stays visible only when the "from" extra is the string "3".
		if (!"3".equals(payType)) {
			tvByFace.setVisibility(View.INVISIBLE);
		}

		// 设置ui
		tvLeft.setText("￥" + mPrice);
		tvCommit.setText("确认支付（" + mPrice + "元）");
		tvRight.setText(desc);
		// Must run after mPrice is set, because setViewShow compares each channel limit with the
		// price before clicking that row.
		setViewShow(show);

		// Every source other than FROM_CBY stops here; the lines below only adjust the layout for
		// that source.
		if (FROM_CBY.equals(mFrom)) {
			tvLeft.setTextColor(this.getResources().getColor(
					R.color.red_ff5a37_theme));
		} else {
			return;
		}

		tvBlowPrice.setText(String.format("￥%1$s", String.valueOf(mPrice)));
		tvChosePayWayDesc.setText("使用第三方平台支付");
		rlWX.setVisibility(View.GONE);
		// Clicking the Alipay row last puts its wording in tvLimit and ticks cbAL when the price
		// fits its limit, after setViewShow has already made its own clicks.
		rlAL.performClick();
	}

	private void setViewShow(String show) {
		// With no config extra, a built-in JSON enables the Baidu, WeChat and Alipay entries and
		// disables POS, each with pay_limit -1, which the checks below treat as no limit.
		if (TextUtils.isEmpty(show))
			show = "{\"baiduqianbao\":{\"display\":\"1\",\"pay_limit\":-1,\"wording\":\"订单如需退款，请联系客服：10100000\"},\"pos\":{\"display\":"
					+ "\"0\",\"pay_limit\":-1,\"wording\":\"订单如需退款，请联系客服：10100000\"},\"weixin\":{\"display\":\"1\",\"pay_limit\":"
					+ "-1,\"wording\":\"订单如需退款，请联系客服：10100000\"},\"zhifubao\":{\"display\":\"1\",\"pay_limit\":-1,\"wording\":\"订单如需退款，"
					+ "请联系客服：10100000\"}}";
		// Gson maps the JSON onto PayInfoBean; a malformed config throws from Gson here.
		BuyPutTopBean.PayInfoBean data = new Gson().fromJson(show,
				BuyPutTopBean.PayInfoBean.class);
		// POS支付
		BuyPutTopBean.PayPlatformItem pos = data.getPos();
		// Rows are handled in the order POS, Baidu, Alipay, WeChat. Each enabled row whose limit
		// is negative or at least the price is clicked, so onClick ticks it and shows its wording.
		// Example: pay_limit 5000 with a price of 6000 leaves the row unclicked, while -1 clicks
		// it.
		if (pos != null && "1".equals(pos.getDisplay())) {
			rlPOS.setVisibility(View.VISIBLE);
			rlPOS.setTag(pos);
			if (pos.getPay_limit() < 0 || pos.getPay_limit() >= mPrice)
				rlPOS.performClick();
		} else {
			divider2.setVisibility(View.GONE);
			rlPOS.setVisibility(View.GONE);
		}
		// 百度钱包
		BuyPutTopBean.PayPlatformItem baiduqianbao = data.getBaiduqianbao();
		if (baiduqianbao != null && "1".equals(baiduqianbao.getDisplay())) {
			rlBD.setVisibility(View.VISIBLE);
			rlBD.setTag(baiduqianbao);
			if (baiduqianbao.getPay_limit() < 0
					|| baiduqianbao.getPay_limit() >= mPrice)
				rlBD.performClick();
		} else {
			divider1.setVisibility(View.GONE);
			rlBD.setVisibility(View.GONE);
		}
		// 支付宝
		BuyPutTopBean.PayPlatformItem zhifubao = data.getZhifubao();
		if (zhifubao != null && "1".equals(zhifubao.getDisplay())) {
			rlAL.setVisibility(View.VISIBLE);
			rlAL.setTag(zhifubao);
			if (zhifubao.getPay_limit() < 0 || zhifubao.getPay_limit() >= mPrice)
				rlAL.performClick();
		} else {
			divider0.setVisibility(View.GONE);
			rlAL.setVisibility(View.GONE);
		}
		// 微信支付
		BuyPutTopBean.PayPlatformItem weixin = data.getWeixin();
		if (weixin != null && "1".equals(weixin.getDisplay())) {
			rlWX.setVisibility(View.VISIBLE);
			rlWX.setTag(weixin);
			if (weixin.getPay_limit() < 0 || weixin.getPay_limit() >= mPrice)
				rlWX.performClick();
		} else {
			// The WeChat row has no divider to hide.
			rlWX.setVisibility(View.GONE);
		}
		// The Baidu row ends up hidden whatever its display flag, after its branch above has
		// already run.
		rlBD.setVisibility(View.GONE);
		Prompt.cancel();
	}

	@Override
	@SuppressWarnings("ResourceType")
	public void onClick(View view) {
		super.onClick(view);
		// limitMoney stays 0 when the clicked view carries no PayPlatformItem tag, so an untagged
		// channel row passes the check only when the price is 0 or less.
		double limitMoney = 0;
		Object tag = view.getTag();
		// Any tagged row click replaces tvLimit with that channel's wording before the limit
		// check, even when the check then fails.
		if (tag != null && tag instanceof BuyPutTopBean.PayPlatformItem) {
			BuyPutTopBean.PayPlatformItem huabei = (BuyPutTopBean.PayPlatformItem) tag;
			tvLimit.setText(huabei.getWording());
			tvLimit.postInvalidate();
			limitMoney = huabei.getPay_limit();
		}
		switch (view.getId()) {
			case R.id.tvCommit:
				checkPay();
				break;
			case R.id.rlWX:
				// Same rule as setViewShow: a negative limit means unlimited, otherwise the limit
				// must reach the price. Example: a limit of 3000 with a price of 2999.5 ticks
				// cbWX, while 3000.5 shows the limit toast instead.
				if (limitMoney < 0 || limitMoney >= mPrice)
					cbWX.setChecked(true);
				else
					Prompt.showToast("微信支付限额" + limitMoney + "元");
				break;
			case R.id.rlAL:
				if (limitMoney < 0 || limitMoney >= mPrice)
					cbAL.setChecked(true);
				else
					Prompt.showToast("支付宝支付限额" + limitMoney + "元");
				break;
			case R.id.rlBD:
				if (limitMoney < 0 || limitMoney >= mPrice)
					cbBD.setChecked(true);
				else
					Prompt.showToast("百度钱包支付限额" + limitMoney + "元");
				break;
			case R.id.rlPOS:
				if (limitMoney < 0 || limitMoney >= mPrice)
					cbPOS.setChecked(true);
				else
					Prompt.showToast("示例POS支付限额" + limitMoney + "元");
				break;
			default:
				break;
		}
	}

	private void checkPay() {
		// The first ticked box wins in the order POS, Baidu, WeChat, Alipay; each wallet then
		// branches on mFrom between the top-up flow and the order flow.
		if (cbPOS.isChecked())
			payPOS();
		else if (cbBD.isChecked()) {
			if (FROM_ZDB.equals(mFrom))
				payTopBaiDu();
			else
				payBaiDu();
		} else if (cbWX.isChecked()) {
			if (FROM_ZDB.equals(mFrom))
				payTopWeiXin();
			else
				payWeiXin();
		} else if (cbAL.isChecked()) {
			if (FROM_ZDB.equals(mFrom))
				payTopAli();
			else if ("ChaBaoYang".equals(mFrom))
				SelectMaintenancePay(PAY_WAY_ALI);//支付宝
			else
				payAli();
		} else
			Prompt.showToast("请先选择支付方式");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs when the user comes back from an external payment app. In the top-up flow isRequest
		// triggers requestPayStatus; otherwise a pending mSn triggers requestPayResult. Each is
		// cleared right after, so later resumes do not repeat the query.
		if (FROM_ZDB.equals(mFrom)) {
			if (isRequest) {
				requestPayStatus(mOrderid);
				isRequest = false;
			}
		} else if (!TextUtils.isEmpty(mSn)) {
			requestPayResult(mSn);
			mSn = null;
		}
	}

	/**
	 * 自主查车保养支付
	 */
	private void SelectMaintenancePay(final String payType) {
		// The parameter payType shadows the field of the same name. The reply is parsed from
		// describe and, only for PAY_WAY_ALI, its orderStr goes to PayManager.payAli. Failure only
		// shows a toast, while success asks the server for the order status.
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("cid", mCid);
		params.put("paytype", payType);
		params.put("orderid", mOrderid);
		params.put("vin", mVin);
		// In every flow of this class that reads the reply, the JSON comes from describe, not obj.
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCreatPayOrder(), params, "", new SimpleDataCallback() {
			@Override
			protected void onData(int status, String describe, String obj) throws JSONException, JsonSyntaxException {
				JSONObject object = new JSONObject(describe);
				if (PAY_WAY_ALI.equals(payType)) {
					PayManager.getInstance().payAli(getThis(), object.optString("orderStr"), new PayManager.OnPayCallBack() {
						@Override
						public void onSuccess(Object obj) {
							requestCheckPayStus();
						}

						@Override
						public void onFail(Object obj) {
							Prompt.showToast("支付失败");
						}
					});
				}
			}
		});
	}

	/**
	 * 自主查车保询支付状态
	 */
	private void requestCheckPayStus() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("cid", mCid);
		params.put("orderid", mOrderid);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCheckPayOrderStatus(), params, "", new SimpleDataCallback() {
			@Override
			protected void onData(int status, String describe, String obj) throws JSONException, JsonSyntaxException {
				// Both the data callback and the error callback open MaintenanceHistoryActivity,
				// clear the stack above HomeActivity and finish this screen, so the returned
				// status itself is never read.
				Intent intent = new Intent();
				intent.setClass(getThis(), MaintenanceHistoryActivity.class);
				getThis().startActivity(intent);
				ActivityManager.getInstance().clearTop(HomeActivity.class);
				finish();
			}

			@Override
			protected void onError(int status, URLCacheBean cacheBean, String describe) {
				super.onError(status, cacheBean, describe);
				Intent intent = new Intent();
				intent.setClass(getThis(), MaintenanceHistoryActivity.class);
				getThis().startActivity(intent);
				ActivityManager.getInstance().clearTop(HomeActivity.class);
				finish();
			}
		});
	}

	/**
	 * 找车百度支付
	 */
	private void payBaiDu() {
		// Sends the order as one unit at mPrice with no transport cost, using the seller token and
		// dealer user id from UserManager; the server reply supplies every field of the wallet
		// order string.
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("goods_id", mOrderid);
		params.put("goods_name", mName);
		params.put("goods_category", payType);
		params.put("unit_amount", mPrice);
		params.put("unit_count", 1);
		params.put("transport_amount", 0);
		params.put("total_amount", mPrice);
		params.put("buyer_sp_username", UserManager.getInstance()
				.getInfoBean().getDealer_userid());
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlBuyBaidu(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						try {
							/**
							 * 注意字符集设置，不同的字符集，返回的数值可能也跟着变化
							 */
							JSONObject json = new JSONObject(describe);
							final String order_no = json.optString("order_no");
							final String order_create_time = json
									.optString("order_create_time");
							// goods_name and goods_desc are URL-encoded as GBK, while return_url
							// goes through EncodeUtils.utf8ToUnicode; the other fields are passed
							// exactly as returned.
							final String goods_name = URLEncoder.encode(
									json.optString("goods_name"), "GBK");
							final String goods_desc = URLEncoder.encode(
									json.optString("goods_desc"), "GBK");
							final String goods_category = json
									.optString("goods_category");
							final String unit_amount = json
									.optString("unit_amount");
							final String unit_count = json
									.optString("unit_count");
							final String transport_amount = json
									.optString("transport_amount");
							final String total_amount = json
									.optString("total_amount");
							final String buyer_sp_username = json
									.optString("buyer_sp_username");
							final String service_code = json
									.optString("service_code");
							final String sp_no = json.optString("sp_no");
							final String currency = json.optString("currency");
							final String return_url = EncodeUtils
									.utf8ToUnicode(json.optString("return_url"));
							final String pay_type = json.optString("pay_type");
							final String input_charset = json
									.optString("input_charset");
							final String version = json.optString("version");
							final String sign = json.optString("sign");
							final String sign_method = json
									.optString("sign_method");
							// The field order is fixed here, and the string goes unchanged to
							// PayManager.payBaidu with the server's sign and sign_method appended
							// last.
							final StringBuilder builder = new StringBuilder();
							builder.append("order_no=").append(order_no)
									.append("&order_create_time=")
									.append(order_create_time)
									.append("&goods_name=").append(goods_name)
									.append("&goods_desc=").append(goods_desc)
									.append("&goods_category=")
									.append(goods_category)
									.append("&unit_amount=").append(unit_amount)
									.append("&unit_count=").append(unit_count)
									.append("&transport_amount=")
									.append(transport_amount)
									.append("&total_amount=")
									.append(total_amount)
									.append("&buyer_sp_username=")
									.append(buyer_sp_username)
									.append("&service_code=")
									.append(service_code).append("&sp_no=")
									.append(sp_no).append("&currency=")
									.append(currency).append("&return_url=")
									.append(return_url).append("&pay_type=")
									.append(pay_type).append("&input_charset=")
									.append(input_charset).append("&version=")
									.append(version).append("&sign=")
									.append(sign).append("&sign_method=")
									.append(sign_method);

							// Success and failure both query the result by order_no, so the final
							// status comes from the server.
							PayManager.getInstance().payBaidu(getThis(),
									builder.toString(),
									new PayManager.OnPayCallBack() {
										@Override
										public void onSuccess(Object obj) {
											requestPayResult(order_no);
										}

										@Override
										public void onFail(Object obj) {
											requestPayResult(order_no);
										}
									});
						} catch (Exception e) {
							// Any encoding or parsing error is only printed, which leaves the user
							// on this screen with no message.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 找车支付宝支付
	 */
	private void payAli() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("product_id", mOrderid);
		params.put("product_name", mName);
		// The price is sent twice, as price and product_price, with a volume of 1.
		params.put("price", mPrice);
		params.put("product_price", mPrice);
		params.put("product_volumn", 1);
		params.put("product_type", payType);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlBuyAli(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						final JSONObject json = new JSONObject(describe);
						// The server's signPreStr is passed as the Alipay order string; both
						// outcomes query the result by out_trade_no from the same reply.
						PayManager.getInstance().payAli(getThis(),
								json.optString("signPreStr"),
								new PayManager.OnPayCallBack() {
									@Override
									public void onSuccess(Object obj) {
										requestPayResult(json
												.optString("out_trade_no"));
									}

									@Override
									public void onFail(Object obj) {
										requestPayResult(json
												.optString("out_trade_no"));
									}
								});
					}
				});
	}

	/**
	 * 找车微信支付
	 */
	private void payWeiXin() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("product_name", mName);
		params.put("product_volumn", 1);
		params.put("product_type", payType);
		params.put("product_id", mOrderid);
		params.put("product_price", mPrice);
		params.put("price", mPrice);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlBuyWeiXin(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						JSONObject json = new JSONObject(describe);
						// payWechat gets a null callback, so the trade number is kept in mSn and
						// onResume queries the result when the user returns.
						mSn = json.optString("trade_no");
						PayManager.getInstance().payWechat(getThis(),
								json.optString("appid"),
								json.optString("partnerid"),
								json.optString("prepayid"),
								json.optString("package"),
								json.optString("noncestr"),
								json.optString("timestamp"),
								json.optString("sign"), null);
					}
				});
	}

	/**
	 * 找车POS支付
	 */
	private void payPOS() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("order_id", mOrderid);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlBuyPOS(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						// The reply body is used directly as the "url" extra for PayPOSActivity;
						// this screen stays open behind it.
						Intent intent = new Intent(getThis(),
								PayPOSActivity.class);
						intent.putExtra("url", describe);
						startActivity(intent);
					}
				});
	}

	/**
	 * 找车请求支付结果
	 */
	private void requestPayResult(String sn) {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		// paysn is the trade or order number returned by whichever flow started the payment.
		params.put("paysn", sn);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlBuyPayResult(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						JSONObject json = new JSONObject(describe);
						String status1 = json.optString("status");
						String name = json.optString("product_name");
						String sn = json.optString("pay_sn");
						String date = json.optString("paytime");
						String type = json.optString("pay_type");
						// Reuses this activity's own Intent, so the original extras, including
						// "url", travel along with the result fields; buyername is overwritten
						// with the returned product name.
						Intent intent = getIntent();
						intent.putExtra("buyername", name);
						intent.putExtra("apply_id", sn);
						intent.putExtra("date", date);
						intent.putExtra("status", status1);
						intent.putExtra("type", type);

						// The caller may put a Class in the "url" extra as the success
						// destination. Without it, every result opens WXPayEntryActivity. With it,
						// status "2" opens that class and finishes this screen, and any other
						// status opens WXPayEntryActivity and keeps this screen.
						Serializable url = getIntent().getSerializableExtra("url");
						if (url == null || !(url instanceof Class<?>)) {
							intent.setClass(getThis(), WXPayEntryActivity.class);
							startActivity(intent);
						} else if ("2".equals(status1)) {
							intent.setClass(getThis(), (Class<?>) url);
							startActivity(intent);
							finish();
						} else {
							intent.setClass(getThis(), WXPayEntryActivity.class);
							startActivity(intent);
						}
					}
				});
	}


	/**
	 * 找车顶置微信支付
	 */
	private void payTopWeiXin() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("pay_no", mOrderid);
		// Top-up flows post to urlNewPay with every value encoded, passing a channel code plus the
		// callback and check URLs; this one uses wx_app.
		params.put("channel", "wx_app");
		params.put("product_name", "示例二手车-"+"加油包");
		params.put("price", mPrice);
		params.put("callback_url", URLConfig.urlSetPayStatus());
		params.put("pay_check_url", URLConfig.urlGetOrderInfo());
		HttpSender.getInstance(getThis()).sendAsyncPostEncodeAllValue(
				URLConfig.urlNewPay(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						JSONObject json = new JSONObject(describe);
						// Set before WeChat opens, because payWechat gets no callback; onResume
						// then calls requestPayStatus once.
						isRequest = true;
						PayManager.getInstance().payWechat(getThis(),
								json.optString("appid"),
								json.optString("partnerid"),
								json.optString("prepayid"),
								json.optString("package"),
								json.optString("noncestr"),
								json.optString("timestamp"),
								json.optString("sign"), null);
					}
				});
	}

	/**
	 * 找车顶置支付宝支付
	 */
	private void payTopAli() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("pay_no", mOrderid);
		params.put("channel", "alipay");
		params.put("product_name", "示例二手车商家端-"+"直通车会员加油包");
		params.put("price", mPrice);
		params.put("callback_url", URLConfig.urlSetPayStatus());
		params.put("pay_check_url", URLConfig.urlGetOrderInfo());
		HttpSender.getInstance(getThis()).sendAsyncPostEncodeAllValue(
				URLConfig.urlNewPay(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						JSONObject json = new JSONObject(describe);
						// Both outcomes query requestPayStatus by mOrderid, not by a number from
						// the reply.
						PayManager.getInstance().payAli(getThis(),
								json.optString("signPreStr"),
								new PayManager.OnPayCallBack() {
									@Override
									public void onSuccess(Object obj) {
										requestPayStatus(mOrderid);//查询订单状态
									}

									@Override
									public void onFail(Object obj) {
										requestPayStatus(mOrderid);//查询订单状态
									}
								});
					}
				});
	}

	/**
	 * 找车顶置百度支付
	 */

	private void payTopBaiDu() {
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("pay_no", mOrderid);
		// Same top-up request with the bfb channel; the reply is then built into a wallet order
		// string as in payBaiDu.
		params.put("channel", "bfb");
		params.put("product_name", "示例二手车商家端-"+"直通车会员加油包");
		params.put("price", mPrice);
		params.put("callback_url", URLConfig.urlSetPayStatus());
		params.put("pay_check_url", URLConfig.urlGetOrderInfo());
		HttpSender.getInstance(getThis()).sendAsyncPostEncodeAllValue(
				URLConfig.urlNewPay(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						try {
							/**
							 * 注意字符集设置，不同的字符集，返回的数值可能也跟着变化
							 */
							JSONObject json = new JSONObject(describe);
							final String order_no = json.optString("order_no");
							final String order_create_time = json
									.optString("order_create_time");
							final String goods_name = URLEncoder.encode(
									json.optString("goods_name"), "GBK");
							final String goods_desc = URLEncoder.encode(
									json.optString("goods_desc"), "GBK");
							final String total_amount = json
									.optString("total_amount");
							final String service_code = json
									.optString("service_code");
							final String sp_no = json.optString("sp_no");
							final String currency = json.optString("currency");
							// Unlike payBaiDu, return_url and extra are URL-encoded as UTF-8, and
							// the string carries no unit, category or buyer fields.
							final String return_url = URLEncoder.encode(
									json.optString("return_url"), "UTF-8");
							final String extra = URLEncoder.encode(
									json.optString("extra"), "UTF-8");
							final String pay_type = json.optString("pay_type");
							final String input_charset = json
									.optString("input_charset");
							final String version = json.optString("version");
							final String sign = json.optString("sign");
							final String sign_method = json
									.optString("sign_method");
							final StringBuilder builder = new StringBuilder();
							builder.append("order_no=").append(order_no)
									.append("&order_create_time=")
									.append(order_create_time)
									.append("&goods_name=").append(goods_name)
									.append("&goods_desc=").append(goods_desc)
									.append("&total_amount=")
									.append(total_amount)
									.append("&service_code=")
									.append(service_code).append("&sp_no=")
									.append(sp_no).append("&currency=")
									.append(currency).append("&return_url=")
									.append(return_url).append("&extra=")
									.append(extra).append("&pay_type=")
									.append(pay_type).append("&input_charset=")
									.append(input_charset).append("&version=")
									.append(version).append("&sign=")
									.append(sign).append("&sign_method=")
									.append(sign_method);

							// Both outcomes query requestPayStatus by mOrderid.
							PayManager.getInstance().payBaidu(getThis(),
									builder.toString(),
									new PayManager.OnPayCallBack() {
										@Override
										public void onSuccess(Object obj) {
											requestPayStatus(mOrderid);//查询订单状态
										}

										@Override
										public void onFail(Object obj) {
											requestPayStatus(mOrderid);//查询订单状态
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 付款后获取支付状态
	 */
	public void requestPayStatus(String sn) {
		// Every call in this class passes mOrderid as the order id.
		TreeMap<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		params.put("orderid", sn);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlGetPayStatus(), params, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int status, String describe, String obj)
							throws JSONException, JsonSyntaxException {
						JSONObject json = new JSONObject(describe);
						// Reads pay_status, where requestPayResult reads status; the extras and
						// the routing by the "url" extra otherwise match requestPayResult.
						String status1 = json.optString("pay_status");
						String name = json.optString("product_name");
						String sn = json.optString("pay_sn");
						String date = json.optString("paytime");
						String payType = json.optString("pay_type");
						Intent intent = getIntent();
						intent.putExtra("buyername", name);
						intent.putExtra("apply_id", sn);
						intent.putExtra("date", date);
						intent.putExtra("status", status1);
						intent.putExtra("type", payType);

						Serializable url = getIntent().getSerializableExtra("url");
						if (url == null || !(url instanceof Class<?>)) {
							intent.setClass(getThis(), WXPayEntryActivity.class);
							startActivity(intent);
						} else if ("2".equals(status1)) {
							intent.setClass(getThis(), (Class<?>) url);
							startActivity(intent);
							// Only the top-up flow also clears every screen above HomeActivity
							// before finishing.
							if (FROM_ZDB.equals(mFrom)) {
								ActivityManager.getInstance().clearTop(HomeActivity.class);// 清除主页以外的界面
							}
							finish();
						} else {
							intent.setClass(getThis(), WXPayEntryActivity.class);
							startActivity(intent);
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back press asks for confirmation first; only the confirm button calls the inherited
		// onBackPressed, and cancel just dismisses the dialog.
		AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
		dialogHelper
				.setBody(new String[]{"您还没有支付成功，是否直接退出"})
				.setCancel(getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogHelper.getDialog().dismiss();
					}
				})
				.setConfirm(getString(R.string.confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogHelper.getDialog().dismiss();
						PayChoseActivity.super.onBackPressed();
					}
				});
	}
}
