/*
 * Lists the bank cards linked to the user's deposit and lets the user open a card's detail or go
 * bind a card. Each onResume sends an asynchronous "banklist" request with the session id and
 * token. The reply comes back through handleMessageImpl, which parses the JSON envelope, fills
 * mMyBankCardList with Gson and calls updateUI. updateUI sets the empty-state views and the add
 * button from the card count and feeds the list adapter, which is created once and refilled on
 * later loads. Tapping a row forwards its bank_id and is_bind_pos to the card detail screen, and
 * tapping the network error view retries the request.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.CommonAdapter;
import com.solrino.buyerphone.adapter.ViewHolder;
import com.solrino.buyerphone.custom.CustomListView;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespBankCard;
import com.solrino.buyerphone.ui.bean.RespMyBankCardList;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.UserSettings;

import java.util.HashMap;

import org.json.JSONObject;

/***
 * 保证金银行卡列表
 * 
 */
public class UiDepositManager extends BaseUi implements AdapterView.OnItemClickListener,
		MyCommonTitle.OnClickCallBackListener {

	private static final String TAG = UiDepositManager.class.getSimpleName();

	/**
	 * Kept so the anonymous adapter in updateUI can receive the activity as its context.
	 */
	private UiDepositManager 			mAct;
	private Intent 						mIntent;
	/**
	 * Replaced on each successful reply; updateUI and onItemClick both read it, so row positions
	 * index into the latest list.
	 */
	private RespMyBankCardList 			mMyBankCardList;
	private Gson 						mGson;

	private LinearLayout 				mLlNoNet;
	private CustomListView 				mLvCard;
	private TextView 					mTvBtn;
	private ImageView 					mIvNonePic;
	private TextView 					mTvNoneText;
	private TextView 					mTvTip;

	CommonAdapter<RespBankCard> 		mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_manager);
		mIntent = getIntent();
		mAct = this;
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		super.initView();
		mMyTitleLayout.setTitle(this.getResources().getString(
				R.string.us_card_manager_title));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);

		mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
		mLvCard = (CustomListView) findViewById(R.id.uilv_cardlist);
		mTvBtn = (TextView) findViewById(R.id.uitv_add);
		mIvNonePic = (ImageView) findViewById(R.id.uiiv_pic);
		mTvNoneText = (TextView) findViewById(R.id.uitv_tip);
		mTvTip = (TextView) findViewById(R.id.uitv_deposit_manager_tip);
		mIvNonePic.setVisibility(View.GONE);
		mTvNoneText.setVisibility(View.GONE);
		mTvBtn.setVisibility(View.GONE);
		mTvTip.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		// Created once here because handleMessageImpl reuses it for every parsed response.
		mGson = new Gson();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mTvBtn.setOnClickListener(this);
		mLvCard.setOnItemClickListener(this);
		mLlNoNet.setOnClickListener(this);
	}

	private void updateUI() {
		// A missing list is treated like an empty one: the picture, text, tip and bind button
		// show. Returning early leaves the adapter untouched, so rows from an earlier load stay on
		// screen.
		if (mMyBankCardList == null || mMyBankCardList.getBank_list() == null) {
			mIvNonePic.setVisibility(View.VISIBLE);
			mTvNoneText.setVisibility(View.VISIBLE);
			mTvBtn.setVisibility(View.VISIBLE);
			mTvBtn.setText(getResources().getString(
					R.string.us_card_manager_bind));
			mTvTip.setVisibility(View.VISIBLE);
			return;
		}

		int num = mMyBankCardList.getBank_list().size();
		if (num == 0) {
			mIvNonePic.setVisibility(View.VISIBLE);
			mTvNoneText.setVisibility(View.VISIBLE);
			mTvBtn.setVisibility(View.VISIBLE);
			mTvBtn.setText(getResources().getString(
					R.string.us_card_manager_bind));
			mTvTip.setVisibility(View.VISIBLE);
		} else if (num == 1) {
			mIvNonePic.setVisibility(View.GONE);
			mTvNoneText.setVisibility(View.GONE);
			if(mMyBankCardList.getBank_list().get(0).isIs_bind_pos()){
				mTvBtn.setVisibility(View.VISIBLE);
			} else{
				mTvBtn.setVisibility(View.GONE);
			}
			mTvBtn.setText(getResources().getString(
					R.string.us_card_manager_add));
			mTvTip.setVisibility(View.VISIBLE);
		} else {
			mIvNonePic.setVisibility(View.GONE);
			mTvNoneText.setVisibility(View.GONE);
			mTvBtn.setVisibility(View.GONE);
			mTvTip.setVisibility(View.VISIBLE);
		}
		
		// The adapter is built on the first non-null list and afterwards only given the new list
		// and notified, so convert below runs against whichever list was set last.
		if (mAdapter == null) {
			mAdapter = new CommonAdapter<RespBankCard>(
					mAct, mMyBankCardList.getBank_list(),
					R.layout.ui_deposit_manager_item) {
				@Override
				public void convert(ViewHolder helper, RespBankCard item) {
					if(item.isIs_bind_pos()){
						// For bank name "ABC" (length 3) the text is "ABC (已绑定POS机)"; characters 0
						// to 3 get 16dip black and 3 to the end 14dip grey, since AbsoluteSizeSpan
						// with true uses dip units.
						String name = item.getBank_name() + " (已绑定POS机)";
						SpannableString msp = new SpannableString(name);
						msp.setSpan(new AbsoluteSizeSpan(16, true), 0, item.getBank_name().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						msp.setSpan(new AbsoluteSizeSpan(14, true), item.getBank_name().length(),
								msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, item.getBank_name()
								.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.uc_9c9c9c)), item.getBank_name().length()
								, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						((TextView)helper.getView(R.id.uitv_name)).setText(msp);
					} else{
						helper.setText(R.id.uitv_name, item.getBank_name());
					}
					
					ImageView uiiv_icon = (ImageView) helper.getView(R.id.uiiv_icon);
					// Image loading errors are logged so the rest of the row still fills.
					try {
						ImageLoader.getInstance().displayImage(item.getLogo(),
								uiiv_icon);
					} catch (Exception e) {
						Logger.e(TAG, e.getMessage(), e);
					}
					
					try {
						// show only the last four digits of the card number
						String bankCode = item.getBank_code();
						// For bank code "6222020012345678" this gives "5678" and the row reads
						// "尾号5678"; a code shorter than four characters, such as "123", is shown
						// whole, and a null code throws and is logged, so the number view is not
						// updated.
						String strNumber = bankCode.length() >= 4
								? bankCode.substring(bankCode.length() - 4) : bankCode;
						
						String numberPre = "尾号";
						helper.setText(R.id.uitv_number, numberPre + strNumber);
					} catch (Exception e) {
						Logger.e(TAG, e.getMessage(), e);
					}
				}
			};
		} else {
			mAdapter.setListData(mMyBankCardList.getBank_list());
			mAdapter.notifyDataSetChanged();
		}
		mLvCard.setAdapter(mAdapter);
	}

	/** 获取保证金银行卡列表 **/
	private void doGetDepositSelecct() {
		// mHasNetWork is read right after checkNetwork; when it is false the request is skipped
		// and any open progress dialog is closed, so a retry from the error view leaves no spinner
		// showing.
		checkNetwork();
		if (!mHasNetWork) {
			cancelProgressDialog();
			return;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("op", "banklist");
		map.put("sessionID", UserSettings.instance(this).getSessionId());
		map.put("token", UserSettings.instance(mActivity).getToken());

		showProgressDialog();
		// The reply reaches handleMessageImpl tagged with C.task.ldepositselect, which is how that
		// method recognises it.
		mPostWrapper.doTaskAsync(C.task.ldepositselect,
				C.api.ldepositselect, map);
	}

	@Override
	protected void isNetWorkOK(boolean isNetWorkOk) {
		// The error view shown here is also the retry button wired in onClick.
		if (!isNetWorkOk) {
			mLlNoNet.setVisibility(View.VISIBLE);
		} else {
			mLlNoNet.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.uitv_add) {
			// Opens the binding screen with no extras.
			forward("com.solrino.buyerphone.ui.UiDepositBind", false, false, false, null, -1);
		} else if (v.getId() == R.id.uiic_networkerror) {
			doGetDepositSelecct();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Bundle b = new Bundle();
			// The position indexes straight into mMyBankCardList, which holds the same list the
			// adapter shows after each load; an out-of-range index or missing list is caught and
			// logged.
			b.putString("bank_id", mMyBankCardList.getBank_list().get(position)
					.getBank_id());
			b.putBoolean("is_bind_pos", mMyBankCardList.getBank_list().get(position).isIs_bind_pos());
			forward("com.solrino.buyerphone.ui.UiDepositCardDetail", false, false, false, b, -1);
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the bind or detail
		// screens.
		doGetDepositSelecct();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void leftViewClickCallBack() {
		finish();
	}

	@Override
	public void rightViewClickCallBack() {
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		if (msg.what == C.task.ldepositselect) {
			try {
				JSONObject json = new JSONObject(new String((byte[]) msg.obj));
				int result = json.getInt("result");
				String data = json.getString("data");

				// Codes 0 and 1 both count as success and carry the card list JSON in data; 2 and
				// 15 go to operateWhenSessionIdInvalid; any other code shows data itself as the
				// toast text.
				if (result == 0
						|| result == 1) {
					mMyBankCardList = mGson.fromJson(data,
							RespMyBankCardList.class);
					updateUI();
				} else if (result == 2
						|| result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), data, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
		}

		// Runs for every message, including parse failures and other tasks, so the dialog opened
		// in doGetDepositSelecct is closed.
		cancelProgressDialog();
		return false;
	}
}
