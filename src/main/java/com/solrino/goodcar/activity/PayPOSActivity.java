/*
 * Tracks a POS payment until the server reports it paid or failed. The launch intent carries JSON
 * in its "url" extra, and the requestNewOrder flag chooses both how that JSON is read and which
 * status endpoint is polled (by carid or by paysn). Two runnables posted on tvHint drive the
 * screen: setText cycles the waiting text every 800 ms, and startRequest runs one status poll.
 * Status "1" schedules another poll 3 s later, "-1" shows failure, and "2" flips the icon and
 * opens a success dialog that returns to PutTopListActivity. Back asks for confirmation, and one
 * path cancels the order on the server before leaving. mDestroyed and the callback removals in
 * onDestroy keep late responses and timers from touching the UI.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.nineoldandroids.animation.Animator;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;
import com.solrino.utils.PropertyAnimation;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPOSActivity extends BaseActivity {

	@EViewById
	private TextView tvHint, tvDealID, tvPOSID, tvMoney, tvTMoney, tvTMoneyNew;
	@EViewById
	private ImageView ivHint;
	/**
	 * Payment identifier used for result polling and for cancelling, taken from "service_id" or
	 * "pay_sn" depending on requestNewOrder.
	 */
	private String mPaysn;
	/**
	 * Kept in a field so a success status can dismiss the exit dialog if it is showing.
	 */
	private AlertDialogHelper mBackDialog;
	/**
	 * Set in onDestroy so showStatus ignores responses that arrive after the screen is gone.
	 */
	private boolean mDestroyed;
	private boolean requestNewOrder;
	private String carid;
	private Intent intent;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("优信POS支付");
		intent = getIntent();
		requestNewOrder = intent.getBooleanExtra("requestNewOrder", false);
		carid = intent.getStringExtra("carid");
		getData();
		// A zero delay runs the first poll on a later pass of the main loop; the waiting text
		// starts 800 ms later.
		tvHint.postDelayed(startRequest, 0);
		tvHint.postDelayed(setText, 800);
	}

	private void getData() {
		// The "url" extra holds JSON text, not an address. If parsing fails, object stays null and
		// the method returns, leaving the fields empty and mPaysn null.
		String url = intent.getStringExtra("url");
		JSONObject object = null;
		try {
			object = new JSONObject(url);
		} catch (JSONException e) {
		}
		if (object == null) {
			return;
		}
		// A new order reads orderid, service_id and money and switches which total view is shown;
		// otherwise price (with the yuan suffix), pay_sn and prepay_id are read.
		if (requestNewOrder) {
			tvTMoney.setVisibility(View.GONE);
			tvTMoneyNew.setVisibility(View.VISIBLE);
			tvPOSID.setText(object.optString("orderid"));
			mPaysn = object.optString("service_id");
			tvDealID.setText(mPaysn);
			tvMoney.setText(object.optString("money"));
		} else {
			tvMoney.setText(object.optString("price") + "元");
			mPaysn = object.optString("pay_sn");
			tvDealID.setText(mPaysn);
			tvPOSID.setText(object.optString("prepay_id"));
		}
	}

	private void requestResult() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("paysn", mPaysn);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBuyPayResult(), params, null,
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String response, String message) throws JSONException,
							JsonSyntaxException {
						// The status is read with optString, so a missing key gives an empty
						// string that matches no branch in showStatus and schedules nothing
						// further.
						JSONObject object = new JSONObject(response);
						String status = object.optString("status");
						showStatus(status);
					}
				});
	}

	private void showStatus(String status) {
		if (mDestroyed) {
			return;
		}
		if ("1".equals(status)) {
			// Still pending: the next poll is scheduled only after this answer arrives, so polls
			// never overlap and run about 3 s apart plus request time.
			tvHint.postDelayed(startRequest, 3000);
		} else if ("-1".equals(status)) {
			// On failure the dots stop; no further poll is scheduled on this path.
			tvHint.removeCallbacks(setText);
			tvHint.setText("支付失败");
			Prompt.showToast("支付失败");
		} else if ("2".equals(status)) {
			if (mBackDialog != null) {
				mBackDialog.getDialog().dismiss();
			}
			tvHint.removeCallbacks(setText);
			// Success flips the icon in two 500 ms halves: it rotates from 0 to 90 degrees until
			// edge-on, swaps the image and text, then rotates from -90 to 0. The success dialog
			// opens when the second half ends, about 1 s in total.
			PropertyAnimation.anim(ivHint, PropertyAnimation.PropertyFloat.RotationY, 0, 90, 500).addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					tvHint.setText("支付成功");
					ivHint.setBackgroundResource(R.drawable.icon_poszhifu_chenggong);
					PropertyAnimation.anim(ivHint, PropertyAnimation.PropertyFloat.RotationY, -90, 0, 500).addListener(
							new Animator.AnimatorListener() {

								@Override
								public void onAnimationStart(Animator animation) {
								}

								@Override
								public void onAnimationRepeat(Animator animation) {
								}

								@Override
								public void onAnimationEnd(Animator animation) {
									showSuccessDialog();
								}

								@Override
								public void onAnimationCancel(Animator animation) {
								}
							});
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		}
	}

	private void requestNewStatus() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		// The new-order status is looked up by carid, not by paysn.
		params.put("carid", carid);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlServiceChargeOrderStatus(), params, null,
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String response, String message) throws JSONException,
							JsonSyntaxException {
						JSONObject object = new JSONObject(response);
						String status = object.optString("status");
						showStatus(status);
					}
				});
	}

	private void showSuccessDialog() {
		final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
		// Not cancelable, so only the confirm button closes it.
		dialogHelper.getDialog().setCancelable(false);
		dialogHelper.setBody(new String[] { "您已支付完成" }).setCancel(null, null)
				.setConfirm(getString(R.string.confirm), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogHelper.getDialog().dismiss();
						ActivityManager.getInstance().clearTop(HomeActivity.class, PutTopListActivity.class);
						overridePendingTransition(R.anim.left_in, R.anim.right_out);
						// After clearTop, if ActivityManager still holds a PutTopListActivity, its
						// onActivityResult is called directly with request code 1 and RESULT_OK.
						PutTopListActivity activity = ActivityManager.getInstance().getActivity(
								PutTopListActivity.class);
						if (activity != null) {
							activity.onActivityResult(1, RESULT_OK, null);
						}
					}
				});
	}

	@Override
	public int getResId() {
		return R.layout.activity_paypos;
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the callbacks are removed, so any response already in flight is
		// dropped by showStatus.
		mDestroyed = true;
		tvHint.removeCallbacks(setText);
		tvHint.removeCallbacks(startRequest);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A new dialog is built on each back press and stored in mBackDialog so that a success
		// status can close it.
		mBackDialog = new AlertDialogHelper(getThis());
		mBackDialog.getDialog().setCancelable(false);
		mBackDialog.setBody(new String[] { "支付未完成，是否退出支付" }).setCancel(getString(R.string.cancel), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBackDialog.getDialog().dismiss();
			}
		}).setConfirm(getString(R.string.confirm), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a new order, the screen is left at once. Otherwise cancleOrder asks the
				// server first, and the screen closes only when that request reaches onData.
				if (requestNewOrder) {
					mBackDialog.getDialog().dismiss();
					// Calls BaseActivity's onBackPressed directly, bypassing this override so the
					// dialog is not shown again.
					PayPOSActivity.super.onBackPressed();
					tvHint.removeCallbacks(setText);
					tvHint.removeCallbacks(startRequest);
				} else {
					cancleOrder();
				}
			}
		});
	}

	private void cancleOrder() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("paysn", mPaysn);
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBuyPOSCancel(), params, null,
				new SimpleDataCallback() {

					@Override
					protected void onData(int code, String response, String message) throws JSONException,
							JsonSyntaxException {
						mBackDialog.getDialog().dismiss();
						PayPOSActivity.super.onBackPressed();
						tvHint.removeCallbacks(setText);
						tvHint.removeCallbacks(startRequest);
					}
				});
	}

	private final Runnable setText = new Runnable() {
		// The index persists between runs and cycles 0 to 3: after index 3 is shown it becomes 4,
		// and the next run resets it to 0.
		private int index;

		@Override
		public void run() {
			String text[] = { "等待支付", "等待支付.", "等待支付..", "等待支付..." };
			if (index == text.length) {
				index = 0;
			}
			tvHint.setText(text[index]);
			index++;
			// Reposts itself every 800 ms until it is removed by a failure, a success, leaving the
			// screen or onDestroy.
			tvHint.postDelayed(setText, 800);
		}
	};
	private final Runnable startRequest = new Runnable() {

		@Override
		public void run() {
			// Chooses the status endpoint for each poll from the launch flag.
			if (requestNewOrder) {
				requestNewStatus();
			} else {
				requestResult();
			}
		}
	};
}
