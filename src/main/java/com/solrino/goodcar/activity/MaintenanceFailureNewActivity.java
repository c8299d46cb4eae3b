/*
 * Shows a refund-success screen with a fixed title, and replaces the layout's default text with
 * the "reason" extra only when that extra is non-empty.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;

public class MaintenanceFailureNewActivity extends BaseActivity {
	@EViewById
	TextView tvFailResult;

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("退款成功");
		String result = getIntent().getStringExtra("reason");
		if (!TextUtils.isEmpty(result)) {
			tvFailResult.setText(result);
		}
	}

	@Override
	protected int getResId() {
		return R.layout.acitivity_maintenance_failure_new;
	}

}
