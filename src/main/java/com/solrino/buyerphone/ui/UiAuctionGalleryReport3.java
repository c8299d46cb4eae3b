/*
 * Full-screen gallery for report pictures passed in through the intent. initData reads the picture
 * info list, start index and picture type and builds the URL list, and only then does initView
 * build the pager adapter from those lists. On each page change the caption, the "n/total"
 * position and the two injury panels are filled from the current item. A tap or Back does not
 * close the gallery at once: it posts a delayed FINISH_THIS, and the handler returns the current
 * index before finishing.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.BasePagerAdapter;
import com.solrino.buyerphone.adapter.UrlPagerAdapter;
import com.solrino.buyerphone.custom.GalleryViewPager;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.buyerphone.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UiAuctionGalleryReport3 extends BaseUi {
	private int mIndex;// 当前位置
	private GalleryViewPager mViewPager;
	/**参数键值**/
	public static final String PICINFO = "picInfo";
	public static final String INDEX = "index";
	/**参数键值**/
	public static final String PICTYPE = "picType";

	private static final int FINISH_THIS = 0;
	private static final int FINISH_DELAYED = 300;// 防止快速点击间隔

	private List<RespReport3PicsInfo> infoList = new ArrayList<RespReport3PicsInfo>();
	private List<String> picList = new ArrayList<String>();
	/**
	 * 2 is the default when the intent carries no type; only 3 shows the full description instead
	 * of the cut one.
	 */
	private int mPicType = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_auction_gallery_report);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UiAuctionGalleryReport3"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	/**
	 * 页面暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UiAuctionGalleryReport3"); 
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键，返回上一页面
			mHandler.removeMessages(FINISH_THIS);
			// Back removes any pending FINISH_THIS and posts it again 300 ms later, so repeated
			// presses collapse into a single finish.
			mHandler.sendEmptyMessageDelayed(FINISH_THIS, FINISH_DELAYED);
		}
		return false;
	}

	@Override
	protected void initView() {
		super.initView();
		mViewPager = (GalleryViewPager) findViewById(R.id.ui_auction_gallery_report3_vp);
		final TextView picNameTv = (TextView) findViewById(R.id.uitv_gallery_pic_name);
		final TextView picPositionTv = (TextView) findViewById(R.id.uitv_gallery_pic_position);

		// 重大损伤
		final LinearLayout importantInjuryLi = (LinearLayout) findViewById(R.id.uili_gallery_important_injuries);
		TextView mImportantInjuryTx = (TextView) findViewById(R.id.uitv_gallery_important_injuries);
		final TextView importantInjuryIntroTx = (TextView) findViewById(R.id.uitv_gallery_important_injuries_intro);
		// 一般损伤
		final LinearLayout generalInjuryLi = (LinearLayout) findViewById(R.id.uili_gallery_general_injuries);
		TextView mInjuryTx = (TextView) findViewById(R.id.uitv_gallery_injuries);
		final TextView generalInjuryIntroTv = (TextView) findViewById(R.id.uitv_gallery_injuries_intro);
		LinearLayout noteLi = (LinearLayout) findViewById(R.id.uili_ui_auction_car_intro);
		// 0x7f000000 is black at about half opacity (alpha 127 of 255).
		noteLi.setBackgroundColor(0x7f000000);

		final UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(this, true,
				picList, infoList);
		urlPagerAdapter
				.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
					@Override
					public void onItemChange(int currentPosition) {
						// Ignores positions beyond infoList, which is null if the intent carried
						// no list.
						if (infoList != null && infoList.size() > currentPosition) {
							if (mPicType == 3) {
								picNameTv.setText(infoList.get(currentPosition)
										.getPicDes());
							} else {
								picNameTv.setText(infoList.get(currentPosition)
										.getPicDesCut());
							}
							// The position is shown 1-based: index 2 of 5 pictures reads " (3/5)".
							picPositionTv.setText(" (" + (currentPosition + 1)
									+ "/" + infoList.size() + ")");

							// Level "1" collects the major-injury descriptions and level "0" the
							// general ones.
							String importantInjury = cutInjury(currentPosition,
									infoList.get(currentPosition), "1");
							String generalInjury = cutInjury(currentPosition,
									infoList.get(currentPosition), "0");

							if (importantInjury != null
									&& !"".equals(importantInjury)) {
								importantInjuryLi.setVisibility(View.VISIBLE);
								importantInjuryIntroTx
										.setText(importantInjury);
							} else {
								importantInjuryLi.setVisibility(View.GONE);
							}

							if (generalInjury != null
									&& !"".equals(generalInjury)) {
								generalInjuryLi.setVisibility(View.VISIBLE);
								generalInjuryIntroTv.setText(generalInjury);
							} else {
								generalInjuryLi.setVisibility(View.GONE);
							}
						}
					}
				});
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(urlPagerAdapter);
		// mIndex is already set because onCreate runs initData before initView.
		mViewPager.setCurrentItem(mIndex);
		mViewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
			@Override
			public void onItemClicked(View view, int currentItem) {
				// When FastClickUtils reports a fast repeat within FINISH_DELAYED, the pending
				// finish is cancelled and none is posted; otherwise one is scheduled 300 ms later.
				if (FastClickUtils.isFastDoubleClick(FINISH_DELAYED)) {
					mHandler.removeMessages(FINISH_THIS);
					return;
				}
				mHandler.removeMessages(FINISH_THIS);
				mHandler.sendEmptyMessageDelayed(FINISH_THIS, FINISH_DELAYED);
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		try {
			infoList = (List<RespReport3PicsInfo>) getIntent()
					.getSerializableExtra(PICINFO);
			mIndex = intent.getIntExtra(INDEX, 0);
			mPicType = intent.getIntExtra(PICTYPE, 2);

			Log.i("Test", "类型值：" + mPicType);

			// If the extra is missing, infoList is null and this loop throws, so the catch leaves
			// picList empty and infoList null.
			for (int i = 0; i < infoList.size(); i++) {
				picList.add(infoList.get(i).getFileName());
			}

		} catch (Exception e) {
			Logger.e("UiAuctionGalleryReport3", e.getMessage());
		}

	}

	/**
	 * Joins each description whose color code equals injuryLevel, each followed by a full-width
	 * semicolon, then turns the last semicolon into " 。". For example, colors "1","0","1" with
	 * descriptions A, B, C at level "1" give "A；C 。". A color without a matching description is
	 * skipped, and null arrays yield "".
	 */
	private String cutInjury(int position, RespReport3PicsInfo info,
			String injuryLevel) {
		StringBuffer buffer = new StringBuffer("");
		String[] colorList = info.getColorList();
		String[] desList = info.getPicDesList();

		if (colorList != null && desList != null) {

			for (int j = 0, length = colorList.length; j < length; j++) {
				if (colorList[j].equals(injuryLevel) && desList.length > j) {
					buffer.append(desList[j] + "；");
				}
			}

			// 将字符串中最后一个分号替换为句号
			int index = buffer.toString().lastIndexOf("；");
			if (index > 0) {
				try {
					buffer.replace(index, index + 1, " 。");
				} catch (Exception e) {
				}
			}

			return buffer.toString();
		} else {
			return "";
		}
	}

	/**
	 * On FINISH_THIS, returns the pager's current item under INDEX with result code 900029,
	 * finishes, and turns off the exit animation.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FINISH_THIS:
				Intent intent = new Intent();
				intent.putExtra(INDEX, mViewPager.getCurrentItem());
				setResult(900029, intent);
				finish();
				overridePendingTransition(0, 0);
				break;
			}
		};
	};
}
