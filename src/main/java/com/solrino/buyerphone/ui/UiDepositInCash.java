/*
 * Lets the user withdraw money from the available balance to a bound bank card. onCreate fetches
 * the account info, which handleMessageImpl parses into mCashShop; setData then shows the name,
 * the available amount and the card to use, held in mCurrBank. The card can be changed on a
 * selection screen whose choice returns in onActivityResult; with no card, the user is sent to the
 * bind screen. Sending a verification code starts a once-per-second countdown on mTimeHandler.
 * Submitting checks the input with isInputCompleted before posting the withdrawal, and success
 * opens the result screen.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespBankCard;
import com.solrino.buyerphone.ui.bean.RespCashShop;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.buyerphone.util.UserSettings;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class UiDepositInCash extends BaseUi implements MyCommonTitle.OnClickCallBackListener {

	private static final String TAG = "UiDepositInCash";
	private LinearLayout mLlNoNet;
	private LinearLayout mLlNoData;
	private Gson mGson;
	
	private LinearLayout mLlContainer;
	private TextView mTvName;
	private TextView mTvNumber;
	private TextView mTvSum;
	private EditText mEtMoney;
	private EditText mEtIdentifyCode;
	private TextView mTvSendCode;
	private TextView mTvSubmit;
	
	/**
	 * Account info from the "mybank" reply, giving the holder name, the available amount and the
	 * bank list; null until that reply succeeds.
	 */
	private RespCashShop mCashShop;
	/**
	 * Card the withdrawal is sent to. setData or onActivityResult sets it, and it stays unset when
	 * several cards exist and none is default.
	 */
	private RespBankCard mCurrBank;
	/**
	 * Seconds left on the resend countdown; reset to 59 on each send click and decremented by
	 * mTimeHandler.
	 */
	private int mTime = 59;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_incash);
		initView();
		initData();
		initListener();
		// The info request is sent after the listeners are set, and its reply fills the screen
		// through setData.
		doGetDepositInCashInfo();
	}
	
	@Override
	protected void initView(){
		super.initView();
		mMyTitleLayout.setTitle(getResources().getString(R.string.us_paydeposit_money_get));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);
		mLlContainer = (LinearLayout)findViewById(R.id.uill_container);
		mLlNoNet = (LinearLayout)findViewById(R.id.uiic_networkerror);
		mLoadingDialog = new LoadingDialog(mActivity, false);
		mLlNoData = (LinearLayout)findViewById(R.id.uiic_no_data);
		mTvName = (TextView)findViewById(R.id.uitv_name_value);
		mTvNumber = (TextView)findViewById(R.id.uitv_cardnumber_value);
		mTvSum = (TextView)findViewById(R.id.uitv_sum_value);
		mEtMoney = (EditText)findViewById(R.id.uiet_money_value);
		mEtIdentifyCode = (EditText)findViewById(R.id.uiet_identify_value);
		mTvSendCode = (TextView)findViewById(R.id.uitv_identify_send);
		mTvSubmit = (TextView)findViewById(R.id.uitv_submit);
	}
	
	@Override
	protected void initListener(){
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mLlContainer.setOnClickListener(this);
		mTvNumber.setOnClickListener(this);
		mTvSendCode.setOnClickListener(this);
		mTvSubmit.setOnClickListener(this);
		mLlNoNet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog();
			}
		});
	}
	
	@Override
	protected void initData(){
		super.initData();
		mGson = new Gson();
	}
	
	private void doGetDepositInCashInfo(){
		checkNetwork();
		if (!mHasNetWork) {
			cancelProgressDialog();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("op", "mybank");
		params.put("sessionID", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(mActivity).getToken());
		showProgressDialog();
		mPostWrapper.doTaskAsync(C.task.ldepositincashinfo, C.api.ldepositincashinfo, params);
	}
	
	private void doDepositInCash(){
		checkNetwork();
		if (!mHasNetWork) {
			cancelProgressDialog();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("op", "mywithdraw");
		params.put("sessionID", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(mActivity).getToken());
		// Without a selected card nothing is sent and no progress dialog is shown; the params
		// built above are discarded.
		if (mCurrBank == null) {
			return;
		}
		params.put("bank_id", mCurrBank.getBank_id());
		// Amount and code are sent exactly as typed; the submit click only calls this after
		// isInputCompleted has passed.
		params.put("amount", mEtMoney.getText().toString());
		params.put("v_code", mEtIdentifyCode.getText().toString());
		showProgressDialog();
		mPostWrapper.doTaskAsync(C.task.ldepositincash, C.api.ldepositincash, params);
	}
	
	private void doSendIdentifyCode(){
		checkNetwork();
		if (!mHasNetWork) {
			cancelProgressDialog();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("op", "vcode");
		params.put("sessionID", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(mActivity).getToken());
		// Unlike the other requests, this one shows no progress dialog, yet handleMessageImpl
		// still cancels one when the reply arrives.
		params.put("source", "1");
		mPostWrapper.doTaskAsync(C.task.ldepositidentifysend, C.api.ldepositidentifysend, params);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.uitv_cardnumber_value){
			// With no bank list the user goes to the bind screen. With more than one card, the
			// selection screen opens with request code 1, which onActivityResult matches. With
			// exactly one card nothing happens, since setData has already chosen it and removed
			// the arrow.
			if(mCashShop == null || mCashShop.get_banklist() == null || mCashShop.get_banklist().isEmpty()){
				forward("com.solrino.buyerphone.ui.UiDepositBind", false, false, false, null, -1);
			} else if(mCashShop.get_banklist().size() > 1){
				Bundle extra = new Bundle();
				extra.putSerializable("bank_list", (Serializable)mCashShop.get_banklist());
				extra.putSerializable("curr_bank", mCurrBank);
				forward("com.solrino.buyerphone.ui.UiBankCardSelect", false, true, false, extra, 1);
			}
		} else if(v.getId() == R.id.uitv_identify_send){
			// The countdown starts before the request and whether or not a network is found; the
			// button stays disabled until mTime reaches 0.
			mTime = 59;
			mTvSendCode.setEnabled(false);
			mTimeHandler.sendEmptyMessage(0);
			mEtIdentifyCode.requestFocus();
			doSendIdentifyCode();
		} else if(v.getId() == R.id.uitv_submit){
			if(isInputCompleted()){
				doDepositInCash();
			}
		} else if(v.getId() == R.id.uill_container){
			// Tapping the container background closes the soft keyboard.
			UIUtils.closeKeyBoard(mActivity);
		}
	}
	
	protected void setData(){
		if(mCashShop == null){
			return;
		}
		mTvName.setText(mCashShop.getV_name());
		mTvSum.setText(mCashShop.getActive_amount() + "元");
		mEtMoney.setHint("您最多可提" + mCashShop.getActive_amount() + "元");
		String bankCode, bankName;
		// A single card becomes current and loses the arrow. With several cards, the first one
		// whose is_default is 1 becomes current and the arrow is shown. If none is default,
		// mCurrBank and the card text keep their earlier values.
		if(mCashShop.get_banklist() != null && mCashShop.get_banklist().size() > 0){
			if(mCashShop.get_banklist().size() == 1){
				RespBankCard rbc = mCashShop.get_banklist().get(0);
				mCurrBank = rbc;
				bankName = rbc.getBank_name();
				bankCode = rbc.getBank_code();
				// Keeps the last four characters, for example "123456789" shows as "6789"; a
				// four-character code is kept whole either way.
				if (bankCode.length() >= 4) {
					bankCode = bankCode.substring(bankCode.length() - 4);
				}
				mTvNumber.setText(bankName + " 尾号" + bankCode);
				//删除后面箭头
				mTvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else{
				for(int i = 0; i < mCashShop.get_banklist().size(); i++){
					RespBankCard rbc = mCashShop.get_banklist().get(i);
					if(rbc.getIs_default() == 1){
						mCurrBank = rbc;
						bankName = rbc.getBank_name();
						bankCode = rbc.getBank_code();
						if (bankCode.length() >= 4) {
							bankCode = bankCode.substring(bankCode.length() - 4);
						}
						mTvNumber.setText(bankName + " 尾号" + bankCode);
						break;
					}
				}
				mTvNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ud_arrow_grey), null);
			}
		}
	}
	
	/**
	 * Each what == 0 message shows the remaining seconds and posts itself again one second later.
	 * With mTime at 59, the text counts "59秒" down to "1秒" because of the post-decrement. The
	 * message after that finds mTime at 0, re-enables the button and shows the resend text.
	 */
	private Handler mTimeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if(mTime <= 0){
					mTvSendCode.setEnabled(true);
					mTvSendCode.setText(getResources().getString(R.string.us_identify_code_resend));
				} else{
					Logger.e("UiDepositInCash", "=======");
					mTvSendCode.setText(mTime--+"秒");
					mTimeHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};
	
	/**
	 * 必须同时具备以下条件
	 * 1. 提现金额不超过可提金额
	 * 2. 提现金额不以0开头
	 * 3. 完成验证码输入
	 * 4. 验证码已获取
	 */
	private boolean isInputCompleted() {
		// The amount check is computed first but reported fourth. Toasts follow the order: empty
		// amount, empty code, leading zero, over the available amount, code never requested. For
		// example, with 500 available, "050" is rejected for its leading zero and "600" for
		// exceeding the limit.
		String cardMoney = mEtMoney.getText().toString();
		boolean chekMoney = false;
		if(!StringUtils.isEmpty(cardMoney)){
			int cardMoneyInt = Integer.parseInt(cardMoney);
			// Without loaded account info the check fails, so submit is rejected as over the
			// limit.
			if(mCashShop != null && cardMoneyInt <= mCashShop.getActive_amount()){
				chekMoney = true;
			}
		}
		if (mEtMoney.getText().length() == 0) {
			Prompt.showToast(mActivity, getResources().getString(R.string.us_deposit_incash_money_tip));
			return false;
		} else if (mEtIdentifyCode.getText().length() == 0) {
			Prompt.showToast(mActivity, getResources().getString(R.string.us_identify_code_input));
			return false;
		} else if(mEtMoney.getText().toString().startsWith("0")){
			Prompt.showToast(mActivity, getResources().getString(R.string.us_deposit_incash_format_wrong));
			return false;
		} else if(!chekMoney){
			Prompt.showToast(mActivity, getResources().getString(R.string.us_deposit_incash_over_flow));
			return false;
		} else if(mTvSendCode.getText().toString().equals(getResources().getString(R.string.us_identify_code_send))){
			Prompt.showToast(mActivity, getResources().getString(R.string.us_send_code_not_clicked));
			return false;
		}

		return true;
	}

	protected void showNoData(int resImg, int resText){
		ImageView mIv = (ImageView)mLlNoData.findViewById(R.id.uiiv_no_data);
		TextView mTv = (TextView)mLlNoData.findViewById(R.id.uitv_no_data);
		mIv.setImageResource(resImg);
		mTv.setText(getResources().getString(resText));
		mLlNoData.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void isNetWorkOK(boolean isNetError) {

	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		switch (msg.what) {
		case C.task.ldepositincashinfo:
			try {
				// Every reply is JSON built from the msg.obj bytes, with an int "result" and a
				// string "data". 0 and 1 mean success, 2 and 15 an invalid session, and anything
				// else shows "data" as a toast.
				JSONObject json = new JSONObject(new String((byte[])msg.obj));
				int result = json.getInt("result");	
				String responseMsg = json.getString("data");
				if (result == 0 || result == 1) {
					mCashShop = mGson.fromJson(responseMsg, RespCashShop.class);
					setData();
				} else if (result == 2 || result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
			break;
		case C.task.ldepositincash:
			try {
				JSONObject json = new JSONObject(new String((byte[])msg.obj));
				int result = json.getInt("result");
				String responseMsg = json.getString("data");
				if (result == 0 || result == 1) {
					forward("com.solrino.buyerphone.ui.UiDepositInCashResult", true, false, false, null, -1);
				} else if (result == 2 || result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
			break;
		case C.task.ldepositselect:
			try {
				JSONObject json = new JSONObject(new String((byte[])msg.obj));
				int result = json.getInt("result");
				String responseMsg = json.getString("data");
				if (result == 0 || result == 1) {
					RespBankCard rbc = mGson.fromJson(responseMsg, RespBankCard.class);
				} else if (result == 2 || result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
			break;
		case C.task.ldepositidentifysend:
			try {
				JSONObject json = new JSONObject(new String((byte[])msg.obj));
				int result = json.getInt("result");
				String responseMsg = json.getString("data");
				if (result == 0 || result == 1) {
					// On success "data" is a plain message, shown as a toast.
					Prompt.showToast(mActivity, responseMsg);
				} else if (result == 2 || result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
			break;
		}
		
		// Runs after every message, parse failures and unknown task ids included.
		cancelProgressDialog();
		return false;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending countdown tick so the handler does not update views after the
		// activity is destroyed.
		mTimeHandler.removeMessages(0);
	}

	@Override
	public void leftViewClickCallBack() {
		finish();
	}

	@Override
	public void rightViewClickCallBack() {
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Request code 1 matches the selection screen opened from onClick; result code 1 carries
		// the chosen card under the "RespBankCard" extra.
		if (1 == requestCode && resultCode == 1) {
			try {
				// Any exception here, such as a missing extra, is swallowed and leaves the shown
				// card text unchanged.
				mCurrBank = (RespBankCard)intent.getSerializableExtra("RespBankCard");
				String bankCode = mCurrBank.getBank_code();
				if (bankCode.length() >= 4) {
					bankCode = bankCode.substring(bankCode.length() - 4);
				}
				mTvNumber.setText(mCurrBank.getBank_name() + " 尾号" + bankCode);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public Context getContext() {
		return this;
	}
}
