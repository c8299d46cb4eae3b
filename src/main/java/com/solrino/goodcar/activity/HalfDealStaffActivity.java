/*
 * Lets the user choose a business source and, where the source has any, a staff member. The source
 * list, each with its own staff list, is fetched with the capitalId extra. Two indexes track the
 * current choice. Picking goes through StringListActivity, and its result comes back to
 * onActivityResult, which updates the indexes and redraws. Commit posts the chosen ids. It then
 * opens the next screen, chosen from the dealer_new flag, the half-price extra and the staff
 * count, and passes this intent on.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.DealSourceBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择业务来源和业务负责人
 */
public class HalfDealStaffActivity extends BaseActivity {

	@EOnClick
	@EViewById
	private TextView tvSource, tvStaff, tvTStaff;
	@EOnClick
	@EViewById
	private TextView tvCommit;
	/**
	 * Null until requestData's response arrives, so every click path checks listSize first.
	 */
	private ArrayList<DealSourceBean> mList;

	/**
	 * posSource indexes mList and posStaff indexes the chosen source's master list. Both start at
	 * 0, the first entry.
	 */
	private int posSource, posStaff;
	private int isHalfPriceCar;

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("业务负责人");
		isHalfPriceCar = getIntent().getIntExtra("is_halfprice", -1);
		requestData();
	}

	private void requestData() {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("capital_id", getIntent().getStringExtra("capitalId"));
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlDealStaff(), params, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				// The source array is read from the "from" field of the response object and parsed
				// into DealSourceBean items.
				mList = new Gson().fromJson(new JSONObject(data).optString("from"), new TypeToken<ArrayList<DealSourceBean>>() {
				}.getType());
				showData();
			}
		});
	}

	/**
	 * conunt is the size of the chosen source's master list. masterid is only sent when posStaff
	 * is inside it, so an empty list (0 > 0 is false) omits it. Routing after success: dealer_new
	 * "1" opens CollectDetailsActivity. Otherwise a half-price extra of 1 opens
	 * HalfFinanFeeActivity. Otherwise a count of -1 opens CollectDetailsActivity, and any other
	 * count opens InputUserPhoneActivity.
	 */
	private void requestCommit(final int conunt) {
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("carid", getIntent().getStringExtra("carid"));// 车辆id
		params.put("source", mList.get(posSource).getId());// 来源id
		params.put("capital_id", getIntent().getStringExtra("capitalId"));
		if (conunt > posStaff) {
			params.put("masterid", mList.get(posSource).getMaster().get(posStaff).getMasterid());
		}
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlStaffCommit(), params, "", new SimpleDataCallback() {

			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				if ("1".equals(UserManager.getInstance().getInfoBean().getDealer_new())) {
					startActivity(getIntent().setClass(getThis(), CollectDetailsActivity.class));
				} else {
					if (isHalfPriceCar == 1) {
						startActivity(getIntent().setClass(getThis(), HalfFinanFeeActivity.class));
					} else {
						if (conunt == -1) {
							startActivity(getIntent().setClass(getThis(), CollectDetailsActivity.class));
						} else {
							startActivity(getIntent().setClass(getThis(), InputUserPhoneActivity.class));
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvCommit:
			// Commit only proceeds once the list is loaded and posSource is a valid index into it.
			if (StringUtils.listSize(mList) > posSource) {
				requestCommit(StringUtils.listSize(mList.get(posSource).getMaster()));
			} else {
				Prompt.showToast("数据加载中，请稍等…");
			}
			break;
		case R.id.tvSource:
			if (StringUtils.listSize(mList) > 0) {
				Intent intent = new Intent(getThis(), StringListActivity.class);
				// The list is sent as JSON. The "id" and "buyername" extras name the JSON fields
				// StringListActivity should read, and "show" passes the current text.
				intent.putExtra("list", new Gson().toJson(mList));
				intent.putExtra("id", "id");
				intent.putExtra("buyername", "desc");
				intent.putExtra("show", tvSource.getText().toString());
				startActivityForResult(intent, 1);
			} else {
				Prompt.showToast("数据加载中，请稍等…");
			}
			break;
		case R.id.tvStaff:
			if (StringUtils.listSize(mList) > posSource && StringUtils.listSize(mList.get(posSource).getMaster()) > 0) {
				Intent intent = new Intent(getThis(), StringListActivity.class);
				intent.putExtra("list", new Gson().toJson(mList.get(posSource).getMaster()));
				intent.putExtra("id", "masterid");
				intent.putExtra("buyername", "fullname");
				intent.putExtra("show", tvStaff.getText().toString());
				// 0x00008000 is the same value as the 0x8000 tested in onActivityResult.
				startActivityForResult(intent, 0x00008000);
			} else {
				Prompt.showToast("数据加载中，请稍等…");
			}
			break;
		}
	}

	private void showData() {
		if (StringUtils.listSize(mList) > posSource) {
			tvSource.setText(mList.get(posSource).getDesc());
			// The staff fields are disabled when the chosen source has no entry at posStaff, for
			// example when its master list is empty.
			if (StringUtils.listSize(mList.get(posSource).getMaster()) > posStaff) {
				tvStaff.setText(mList.get(posSource).getMaster().get(posStaff).getFullname());
				tvStaff.setEnabled(true);
				tvTStaff.setEnabled(true);
			} else {
				tvStaff.setEnabled(false);
				tvTStaff.setEnabled(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0x8000 && resultCode == Activity.RESULT_OK) {
			posStaff = data.getIntExtra("position", 0);
			showData();
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int pos = data.getIntExtra("position", 0);
			// Choosing a different source resets the staff index to 0 and clears its text.
			// Re-choosing the same source keeps the current staff choice.
			if (pos != posSource) {
				posSource = pos;
				posStaff = 0;
				tvStaff.setText("");
			}
			showData();
		}
	}

	@Override
	protected int getResId() {
		return R.layout.activity_halfdealstaff;
	}
}
