/*
 * Hosts two maintenance history lists, new and old, in one container and switches between them
 * with two tab buttons. initView adds both fragments at once with the old list hidden. onTabClick
 * refreshes the tapped list, hides the current fragment, shows the target and moves the selection.
 * mTabs and mFragments share indexes (0 is new, 1 is old), and currentTabIndex records which one
 * is visible.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.fragment.MaintenanceHistoryNewFragment;
import com.solrino.goodcar.fragment.MaintenanceHistoryOldFragment;

/**
 * 汽车保养历史列表界面
 * 
 */
public class MaintenanceHistoryActivity extends BaseActivity {
	public static final int LIST_OLD = 1;
	public static final int LIST_NEW = 2;
	// tap tab 按钮对应的fragment
	private Fragment[] mFragments;
	private Button[] mTabs;
	private Button btNewList, btOldList;
	private Fragment newListFragment, oldListFragment;
	/**
	 * Target tab index set by onTabClick before the switch.
	 */
	private int index;
	// 当前fragment的index
	private int currentTabIndex;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("查询历史");
		initView();
	}

	private void initView() {
		newListFragment = new MaintenanceHistoryNewFragment();
		oldListFragment = new MaintenanceHistoryOldFragment();

		btNewList = (Button) findViewById(R.id.btNewList);
		btOldList = (Button) findViewById(R.id.btOldList);
		mTabs = new Button[] { btNewList, btOldList };
		mFragments = new Fragment[] { newListFragment, oldListFragment };

		// 把第一个tab设为选中状态
		btNewList.setOnClickListener(this);
		btOldList.setOnClickListener(this);
		// Marks tab 0 as selected to match the first transaction, which shows the new list and
		// hides the old one.
		mTabs[0].setSelected(true);

		// 添加显示第一个fragment
		getSupportFragmentManager().beginTransaction().add(R.id.fragment, newListFragment)
				.add(R.id.fragment, oldListFragment).hide(oldListFragment).show(newListFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btNewList:
		case R.id.btOldList:
			onTabClick(v);
			break;
		default:
			break;
		}
	}

	private void onTabClick(View view) {

		switch (view.getId()) {
		case R.id.btNewList:
			// The tapped list is refreshed even when it is already the visible tab.
			index = 0;
			((MaintenanceHistoryNewFragment) newListFragment).onHeaderRefresh(null);
			btNewList.setSelected(true);
			btOldList.setSelected(false);
			break;
		case R.id.btOldList:
			index = 1;
			((MaintenanceHistoryOldFragment) oldListFragment).onHeaderRefresh(null);
			btNewList.setSelected(false);
			btOldList.setSelected(true);
			break;
		default:
			break;
		}
		// Tapping the current tab needs no transaction; only the selection below is reapplied.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(mFragments[currentTabIndex]);
			// Both fragments are added in initView, so this guard keeps a fragment from being
			// added to the container twice.
			if (!mFragments[index].isAdded()) {
				trx.add(R.id.fragment, mFragments[index]);
			}
			trx.show(mFragments[index]).commitAllowingStateLoss();
		}
		// Clears the old tab before selecting the new one, so tapping the same tab still ends with
		// it selected.
		mTabs[currentTabIndex].setSelected(false);
		// 把当前tab设为选中状态
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	@Override
	public int getResId() {
		return R.layout.activity_maintenance_history;
	}
}
