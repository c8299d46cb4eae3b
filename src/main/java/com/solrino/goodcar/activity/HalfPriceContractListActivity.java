/*
 * Shows the contract file names for a half-price application and lets the dealer confirm that
 * signing is done. On start it reads the car id, apply id and buyer phone from the intent. If the
 * sign button is shown and the dealer is not a new-car dealer, it first asks the server whether
 * the car is already signed, and that reply also triggers loading the list; in every other case
 * the list is loaded at once. The mNewCar flag is read from the user info before views are
 * injected, and each request uses it to choose between new-car and regular endpoints. Confirming
 * the signing posts the sign request, and on success the screen hands its intent to
 * NewCarVinActivity and closes.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ContractBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.SimpleHttpCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同列表界面
 */
public class HalfPriceContractListActivity extends BaseActivity {

	@EViewById(R.id.linear_contract_list)
	private LinearLayout mContractListLinear;
	@EOnClick
	@EViewById(R.id.btn_back)
	private Button mBackButton;
	@EOnClick
	@EViewById(R.id.button_sign_over)
	private Button mSignOverButton;
	private String carId, applyId;
	private Gson gson;
	private String mMobile;
	/** 是否新车半价提车 */
	private boolean mNewCar;

	@Override
	public void beforInjectViews() {
		// This runs before afterInjectViews, so the flag is set before any request path is chosen.
		// Only the exact string "1" counts as a new-car dealer; null or any other value gives
		// false.
		mNewCar = "1".equals(UserManager.getInstance().getInfoBean().getDealer_new());
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		gson = new Gson();
		tvTitle.setText(getResources().getString(R.string.halfprice_contract_title));
		carId = getIntent().getStringExtra("carid");
		applyId = getIntent().getStringExtra("apply_id");
		mMobile = getIntent().getStringExtra("buyerphone");
		// The "show" flag defaults to true when the extra is absent, so the sign button is shown
		// and the signature check may run.
		boolean isVisible = getIntent().getBooleanExtra("show", true);
		if (isVisible) {
			mSignOverButton.setVisibility(View.VISIBLE);
			if (!mNewCar) {
				requestHasSign();
			} else {
				requestContractList();
			}
		} else {
			mSignOverButton.setVisibility(View.GONE);
			requestContractList();
		}
	}

	/**
	 * 查询是否签过合同
	 */
	private void requestHasSign() {
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		map.put("carid", carId);
		// The capital id is not kept in a field; every request reads it from the intent again.
		map.put("capital_id", getIntent().getStringExtra("capitalId"));
		map.put("mobile", mMobile);
		HttpSender.getInstance(getThis()).sendAsyncPost(mNewCar ? URLConfig.urlCarHasSignNewCar() : URLConfig.urlCarHasSign(), map, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				parseHasSign(data);
			}

		});
	}

	/**
	 * The contract list is requested first, whatever the status, so it loads behind any dialog
	 * shown below. Status "3" means another buyer has already signed and clearing is offered. "4"
	 * means another buyer has paid. "5", "6", "10" and "11" mean the car has been transferred. Any
	 * other status shows no dialog.
	 */
	private void parseHasSign(String data) throws JSONException {
		requestContractList();
		final JSONObject json = new JSONObject(data);
		String status = json.optString("status");
		String message = null;
		String messageTip = null;
		switch (status) {
		case "3":
			message = "此车已经有其他买家签署合同，需清除之前记录才能签约";
			break;
		case "4":
			message = "此车已经被其他买家支付，看看其他车辆吧。";
			break;
		case "5":
		case "6":
		case "10":
		case "11":
			message = "此车已经过户，看看其他车辆吧。";
			break;
		default:
			break;
		}
		if (message != null) {
			final AlertDialogHelper ad = new AlertDialogHelper(this);
			// The dialog cannot be cancelled, so the user must pick either return or confirm.
			ad.getDialog().setCancelable(false);
			ad.setBody(new String[]{message}).setCancel(this.getString(R.string.collectcar_return), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.getDialog().dismiss();
					// Return closes the dialog and leaves this screen.
					HalfPriceContractListActivity.this.onBackPressed();
				}
			}).setConfirm(status.equals("3") ? this.getString(R.string.confirmclear) : messageTip, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.getDialog().dismiss();
					// The signature is cleared using the "applyid" from the check response, not
					// the applyId that came with the intent.
					requestClearSign(json.optString("applyid"));
				}
			});
		}
	}

	/**
	 * 获取合同列表
	 */
	private void requestContractList() {
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		map.put("applyid", applyId);
		map.put("capital_id", getIntent().getStringExtra("capitalId"));
		HttpSender.getInstance(getThis()).sendAsyncPost(mNewCar ? URLConfig.urlMortgageGetContractListNewCar() : URLConfig.urlMortgageGetContractList(), map, "",
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
						parseContractList(data);
					}

				});
	}

	/**
	 * Gson parses the reply as a JSON array of ContractBean. A null or empty list shows a toast
	 * and adds nothing. Each contract adds three children to the container: a top divider, a 45dp
	 * row with the file name centred, and a bottom divider. Three contracts therefore add nine
	 * views. Views are only ever appended to the container.
	 */
	protected void parseContractList(String data) {
		List<ContractBean> list = gson.fromJson(data, new TypeToken<List<ContractBean>>() {
		}.getType());
		if (list == null || list.size() == 0) {
			Prompt.showToast(R.string.halfprice_no_same_contract);
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			ContractBean contractBean = list.get(i);
			TextView mTextViewTop = new TextView(this);
			mTextViewTop.setBackgroundColor(getResources().getColor(R.color.contract_list_line));
			mTextViewTop.setHeight(getResources().getDimensionPixelSize(R.dimen.dividerline));

			TextView mTextViewName = new TextView(this);
			mTextViewName.setText(contractBean.getFilename());
			mTextViewName.setTextColor(getResources().getColor(R.color.gray_6d6d6d));
			mTextViewName.setTextSize(17);
			mTextViewName.setGravity(Gravity.CENTER);

			TextView mTextViewBottom = new TextView(this);
			mTextViewBottom.setBackgroundColor(getResources().getColor(R.color.contract_list_line));
			mTextViewBottom.setHeight(getResources().getDimensionPixelSize(R.dimen.dividerline));

			RelativeLayout relativeLayout = new RelativeLayout(this);
			relativeLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 0);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.addView(mTextViewName, layoutParams);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// This margin leaves a 5dp gap after each item's bottom divider, before the next item
			// starts.
			lp2.bottomMargin = DisplayUtils.dip2px(getThis(), 5);

			LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getThis(), 45));
			mContractListLinear.addView(mTextViewTop);
			mContractListLinear.addView(relativeLayout, llayoutParams);
			mContractListLinear.addView(mTextViewBottom, lp2);

		}
	}

	@Override
	public int getResId() {
		return R.layout.activity_hp_contact_list;
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons marked @EOnClick send clicks here.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.button_sign_over:
			showSignContractDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 清除之前的合同签名
	 */
	private void requestClearSign(String applyId2) {
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("apply_id", applyId2);
		map.put("capital_id", getIntent().getStringExtra("capitalId"));
		// The raw callback is used so the response code can be read directly. A negative "code"
		// shows the server message and leaves the screen. Any other code keeps the user here. A
		// reply that cannot be parsed as JSON logs the error, shows a data-error toast and also
		// leaves.
		HttpSender.getInstance(getThis()).sendAsyncPost(mNewCar ? URLConfig.urlClearSignNewCar() : URLConfig.urlClearSign(), map, null, new SimpleHttpCallback() {
			@Override
			public void onResult(String result, URLCacheBean cacheBean, int status) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.optInt("code") < 0) {
						Prompt.showToast(new JSONObject(result).optString("message"));
						onBackPressed();
					}
				} catch (JSONException e) {
					LogUtils.e(e.getMessage());
					Prompt.showToast(getString(R.string.result_dataerror));
					onBackPressed();
				}
			}

		});
	}

	/**
	 * 显示签约合同确认框
	 */
	private void showSignContractDialog() {
		final AlertDialogHelper ad = new AlertDialogHelper(getThis());
		ad.getDialog().setCancelable(false);
		ad.setBody(new String[]{getString(R.string.halfprice_contract_sign_over)}).setCancel("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.getDialog().dismiss();
			}
		}).setConfirm("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request is sent before the dialog is dismissed; the dialog does not wait for
				// the reply.
				requestsignOver();
				ad.getDialog().dismiss();
			}
		});
	}

	/**
	 * 开始签约
	 */
	private void requestsignOver() {
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("carid", carId);
		map.put("apply_id", applyId);
		map.put("capital_id", getIntent().getStringExtra("capitalId"));
		// The new-car contract endpoint is used whatever mNewCar holds.
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlMortgageContractNewCar(), map, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				// The incoming intent is reused, so all its extras (for example capitalId and
				// buyerphone) carry over. Only carid and apply_id are overwritten, and
				// is_halfprice=1 is added. Calling finish removes this screen from the back stack.
				Intent intent = getIntent();
				intent.setClass(getThis(), NewCarVinActivity.class);
				intent.putExtra("carid", carId);
				intent.putExtra("is_halfprice", 1);
				intent.putExtra("apply_id", applyId);
				startActivity(intent);
				getThis().finish();
			}
		});
	}
}
