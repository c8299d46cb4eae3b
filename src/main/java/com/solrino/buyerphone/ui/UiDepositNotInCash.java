/*
 * Shows an explanatory screen for a deposit that is not cashed in, with a description text that
 * starts a phone call when tapped. The number comes from string resources. handleMessageImpl
 * reacts to a C.task.ldepositrecord reply: result 1 runs its data through DES decryption keyed by
 * the user key, codes 2 and 15 go to operateWhenSessionIdInvalid, and codes other than 0 and 1
 * show a generic toast. No code in this class sends that request itself.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UserSettings;

import org.json.JSONObject;

public class UiDepositNotInCash extends BaseUi implements MyCommonTitle.OnClickCallBackListener {
	private static final String TAG = UiDepositNotInCash.class.getSimpleName();

	private TextView mTvDesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_not_incash);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		super.initView();
		mMyTitleLayout.setTitle(this.getResources().getString(R.string.us_deposit_not_incash));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);

		mLoadingDialog = new LoadingDialog(mActivity, false);
		mTvDesc = (TextView) findViewById(R.id.uitv_desc);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);
		mTvDesc.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	protected void setData() {
		
	}

	@Override
	protected void isNetWorkOK(boolean isNetWorkOk) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.uitv_desc) {
			try {
				// ACTION_CALL dials at once and needs the CALL_PHONE permission; when it is
				// refused, the thrown exception becomes a toast asking the user to enable calling
				// in settings.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + this.getString(R.string.us_more_tel_num)));
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getContext(), "请到设置开启拨打电话权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns "暂无" for empty input and the input itself otherwise, so "" becomes "暂无" while
	 * "12.00" stays "12.00".
	 */
	protected String getBillDetail(String str) {
		if (StringUtils.isEmpty(str)) {
			return "暂无";
		}
		return str;
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		if (msg.what == C.task.ldepositrecord) {
			try {
				JSONObject json = new JSONObject(new String((byte[]) msg.obj));
				int result = json.getInt("result");
				String data = json.getString("data");

				if (result == 1) {
					DESUtil.getInstance(UserSettings.instance(getContext()).getUserKey()).decrypt(data);
				}

				if (result == 0
						|| result == 1) {
				} else if (result == 2
						|| result == 15) {
					operateWhenSessionIdInvalid();
				} else {
					Toast.makeText(getContext(), getResources().getString(R.string.us_data_return_null),
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
			}
		}

		// Closes the progress dialog for every message, even one for another task or one whose
		// parsing failed.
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
