/*
 * Displays a fixed deposit result page and makes no network request. The title comes from a string
 * resource. initView finds the four content views and hides them, and initData, which onCreate
 * calls right after, makes them visible again. The uitv_add button, the system back key and the
 * title's left button each finish the activity, returning to the screen that started it.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;

public class UiDepositInCashResult extends BaseUi implements
		MyCommonTitle.OnClickCallBackListener {

	private static final String TAG = UiDepositInCashResult.class
			.getSimpleName();

	private LinearLayout 	mLlNoNet;
	private TextView 		mTvBtn;
	private ImageView 		mIvNonePic;
	private TextView 		mTvNoneText;
	private TextView 		mTvTip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById call there searches
		// this content view.
		setContentView(R.layout.ui_deposit_incash_result);
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void initView() {
		super.initView();
		mMyTitleLayout.setTitle(this.getResources().getString(
				R.string.us_deposit_incash_detail));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);

		mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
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
		mIvNonePic.setVisibility(View.VISIBLE);
		mTvNoneText.setVisibility(View.VISIBLE);
		mTvBtn.setVisibility(View.VISIBLE);
		mTvTip.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);
		// The activity itself is the click listener for both views, so their taps route into
		// onClick below.
		mTvBtn.setOnClickListener(this);
		mLlNoNet.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only uitv_add is handled here; other ids, such as the network error view, get only the
		// base class handling in super.onClick.
		if (v.getId() == R.id.uitv_add) {
			this.finish();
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
		this.finish();
	}

	@Override
	public void leftViewClickCallBack() {
		finish();
	}

	@Override
	public void rightViewClickCallBack() {

	}
}
