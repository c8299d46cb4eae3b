/*
 * Collects the buyer's phone number for a half-price purchase and sends the user to the next
 * screen according to the credit application status. Confirm first checks the number's format. It
 * then posts it to the credit endpoint, using the new-car variant when dealer_new is "1". While
 * still holding that reply, it asks for the customer source type. Only after both replies arrive
 * does parseVerifyPhone choose the destination. A clear icon is shown while the field contains
 * text.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CreditResult;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 半价输入手机号界面
 */
public class HalfPricePhoneActivity extends BaseActivity {

	@EViewById(R.id.editText_phone)
	private EditText mPhoneEditText;
	@EOnClick
	@EViewById(R.id.button_confirm)
	private Button mConfirmButton;
	@EOnClick
	@EViewById(R.id.half_phone_clear)
	private View mClearView;

	private String carId;
	private Gson gson;
	/**
	 * These two codes appear as case labels in parseVerifyPhone next to the literal status codes,
	 * and both lead to MemberVerifyActivity.
	 */
	public static final String STATUS_All = "100";
	public static final String STATUS_ICBC = "51";

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		gson = new Gson();
		tvTitle.setText(getResources().getString(R.string.halfprice_member_phone_title));
		carId = getIntent().getStringExtra("carid");
		String phoneNum = getIntent().getStringExtra("buyerphone");
		// A phone number passed in is pre-filled, with the cursor placed after its last digit.
		if (!TextUtils.isEmpty(phoneNum)) {
			mPhoneEditText.setText(phoneNum);
			mPhoneEditText.setSelection(phoneNum.length());
		}
		mPhoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon follows the text length, so it hides again once the field has
				// been emptied by any means.
				if (s.length() > 0) {
					mClearView.setVisibility(View.VISIBLE);
				} else {
					mClearView.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * 验证手机号
	 */
	private void requestverifyPhone() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("mobile", mPhoneEditText.getText().toString());
		map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		map.put("carid", carId);
		String url = URLConfig.urlCreditWebank();
		// Only the exact string "1" selects the new-car credit endpoint.
		if ("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())) {
			url = URLConfig.urlCreditWebankNewCar();
		}
		HttpSender.getInstance(getThis()).sendAsyncPost(url, map, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data,String message) throws JSONException, JsonSyntaxException {
				requestSelectType(data);
			}

		});
	}

	private void requestSelectType(final String resultData) {
		// The mobile is captured when the request is sent. The value passed on then matches what
		// was sent, even if the field is edited while waiting.
		final String mobile = mPhoneEditText.getText().toString();
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("carid", carId);
		map.put("mobile", mobile);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSelectType(), map, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				// optString returns "" when "type" is missing, so a customer source value is
				// always forwarded.
				String customer_srouce_type = new JSONObject(data).optString("type");
				parseVerifyPhone(resultData, mobile,customer_srouce_type);
			}

		});

	}

	@Override
	public int getResId() {
		return R.layout.activity_hp_member_phone;

	}

	/**
	 * 解析验证手机号结果
	 */
	protected void parseVerifyPhone(String data, String mobile, String customer) {

		// A null result shows a toast. A null status becomes "", which falls to the default case;
		// switching on a null String would throw a NullPointerException. Status "0" opens the
		// credit intro page. "1", "2", "3", "4", "6", "9", "-1", "51" and "100" open member
		// verification. "7" opens the financing web page. "5" goes to member verification for
		// new-car dealers and to the financing page for others. Any other status shows a toast
		// containing the status.
		CreditResult result = gson.fromJson(data, CreditResult.class);
		if (null == result) {
			Prompt.showToast("服务器没有返回您的申请状态");
		} else {
			String status = result.getStatus();
			switch (status == null ? "" : status) {
			case "0":
				skip2CreditUserActivity();
				break;
			case "1":
			case "2":
			case "3":
			case "4":
			case "6":
			case "9":
			case "-1":
			case STATUS_ICBC:
			case STATUS_All:
				skip2MembyVerifyActivity(mobile, result,customer);
				break;
			case "7":
				skip2Show(result.getApplyid(), result.getUserid(), result.getCapital_id(), customer);
				break;
			case "5"://新车
				if ("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())) {
					skip2MembyVerifyActivity(mobile, result,customer);
				} else {
					skip2Show(result.getApplyid(), result.getUserid(), result.getCapital_id(), customer);
				}
				break;
			default:
				Prompt.showToast("申请状态" + result.getStatus() + "非法");
				break;
			}

		}

	}
	/**
	 * 跳到征信首页
	 */
	private void skip2CreditUserActivity() {
		// The "zhengxin" web link from the user info is used when present; otherwise a built-in
		// address is used.
		UserInfoBean.WapBean zhengxin = UserManager.getInstance().getInfoBean().getWapUrls().get("zhengxin");
		Intent intent = new Intent(getThis(), WebViewActivity.class);
		String url = "https://m.credit.example/credit_intro/";
		if (zhengxin != null && zhengxin.url != null) {
			url = zhengxin.url;
		}
		intent.putExtra("url",url);
		intent.putExtra("title", getResources().getString(R.string.credit_introduce));
		intent.putExtra("filter", 2);
		intent.putExtra("buyerphone", mPhoneEditText.getText().toString());
		startActivity(intent);
	}

	/**
	 * 跳转到会员用户验证信息页面
	 */
	private void skip2MembyVerifyActivity(String phoneNum, CreditResult result,String customer) {
		Intent intent = new Intent(getThis(), MemberVerifyActivity.class);
		intent.putExtra("credit_status", result.getStatus());
		intent.putExtra("capitalId", result.getCapital_id());
		intent.putExtra("carid", carId);
		intent.putExtra("is_halfprice", 1);
		intent.putExtra("buyerphone", phoneNum);
		intent.putExtra("buyername", result.getUsername());
		intent.putExtra("apply_id", result.getApplyid());
		intent.putExtra("userid", result.getUserid());
		intent.putExtra("url", result.getRedirect_url());
		intent.putExtra("Intercept_url", result.getIntercept_url());
		// show=false is passed to member verification.
		intent.putExtra("show", false);
		intent.putExtra("msg", result.getMsg());
		intent.putExtra("customer_srouce_type", customer);
		startActivity(intent);

	}

	private void skip2Show(String applyId, String userId, String capitalId, String customer) {
		Intent intent = new Intent();
		intent.putExtra("capitalId", capitalId);
		intent.putExtra("carid", carId);
		intent.putExtra("is_halfprice", 1);
		intent.putExtra("apply_id", applyId);
		intent.putExtra("userid", userId);
		intent.putExtra("customer_srouce_type", customer);
		intent.setClass(getThis(), WebViewActivity.class);
		// The "jinrong" web link overrides URLConfig.urlHalfTypes() only when both the entry and
		// its url are non-null.
		UserInfoBean.WapBean zhengxin = UserManager.getInstance().getInfoBean().getWapUrls().get("jinrong");
		String url = URLConfig.urlHalfTypes();
		if(zhengxin!=null && zhengxin.url !=null){
			url = zhengxin.url;
		}
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.button_confirm:
			// Verification is requested only after the local format check passes.
			if (checkPhone()) {
				requestverifyPhone();
			}
			break;
		case R.id.half_phone_clear:
			mPhoneEditText.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 输入检测
	 */
	private boolean checkPhone() {
		String phoneNum = mPhoneEditText.getText().toString();
		if (TextUtils.isEmpty(phoneNum)) {
			Prompt.showToast(R.string.halfprice_input_member_phonenum);
			return false;
		}
		// The pattern accepts exactly 11 digits: a leading 1, then 3, 4, 5, 7 or 8, then nine more
		// digits. For example "12345678901" fails because its second digit is 2, and a 10-digit
		// string fails on length.
		if (!phoneNum.matches("^1[34578]\\d{9}$")) {
			Prompt.showToast(R.string.halfprice_phonenum_error);
			return false;
		}
		return true;
	}

}
