/*
 * Shows a wheel picker of the branch names passed in the launching intent, preselects the one
 * matching the "bank" extra, and returns the chosen branch to the caller. onCreate runs initView,
 * initData and initListener in that order, because initData needs the views and the list must be
 * loaded before the wheel gets its adapter. OK builds a RespBranch from the wheel's current index
 * and sets RESULT_OK on the launching intent. Cancel, back and any touch that reaches the activity
 * finish it without setting a result.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespBranch;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.widget.wheel.OnWheelChangedListener;
import com.solrino.buyerphone.widget.wheel.OnWheelClickedListener;
import com.solrino.buyerphone.widget.wheel.WheelView;
import com.solrino.buyerphone.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * 支行选择
 * 
 */
public class UiBranchSelect extends BaseUi implements OnWheelChangedListener, OnWheelClickedListener {
	private static final String TAG = "UiBranchSelect";
	private WheelView mViewProvince;
	private UiBranchSelect mAct;
	/**
	 * Branch names in the same order as mBankList, so one wheel index selects both the name and
	 * the id.
	 */
	private String[] mProvinceDatas;
	private String mCurrentProviceName;
	/**
	 * Stays 0 when no name matches, so the first branch is preselected.
	 */
	private int mProvinceIndex;
	private TextView mTvTitle, mTvCancel, mTvOk;
	
	private Intent mIntent;
	private List<RespBranch> mBankList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_bank_select);
		mAct = this;
		
		mIntent = this.getIntent();
		initView();
		initData();
		initListener();
	}	
	/**
	 * 初始化view层
	 */
	protected void initView() {
		super.initView();
		mViewProvince = (WheelView) findViewById(R.id.uiwv_select1);
		mTvTitle = (TextView) findViewById(R.id.uitv_bank_select_title);
		mTvCancel = (TextView) findViewById(R.id.uitv_cancel);
		mTvOk = (TextView) findViewById(R.id.uitv_ok);
	}
	protected void initData() {
		super.initData();
		Bundle params = mIntent.getExtras();
		if(null != params) {
			mCurrentProviceName = params.getString("bank");
			mBankList = (List<RespBranch>) params.getSerializable("bank_list");
		}
		mTvTitle.setText(this.getResources().getString(R.string.us_deposit_bind_branch_hint));
		// Without a list the wheel gets no adapter, but initListener still attaches its listeners
		// afterwards.
		if (null == mBankList) {
			Logger.e(TAG, "mBankList = null!");
			return;
		}
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mAct, mProvinceDatas));
		// 获取当前选中的下标
		mViewProvince.setVisibleItems(7);
		mViewProvince.setCurrentItem(mProvinceIndex);
	}
	protected void initListener() {
		
		super.initListener();
		// 添加change事件
		mViewProvince.addChangingListener(this);
		
		mViewProvince.addClickingListener(this);

		mTvOk.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
	}
	
	/**
	 * 填充支行名称，并定位当前选中的支行
	 */
	private void initProvinceDatas() {
		mProvinceDatas = new String[mBankList.size()];
		for (int i = 0; i < mBankList.size(); i++) {
			mProvinceDatas[i] = mBankList.get(i).getBranch_name();
			// If several branches share the name, the last match wins.
			if(mCurrentProviceName.equals(mProvinceDatas[i])) {
				mProvinceIndex = i;
			}
		}
	}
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
	

	private void goodBye(boolean mOk){
		if (mOk) {
			
			// A failure while building the result is only logged; the activity still finishes, and
			// RESULT_OK is not set.
			try {
				Bundle params = new Bundle();
				RespBranch branch = new RespBranch();
				// The id comes from mBankList and the name from the parallel array, both at the
				// wheel's current index.
				branch.setBranch_id(mBankList.get(mViewProvince.getCurrentItem()).getBranch_id());
				branch.setBranch_name(mProvinceDatas[mViewProvince.getCurrentItem()]);
				params.putSerializable("select", branch);
				// The launching intent is reused, so the caller gets back its own extras plus
				// "select".
				mIntent.putExtras(params);
				this.setResult(RESULT_OK, mIntent);

			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
		}
		finish();
	}
	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		if (wheel == mViewProvince) {
			// Tapping an item only scrolls the wheel to it, with animation; confirmation needs the
			// OK button.
			mViewProvince.setCurrentItem(itemIndex, true);
		}
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.uitv_ok) {
			goodBye(true);
		} else if(v.getId() == R.id.uitv_cancel) {
			goodBye(false);
		}
	}
}
