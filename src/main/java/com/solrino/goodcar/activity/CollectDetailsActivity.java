/*
 * Shows the payment-collection details screen for one car sale. It loads the order details from
 * the server, fills the views and stores the order id, then polls the card-payment list every
 * three seconds until the server reports the amount paid in full. The flag set in beforInjectViews
 * picks between the new-car and regular endpoints and messages. Whether collectPayBean holds any
 * payments decides what back and cancel do. With no payments, a chain of POS-swipe dialogs either
 * finishes the screen or cancels the order. With payments, the screen leaves directly, confirms
 * the collection, or cancels the sale.
 */
package com.solrino.goodcar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CollectPayListAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CollectDetails;
import com.solrino.goodcar.bean.CollectPay;
import com.solrino.goodcar.bean.CollectPayBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.fragment.SellListFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.AlertDialogHelper.Type;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 类说明:收款详情页
 *
 */
public class CollectDetailsActivity extends BaseActivity {
	private ImageView carImg;
	private TextView carSeriesNameTx;
	private TextView carPriceTx;
	private TextView isHaveTransferFeeTx;
	private TextView serialNumberTx;
	private TextView carLicenseNumber;
	private TextView grandTotalTx;

	private TextView firstPayTx;
	private TextView gpsPayTx;
	private TextView qaPayTx;
	private TextView cardUseFeeTx;
	private TextView remarkTx;
	private TextView halftotalPriceTx;
	private TextView cancelCollectTx;
	private TextView back_collect_tx;
	private TextView submitCollectTx;
	/**
	 * Copied from each pay-list response and shown in the paid-in-full dialog's message.
	 */
	private String totalPrice="";

	private String mCarId;
	/**
	 * Stays null until the details response arrives; the submit dialog's confirm does nothing
	 * while it is null.
	 */
	private String mOrderId;
	private String mType;
	/**
	 * Is -1 when the intent has no such extra; only the value 1 hides the submit button.
	 */
	private int isHalfPriceCar = -1;
	/**
	 * True only when the dealer flag equals "1"; it selects the new-car endpoints and toast texts
	 * throughout.
	 */
	private boolean mNewCar;

	private Gson gson;
	private CollectPayListAdapter payListAdapter;
	private List<CollectPay> payList = new ArrayList<>();

	private ProgressBar collectProgressBar;
	private LinearLayout collectAnimationLayout;
	private LinearLayout listViewlistViewLayout;
	/**
	 * Stays true until the first pay list that has entries, and decides whether the spinner is
	 * shown before each poll and after the submit dialog is cancelled.
	 */
	private boolean isAnimation = true;
	/**
	 * Null until the first pay-list response; null or an empty list means no payment is recorded
	 * yet.
	 */
	private CollectPayBean collectPayBean;
	/**
	 * Built lazily on the first paid-in-full response, so a later call does not build a second
	 * dialog.
	 */
	AlertDialogHelper dialogUtils;

	@Override
	public int getResId() {
		return R.layout.activity_collect_details;
	}

	@Override
	public void beforInjectViews() {
		// The literal is compared against the flag, so a null dealer value counts as not new-car;
		// this runs before views are injected, so later methods can rely on it.
		mNewCar = "1".equals(UserManager.getInstance().getInfoBean().getDealer_new());
	}

	@Override
	public void afterInjectViews(Bundle state) {
		isHalfPriceCar = getIntent().getIntExtra("is_halfprice", -1);
		mCarId = getIntent().getStringExtra("carid");
		mType = getIntent().getStringExtra("collect_type");
		initComponents();
		// Starts the request chain: details, then the pay list, then repeated polls.
		requestCollectDetailsData(mCarId);
		submitCollectTx.setBackgroundResource(R.drawable.green_5aac4f_small);
		submitCollectTx.setTextColor(Color.WHITE);
	}

	private void initComponents() {
		gson = new Gson();
		tvTitle.setText("收款详情");
		carImg = (ImageView) findViewById(R.id.collect_details_car_img);
		carSeriesNameTx = (TextView) findViewById(R.id.collect_details_car_serie_tx);
		carPriceTx = (TextView) findViewById(R.id.collect_details_car_price_tx);
		isHaveTransferFeeTx = (TextView) findViewById(R.id.collect_details_is_hava_transfer_fee_tx);
		serialNumberTx = (TextView) findViewById(R.id.collect_details_car_number_tx);
		carLicenseNumber = (TextView) findViewById(R.id.collect_details_car_license_tx);
		grandTotalTx = (TextView) findViewById(R.id.collect_details_grand_total_tx);
		TextView warningTx = (TextView) findViewById(R.id.collect_details_warning_tx);
		firstPayTx = (TextView) findViewById(R.id.collect_details_first_pay_tx);
		gpsPayTx = (TextView) findViewById(R.id.collect_details_gps_pay_tx);
		qaPayTx = (TextView) findViewById(R.id.collect_details_qa_pay_tx);
		cardUseFeeTx = (TextView) findViewById(R.id.collect_details_card_use_fee_tx);
		remarkTx = (TextView) findViewById(R.id.collect_details_remark_tx);
		halftotalPriceTx = (TextView) findViewById(R.id.collect_details_half_total_price_tx);

		cancelCollectTx = (TextView) findViewById(R.id.cancel_collect_tx);
		back_collect_tx = (TextView) findViewById(R.id.back_collect_tx);
		submitCollectTx = (TextView) findViewById(R.id.submit_collect_tx);
		ListView listView = (ListView) findViewById(R.id.collect_details_listview);
		collectAnimationLayout = (LinearLayout) findViewById(R.id.collect_details_animation_layout);
		payListAdapter = new CollectPayListAdapter(payList, getThis());
		listView.setAdapter(payListAdapter);

		listViewlistViewLayout = (LinearLayout) findViewById(R.id.collect_details_listview_layout);


		LinearLayout halfPriceLayout = (LinearLayout) findViewById(R.id.collect_details_half_layout);
		cancelCollectTx.setOnClickListener(this);
		back_collect_tx.setOnClickListener(this);
		submitCollectTx.setOnClickListener(this);

		// Sets the starting state: the payment list stays hidden until a response contains
		// entries, and a half-price car (extra equal to 1) gets no submit button.
		carPriceTx.setVisibility(View.VISIBLE);
		isHaveTransferFeeTx.setVisibility(View.GONE);
		listViewlistViewLayout.setVisibility(View.GONE);
		halfPriceLayout.setVisibility(View.GONE);
		warningTx.setVisibility(View.VISIBLE);
		submitCollectTx.setVisibility(isHalfPriceCar == 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_collect_tx:
			// With no recorded payment, the user is first asked about an ongoing POS swipe;
			// otherwise the sale is cancelled on the server directly.
			if (collectPayBean == null || collectPayBean.getList().size() == 0) {
				showCheckPosingDialog(false);
			} else {
				requestCollectCancel();
			}
			break;
		case R.id.back_collect_tx:
			Intent home = new Intent(getThis(), HomeActivity.class);
			// Opens the home screen on the car-manager tab, filtered to cars awaiting collection.
			// It then calls the superclass back handler, which bypasses this class's own
			// back-press dialogs.
			home.putExtra("show", CarManagerFragment.class.getName());
			home.putExtra("filter", "待收款");
			startActivity(home);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			String msg = mNewCar ? "剩余车款可在首页左上角点击更多，进入收款页完成支付" : "稍后继续付款";
			Prompt.showToast(msg);
			super.onBackPressed();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.submit_collect_tx:
			// Marks the result as OK before anything is confirmed, then stops the spinner while
			// the confirmation dialog is open.
			setResult(RESULT_OK);
			hidePayAnimation();
			showSubmitDialog();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the same rule as the cancel button: no payment yet means the POS dialogs; otherwise
		// the sell list is flagged for refresh and the screen closes.
		if (collectPayBean == null || collectPayBean.getList().size() <= 0) {
			// 未确认支付成功
			showCheckPosingDialog(true);
		} else {
			// 刷新
			SellListFragment.NEED_REFRESH_SELLLIST = true;
			super.onBackPressed();
		}
	}

	/**
	 * The flag picks both the wording and the outcome: leaving just finishes the activity, while
	 * cancelling sends the order update to the server.
	 */
	private void showCancelCollectionDialog(final boolean isOnBackPressed) {
		final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
		dialogHelper.setBody(new String[] { isOnBackPressed ? "若您正在进行POS刷卡," + "退出页面将会影响车款正常抵达您的账户," + "确定退出页面吗?": "若您正在进行POS刷卡," + "取消订单将会影响车款正常抵达您的账户," + "确定取消订单吗?" });
		dialogHelper.setConfirm(isOnBackPressed ? "确认退出" : "确认取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHelper.getDialog().dismiss();
				if (isOnBackPressed) {
					CollectDetailsActivity.this.finish();
				} else {
					requestUpDateOrder(isOnBackPressed);
				}
			}
		});
		dialogHelper.setCancel(isOnBackPressed ? "取消" : "返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHelper.getDialog().dismiss();
			}
		});
	}

	/**
	 * The "no" answer leads to the cancel-or-leave confirmation; the "yes" answer only shows a
	 * message that the action is blocked during a swipe.
	 */
	private void showCheckPosingDialog(final boolean isOnBackPressed) {
		final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
		dialogHelper.setBody(new String[] { "请确认您是否正在进行POS刷卡?" });
		dialogHelper.setCancel("否", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHelper.getDialog().dismiss();
				showCancelCollectionDialog(isOnBackPressed);
			}
		});
		dialogHelper.setConfirm("是", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHelper.getDialog().dismiss();
				showMessageDialog(isOnBackPressed);
			}

		});
	}

	private void showMessageDialog(boolean isOnBackPressed) {
		final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
		dialogHelper.setBody(new String[] { isOnBackPressed ? "刷卡过程中不能退出页面" : "刷卡过程中不能取消订单" });
		dialogHelper.setCancel("", null);
		dialogHelper.setConfirm("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHelper.getDialog().dismiss();
			}
		});
	}

	private void requestUpDateOrder(final boolean isOnBackPressed) {
		TreeMap<String, Object> argsMap = new TreeMap<String, Object>();
		// The status is sent as the string "-1", together with the order id taken from the details
		// response.
		argsMap.put("status", -1 + "");
		argsMap.put("inputted_id", mOrderId);
		HttpSender sender = HttpSender.getInstance(getThis());
		sender.sendAsyncPostWithFinancialMD5(URLConfig.urlUpdateOrder(), argsMap, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				Prompt.showToast("取消订单成功");
				// Calls Activity's own back handling, so the override's payment check and dialogs
				// are skipped once the order is cancelled.
				CollectDetailsActivity.super.onBackPressed();
			}
		});
	}

	private void requestCollectDetailsData(String carId) {
		TreeMap<String, Object> argsMap = new TreeMap<String, Object>();
		argsMap.put("carid", carId);
		argsMap.put("capital_id", getIntent().getStringExtra("capitalId"));
		argsMap.put("userid", getIntent().getStringExtra("userid"));
		argsMap.put("src", getIntent().getStringExtra("collect_type"));
		HttpSender sender = HttpSender.getInstance(getThis());
		sender.sendAsyncPost(mNewCar ? URLConfig.urlCollectDetailsNewCar() : URLConfig.urlCollectDetail(), argsMap, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				// Parsing comes before the pay-list request, so the order id is already stored
				// when polling starts.
				parseCollectDetailsData(data);
				requestCollectPayList(mCarId);
			}
		});
	}

	private void parseCollectDetailsData(String data) {
		CollectDetails bean = gson.fromJson(data, CollectDetails.class);
		// The image is skipped only when the URL is the empty string.
		if (!("".equals(bean.getPic()))) {
			ImageLoader.getInstance().displayImage(bean.getPic(), carImg, ImageOptionUtils.getCollectDetailOption());
		}
		carSeriesNameTx.setText(bean.getCarname());
		carPriceTx.setText(bean.getCarprice());
		if (bean.getTransfer_fee() == 1) {
			// 有过户费
			isHaveTransferFeeTx.setVisibility(View.VISIBLE);
		} else {
			// 无过户费
			isHaveTransferFeeTx.setVisibility(View.GONE);
		}
		// Passes a literal percent sign as the first format argument and the order id as the
		// second, so the resource's placeholders receive them in that order.
		remarkTx.setText(String.format(getResources().getString(R.string.collect_details_remark), "%", bean.getOrderid()));

		// Each amount is placed in front of the unit string; a first payment of "5000" shows as
		// 5000 followed by that unit.
		firstPayTx.setText(String.format("%1$s" + getString(R.string.yuan), bean.getFirst_pay()));
		gpsPayTx.setText(String.format("%1$s" + getString(R.string.yuan), bean.getGps_pay()));
		qaPayTx.setText(String.format("%1$s" + getString(R.string.yuan), bean.getQa_pay()));
		cardUseFeeTx.setText(String.format("%1$s" + getString(R.string.yuan), bean.getCard_use_fee()));
		halftotalPriceTx.setText(String.format("%1$s" + getString(R.string.yuan), bean.getTotal()));
		serialNumberTx.setText(String.format("刷卡单号：%1$s", bean.getPos_orderid()));
		// TextUtils.isEmpty covers both null and an empty string, and either one hides the license
		// row.
		if (TextUtils.isEmpty(bean.getCarno())) {
			carLicenseNumber.setVisibility(View.GONE);
		} else {
			carLicenseNumber.setText(String.format(getString(R.string.carnumber) + "%1$s", bean.getCarno()));
		}
		mOrderId = bean.getOrderid();
	}

	private void requestCollectPayList(String carId) {
		TreeMap<String, Object> argsMap = new TreeMap<>();
		argsMap.put("carid", carId);
		argsMap.put("capital_id", getIntent().getStringExtra("capitalId"));
		argsMap.put("userid", getIntent().getStringExtra("userid"));
		// The spinner restarts on every poll until a non-empty list arrives.
		if (isAnimation) {
			showPayAnimation();
		}
		HttpSender sender = HttpSender.getInstance(getThis());
		sender.sendAsyncPost(mNewCar ? URLConfig.urlPayListNewCar() : URLConfig.urlPayList(), argsMap, null, new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				parsePayList(data);
			}
		});
	}

	private void requestCollectConfirm() {
		TreeMap<String, Object> argsMap = new TreeMap<String, Object>();
		argsMap.put("carid", mCarId);
		argsMap.put("inputted_id", mOrderId);
		argsMap.put("capital_id", getIntent().getStringExtra("capitalId"));
		HttpSender sender = HttpSender.getInstance(getThis());
		// Confirms that the collection is finished, using the car id, the stored order id and the
		// capital id from the intent.
		sender.sendAsyncPost(mNewCar ? URLConfig.urlPayOverNewCar(): URLConfig.urlPayOver(), argsMap, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				parseCollectConfirm();
			}
		});
	}

	private void requestCollectCancel() {
		TreeMap<String, Object> argsMap = new TreeMap<>();
		argsMap.put("carid", mCarId);
		argsMap.put("capital_id", getIntent().getStringExtra("capitalId"));
		HttpSender sender = HttpSender.getInstance(getThis());
		sender.sendAsyncPost(mNewCar ? URLConfig.urlCancelSaleNewCar() : URLConfig.urlCancelSale(), argsMap, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				parseCollectCancel();
			}
		});
	}

	private void parsePayList(Object data) {
		// Once payments exist, the cancel button is greyed out and disabled, the list is shown and
		// the spinner is stopped for good. The back-to-list button is hidden in both branches.
		collectPayBean = gson.fromJson((String) data, CollectPayBean.class);
		if (collectPayBean.getList().size() > 0) {
			submitCollectTx.setBackgroundResource(R.drawable.green_5aac4f_small);
			submitCollectTx.setTextColor(Color.WHITE);
			listViewlistViewLayout.setVisibility(View.VISIBLE);
			isAnimation = false;
			cancelCollectTx.setTag("need_no_request_cancel");
			hidePayAnimation();
			cancelCollectTx.setEnabled(false);
			cancelCollectTx.setVisibility(View.VISIBLE);
			cancelCollectTx.setBackgroundResource(R.drawable.gray_b3b3b3_small);
			back_collect_tx.setVisibility(View.GONE);
		} else {
			cancelCollectTx.setVisibility(View.VISIBLE);
			back_collect_tx.setVisibility(View.GONE);
		}
		totalPrice=collectPayBean.getTotal();
		grandTotalTx.setText(String.format("%1$s元", collectPayBean.getTotal()));
		// Replaces the field with the new response's list and hands that list to the adapter, so
		// the adapter and the field refer to the same list.
		payList = collectPayBean.getList();
		payListAdapter.setList(payList);
		payListAdapter.notifyDataSetChanged();

		// A pay_over value of 1 ends polling and shows the success dialog. Any other value
		// schedules another poll 3000 ms later on the title view. The isFinishing check stops the
		// chain after the activity closes.
		if (collectPayBean.getPay_over() == 1) {
			showHalfPricePaySuccessDialog();
		} else {
			// 未付清时每3秒轮询一次收款列表
			tvTitle.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing()) {
						requestCollectPayList(mCarId);
					}
				}
			}, 3000);
		}
	}

	private void parseCollectConfirm() {
		String msg = mNewCar ? "收款已完成，可在首页左上角点击更多中收款项查看收款记录" : getString(R.string.collect_pay_success);
		Prompt.showToast(msg);
		// Refreshes the car-details screen only when one is still tracked by the activity manager.
		CarDetailsActivity carDetailActivity = ActivityManager.getInstance().getActivity(CarDetailsActivity.class);
		if (carDetailActivity != null) {
			carDetailActivity.requestCarDetail();
		}
		checkjumpPage();
	}

	private void parseCollectCancel() {
		Prompt.showToast(R.string.collect_cancel_pay_success);
		ActivityManager.getInstance().clearTop(CarDetailsActivity.class, HomeActivity.class);
		hidePayAnimation();
		// Goes through the override, so its payment check decides between the POS dialogs and
		// closing the screen.
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the spinner so no rotation keeps running after the screen is destroyed.
		hidePayAnimation();
	}

	private void showPayAnimation() {
		collectAnimationLayout.setVisibility(View.VISIBLE);
		// The progress bar is looked up here, which is why hidePayAnimation checks it for null.
		collectProgressBar = (ProgressBar) findViewById(R.id.collect_details_uxin_dialog);
		// Spins around the view's centre, one full turn per 1000 ms, linearly and without end.
		Animation anim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		anim.setInterpolator(new LinearInterpolator());
		collectProgressBar.startAnimation(anim);
	}

	private void hidePayAnimation() {
		// Guards against hide being called before any show has looked up the progress bar.
		if (collectProgressBar != null) {
			collectProgressBar.clearAnimation();
		}
		collectAnimationLayout.setVisibility(View.GONE);
	}

	private void showSubmitDialog() {
		final AlertDialogHelper ad = new AlertDialogHelper(getThis());
		ad.setBody(new String[] { getString(R.string.collect_details_submit_dialog_title) }).setCancel("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting stopped the spinner, so cancelling restarts it while payments are
				// still awaited.
				if (isAnimation) {
					showPayAnimation();
				}
				ad.getDialog().dismiss();
			}
		}).setConfirm("确认", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the details have not loaded, the tap is ignored and the dialog stays open.
				if (mOrderId == null) {
					return;
				}
				requestCollectConfirm();
				ad.getDialog().dismiss();
			}
		}).setOtherBody(Type.SUBCONTENT, getString(R.string.collect_details_submit_dialog_content));
	}

	private void showHalfPricePaySuccessDialog() {
		// Appends the latest total from the pay list, for example "… 80000" followed by the unit
		// string.
		CharSequence msg = getString(R.string.half_price_pay_success)+"\n"+"收款总计金额："+totalPrice+getString(R.string.yuan);
		CharSequence subMsg = getString(R.string.collect_details_submit_dialog_content);
		if (dialogUtils == null) {
			dialogUtils = new AlertDialogHelper(this);
			final AlertDialog dialog = dialogUtils.getDialog();
			// The dialog cannot be cancelled, so only the acknowledge button closes it, and it
			// always leads on to checkjumpPage.
			dialog.setCancelable(false);
			dialogUtils.setCancel(getString(R.string.tip_understand), new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					checkjumpPage();
				}
			}).setBody(new CharSequence[] { msg }).setConfirm(null, null).setOtherBody(Type.SUBCONTENT, subMsg);
		}

	}

	private void checkjumpPage() {
		// New-car dealers return to the plain home screen with a toast; others land on the
		// car-manager tab filtered to sold cars. Both branches then finish this screen through the
		// superclass back handler, skipping the override's dialogs.
		if (mNewCar) {
			startActivity(new Intent(getThis(), HomeActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			String msg = "收款已完成，可在首页左上角点击更多中收款项查看收款记录";
			Prompt.showToast(msg);
			super.onBackPressed();
		} else {
			Intent home = new Intent(getThis(), HomeActivity.class);
			home.putExtra("show", CarManagerFragment.class.getName());
			home.putExtra("filter", "已售");
			startActivity(home);
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			super.onBackPressed();
		}
	}
}
