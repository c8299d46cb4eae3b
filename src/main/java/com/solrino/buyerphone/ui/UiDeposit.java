/*
 * Shows the user's deposit balances and routes them to recharge, withdrawal, rules, history and a
 * customer-service call. Balances are fetched by doGetDepositList on each resume, on return from
 * any started activity, and on a tap of the no-network panel. The reply comes back through
 * handleMessageImpl, which parses it into mDepositDetail and redraws the screen with updateUI.
 * mDepositDetail is the shared state: until a successful reply has filled it, the recharge and
 * withdraw taps do nothing.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.KKDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespDepositDetail;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.DensityUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.HashMap;

import org.json.JSONObject;

public class UiDeposit extends BaseUi implements MyCommonTitle.OnClickCallBackListener{
	private static final String TAG = "UiDeposit";
	/** 获取保证金信息的请求标识 */
	private static final int HTTPTASK_GET_DEPOSIT_LIST = 300002;
	/** 保证金总金额TV */
	private TextView mTvDepositSum;
	/** 可用保证金TV */
	private TextView mTvAvailable;
	/** 冻结的保证金TV */
	private TextView mTvFrozen;
	/** 可提取的保证金TV */
	private TextView mTvPresent;
	/** 规则TV*/
	private TextView mTvRule;
	/** 充值保证金TV */
	private TextView mTvPut;
	/** 提取保证金TV */
	private TextView mTvGet;
	/**  无网络Layout*/
	private LinearLayout mLlNoNet;
	/** 提示充值TV */
	private TextView mTvRecharge;
	
	/** 保证金相关信息实体 */
	private RespDepositDetail mDepositDetail = null;
	/** 联系客服TV */
	private TextView mTvTel;
	private Gson mGson;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit);
		initView();
		initListener();
		initData();
		
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here, and not only in onCreate, refreshes the balances every time the screen
        // comes back to the front.
        doGetDepositList();// 获取保证金列表信息
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		DESUtil.setDesUtil();
	}

	@Override
	protected void initView() 
	{
		super.initView();
		mMyTitleLayout.setTitle(getResources().getString(R.string.us_deposit_title));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(true);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.uirl_deposit_topview);
		mTvDepositSum = (TextView) layout.findViewById(R.id.uitv_deposit_value);
        mTvRule = (TextView) layout.findViewById(R.id.uitv_deposit_rule);
        mTvRecharge = (TextView) layout.findViewById(R.id.uitv_deposit_tip);
        // Hidden when the views are built; initData later fills in its text but does not show it.
        mTvRecharge.setVisibility(View.INVISIBLE);
        
        mTvAvailable = (TextView) findViewById(R.id.uitv_available_value);
        mTvFrozen = (TextView) findViewById(R.id.uitv_frozen_value);
        mTvPresent = (TextView) findViewById(R.id.uitv_present_value);
        mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
        mTvTel = (TextView) findViewById(R.id.uitv_tel);
        
        mTvPut = (TextView) findViewById(R.id.uitv_money_put);
        mTvGet = (TextView) findViewById(R.id.uitv_money_get);
        
        initViewDepositRecord();
	}
	@Override
	protected void initListener() 
	{
		super.initListener();
		mTvRule.setOnClickListener(this);
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mLlNoNet.setOnClickListener(this);
		mTvTel.setOnClickListener(this);
		mTvPut.setOnClickListener(this);
		mTvGet.setOnClickListener(this);
	}
	@Override
	protected void initData()
	{
		super.initData();
		mGson = new Gson();
		// The tip string is passed through toDBC so any full-width characters in it are shown as
		// their ASCII forms.
		mTvRecharge.setText(toDBC(getResources().getString(R.string.us_deposit_pay_tip)));
	}
	
	/**
	 * 初始化右侧使用记录TextView
	 */
	private void initViewDepositRecord()
	{
		// Takes the title bar's right-hand text view and restyles it as a fixed 80dp by 27dp
		// "usage record" button pinned to the right and centred vertically; rightViewClickCallBack
		// handles its tap.
		TextView mTvRecord = mMyTitleLayout.getmTv_right();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvRecord.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.width = DensityUtil.dip2px(this, 80);
		params.height = DensityUtil.dip2px(this, 27);
		mTvRecord.setPadding(0, 0, 0, 0);
		mTvRecord.setLayoutParams(params);
		mTvRecord.setText("使用记录");
		mTvRecord.setTextSize(15);
		mTvRecord.setVisibility(View.VISIBLE);
		mTvRecord.setTextColor(getResources().getColor(R.color.uc_deposit_record_color));
	}


	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.uitv_deposit_rule:
				// 保证金结算规则
				Bundle bundle = new Bundle();
				// The rules page is opened in the shared web-view screen, which is given the URL
				// and title through this bundle.
				bundle.putString("url", C.api.commonproblemsmargin);
				bundle.putString("title", getResources().getString(R.string.us_deposit_rule));
				forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
				break;
			case R.id.uiic_networkerror:
				// 点击重新加载
				doGetDepositList();
				break;
			// 联系客服电话
			case R.id.uitv_tel:
				makeServiceCall();
				break;
			case R.id.uitv_money_put:
				// 充值保证金
				if(mDepositDetail == null){
					return;
				}
				Bundle bundle2 = new Bundle();
				// Passes the server-provided list of recharge amounts to the payment screen; that
				// screen's result leads back through onActivityResult, which reloads the balances.
				bundle2.putIntArray("chargeMoney", mDepositDetail.getRecharge_list());
				forward("com.solrino.buyerphone.ui.UiPayDeposit", false, true, false, bundle2, -1);
				break;
			case R.id.uitv_money_get:
				// 提取保证金
				if(mDepositDetail == null){
					return;
				}
				// Withdrawal is chosen in three steps. A virtual deposit goes to the not-in-cash
				// screen. A real deposit with a bound card goes to the cash-out screen, but only
				// when the extractable amount is above zero. Without a bound card the user goes to
				// the card-management screen.
				if(mDepositDetail.isIs_virtual()){
					forward("com.solrino.buyerphone.ui.UiDepositNotInCash", false, false, false, null, -1);
				}else{
					if(mDepositDetail.isIs_card()){
						if(mDepositDetail.getExtract_amount() <= 0){
							Prompt.showCenterToast(mActivity,getResources().getString(R.string.us_deposit_notcash_tip));
						}else{
							Bundle bundle3 = new Bundle();
							// The cash-out screen receives the total deposit under "totalMoney",
							// not the extractable amount.
							bundle3.putInt("totalMoney", mDepositDetail.getTotal());
							forward("com.solrino.buyerphone.ui.UiDepositInCash", false, false, false, bundle3, -1);
						}
					}else{// 未绑定银行卡
						forward("com.solrino.buyerphone.ui.UiDepositManager", false, false, false, null, -1);
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 弹出绑定提示框
	 * @param tel 经理电话
	 */
	private void showBindTipDialog(final String tel)
	{
		// Shows the manager's number inside the message; the "呼叫" button dials that same number
		// through makeManagerCall.
		KKDialog mDialogTip = new KKDialog(mActivity, "温馨提示", "为了您的资金安全，\n请联系业务经理为您绑定银行卡，提取保证金。\n电话：" + tel,
				"取消", null, "呼叫", new KKDialog.BtnOnClickListener(){

					@Override
					public void onClick() 
					{
						makeManagerCall(tel);
					}
		});
		
		mDialogTip.show();
	}
	
	/**
	 * 呼叫客服电话
	 */
	private void makeServiceCall()
	{
		try {
			// ACTION_CALL dials straight away and needs the phone-call permission. Any exception,
			// such as a missing permission, is caught and turned into a toast asking the user to
			// enable it.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.us_more_tel_num)));
			startActivity(intent);
		} catch (Exception e) {
			Prompt.showToast(getContext(), "请到设置开启拨打电话权限");
		}
	}
	/**
	 * 呼叫经理电话
	 */
	private void makeManagerCall(String tel)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
			startActivity(intent);
		} catch (Exception e) {
			Prompt.showToast(getContext(), "请到设置开启拨打电话权限");
		}
	}

	@Override
	public void leftViewClickCallBack() 
	{
		finish();
	}

	

	@Override
	public void rightViewClickCallBack() 
	{
		forward("com.solrino.buyerphone.ui.UiDepositRecord",false, false, false, null,-1);
	}

	@Override
	protected void isNetWorkOK(boolean hasNetWork)
	{
		// Toggles the no-network panel. That panel is also the retry button, since tapping it
		// calls doGetDepositList again.
		if(hasNetWork){
			// 有网络，隐藏无网络提示
			mLlNoNet.setVisibility(View.GONE);
		}else{
			//在此处进行无网络时的UI更新
			mLlNoNet.setVisibility(View.VISIBLE);
			Prompt.showToast(getContext(), getResources().getString(R.string.us_error_network_tip));
		}
	}
	
	/**
	 * 获取保证金列表
	 */
	private void doGetDepositList()
	{
		// checkNetwork runs first so that mHasNetWork is current. When offline, any open progress
		// dialog is closed and no request is sent.
		checkNetwork();
		if(!mHasNetWork){
			cancelProgressDialog();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("op", "mybond");
		params.put("sessionID", UserSettings.instance(this).getSessionId());
		params.put("token", UserSettings.instance(mActivity).getToken());
		// The progress dialog opened here is closed by handleMessageImpl once the reply is
		// handled.
		showProgressDialog();
		mPostWrapper.doTaskAsync(HTTPTASK_GET_DEPOSIT_LIST,
				C.api.ldepositDetail, params);
	}
	/**
	 * 更新界面
	 */
	private void updateUI()
	{
		if(mDepositDetail == null){
			return;
		}
		// The total and frozen amounts are shown as plain numbers, with the frozen amount followed
		// by "元". The extractable amount never shows a negative: any value at or below zero is
		// displayed as "0元".
		mTvDepositSum.setText(mDepositDetail.getTotal() + "");
		String strAvailable = mDepositDetail.getActive_amount() + "";
		SpannableString  spannableString = new SpannableString(strAvailable + "元");
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.uc_ff5a37));
		// Colours only the number and not the "元" suffix. For an available amount of 150 the text
		// is "150元" and the span covers indices 0 to 3.
		spannableString.setSpan(span, 0, strAvailable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvAvailable.setText(spannableString);
		mTvFrozen.setText(mDepositDetail.getFreezing_amount() + "元");
		String strPresent = (mDepositDetail.getExtract_amount() <= 0) ? "0元" :( mDepositDetail.getExtract_amount() + "元");
		mTvPresent.setText(strPresent);
	}
	
	/** 
	* 全角转半角 
	*/  
	public static String toDBC(String input) {  
	  char[] c = input.toCharArray();  
	  // Converts full-width characters to half-width. The ideographic space (12288) becomes an
	  // ASCII space. Characters 65281 to 65374 are shifted down by 65248 into ASCII 33 to 126, so
	  // full-width 'Ａ' (65313) becomes 'A' (65). All other characters are left unchanged.
	  for (int i = 0; i < c.length; i++) {  
	    if (c[i] == 12288) {  
	      c[i] = (char) 32;  
	      continue;  
	    }  
	    if (c[i] > 65280 && c[i] < 65375)  
	       c[i] = (char) (c[i] - 65248);  
	  }  
	  return new String(c);  
	}
	
	@Override
	public boolean handleMessageImpl(Message msg) 
	{
		super.handleMessageImpl(msg);
		switch (msg.what) {
			case HTTPTASK_GET_DEPOSIT_LIST:// 从服务器拿保证金列表信息
				try  {
					// The async task delivers the response body as raw bytes in msg.obj. An empty
					// body only produces a toast and leaves mDepositDetail unchanged.
					String jsonstr = new String((byte[]) msg.obj);
					if (jsonstr.length() == 0) {
						Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
					}else{
						JSONObject json = new JSONObject(jsonstr);
						int result = json.getInt("result");
						String strData = json.getString("data");
						// Results 0 and 1 both count as success and replace mDepositDetail.
						// Results 2 and 15 hand off to the session-expiry handling. Any other
						// result shows a no-data toast.
						switch (result) {
							case 0:
							case 1:
								mDepositDetail = mGson.fromJson(strData, RespDepositDetail.class);
								updateUI();
								break;
							case 2:
							case 15:
								operateWhenSessionIdInvalid();
								break;
							default:
								Toast.makeText(getContext(),getResources().getString(R.string.us_data_return_null),Toast.LENGTH_SHORT).show();
								break;
						}
					}
				}
				catch (Exception e){
					// Any failure is logged and reported with the same warning toast, including a
					// wrong msg.obj type, malformed JSON, a missing "result" or "data" key, or a
					// Gson parse error.
					Logger.e(TAG,e.getMessage(),e);
					Prompt.showToast(getContext(), getResources()
							.getString(R.string.us_get_data_warning));
				}
				break;
			default:
				break;
		}
		// Runs for every message, whether the request succeeded, failed or was unrelated, so the
		// progress dialog opened by doGetDepositList is always dismissed.
		cancelProgressDialog();
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//更新界面
		doGetDepositList();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
