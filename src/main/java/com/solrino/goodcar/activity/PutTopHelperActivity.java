/*
 * Edits a top-placement rule: the daily top times, the selected cars and an end date. The rule
 * arrives as JSON in the "data" extra. afterInjectViews splits its time and carid strings into
 * lists, parses last_time into mDate, fills the summary labels and adds one styled TextView per
 * desc line. Times and cars are edited in PutTopTimeActivity (request 1) and PutTopCarActivity
 * (request 2), and onActivityResult replaces mTimes or mCarids with the returned lists. The end
 * date is chosen in a SlideDateTimePicker. requestCommit posts only when both lists are non-empty,
 * then leaves with RESULT_OK. A back press asks for confirmation when a position is set or times
 * exist.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.goodcar.bean.PutTopRule;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.DateUtils;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.slidedatetimepicker.SlideDateTimeListener;
import com.solrino.view.slidedatetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import org.json.JSONException;

public class PutTopHelperActivity extends BaseActivity {
	/**
	 * Used to parse last_time, to label a newly picked date and to format the posted lasttime. The
	 * first label adds the weekday through its own pattern.
	 */
	private static final String FORMAT_DD = "yyyy-MM-dd";

	@EViewById
	private TextView tvLocation;
	@EViewById
	private TextView tvTime;
	@EViewById
	private TextView tvEnd;
	@EViewById
	private TextView tvCar;
	@EViewById
	LinearLayout llDesc;
	@EViewById
	private TextView tvTipContent;
	@EOnClick
	@EViewById
	private View llTime;
	@EOnClick
	@EViewById
	private View llEnd;
	@EOnClick
	@EViewById
	private View llCar;
	@EOnClick
	@EViewById
	private View tvCommit;

	/**
	 * The time options from the rule, passed unchanged to the time screen as the "list" extra.
	 */
	private ArrayList<NameContentPair> mTimeInfo;
	/**
	 * Posted with the commit, and also decides whether a back press needs confirmation.
	 */
	private String mPosition;
	private ArrayList<String> mTimes;
	private ArrayList<String> mCarids;
	private Date mDate;

	@Override
	public int getResId() {
		return R.layout.activity_puttophelper;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("设置置顶规则");
		PutTopRule rule = new Gson().fromJson(getIntent()
				.getStringExtra("data"), PutTopRule.class);
		mPosition = rule.getPosition();
		mTimeInfo = rule.getTime_info();
		mTimes = StringUtils.split(rule.getTime(), ",");
		mCarids = StringUtils.split(rule.getCarid(), ",");
		mDate = DateUtils.parse(FORMAT_DD, rule.getLast_time());
		tvLocation.setText("车系页");
		// When mTimes holds three entries the label shows a daily count of 3, and an empty list
		// shows the "tap to set" prompt instead.
		tvTime.setText(mTimes.size() == 0 ? "点击设置" : String.format(
				"每日置顶%1$d次", mTimes.size()));
		tvCar.setText(mCarids.size() == 0 ? "点击设置" : String.format(
				"已选择%1$s辆车", mCarids.size()));
		tvEnd.setText(new SimpleDateFormat("yyyy-MM-dd E").format(mDate));
		if (rule.getDesc() != null) {
			// ten holds one dp in pixels, and the sizes below are multiples of it: a 5dp gap
			// before the icon, 18dp side padding and 11dp top padding.
			int ten = DisplayUtils.dip2px(getThis(), 1);
			for (int i = 0; i < rule.getDesc().length; i++) {
				TextView view = new TextView(getThis());
				view.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.chose_00), null, null, null);
				view.setCompoundDrawablePadding(ten * 5);
				view.setText(rule.getDesc()[i]);
				view.setTextColor(getResources().getColor(R.color.gray_838383));
				view.setTextSize(14);
				int ten8 = ten * 18;
				view.setPadding(ten8, ten * 11, ten8, 0);
				llDesc.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llTime:
			Intent intent = new Intent(getThis(), PutTopTimeActivity.class);
			intent.putExtra("list", mTimeInfo);
			intent.putStringArrayListExtra("id", mTimes);
			startActivityForResult(intent, 1);
			break;
		case R.id.llEnd:
			// Today is the minimum date, so an end date in the past cannot be picked; the picker
			// opens on the current mDate.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setMinDate(new Date()).setInitialDate(mDate)
					.setListener(new SlideDateTimeListener() {

						@Override
						public void onDateTimeSet(Date date) {
							mDate = date;
							// Labels after a pick use the date-only pattern, without the weekday
							// shown at start.
							tvEnd.setText(new SimpleDateFormat(FORMAT_DD)
									.format(mDate));
						}
					}).build().show();
			break;
		case R.id.llCar:
			intent = new Intent(getThis(), PutTopCarActivity.class);
			intent.putStringArrayListExtra("id", mCarids);
			startActivityForResult(intent, 2);
			break;
		case R.id.tvCommit:
			requestCommit();
			break;
		default:
			break;
		}
	}

	private void requestCommit() {
		// Both the car list and the time list must be non-empty, otherwise only a toast is shown.
		if (StringUtils.listSize(mCarids) > 0
				&& StringUtils.listSize(mTimes) > 0) {
			TreeMap<String, Object> params = new TreeMap<String, Object>();
			params.put("position", mPosition);
			params.put("time", StringUtils.splitColon(mTimes, ","));
			params.put("lasttime",
					new SimpleDateFormat(FORMAT_DD).format(mDate));
			params.put("carid", StringUtils.splitColon(mCarids, ","));
			HttpSender.getInstance(getThis()).sendAsyncPost(
					URLConfig.urlPuttopCommit(), params, "",
					new SimpleDataCallback() {

						@Override
						protected void onData(int code, String data,
								String message) throws JSONException,
								JsonSyntaxException {
							// The result is set before leaving so the editing screen's caller sees
							// RESULT_OK.
							setResult(Activity.RESULT_OK);
							// Calls the superclass directly to bypass this class's onBackPressed,
							// which would otherwise ask to discard changes after a successful
							// save.
							PutTopHelperActivity.super.onBackPressed();
							Prompt.showToast("保存成功");
						}

					});
		} else {
			Prompt.showToast("请设置置顶频次/车辆后保存");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The returned list replaces mTimes entirely. Data is read without a null check
			// whenever the result is RESULT_OK.
			mTimes = data.getStringArrayListExtra("id");
			tvTime.setText(mTimes.size() == 0 ? "点击设置" : String.format(
					"每日置顶%1$d次", mTimes.size()));
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// The same replacement applies to the car id list returned by PutTopCarActivity.
			mCarids = data.getStringArrayListExtra("id");
			tvCar.setText(mCarids.size() == 0 ? "点击设置" : String.format(
					"已选择%1$s辆车", mCarids.size()));
		}
	}

	@Override
	public void onBackPressed() {
		// Confirmation depends only on mPosition or mTimes, so with an empty position and no times
		// the screen closes at once, even if cars were chosen.
		if (!TextUtils.isEmpty(mPosition) || StringUtils.listSize(mTimes) > 0) {
			showDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Cancel only dismisses the dialog. Confirm dismisses it and calls the superclass back
	 * handler, so the screen closes without posting anything.
	 */
	private void showDialog() {
		final AlertDialogHelper dialog = new AlertDialogHelper(getThis());
		dialog.setBody(new String[] { "现在离开将不保存当前页面内容，是否离开？" })
				.setCancel("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
					}
				}).setConfirm("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
						PutTopHelperActivity.super.onBackPressed();
					}
				});
	}
}
