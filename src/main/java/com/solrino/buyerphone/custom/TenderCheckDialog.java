/*
 * Confirmation dialog for a bid. It shows the bid price and the buyer's total fee in 万元, plus the
 * commission, service and reissue fees converted to yuan, and reports Cancel or Confirm to the
 * listener before closing.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.buyerphone.util.CurrencyUtil;
import com.solrino.buyerphone.util.StringUtils;

/**
 * 提交竞标时候的弹出对话框确认
 * 
 */
public class TenderCheckDialog extends Dialog implements android.view.View.OnClickListener {

	private Button mBtnCancle, mBtnConfirm;
	private TextView mTvTitle,mTvOther,mTvHSJ;
	private OnDialogBtnClickListener mListener;
	private RespAuctionTender mRat;

	public TenderCheckDialog(Context context, RespAuctionTender mRat,
			OnDialogBtnClickListener listener) {
		super(context, R.style.CustomDialog);
		this.mRat = mRat;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_tender_check_dialog);
		// Not cancelable, so the back key and outside taps leave it open; only the two buttons
		// close it.
		setCancelable(false);
		// initView must run before initData and initListener, which use the views it finds.
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mBtnCancle = (Button) findViewById(R.id.id_tender_check_btn_cancle);
		mBtnConfirm = (Button) findViewById(R.id.id_tender_check_btn_confirm);
		mTvTitle = (TextView)findViewById(R.id.id_tender_check_tv_title);
		mTvHSJ = (TextView) findViewById(R.id.id_tender_check_tv_hsj);
		mTvOther = (TextView)findViewById(R.id.id_tender_check_tv_other);
	}
	
	/**
	 * 获取服务端数据后组装数据
	 */
	private void initData(){
		String title = "您的投标价为：<font color='#FF5A37'>"+StringUtils.formatDouble(mRat.getTenderPrice())+"</font>万元";
		mTvTitle.setText(Html.fromHtml(title));
		String hsj = StringUtils.formatDouble(mRat.getBuyerTotalFee())+"万元";
		mTvHSJ.setText(hsj);
		// Fees arrive in units of 10,000 yuan. Multiplying by 10000 and casting to int truncates
		// to whole yuan, e.g. 0.05 becomes 500.
		String otherText = "佣金"+(int)CurrencyUtil.mul(mRat.getBuyerTradeFee(), 10000d)+"元，" +
				"服务费"+(int)CurrencyUtil.mul(mRat.getBuyerAgentFee(), 10000d)+"元，" +
				"补办费"+(int)CurrencyUtil.mul(mRat.getRetroFee(), 10000d)+"元";
		mTvOther.setText(otherText);
	}

	/**
	 * 初始化事件监听
	 */
	private void initListener() {
		mBtnCancle.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.id_tender_check_btn_cancle) {
			if (mListener != null) {
				mListener.onLeftBtnClick();
			}
		} else if (id == R.id.id_tender_check_btn_confirm) {
			if (mListener != null) {
				mListener.onRightBtnClick();
			}
		}
		// The dialog closes after the callback, whichever button was pressed.
		dismiss();
	}

}
