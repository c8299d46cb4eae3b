/*
 * Verifies the registered phone by SMS before the bank card details can be changed. The hint shows
 * a masked form of the login phone number. Tapping btSecond resets the countdown and requests a
 * code. When that response arrives, a Handler-driven countdown starts that keeps the button
 * disabled for 60 seconds. The confirm button sends the entered code. On success the current
 * intent is forwarded to ChangeBankInfoActivity and this screen finishes. onDestroy removes any
 * pending countdown step.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * 输入短信验证码，验证通过后进入银行卡信息修改
 */
public class GetSecurityCodeActivity extends BaseActivity {

	// 距离按钮可以再次点击的秒数
	private int seconds = 60;

	private final Handler handler = new Handler();
	/**
	 * Each run shows the remaining seconds, greys out and disables the button, decrements the
	 * counter and reposts itself one second later. For example, starting at 60 the button shows 60
	 * down to 1 over sixty runs. The next run sees 0 and restores the orange style and the click.
	 */
	private final Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			if (seconds > 0) {
				btSecond.setText(seconds + "秒");
				btSecond.setBackgroundResource(R.drawable.gray_dddddd_rect);
				btSecond.setTextColor(getResources().getColor(R.color.dialog_cancel_color));
				btSecond.setClickable(false);
				seconds--;
				handler.postDelayed(this, 1000);
			} else {
				btSecond.setText("重新获取");
				btSecond.setBackgroundResource(R.drawable.orange_fff6ed_edge_fee1c2_small);
				btSecond.setTextColor(getResources().getColor(R.color.red_ff8247));
				btSecond.setClickable(true);
				handler.removeCallbacks(this);
			}
		}
	};
	@EOnClick
	@EViewById
	Button btn_confirm, btSecond;
	@EViewById
	TextView tvTitleHint;
	@EViewById
	EditText etYanZhengMa;

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("验证注册手机号码");

		String phone = UserManager.getInstance().getInfoBean().getLoginPhone();
		// Numbers of 11 or more characters keep the first 3 and last 4 characters around "****".
		// For an 11-digit number, the middle 4 digits are hidden. Shorter values show an error
		// hint instead.
		if (phone.length() >= 11) {
			phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
			String info = "动态验证码将发送到注册手机号 " + phone;
			tvTitleHint.setText(info);
		} else {
			tvTitleHint.setText("手机号获取有误");
		}
	}

	private void requestSendSMS() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlGetBankSmscode(), params, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				// Removing before posting keeps a single countdown chain, so a repeated response
				// cannot run two timers that decrement the counter twice per second.
				handler.removeCallbacks(timerRunnable);
				handler.post(timerRunnable);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btSecond:
			// The counter is reset before the request, so the countdown started by the response
			// begins again from 60.
			seconds = 60;
			requestSendSMS();
			break;
		case R.id.btn_confirm:
			String code = etYanZhengMa.getText().toString();
			if (TextUtils.isEmpty(code)) {
				Prompt.showToast("请输入验证码");
			} else {
				requestCode(code);
			}
			break;
		}
	}

	private void requestCode(String smsCode) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("smscode", smsCode);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCheckSmscode(), params, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				// The same intent is reused, so any extras passed to this screen carry over to
				// ChangeBankInfoActivity. finish() takes this screen off the back stack.
				setResult(RESULT_OK);
				Intent intent = getIntent();
				intent.setClass(getThis(), ChangeBankInfoActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected int getResId() {
		return R.layout.activity_getsecuritycode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending countdown step from touching the button after the activity is destroyed.
		handler.removeCallbacks(timerRunnable);
	}
}
