/*
 * Asks for the trading party's phone number and passes it on to the deal price screen.
 * afterInjectViews sets the title, prefills the field from the buyerphone extra with the cursor at
 * its end, and toggles a clear button as text comes and goes. onClick dispatches back, confirm and
 * clear by view id, and confirm validates the number before forwarding.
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

import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.utils.PatternUtils;
import com.solrino.utils.Prompt;

public class InputUserPhoneActivity extends BaseActivity {
	
	@EViewById(R.id.editText_phone)
	private EditText mPhoneEditText;
	@EOnClick
	@EViewById(R.id.button_confirm)
	private Button mConfirmButton;
	@EOnClick
	@EViewById(R.id.half_phone_clear)
	private View mClearView;

	public static final String STATUS_All = "100" ;
	/**
	 * 工行
	 */
	public static final String STATUS_ICBC = "51";
	
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
	tvTitle.setText("交易人信息确认");


		String buyerphone = getIntent().getStringExtra("buyerphone");

		if(!TextUtils.isEmpty(buyerphone)){
			mPhoneEditText.setText(buyerphone);
			// Placing the cursor after the prefilled text, for example at position 11 for an
			// 11-digit number, lets editing continue from the end.
			mPhoneEditText.setSelection(buyerphone.length());
		}

		// The watcher is added after the prefill, so prefilled text does not run it and the clear
		// view keeps its layout visibility until the first edit.
		mPhoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mClearView.setVisibility(View.VISIBLE);
				} else {
					mClearView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.button_confirm:
				//点下一步
				commit();
				break;
			case R.id.half_phone_clear:
				mPhoneEditText.setText("");
				break;
		}
	}

	/**
	 * 提交信息
	 */
	private void commit() {
		String phone = mPhoneEditText.getText().toString();
		if (!PatternUtils.isPhoneNumber(phone)) {
			Prompt.showToast("手机号码输入有误，请重新输入");
		}else{
			// Reusing the incoming intent forwards every extra it already carries, such as
			// buyerphone, with phone added, and setClass retargets it to DealPriceActivity; this
			// screen stays open underneath.
			Intent intent = getIntent();
			intent.putExtra("phone", phone);
			intent.setClass(getThis(), DealPriceActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public int getResId() {
		return R.layout.activity_inputuser_phone;
	}
}
