/*
 * Shows the result of a successful maintenance query from MaintenanceBean JSON in the "data"
 * extra. The screen shows a foldable description, a grid of result images, the last shop visit,
 * the accident count, the mileage and the car picture. The grid adapter is built over imgList
 * before the data is parsed, so setData fills that shared list and notifies the adapter. The
 * history button is hidden, but its click branch remains.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.MaintenanceGridviewAdapter;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;

import java.util.ArrayList;

public class MaintenanceSuccessActivity extends BaseActivity {
	@EViewById(R.id.tvMaintenanceSuccessDes)
	private TextView tvMaintenanceSuccessDes;
	@EViewById(R.id.ivMaintenanceSuccessIcon)
	private ImageView ivMaintenanceSuccessIcon;
	@EViewById(R.id.gvMaintenanceSuccess)
	private GridView gvMaintenanceSuccess;
	@EViewById(R.id.vgContainer)
	private ViewGroup vgContainer;
	/**
	 * The same list instance is backing the grid adapter; setData appends to it rather than
	 * replacing it.
	 */
	private final ArrayList<String> imgList = new ArrayList<String>();
	@EViewById(R.id.ivShouqi)
	private ImageView ivShouqi;
	@EViewById(R.id.tvLastFixTime)
	private TextView tvLastFixTime;// 上次进厂保养时间
	@EViewById(R.id.tvAccidentCount)
	private TextView tvAccidentCount;// 钣金事故次数
	@EViewById(R.id.tvMilleage)
	private TextView tvMilleage;// 表显总公里数
	/**
	 * Line count passed to the description fold helper.
	 */
	private static final int MAXLINE = 2;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		setHeadTitle();
		// Sets up folding of the description, with ivShouqi passed as the toggle view.
		ViewUtils.setTextViewFold(tvMaintenanceSuccessDes, ivShouqi, MAXLINE);
		MaintenanceGridviewAdapter adapter = new MaintenanceGridviewAdapter(getThis(), imgList);
		gvMaintenanceSuccess.setAdapter(adapter);

		Intent intent = getIntent();
		Gson gson = new Gson();
		String data = intent.getStringExtra("data");
		// Null when "data" is missing, in which case setData leaves the screen at its defaults.
		MaintenanceBean packageBean = gson.fromJson(data, MaintenanceBean.class);
		setData(adapter, packageBean);
	}

	private void setData(MaintenanceGridviewAdapter adapter, MaintenanceBean bean) {
		if (bean != null && bean.getBtw() != null) {
			String brandname = bean.getBrandname();
			// A non-empty brand name replaces the default title set in setHeadTitle.
			if (!TextUtils.isEmpty(brandname)) {
				tvTitle.setText(brandname);
			}
			MaintenanceBean.MaintenanceBtw info = bean.getBtw();
			tvMaintenanceSuccessDes.setText(info.getResult_description());
			// result_images is a comma-separated string; for example, "a.jpg,b.jpg" adds two grid
			// entries. The adapter must be notified afterwards for the grid to show them.
			imgList.addAll(StringUtils.split(info.getResult_images(), ","));
			adapter.notifyDataSetChanged();
			tvLastFixTime.setText(info.getLast_time_to_shop());
			tvAccidentCount.setText(info.getNumber_of_accidents());
			tvMilleage.setText(info.getTotal_mileage());
			ImageLoader.getInstance()
					.displayImage(bean.getPic(), ivMaintenanceSuccessIcon, ImageOptionUtils.getSellListOption());
		}
	}

	private void setHeadTitle() {
		tvTitle.setText("查保养成功");
		btNext.setText("历史记录");
		// The label is set but the button is hidden, so the btn_right branch below is not
		// reachable from this screen's own setup.
		btNext.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the query history list.
		case R.id.btn_right:
			Intent intent = new Intent(getThis(), MaintenanceHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public int getResId() {
		return R.layout.activity_maintenance_success;
	}
}
