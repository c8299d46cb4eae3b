/*
 * Shows one deposit bank card and lets the user unbind it. onCreate reads the card id and the
 * is_bind_pos flag from the launching Intent. initData then sends an asynchronous detail request,
 * whose reply arrives in handleMessageImpl, is parsed with Gson into mRespBankCard and is drawn by
 * updateUI. The submit view stays hidden until that reply reports an unbound card; tapping it
 * opens a confirmation dialog whose positive button sends the unbind request. A successful unbind
 * reply closes the screen, and every handled reply dismisses the progress dialog.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.KKDialog;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespBankCard;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.HashMap;

import org.json.JSONObject;

public class UiDepositCardDetail extends BaseUi implements MyCommonTitle.OnClickCallBackListener {

	private static final String TAG = "UiDepositCardDetail";
	private Intent mIntent;
	private LinearLayout mLlNoNet;
	private LinearLayout mLlNoData;
	private Gson mGson;
	
	private RelativeLayout mRlCity;
	private TextView mTvName;
	private TextView mTvNumber;
	private TextView mTvBank;
	private TextView mTvCity;
	private TextView mTvBranch;
	private TextView mTvSubmit;

	/**
	 * Card parsed from the detail reply; it stays null until a reply with result 0 or 1 arrives,
	 * and both updateUI and the submit click check for that.
	 */
	private RespBankCard mRespBankCard;
	/**
	 * Card id from the "bank_id" Intent extra, sent unchanged with both the detail request and the
	 * unbind request.
	 */
	private String mBankCardId;
	/**
	 * Defaults to true and is overwritten in initData. Because initView runs before initData,
	 * initView still sees true, so the city row starts hidden until updateUI sets its visibility
	 * from the reply.
	 */
	private boolean mIsBindPos = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_bankcard_detail);
		// Stored before initView and initData because initData reads the card extras from it.
		mIntent = getIntent();
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void initView(){
		super.initView();
		mMyTitleLayout.setTitle(getResources().getString(R.string.us_card_manager_detail));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);
		mLlNoNet = (LinearLayout)findViewById(R.id.uiic_networkerror);
		mLoadingDialog = new LoadingDialog(mActivity, false);
		mLlNoData = (LinearLayout)findViewById(R.id.uiic_no_data);
		mRlCity = (RelativeLayout)findViewById(R.id.uirl_city);
		mTvName = (TextView)findViewById(R.id.uitv_name_value);
		mTvNumber = (TextView)findViewById(R.id.uitv_cardnumber_value);
		mTvBank = (TextView)findViewById(R.id.uitv_bank_value);
		mTvCity = (TextView)findViewById(R.id.uitv_city_value);
		mTvBranch = (TextView)findViewById(R.id.uitv_branch_value);
		mTvSubmit = (TextView)findViewById(R.id.uitv_submit);
		
		// Hidden until updateUI sets it from the loaded card, so the unbind button cannot be
		// tapped before a card exists.
		mTvSubmit.setVisibility(View.INVISIBLE);
		mRlCity.setVisibility(mIsBindPos ? View.GONE : View.VISIBLE);
	}
	
	@Override
	protected void initListener(){
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);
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
		
		mBankCardId = mIntent.getStringExtra("bank_id");
		// A missing extra falls back to true, the same as the field default.
		mIsBindPos = mIntent.getBooleanExtra("is_bind_pos", true);
		getBankCardDetail();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.uitv_submit){
			// Covers a detail request that failed or has not returned yet.
			if(mRespBankCard == null){
				Prompt.showToast(mActivity, "数据异常");
				return;
			}
			showUnBindTipDialog();
		}
	}
	
	private void updateUI(){
		if(mRespBankCard == null){
			return;
		}
		mTvName.setText(mRespBankCard.getV_name());
		String bankCode = mRespBankCard.getBank_code();
		mTvNumber.setText(bankCode);
		mTvBank.setText(mRespBankCard.getBank_name());
		// A bound card hides both the city row and the submit button, so only unbound cards can be
		// unbound from this screen.
		mRlCity.setVisibility(mRespBankCard.isIs_bind_pos() ? View.GONE : View.VISIBLE);
		// Province, city and area are joined with single spaces; a null part is printed as "null"
		// by string concatenation.
		mTvCity.setText(mRespBankCard.getPro_name() + " " + mRespBankCard.getCity_name() + " " + mRespBankCard.getArea_name());
		mTvBranch.setText(mRespBankCard.getBranch_bank_name());
		mTvSubmit.setVisibility(mRespBankCard.isIs_bind_pos() ? View.GONE : View.VISIBLE);
	}
	
	private void showUnBindTipDialog (){
		try {
			String bankCode = mRespBankCard.getBank_code();
			// Keeps only the last four characters for the prompt, for example "123456789" becomes
			// "6789"; codes of four or fewer characters are shown whole.
			if (bankCode.length() > 4) {
				bankCode = bankCode.substring(bankCode.length() - 4);
			}
		    KKDialog dialog = new KKDialog(mActivity, "确定解绑该卡？", 
		    		mRespBankCard.getBank_name() + " 尾号" + bankCode, 
		    		"取消",
		    		null, 
		    		"确定", 
		    		new KKDialog.BtnOnClickListener() {	
						@Override
						public void onClick() {
							doUnBindBankCard();
						}
					});
		    dialog.show();
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}
	}
	
	private void getBankCardDetail(){
		// When mHasNetWork is false after checkNetwork, no request is sent and the progress dialog
		// is cancelled.
		checkNetwork();
		if (!mHasNetWork) {
			cancelProgressDialog();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("op", "detail");
		params.put("sessionID", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(mActivity).getToken());
		params.put("bank_id", mBankCardId);
		showProgressDialog();
		// The reply comes back to handleMessageImpl under this same task id.
		mPostWrapper.doTaskAsync(C.task.ldepositcarddetail, C.api.ldepositcarddetail, params);
	}
	
	private void doUnBindBankCard(){
		checkNetwork();
		if (!mHasNetWork) {
			cancelProgressDialog();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("op", "unbind");
		params.put("sessionID", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(mActivity).getToken());
		params.put("bank_id", mBankCardId);
		showProgressDialog();
		mPostWrapper.doTaskAsync(C.task.ldepositunbind, C.api.ldepositunbind, params);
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
		case C.task.ldepositcarddetail:
			try {
				// msg.obj holds the raw reply bytes. The JSON carries an int "result" and a string
				// "data", which holds either the card JSON or a message to show.
				JSONObject json = new JSONObject(new String((byte[])msg.obj));
				int result = json.getInt("result");	
				String responseMsg = json.getString("data");
				// Both 0 and 1 count as success, while 2 and 15 mean the session is no longer
				// valid.
				if (result == 0 || result == 1) {
					mRespBankCard = mGson.fromJson(responseMsg, RespBankCard.class);
					updateUI();
				} else if (result == 2 || result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
			break;
		case C.task.ldepositunbind:
			try {
				JSONObject json = new JSONObject(new String((byte[])msg.obj));
				int result = json.getInt("result");	
				String responseMsg = json.getString("data");
				// Unlike the detail case, only result 2 is treated as an invalid session here; 15
				// falls through to the toast.
				if (result == 0 || result == 1) {
					finish();
					Prompt.showToast(mActivity, responseMsg);
				} else if (result == 2) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), responseMsg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
			break;
		}
		
		// Runs for every message, including unmatched task ids and parse failures, so the dialog
		// is closed after each reply.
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
	public Context getContext() {
		return this;
	}
	
}
