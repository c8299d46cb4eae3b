/*
 * Base fragment that sends network responses to one Handler and lets subclasses react to them.
 * onCreate builds a PostWrapper around mHandler, and each message it receives is passed to
 * handleMessageImpl, which subclasses override. mFlag is 1 between onAttach and onDetach and -1
 * otherwise, and handleMessageImpl ignores messages outside that window. It also offers a loading
 * dialog, activity navigation through forward, and the hooks initData and isNetWorkOK, which do
 * nothing here.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;
import com.solrino.buyerphone.wrapper.PKSBaseWrapper;
import com.solrino.buyerphone.wrapper.PostWrapper;

/**
 * title: BaseFragment
 *  指示界面的基类
 */
public class BaseFragment extends Fragment {

	private static final String TAG = "BaseFragment";

	protected PostWrapper mPostWrapper;
	
	protected Gson mGson;
	
	protected boolean mHasNetWork;
	
	ProgressDialog mLoadingDialog;
	
	/**
	 * -1 while detached and 1 while attached; onAttach and onDetach set it, and handleMessageImpl
	 * checks it.
	 */
	protected int mFlag = -1;
	

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleMessageImpl(msg);
		};
	};

	protected void initData() {
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here rather than at field initialization because getContext returns the activity,
		// which exists only once the fragment is attached.
		mPostWrapper = new PostWrapper(mHandler, getContext());
		mGson = new Gson();
		mLoadingDialog = new LoadingDialog(getContext(), true);
		PKSBaseWrapper.createThreadTool(3);
	}
	
	@Override
	public Context getContext() {
		return getActivity();
	}
	protected void showLoadingDialog(){
		mLoadingDialog.show();
	}
	protected void cancelLoadingDialog(){
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.cancel();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mFlag = 1;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mFlag = -1;
	}
	
	/**
	 * Description:执行界面跳转.
	 * 
	 * @param destClass
	 *            目标界面
	 * @param isFinish
	 *            跳转后是否关闭当前页面
	 * @param isClearTop
	 *            true 跳转时将之后的activity 出栈
	 * @param isForResult
	 *            是否回调
	 * @param bundle
	 * @param requestCode
	 */
	public void forward(String destClass, boolean isFinish,
			boolean isForResult, boolean isClearTop, Bundle bundle,
			int requestCode) {
		// Argument order is isFinish, isForResult, isClearTop. requestCode is used only when
		// isForResult is true, and the current activity finishes only after the new one has been
		// started.
		Intent intent = new Intent();
		intent.setClassName(getContext(), destClass);
		if (isClearTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (isForResult) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}

		if (isFinish) {
			getActivity().finish();
		}
	}
	
	protected void operateWhenSessionIdInvalid() {
		if (!getActivity().isFinishing()) {
			// Redirects home only when the activity is not already finishing and a non-empty
			// session id is stored; the home screen receives isFinish=true and this activity is
			// finished.
			if (!"".equals(UserSettings.instance(getActivity()).getSessionId())) { // 判断sessionid是否存在
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFinish", true);
				forward("com.solrino.buyerphone.ui.UiHome", true, false, false,
						bundle, -1);
			}
		}
	}
	protected boolean checkNetwork() {
		// Stores the result and reports it to the isNetWorkOK hook before returning it.
		mHasNetWork = HttpUtil.getNetType(getContext()) != HttpUtil.NONET_INT;
		isNetWorkOK(mHasNetWork);
		return mHasNetWork;
	}
	
	protected void isNetWorkOK(boolean isOK){
		
	};
	protected void handleMessageImpl(Message msg) {
		// 仅在依附于Activity时处理
		if (mFlag != 1) {
			return;
		}
		String jsonString = "";
		try {
			// Decodes the response bytes with the platform default charset; a null or non-byte[]
			// obj is only logged, leaving jsonString empty.
			jsonString = new String((byte[]) msg.obj);
			Logger.i(TAG, jsonString);
		} catch (Exception e) {
			Logger.i(TAG, e.getMessage(), e);
		}
		// 网络请求异常提示
		switch (msg.what) {
		// NETWORK_ERROR and REQ_SERVER_GET_ERROR show the same network tip. Each listed error ends
		// the method after one toast, and any other what value shows nothing here.
		case C.constant.NETWORK_ERROR:
			Prompt.showToast(getContext(), getString(R.string.us_error_network_tip));
			return;
		case C.constant.REQ_ADDRESS_ERROR:
			Prompt.showToast(getContext(), getString(R.string.us_error_address_tip));
			return;
		case C.constant.REQ_SERVER_GET_ERROR:
			Prompt.showToast(getContext(), getString(R.string.us_error_network_tip));
			return;
		case C.constant.REQ_GATEWAY_TIMEOUT_ERROR:
			Prompt.showToast(getContext(), getString(R.string.us_error_network_timeout_tip));
			break;
		}
	}
	
	
	
	
}
