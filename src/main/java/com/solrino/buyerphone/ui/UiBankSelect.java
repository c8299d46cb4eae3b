/*
 * Wheel picker that shows bank names from a passed list, starts on the bank named in the "bank"
 * extra and returns the bank under the wheel when OK is pressed. Names are copied into
 * mProvinceDatas in list order, so one wheel position indexes both that array and mBankList.
 * Tapping a wheel item scrolls to it. Cancel, back and unclaimed touches close the picker without
 * a result.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespBank;
import com.solrino.buyerphone.widget.wheel.OnWheelChangedListener;
import com.solrino.buyerphone.widget.wheel.OnWheelClickedListener;
import com.solrino.buyerphone.widget.wheel.WheelView;
import com.solrino.buyerphone.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 选择银行
 */
public class UiBankSelect extends BaseUi implements
		OnWheelChangedListener, OnWheelClickedListener {
	private static final String TAG = "UiBankSelect";
	private UiBankSelect mAct;
	private TextView mTvTitle;
	private TextView mTvCancel;
	private TextView mTvOk;
	private WheelView mViewProvince;
	private Intent mIntent;
	private List<RespBank> mBankList;

	private int mProvinceIndex = 0;
	private String mCurrentProviceName;

	private String[] mProvinceDatas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_bank_select);

		mAct = this;
		mIntent = getIntent();

		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		super.initView();
		mViewProvince = (WheelView) findViewById(R.id.uiwv_select1);
		mTvTitle = (TextView) findViewById(R.id.uitv_bank_select_title);
		mTvCancel = (TextView) findViewById(R.id.uitv_cancel);
		mTvOk = (TextView) findViewById(R.id.uitv_ok);
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = mIntent.getExtras();
		if (bundle != null) {
			mCurrentProviceName = bundle.getString("bank");
			mBankList = (List<RespBank>) bundle
					.getSerializable("bank_list");
		}

		mTvTitle.setText(getResources().getString(R.string.us_deposit_bind_bank_hint));

		// Without a bank list the wheel gets no adapter and stays empty. Pressing OK later just
		// finishes, with no result.
		if (mBankList == null) {
			return;
		}
		// 加载银行列表
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mAct,
				mProvinceDatas));

		// Seven rows are visible at once, and the wheel starts on the index found by
		// initProvinceDatas.
		mViewProvince.setVisibleItems(7);
		mViewProvince.setCurrentItem(mProvinceIndex);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加click事件
		mViewProvince.addClickingListener(this);
		// 添加按钮点击事件
		mTvOk.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);

	}

	/**
	 * 生成银行名称列表,并定位当前选中的银行
	 */
	private void initProvinceDatas() {
		// If several entries share the passed name, the last one wins. If none match,
		// mProvinceIndex stays 0 and the wheel starts at the first bank.
		mProvinceDatas = new String[mBankList.size()];
		for (int i = 0; i < mBankList.size(); i++) {
			mProvinceDatas[i] = mBankList.get(i).getBank_name();
			if (mCurrentProviceName.equals(mProvinceDatas[i])) {
				mProvinceIndex = i;
			}
		}
	}

	/**
	 * Touch了空闲地方,则dismiss
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		goodBye(false);
		return true;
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
	
	private void goodBye(boolean isSave){
		// The current wheel item indexes both parallel arrays; for example, item 3 returns the id
		// from mBankList at 3 and the name from mProvinceDatas at 3. The result goes back as
		// RESULT_OK under "select" on the original intent.
		if(isSave && mBankList != null){
			Bundle bundle = new Bundle();
			RespBank respBank = new RespBank();
			respBank.setBank_id(mBankList.get(mViewProvince.getCurrentItem()).getBank_id());
			respBank.setBank_name(mProvinceDatas[mViewProvince.getCurrentItem()]);
			bundle.putSerializable("select", respBank);
			mIntent.putExtras(bundle);
			// Only bank_id and bank_name are copied into the returned "select" object.
			setResult(RESULT_OK, mIntent);
		}
		finish();
	}

	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		if (wheel == mViewProvince) {
			// The animated scroll makes the tapped row the current item, which OK later reads.
			mViewProvince.setCurrentItem(itemIndex, true);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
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
