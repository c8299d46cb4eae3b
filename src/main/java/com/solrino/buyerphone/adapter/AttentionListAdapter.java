/*
 * Binds each followed auction car to a recycled row: getView reads the RespAttentionData at the
 * position, fills the row's text and image, and shows the follow button in its followed state. The
 * follow button passes the auction and car-source ids to the inherited attentionOneCar. Tapping
 * the row opens UiAuctionReport with the auction id, and mHasClick makes later taps do nothing
 * until the host clears it. getMonth and getMiles are separate helpers that turn a month string
 * and a mileage figure into short codes.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.CarListInterface;
import com.solrino.buyerphone.ui.UiAuctionReport;
import com.solrino.buyerphone.ui.bean.RespAttentionData;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.wrapper.PostWrapper;

import java.util.ArrayList;

/**
 * 我的关注列表适配器
 * @ClassName: AttentionListAdapter
 */
public class AttentionListAdapter extends MyBaseAdapter {

	/**
	 * Rows are shown in list order, and the list is held by reference, so the caller's later edits
	 * to the same list appear on the next redraw.
	 */
	private ArrayList<RespAttentionData> mData;
	public String mServerTime = "";
	/**
	 * Set on the first row tap to block further navigation, and stays true until
	 * setHasClick(false) is called.
	 */
	private boolean mHasClick;

	public AttentionListAdapter(Context context, ArrayList<RespAttentionData> data, PostWrapper postWrapper,
			CarListInterface carListInterface) {
		this.mContext = context;
		init(context);
		this.mData = data;
		this.mPostWrapper = postWrapper;
		this.mCarListInterface = carListInterface;
	}

	/**
	 * This only swaps the reference, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void updateData(ArrayList<RespAttentionData> data) {
		this.mData = data;
	}

	public ArrayList<RespAttentionData> getmData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setHasClick(boolean hasClick) {
		this.mHasClick = hasClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = setViewHolder(convertView, mContext);
		ViewHolder holder = (ViewHolder) view.getTag();
		// The picture is reset to the placeholder first so that a recycled row does not show the
		// previous car's image while the new one loads.
		holder.carImg.setImageResource(R.drawable.attention_default);

		// 数据获取
		RespAttentionData car = mData.get(position);
		String plateType = car.getPlateType();
		String startPrice = car.getStartPrice();// 起价
		String condition = car.getVehicleCondition();// 车况
		String statString = car.getChannelName();// 状态
		String imgUrl = car.getPicture();// 图片
		String year = car.getYear();// 年份
		String auctionTitle = car.getAuctionTitle();// 拍卖标题
		String kilometer = car.getKilometers();// 公里数
		final String carSourceId = String.valueOf(car.getCarSourceID());
		final String auctionId = String.valueOf(car.getAuctionId());

		// 数据录入
		mImageLoader.displayImage(imgUrl, holder.carImg, mOptions);
		if (StringUtils.isEmpty(car.getStandardCode())) {
			// INVISIBLE rather than GONE keeps the emissions label's space, so rows stay aligned
			// when a car has no standard code.
			holder.carEmissions.setVisibility(View.INVISIBLE);
		} else {
			holder.carEmissions.setVisibility(View.VISIBLE);
			holder.carEmissions.setText(car.getStandardCode());
		}
		// 未上牌逻辑
		if ("0".equals(plateType)) {
			holder.carLicence.setText("未上牌");

		} else {
			holder.carLicence.setText(plateType);
		}

		holder.carName.setText(auctionTitle);
		// Price and mileage get their units appended as given, so startPrice "5.8" shows as 5.8万元.
		holder.startPrice.setText(startPrice + "万元");
		holder.carCondition.setText(condition);
		holder.carYear.setText(year + "年上牌");
		holder.carMiles.setText(kilometer + "万公里");
		holder.carStatus.setText(statString);
		holder.carAttention.setBackgroundResource(R.drawable.ud_get_verification_code_press_bg);
		holder.carAttention.setTextColor(mAttentionHl);
		holder.carAttention.setText("已关注");

		// 关注按钮点击
		holder.carAttention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attentionOneCar(auctionId, carSourceId);
			}
		});

		// 详情跳转
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止多次点击
				if (mHasClick) {
					return;
				}
				mHasClick = true;
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent = new Intent(mContext, UiAuctionReport.class);
				bundle.putString("auction_id", auctionId);
				bundle.putString("showType", "0");
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		// 处理拍卖状态
		holder.carStatus.setText(statString);

		return view;
	}

	/**
	 * 取“月”之前的部分
	 * @Title: getMonth
	 */
	public String getMonth(String month) {
		if (StringUtils.isEmpty(month)) {
			return "x";
		} else {
			// The text is expected to contain 月, so "12月" gives "12". Empty or null input gives
			// "x" instead.
			month = month.substring(0, month.indexOf("月"));
			return month;
		}
	}

	/**
	 * 公里数区间
	 * @Title: getMiles
	 */
	public String getMiles(String miles) {
		if (StringUtils.isEmpty(miles)) {
			return "0";
		} else {
			// The bands are tested in order, so a shared edge goes to the lower band: "0.5" gives
			// "1", "3" gives "2", "15" gives "5" and "25" gives "6". Text that is not a number
			// makes Float.valueOf throw NumberFormatException.
			float value = Float.valueOf(miles);
			if (value < 1f) {
				miles = "1";
			} else if (value >= 1f && value <= 3f) {
				miles = "2";
			} else if (value >= 3f && value <= 6f) {
				miles = "3";
			} else if (value >= 6f && value <= 10f) {
				miles = "4";
			} else if (value >= 10f && value <= 20f) {
				miles = "5";
			} else {
				miles = "6";
			}
			return miles;
		}
	}

}
