/*
 * Shows filtered sell listings by hosting one SellListFragment. The fragment is built from the
 * intent's tab, series, brand, price range and mortgage extras and is told to request data
 * immediately.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.fragment.SellListFragment;

public class FilterCarListActivity extends BaseActivity {

	@Override
	protected void afterInjectViews(Bundle inState) {
		tvTitle.setText("筛选结果");
		// When the activity is recreated, the fragment manager restores the fragment in
		// R.id.fragment, so adding it again would stack a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment) != null) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Without a "tab" extra the fragment gets type 1.
		int type = getIntent().getIntExtra("tab", 1);
		String serieid = getIntent().getStringExtra("serieid");
		String brandid = getIntent().getStringExtra("brandid");
		String minPrice = getIntent().getStringExtra("pricemin");
		String maxPrice = getIntent().getStringExtra("pricemax");
		String mortgage = getIntent().getStringExtra("mortgage");
		SellListFragment mFragment = new SellListFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		b.putBoolean("needRequest", true);
		b.putString("serieid", serieid);
		b.putString("brandid", brandid);
		b.putString("pricemin", minPrice);
		b.putString("pricemax", maxPrice);
		b.putString("mortgage", mortgage);
		mFragment.setArguments(b);
		ft.add(R.id.fragment, mFragment);
		// Allowing state loss lets the add go through even if the activity state has already been
		// saved.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected int getResId() {
		return R.layout.activity_framelayout;
	}



}
