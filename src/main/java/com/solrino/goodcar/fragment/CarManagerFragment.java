/*
 * Builds the seven-tab sell-car screen: a pager of child list fragments with matching titles,
 * linked to a sliding tab strip, plus a filter button and, when the role allows, a publish button
 * in the header. getFragment creates the children and keeps the four SellListFragment tabs in
 * fields so notifyOther can pass a refresh to one of them by type. It also marks the opening tab,
 * index mChecked, with needRequest so that tab loads itself. Each tab picked after that is loaded
 * through requestDate in the page listener. setChecked only records the index until the pager
 * exists, and moves the pager after that.
 */
package com.solrino.goodcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.AdvancedFilterActivity;
import com.solrino.goodcar.activity.CollectCarDetailActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.view.LazyViewPager;
import com.solrino.view.SlidingTabLayout;

import java.util.ArrayList;

/**
 * @ClassName: com.solrino.goodcar.fragment.CarManagerFragment
 * @Description: 车辆管理
 */
public class CarManagerFragment extends BaseFragment {
	/**
	 * Child pages in the same order as getTitle, so title i labels page i. Null until getFragment
	 * runs from afterInjectViews, and setChecked relies on that to tell whether the pager exists.
	 */
	private ArrayList<Fragment> mFragments;
	/**
	 * Index of the opening tab. The default 2 is the third title, 在售. setChecked overwrites it
	 * when called before the pager exists.
	 */
	private int mChecked = 2;
	@EViewById
	LazyViewPager vpTab;
	@EViewById
	SlidingTabLayout tbTab;
	@EOnClick
	@EViewById
	TextView rankHint;
	@EOnClick
	@EViewById
	ImageView rankHintClose;

	/**
	 * Kept in fields so notifyOther can reach them. The two other pages are held only in
	 * mFragments.
	 */
	private WaitAuditFragment auditing;
	private SellListFragment notPass;
	private SellListFragment sold;
	private SellListFragment shelf;
	private SellListFragment selling;

	public static final String TABTITLE = "tab";
	/** 待发布 */
	public static final String TAB_WAITPUBLISH = "待发布";
	/** 价格审核 */
	public static final String TAB_AUDITING = "价格审核中";
	/** 在售 */
	public static final String TAB_SELLING = "在售";
	/** 待收款 */
	public static final String TAB_WAITCOLLECT = "待收款";
	/** 已售 */
	public static final String TAB_SOLD = "已售";
	/** 下架 */
	public static final String TAB_SHELF = "下架";
	/** 审核不通过 */
	public static final String TAB_NOTPASS = "审核不通过";
	/**
	 * Written into each SellListFragment's "type" argument and used as notifyOther selectors. 1 is
	 * the on-sale list, 2 sold, 3 taken off shelf and 4 rejected.
	 */
	public static final int SELECT_SELLING = 1;
	public static final int SELECT_SOLD = 2;
	public static final int SELECT_DOWN_SHELF = 3;
	public static final int SELECT_NOT_PASS = 4;

	@Override
	public int getResId() {
		return R.layout.fragment_tab_title;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("卖车");
		rankHint.setVisibility(View.GONE);
		rankHintClose.setVisibility(View.GONE);

		// The left header button is reused as the filter button, and its clicks arrive in onClick
		// as R.id.btn_back.
		btBack.setText(getString(R.string.filter));
		btBack.setTextColor(mActivity.getResources().getColor(R.color.black_595959_theme));
		btBack.setTextSize(16);
		btBack.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.btn_search_selector), null, null, null);

//		如果商户开通了权限并且剩余次数大于0 或者 商户有免费权限的时增加发布功能
		if ((UserManager.getInstance().getInfoBean().getRole().seller_car_post != 0 &&
				UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num > 0) ||
				UserManager.getInstance().getInfoBean().getRole().free_cpc==1
				) {
			btNext.setText("发布");
			btNext.setTextColor(mActivity.getResources().getColor(R.color.red_ff5a37_theme));
			btNext.setTextSize(16);
			btNext.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.btn_addedge_selector), null, null, null);
		}

		// Java evaluates arguments left to right, so getFragment fills mFragments and the tab
		// fields before getTitle builds the parallel title list.
		vpTab.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), getFragment(), getTitle(), true));
		tbTab.setViewPager(vpTab);

		// Opens on index 2, the "在售" tab, or the one setChecked named before, before the listener:
		// that tab's view does not exist yet, so the opening tab loads itself when made (needRequest).
		vpTab.setCurrentItem(mChecked);

		// Every tab picked after the first calls requestDate on its page. The cast assumes each
		// page is a BaseFragment.
		vpTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((BaseFragment) mFragments.get(position)).requestDate();
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Creates the seven pages in their fixed tab order and fills the page fields. notifyOther
	 * needs those fields set first. Only selling gets needRequest up front, and the opening tab is
	 * flagged again below.
	 */
	private ArrayList<Fragment> getFragment() {
		mFragments = new ArrayList<Fragment>();
		CollectListFragment collectCarList = new CollectListFragment();
		auditing = new WaitAuditFragment();
		selling = new SellListFragment();
		Bundle bundleSelling = new Bundle();
		bundleSelling.putInt("type", SELECT_SELLING);
		bundleSelling.putBoolean("needRequest", true);
		selling.setArguments(bundleSelling);
		// payList has no field, so notifyOther cannot reach it.
		PayListFragment payList = new PayListFragment();
		Bundle bundlePayList = new Bundle();
		bundlePayList.putInt("type", 1);
		payList.setArguments(bundlePayList);

		sold = new SellListFragment();
		Bundle bundleSold = new Bundle();
		bundleSold.putInt("type", SELECT_SOLD);
		sold.setArguments(bundleSold);

		shelf = new SellListFragment();
		Bundle bundleShelf = new Bundle();
		bundleShelf.putInt("type", SELECT_DOWN_SHELF);
		shelf.setArguments(bundleShelf);

		notPass = new SellListFragment();
		Bundle bundleNotPass = new Bundle();
		bundleNotPass.putInt("type", SELECT_NOT_PASS);
		notPass.setArguments(bundleNotPass);

		mFragments.add(collectCarList);
		mFragments.add(auditing);
		mFragments.add(selling);
		mFragments.add(payList);
		mFragments.add(sold);
		mFragments.add(shelf);
		mFragments.add(notPass);

		// Flags whichever page opens first. The existing bundle is reused, so a page's "type"
		// survives; the pages with no arguments get a new bundle. Example: mChecked 4 flags sold,
		// and selling keeps its own flag. An mChecked outside 0..6 makes get throw
		// IndexOutOfBoundsException.
		Fragment opening = mFragments.get(mChecked);
		Bundle openingArgs = opening.getArguments() != null ? opening.getArguments() : new Bundle();
		openingArgs.putBoolean("needRequest", true);
		opening.setArguments(openingArgs);

		return mFragments;
	}

	/**
	 * The order must match getFragment, because the adapter pairs titles and pages by index.
	 */
	public ArrayList<String> getTitle() {
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(TAB_WAITPUBLISH);
		titles.add(TAB_AUDITING);
		titles.add(TAB_SELLING);
		titles.add(TAB_WAITCOLLECT);
		titles.add(TAB_SOLD);
		titles.add(TAB_SHELF);
		titles.add(TAB_NOTPASS);
		return titles;
	}

	/**
	 * Before afterInjectViews this only stores the index. After it, the pager moves, and a real
	 * page change fires onPageSelected, which loads that page.
	 */
	public void setChecked(int position) {
		if (mFragments == null || mFragments.size() == 0) {
			mChecked = position; // no view yet: afterInjectViews opens this tab
		} else {
			vpTab.setCurrentItem(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 筛选
		case R.id.btn_back:
			MobclickAgent.onEvent(mActivity, "Sale_choose");
			Intent intentFilter = new Intent(mActivity, AdvancedFilterActivity.class);
			// Maps the current tab to the filter screen's "type": tab 3 (待收款) gives 2, tab 4 (已售)
			// gives 1, and every other tab gives 0.
			int currentItem = vpTab.getCurrentItem();
			int type = 0;
			if (currentItem == 3) {
				type = 2;
			} else if (currentItem == 4) {
				type = 1;
			}
			intentFilter.putExtra("type", type);
			startActivity(intentFilter);
			break;
		// 发布
		case R.id.btn_right:
			MobclickAgent.onEvent(mActivity, "Release_start");
			// When cpc_left_car_num is -1, a web page opens instead of the publish form. Its URL
			// comes from the "cpc_info" entry, or a fixed URL when that entry or its url is
			// missing. The return skips the tab switch below.
			if (UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num == -1) {
				Intent intent = new Intent(mActivity, WebViewActivity.class);
				UserInfoBean.WapBean cpcInfo = UserManager.getInstance().getInfoBean().getWapUrls().get(
						"cpc_info");
				String url;
				if(cpcInfo!=null&&cpcInfo.url!=null){
					url = cpcInfo.url;
				}else{
					url = "https://m.selvovel.com/common/sj_intro/";
				}
				intent.putExtra("url", url);
				startActivity(intent);
				return ;
			}
			Intent intentPublish = new Intent(mActivity, CollectCarDetailActivity.class);
			// Opens the publish form with request code 1, then shows tab 0, the drafts list.
			startActivityForResult(intentPublish, 1);
			vpTab.setCurrentItem(0);
			break;
		case R.id.rankHint:
			MobclickAgent.onEvent(mActivity, "Improve_enter");
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			// Same fallback pattern as the publish case, here using the "car_score" entry.
			UserInfoBean.WapBean carScore = UserManager.getInstance().getInfoBean().getWapUrls().get(
					"car_score");
			String url;
			if(carScore!=null && carScore.url!=null){
				url = carScore.url;
			}else{
				url = "https://m.selvovel.com/apis/apis_dealer/apis_car_order/";
			}
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.rankHintClose:
			// Hides the hint and records the dismissal through SPConfig.
			rankHint.setVisibility(View.GONE);
			rankHintClose.setVisibility(View.GONE);
			SPConfig.putFirstShow(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a refresh to one sell list by SELECT_* value and ignores any other value. It must run
	 * after afterInjectViews, because the fields are only set in getFragment.
	 */
	public void notifyOther(int selectType) {
		switch (selectType) {
		case SELECT_SELLING:
			selling.onNotify();
			break;

		case SELECT_SOLD:
			sold.onNotify();
			break;

		case SELECT_DOWN_SHELF:
			shelf.onNotify();
			break;

		case SELECT_NOT_PASS:
			notPass.onNotify();
			break;

		default:
			break;
		}
	}
}
