/*
 * Pager adapter over a caller-supplied fragment list that keeps every page's fragment added:
 * destroyItem does nothing, and with canHide the non-primary pages are hidden rather than removed.
 * instantiateItem and setPrimaryItem queue their work on one transaction, begun when first needed,
 * which finishUpdate commits and runs. Fragments are tagged by container id and position, so one
 * that is already added can be found again.
 */
package com.solrino.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends PagerAdapter {
	private FragmentTransaction mCurTransaction = null;
	private Fragment mCurrentPrimaryItem = null;
	private final FragmentManager mFragmentManager;
	/**
	 * Held by reference, so page positions and the count follow the list's current contents.
	 */
	private final List<Fragment> mList;
	private final boolean canHide;
	private ArrayList<String> mTitle;

	public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
			ArrayList<String> title, boolean canHide) {
		this.mFragmentManager = fm;
		this.mList = fragments;
		mTitle = title;
		this.canHide = canHide;
	}

	public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
			boolean canHide) {
		this.mFragmentManager = fm;
		this.mList = fragments;
		this.canHide = canHide;
	}


	public Fragment getItem(int position) {
		return mList.get(position);
	}


	@Override
	public int getCount() {
		return mList.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		// Do we already have this fragment? 如果存在，那么返回
		final long itemId = getItemId(position);
		// Example: container id 5 and position 2 give the tag android:switcher:5:2.
		String name = makeFragmentName(container.getId(), itemId);
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		// A fragment with this tag that is not the list's current item at this position is removed
		// and replaced.
		if (fragment != null && fragment != getItem(position)) {
			mCurTransaction.remove(fragment);
			fragment = null;
		}
		if (fragment == null || !fragment.isAdded()) {
			fragment = getItem(position);
			mCurTransaction.add(container.getId(), fragment,
					makeFragmentName(container.getId(), itemId));
			// New pages start hidden; setPrimaryItem shows the selected one.
			if (canHide)
				mCurTransaction.hide(fragment);
		}

		return fragment;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles exist only with the four-argument constructor; with the other one, mTitle is
		// null.
		return mTitle.get(position);
	}
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		Fragment fragment = (Fragment) object;
		if (fragment != mCurrentPrimaryItem) {
			if (fragment != null) {
				mCurTransaction.show(fragment);
			}
			if (mCurrentPrimaryItem != null && canHide) {
				mCurTransaction.hide(mCurrentPrimaryItem);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	public void startUpdate(ViewGroup container) {
	}

	public long getItemId(int position) {
		return position;
	}

	public void finishUpdate(ViewGroup container) {
		try {
			// Pending transactions run at once so the fragments' views exist before
			// isViewFromObject compares them.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}
}
