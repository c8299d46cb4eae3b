/*
 * Hosts a buyer home screen that logs in on creation and then shows one of two tab fragments.
 * login() reads credentials from the launching intent and posts a salted MD5 login request through
 * PostWrapper. The reply comes back on MyHandler, which passes it to handleMessageImpl. On success
 * that method saves the session fields to UserSettings, shows the guide dialog and selects the
 * starting tab. Checking a RadioGroup button swaps the fragment in R.id.container and slides the
 * cursor image under that tab. A deposit strip shows the balance and opens web or deposit screens
 * through forward().
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiAuctionCarListFragment;
import com.solrino.buyerphone.fragment.UiMoreFragment;
import com.solrino.buyerphone.ui.bean.ReqLogin;
import com.solrino.buyerphone.ui.bean.RespLogin;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.DensityUtil;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;
import com.solrino.buyerphone.wrapper.PKSBaseWrapper;
import com.solrino.buyerphone.wrapper.PostWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UiHome extends FragmentActivity {

	public static final String TAG = "HOMEEEEEEEEE";
	/**
	 * CAR and MORE are also the child positions of the tab buttons in mRadioGroup, so
	 * getChildAt(mState) picks the button for a state.
	 */
	public static final int CAR = 0;
	public static final int MORE = 1;
	protected MyCommonTitle mMyTitleLayout;
	private RadioGroup mRadioGroup;
	private int mState = CAR; // 0表示车，1表示用户中心
	/**
	 * mCurrIndex is the tab the cursor now sits under, and mDx is the width of one tab in pixels,
	 * so the cursor's x offset is index times mDx.
	 */
	protected int mCurrIndex = 0;// 当前页编号
	protected int mDx;
	private LoadingDialog mDialog;
	private Dialog mGuideDialog;// 新手指南对话框
	private String mUserName = ""; // 用户名
	private String mPassWord = ""; // 用户密码
	protected PostWrapper mPostWrapper;
	private Gson mGson;
	protected Handler mHandler = null;
	protected LoadingDialog mLoadingDialog = null;
	public static final String SHARE_STR = "buyerInfo";
	SharedPreferences.Editor mEditor;
	protected ImageView mIvCursor;
	/**
	 * Target tab index for the next cursor animation; the tab listener sets it before animating.
	 */
	protected int mJumpIndex;
	protected boolean mHasNetWork;
	private View mTopView; // 充值
	private TextView mDepositValue; // 保证金余额
	private TextView mDepositTip; // 充值余额提示
	private Fragment mCarListFragment;
	private Fragment mMoreFragment;
	/**
	 * Only set through setRechargeAmount, so it is null until something calls that.
	 */
	private ArrayList<Integer> RechargeAmount ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_home);
		
		PKSBaseWrapper.createThreadTool(3);
		// Built before PostWrapper because the wrapper takes this handler and posts its replies to
		// it.
		mHandler = new MyHandler(this);

		mPostWrapper = new PostWrapper(mHandler, this);
		mGson = new Gson();

		mDialog = new LoadingDialog(this, false);

		// initView must run before initListener, which attaches listeners to the views initView
		// looks up; login runs last because it shows mDialog.
		initView();
		initListener();
		login();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// After finish() is requested, the state extra is still read below.
			if (intent.getBooleanExtra("isFinish", false)) {
				finish();
			}

			// A missing extra gives 0 (CAR). Checking a button fires the tab listener, which
			// rebuilds the fragment, so that is skipped when the tab is already current.
			int state = intent.getIntExtra("state", 0);
			if (state != mState) {
				((RadioButton) mRadioGroup.getChildAt(state)).setChecked(true);
			}
		}
	}

	/**
	 * Holds the activity only weakly so pending messages do not keep it alive; messages that
	 * arrive after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<UiHome> mBaseUi;

		public MyHandler(UiHome ui) {
			mBaseUi = new WeakReference<UiHome>(ui);
		}

		@Override
		public void handleMessage(Message msg) {
			UiHome ui = mBaseUi.get();
			if (ui != null)
				ui.handleMessageImpl(msg);
		}

	}

	public void handleMessageImpl(Message msg) {
		// Every reply, success or error, closes the loading dialog first.
		cancelProgressDialog();
		try {
			// Expects msg.obj to be a byte array; any other value makes the cast throw, which is
			// only logged.
			Logger.e(TAG, new String((byte[]) msg.obj) + "what=" + msg.what);
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage(), e);
		}
		switch (msg.what) {
		case C.constant.REQ_ADDRESS_ERROR:
			Prompt.showToast(this, getString(R.string.us_error_address_tip));
			break;
		case C.constant.NETWORK_ERROR:
			Prompt.showToast(this, getString(R.string.us_error_network_tip));
			break;
		case C.constant.REQ_SERVER_GET_ERROR:
			Prompt.showToast(this, getString(R.string.us_error_network_tip));
			break;
		case C.constant.REQ_GATEWAY_TIMEOUT_ERROR:
			Prompt.showToast(this, getString(R.string.us_error_network_timeout_tip));
			break;
		// The login reply is a JSON object whose "data" field holds a RespLogin JSON string, and
		// result "0" means success. A reply without "data" is ignored.
		case C.task.llogin:
			try {
				String json = new String((byte[]) msg.obj);
				JSONObject jsonObj = new JSONObject(json);
				if (jsonObj.has("data")) {
					String data = jsonObj.getString("data");
					RespLogin resp = mGson.fromJson(data, RespLogin.class);
					if ("0".equals(resp.getResult())) {
						UserSettings.instance(this).putUserId(resp.getUserId());
						UserSettings.instance(this).putSessionId(resp.getSessionId());
						UserSettings.instance(this).putVendorId(resp.getVendorId());
						UserSettings.instance(this).putVendorName(resp.getVendorName());
						UserSettings.instance(this).putCompanyType(resp.getCompanyType());
						UserSettings.instance(this).putUserKey(resp.getUserKey());
						UserSettings.instance(this).putUserPhone(resp.getUserPhone());
						UserSettings.instance(this).putUserName(resp.getUserName());
						// Stores the user name read from the intent, not the one in the response.
						UserSettings.instance(this).putLoginUserName(mUserName);
						//新手指南
						showGuide();
						// Tabs and fragments appear only after a successful login, because
						// initData is what checks the first tab.
						initData();
					} else {
						// On a rejected login, the server's data text is shown and the screen
						// closes.
						Prompt.showToast(this, resp.getData());
						finish();
					}
				}
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage(), e);
				Prompt.showToast(this, "数据异常");
				finish();
			}
			break;

		}
	}

	/**
	 * Starts an activity by class name inside this package. requestCode is used only when
	 * forResult is true, and the new activity is started before this one finishes.
	 */
	public void forward(String toPath, boolean finishSelf, boolean forResult, boolean cleanTop, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(this, toPath);
		if (cleanTop) {
			// setFlags replaces any flags already on the intent rather than adding to them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if (bundle != null)
			intent.putExtras(bundle);
		if (forResult) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		if (finishSelf) {
			finish();
		}
	}

	protected void initView() {
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.ui_mytitle);
		mRadioGroup = (RadioGroup) findViewById(R.id.uirg_radio);
		mIvCursor = (ImageView) findViewById(R.id.uiiv_cursor);
		mTopView = findViewById(R.id.uirl_deposit_topview);

		// 设置左标题栏标题
		mMyTitleLayout.setTitle("买车");
		// 设置左标题栏左右按钮可见性
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);

		mDepositValue = (TextView) findViewById(R.id.uitv_deposit_value);
		mDepositTip = (TextView) findViewById(R.id.uitv_deposit_tip);

		initImageView();
	}

	protected void initListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.uirb_buy_car) {
					mJumpIndex = 0;
					// A new fragment instance is made on each switch, so nothing from the last
					// visit to a tab is kept.
					mCarListFragment = new UiAuctionCarListFragment();
					replaceFragment(R.id.container, mCarListFragment);
					mState = CAR;
				} else if (checkedId == R.id.uirb_more) {
					mMoreFragment = new UiMoreFragment();
					replaceFragment(R.id.container, mMoreFragment);
					mJumpIndex = 1;
					mState = MORE;
				}

				// 游标滑动到选中的标签下
				Animation anim = new TranslateAnimation(mCurrIndex * mDx, mDx * mJumpIndex, 0, 0);
				// Saved before the next switch so the next animation starts from where this one
				// ends.
				mCurrIndex = mJumpIndex;
				// Keeps the cursor at the end position, since the animation does not move the view
				// itself.
				anim.setFillAfter(true);
				anim.setDuration(300);
				mIvCursor.startAnimation(anim);
			}

		});

		mMyTitleLayout.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
			@Override
			public void leftViewClickCallBack() {
				finish();
			}

			@Override
			public void rightViewClickCallBack() {
			}
		});

		mTopView.findViewById(R.id.uitv_deposit_rule).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", C.api.commonproblemsmargin);
				bundle.putString("title", getResources().getString(R.string.us_deposit_rule));
				// Opens the shared web screen with the deposit-rule URL and title passed as
				// extras.
				forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
			}

		});

		mTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forward("com.solrino.buyerphone.ui.UiDeposit", false, false, false, null, -1);
			}

		});
	}

	/**
	 * This fires the tab listener only if that button is not already checked.
	 */
	protected void initData() {
		((RadioButton) mRadioGroup.getChildAt(mState)).setChecked(true);
	}

	public void initImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The cursor is half the screen width because there are two tabs.
		int screenW = dm.widthPixels;
		// 设置图片的宽度为屏幕的1/2
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(screenW / 2,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置原点的padding值，使它在每个tab里面位置居中
		int padding = (screenW / 2 - DensityUtil.dip2px(getApplicationContext(), 148)) / 2;
		mIvCursor.setLayoutParams(lp);
		mIvCursor.setPadding(padding, 0, padding, 0);
		mDx = screenW / 2;
		mIvCursor.setVisibility(View.VISIBLE);
	}

	public void replaceFragment(int containerViewId, Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(containerViewId, fragment);
		// Allowing state loss lets a late login reply still switch fragments after the state has
		// been saved, at the cost of that change being lost on restore.
		transaction.commitAllowingStateLoss();
	}

	public void setDepositValue(double value) {
		// mDepositValue is null only before initView has run.
		if (mDepositValue != null) {
			// The cast drops the fraction, so 4999.9 shows 4999 with the not-enough tip. Only 5000
			// or more shows the normal tip, and zero or negative values also get the not-enough
			// tip.
			int count = (int) value;

			mDepositValue.setText(String.valueOf(count));
			if (count <= 0) {
				mDepositTip.setText(getResources().getString(R.string.us_deposit_not_enough_tip));
			} else if (count >= 5000) {
				mDepositTip.setText(getResources().getString(R.string.us_deposit_tip));
			} else {
				mDepositTip.setText(getResources().getString(R.string.us_deposit_not_enough_tip));
			}
		}
	}


	public ArrayList<Integer> getRechargeAmount() {
		return RechargeAmount;
	}

	public void setRechargeAmount(ArrayList<Integer> rechargeAmount) {
		RechargeAmount = rechargeAmount;
	}

	/**
	 * 弹框指南
	 */
	private void showGuide() {
		// The dialog and its button listeners are built once and then reused on later calls.
		if (mGuideDialog == null) {
			mGuideDialog = new Dialog(UiHome.this, R.style.fullscreendialog_diy);
			mGuideDialog.setContentView(R.layout.ui_guide);

			mGuideDialog.findViewById(R.id.see_guide).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", C.api.tenderRule_url);
					bundle.putString("title", "投标指导");
					forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
					mGuideDialog.dismiss();
				}
			});
			mGuideDialog.findViewById(R.id.later_see).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Storing false means the guide appears again after the next successful login.
					UserSettings.instance(getApplicationContext()).putIsStartGuide(false);
					mGuideDialog.dismiss();
				}
			});
			mGuideDialog.findViewById(R.id.no_remind).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Storing true stops the guide from showing after later logins.
					UserSettings.instance(getApplicationContext()).putIsStartGuide(true);
					mGuideDialog.dismiss();
				}
			});
		}
		//如果没有看过了，弹出对话框
		if (!UserSettings.instance(getApplicationContext()).getIsStartGuide()) {
			mGuideDialog.show();
		}
	}

	//*************************登录*************************
	/**
	 * 从C端获取数据
	 */
	private void getDataFromC() {
		try {
			// Any missing extra makes getStringExtra return null, which replaces the empty default
			// in mUserName or mPassWord.
			Intent intent = getIntent();
			mUserName = intent.getStringExtra("sdk_username");
			mPassWord = intent.getStringExtra("sdk_password");
			String token = intent.getStringExtra("sdk_token");
			UserSettings.instance(this).putToken(token);
			// Sets shared static settings in C.dir before the login request is built.
			C.dir.DEBUG = intent.getBooleanExtra("debug",false) ;//debug 环境
			C.dir.config = getSharedPreferences("config_debugint", MODE_PRIVATE);
			Log.e("sdk", "userNamd:"+mUserName);
		} catch (Exception e) {
			e.printStackTrace();
			Prompt.showToast(this, "数据异常");
		}
	}

	public void login() {
		showProgressDialog();
		// Runs before the request so the credentials and token come from this intent.
		getDataFromC();
		doTaskTestLogin(mUserName, mPassWord);

	}

	private void doTaskTestLogin(String user, String pwd) {
		checkNetwork();
		// Without a network, no request is sent and no tab is selected, so the screen stays
		// without a fragment.
		if (!mHasNetWork) {
			cancelProgressDialog();
			Prompt.showToast(this, getString(R.string.us_error_network_tip));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The salt is six characters after "0." in Math.random()'s text; for example, 0.123456789
		// gives "123456".
		String salt = String.valueOf(Math.random()).substring(2, 8);
		// Only the lowercase MD5 of password plus salt is sent, with the salt alongside it.
		String passW = AppUtil.getMD5(pwd + salt).toLowerCase();
		String baseDate = new ReqLogin(user, passW, salt, "android", android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, UserSettings.instance(this).getToken()).toJson();
		params.put("req", baseDate);
		// The reply arrives on mHandler with what set to C.task.llogin.
		mPostWrapper.doTaskAsync(C.task.llogin, C.api.llogin, params);
	}

	protected void checkNetwork() {
		int netType = HttpUtil.getNetType(this);
		// Any network type other than NONET_INT counts as connected.
		mHasNetWork = (netType != HttpUtil.NONET_INT);
	}

	protected void showProgressDialog() {
		// mDialog is created in onCreate, so this branch is only a fallback for a null dialog.
		if (mDialog == null) {
			mDialog = new LoadingDialog(this, false);
			mDialog.show();
		} else {
			mDialog.show();
		}
	}

	protected void cancelProgressDialog() {
		// The isShowing check makes repeated calls harmless, because every handled message calls
		// this method.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
