/*
 * Resets a forgotten password using an SMS code. The send button checks for an 11-character phone
 * number and asks the server to text a code. On success, parseData starts timerRunnable, which
 * counts down on the shared handler and keeps the send button unclickable until it reaches zero.
 * Confirm checks that phone, code and new password are non-empty, hides the keyboard and posts all
 * three. On success it returns RESULT_OK to the caller and closes.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {
	/**
	 * The countdown value is read and decremented by timerRunnable, and clickSendSMS sets it back
	 * to 120 before each send attempt.
	 */
	private int seconds = 120;
	/**
	 * Created on the main thread, so every runnable it posts runs there and may update views.
	 */
	private final Handler handler = new Handler();

	@EViewById
	private TextView input_tip;
	@EViewById
	private EditText phone_edit;
	@EViewById
	private EditText captcha_edit;
	@EViewById
	private EditText password_edit;
	@EOnClick
	@EViewById
	private Button send_identify;
	@EOnClick
	@EViewById
	private Button btn_confirm;
	@EOnClick
	@EViewById
	private RelativeLayout container;
	@EViewById
	private RelativeLayout top_layout;

	/**
	 * The back button and title sit inside top_layout, so they are looked up there instead of
	 * being injected.
	 */
	@Override
	public void afterInjectViews(Bundle inState) {
		((Button) top_layout.findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) top_layout.findViewById(R.id.tv_title))
				.setText(getResources().getString(R.string.find_password));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so the countdown stops posting and updating views once the
		// screen is destroyed.
		handler.removeCallbacks(timerRunnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			clickConfirm();
			break;
		case R.id.send_identify:
			clickSendSMS();
			break;
		default:
			break;
		}
	}

	private void clickSendSMS() {
		seconds = 120;
		String phone = phone_edit.getText().toString();
		// Only the length is checked here; a shorter or longer entry gets the wrong-phone toast
		// and no request is sent.
		if (phone.length() != 11) {
			Prompt.showToast(R.string.tip_phone_wrong);
			return;
		}
		requestSendSMS(phone);
	}

	private void clickConfirm() {
		String phone = phone_edit.getText().toString();
		String indetifyCode = captcha_edit.getText().toString();
		String password = password_edit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Prompt.showToast(R.string.tip_phone_wrong);
			return;
		}
		if (TextUtils.isEmpty(indetifyCode)) {
			Prompt.showToast(R.string.tip_input_identify_code);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Prompt.showToast(R.string.tip_input_password);
			return;
		}
		DisplayUtils.toggleKeyBoard(getThis(), false, btn_confirm);
		requestChangePsw(phone, indetifyCode, password);
	}

	private void requestSendSMS(String phone) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("mobile", phone);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlFindPasswordSms(), params, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						parseData(data, 1);
					}
				});
	}

	private void requestChangePsw(String phone, String indetifyCode,
			String password) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("mobile", phone);
		params.put("captcha", indetifyCode);
		params.put("password", password);
		HttpSender.getInstance(getThis()).sendAsyncPost(
				URLConfig.urlFindPassword(), params, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message)
							throws JSONException, JsonSyntaxException {
						parseData(data, 2);
					}
				});
	}

	/**
	 * A type of 1 marks the SMS reply and any other value marks the password-change reply; both
	 * callers pass fixed values, and data is not read.
	 */
	private void parseData(String data, int type) {
		if (type == 1) {
			Prompt.showToast("验证码已经成功发送，请查收");
			// Clearing first keeps a repeated send from running two tick chains, which would
			// decrement twice per second.
			handler.removeCallbacks(timerRunnable);
			handler.post(timerRunnable);
		} else {
			setResult(RESULT_OK, getIntent());
			onBackPressed();
		}
	}

	private final Runnable timerRunnable = new Runnable() {

		@Override
		public void run() {
			// Starting from 120, the button shows 120秒 down to 1秒 over 120 ticks one second apart;
			// the tick that finds 0 restores the label, colors and clickability.
			if (seconds > 0) {
				send_identify.setText(seconds + "秒");
				send_identify.setBackgroundResource(R.drawable.gray_f6f6f6_small);
				send_identify.setTextColor(getResources().getColor(R.color.dialog_cancel_color));
				send_identify.setClickable(false);
				seconds--;
				handler.postDelayed(this, 1000);
			} else {
				send_identify.setText(getResources().getString(R.string.get_captcha));
				send_identify.setBackgroundResource(R.drawable.orange_fff6ed_edge_fee1c2_small);
				send_identify.setTextColor(getResources().getColor(R.color.red_ff8247));
				send_identify.setClickable(true);
				// This branch makes no new post, so the chain of ticks ends here.
				handler.removeCallbacks(this);
			}
		}
	};

	@Override
	public int getResId() {
		return R.layout.activity_find_password;
	}

}
