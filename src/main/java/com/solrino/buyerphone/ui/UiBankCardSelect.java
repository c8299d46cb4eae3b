/*
 * Dialog-style picker that lists the bank cards passed in the intent, marks the chosen one with a
 * check icon and returns that card to the caller. Tapping a row only moves the selection held in
 * mSelectCard and redraws the list. The choice is sent back only when OK is pressed. Cancel, back
 * and unclaimed touches close the picker without a result.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.CommonAdapter;
import com.solrino.buyerphone.adapter.ViewHolder;
import com.solrino.buyerphone.ui.bean.RespBankCard;
import com.solrino.buyerphone.util.Logger;

import java.util.List;

/**
 * 选择银行卡
 */
public class UiBankCardSelect extends BaseUi implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "UiBankCardSelect";
	
	private UiBankCardSelect mAct;
	private ListView mLvCard;
	private TextView mTvOk;
	private TextView mTvCancel;
	private Intent mIntent;
	private List<RespBankCard> mBankList;
	CommonAdapter<RespBankCard> mAdapter;
	private RespBankCard mSelectCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_select_card_dialog);

		mIntent = getIntent();
		mAct = this;

		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		super.initView();
		mLvCard = (ListView) findViewById(R.id.uilv_cardlist);
		mTvCancel = (TextView) findViewById(R.id.uitv_cancel);
		mTvOk = (TextView) findViewById(R.id.uitv_ok);
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = mIntent.getExtras();
		if (bundle != null) {
			// bank_list feeds the adapter, and curr_bank decides which row starts checked.
			mBankList = (List<RespBankCard>) bundle
					.getSerializable("bank_list");
			mSelectCard = (RespBankCard) bundle
					.getSerializable("curr_bank");
		}

		mAdapter = new CommonAdapter<RespBankCard>(mAct, mBankList,
				R.layout.ui_deposit_select_item) {
			@Override
			public void convert(ViewHolder holder, RespBankCard item) {
				try {
					// Only the last four characters of the card code are shown, so "6222001234"
					// becomes "1234". Codes shorter than four characters are shown whole.
					String cardCode = item.getBank_code();
					if (cardCode.length() >= 4) {
						cardCode = cardCode.substring(cardCode.length() - 4);
					}

					if (item.isIs_bind_pos()) {
						holder.setText(R.id.uitv_name, item.getBank_name()
								+ " 尾号" + cardCode + "(已绑定POS)");
					} else {
						holder.setText(R.id.uitv_name, item.getBank_name()
								+ " 尾号" + cardCode);
					}
					// Rows are matched to the selection by bank_code rather than by object
					// identity, so a deserialized copy of the same card still gets the check. If
					// binding throws, the error is logged and the row keeps whatever was set
					// before the failure.
					if (item.getBank_code()
							.equals(mSelectCard.getBank_code())) {
						((ImageView) holder.getView(R.id.uiiv_check))
								.setVisibility(View.VISIBLE);
					} else {
						((ImageView) holder.getView(R.id.uiiv_check))
								.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage(), e);
				}
			}
		};
		mLvCard.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mLvCard.setOnItemClickListener(this);
		mTvOk.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
	}

	/**
	 * Touch了空闲地方,则dismiss
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only touches that no child view consumed. Any such touch closes the picker
		// without a result.
		goodBye(false);
		return true;
	}

	private void goodBye(boolean isSelect) {
		if (isSelect) {
			// The incoming intent is reused as the result, so the caller gets its own extras back
			// plus the chosen card under "RespBankCard". Result code 1 equals RESULT_FIRST_USER,
			// not RESULT_OK.
			mIntent.putExtra("RespBankCard", mSelectCard);
			setResult(1, mIntent);
		}
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the card that is already selected does nothing. Any other row takes the
		// selection, and the redraw moves the check to it.
		if (mSelectCard == null || !mBankList.get(position).getBank_code()
				.equals(mSelectCard.getBank_code())) {
			mSelectCard = mBankList.get(position);
			mAdapter.notifyDataSetChanged();
		}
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
	public void onBackPressed() {
		goodBye(false);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view.getId() == R.id.uitv_ok) {
			goodBye(true);
		} else if (view.getId() == R.id.uitv_cancel) {
			goodBye(false);
		}
	}
}
