/*
 * Binds a list of RespCarbidData to rows of bid-car list items, each showing picture, emissions
 * code, plate region, title, price, condition grade, year, mileage and a coloured bid-status
 * label. The label comes from checkBidStatus, which combines auction status, price status, the
 * final tvaId matched against the current vendor ID, and tender stop time compared with
 * mServerTime. Tapping a row forwards to UiAuctionReport with request code 100, choosing showType
 * from the price status. setData and setTime only swap fields, so rows change on the next getView,
 * and the host must call setHasClick(false) after a tap before another tap opens anything.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespCarbidData;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class BidCarAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The constructor always replaces this with the caller's list, held by reference, so later
	 * changes to that list appear on the next redraw.
	 */
	private List<RespCarbidData> mList = new ArrayList<RespCarbidData>();
	/**
	 * Compared with the tender stop time by String.compareTo, so both must share one fixed-width
	 * format where text order matches time order.
	 */
	private String mServerTime = "";

	private BaseUi mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	private int mColorGray, mColorRed, mColorGeen, mColorOrange;
	/**
	 * Guards against opening a detail screen twice. It is set on the first tap and cleared
	 * through setHasClick, so the host must reset it when it returns, or here when the tap opens
	 * nothing.
	 */
	private boolean mHasClick;

	public BidCarAdapter(List<RespCarbidData> list, Context context, String servertime) {
		mList = list;
		mContext = (BaseUi) context;
		mInflater = LayoutInflater.from(context);
		mServerTime = servertime;
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		// An empty or failing picture URI shows attention_default, and loaded images are cached in
		// memory and on disk.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.attention_default)
				.showImageOnFail(R.drawable.attention_default).cacheInMemory(true).cacheOnDisc(true).build();
		
		mColorGray = Color.parseColor("#838383");
		mColorRed = Color.parseColor("#ff5a37");
		mColorGeen = Color.parseColor("#56b700");
		mColorOrange = Color.parseColor("#ff8400");
	}
	
	public void setData(List<RespCarbidData> list) {
		mList = list;
	}
	
	public void setTime(String serverTime) {
		mServerTime = serverTime;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids do not stay with an item across setData.
		return position;
	}

	public void setHasClick(boolean hasClick) {
		mHasClick = hasClick;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = null;
		// A recycled row reuses its ViewHolder and skips inflation and view lookups; every field
		// below is set again, since the row may still hold another item's values.
		if (convertView == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.ui_bid_car_list_item, null);
			holder.mCarImg = (ImageView) v.findViewById(R.id.uiiv_bid_car_item_image);

			holder.mCarEmissions = (TextView) v.findViewById(R.id.uiiv_auction_list_car_emissions);
			holder.mCarCityTx = (TextView) v.findViewById(R.id.uiiv_auction_list_car_licence);
			holder.mCarNameTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_name);
			holder.mStartPriceTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_start_price_value);
			holder.mLevelTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_condition);
			holder.mCarYearTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_year);
			holder.mMilesTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_start_miles);
			holder.mBidStatusTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_status);
			holder.mVouchersTx = (TextView) v.findViewById(R.id.uitv_bid_car_item_coupon);
			holder.mLotteryTx = (TextView) v.findViewById(R.id.uitv_bid_car_lottery);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		// Loaded asynchronously on every bind, replacing any picture left from the recycled row's
		// previous item.
		mImageLoader.displayImage(mList.get(position).getPicture(), holder.mCarImg, mOptions);
		
		if(StringUtils.isEmpty(mList.get(position).getStandardCode())){
			holder.mCarEmissions.setVisibility(View.INVISIBLE);
		}else{
			holder.mCarEmissions.setVisibility(View.VISIBLE);
			holder.mCarEmissions.setText(mList.get(position).getStandardCode());
		}
		
		// An empty or "0" plate type shows the unlicensed text; anything else is cut by
		// StringUtils.interceptString with bounds 0 and 2.
		if ("".equals(mList.get(position).getPlateType()) || "0".equals(mList.get(position).getPlateType())) {
			holder.mCarCityTx.setText("未上牌");
		} else {
			holder.mCarCityTx.setText(StringUtils.interceptString(mList.get(position).getPlateType(), 0, 2));
		}

		// An isPartner value of 1 prefixes the title with the bracketed tag; any other value shows
		// the bare title.
		if (mList.get(position).getIsPartner() == 1) {
			holder.mCarNameTx.setText("[小圈子] " + mList.get(position).getAuctionTitle());
		} else {
			holder.mCarNameTx.setText(mList.get(position).getAuctionTitle());
		}
		// Price and kilometers are appended as they arrive, with unit suffixes, so "12.5" shows as
		// "12.5万元".
		holder.mStartPriceTx.setText(mList.get(position).getBuyPrice() + "万元");
		holder.mLevelTx.setText(StringUtils.getConditionGrade(mList.get(position).getConditionGradeSmall(),
				mList.get(position).getVehicleCondition()));
		if("".equals(mList.get(position).getYear())){
			holder.mCarYearTx.setText("未上牌");
		}else{
			holder.mCarYearTx.setText(mList.get(position).getYear() + "年上牌");
		}
		holder.mMilesTx.setText(mList.get(position).getKilometers() + "万公里");

		// Cleared before parsing so a recycled row never keeps the previous item's label when
		// parsing fails.
		holder.mBidStatusTx.setText("");
		try {
			// A non-numeric status throws here. The catch below then skips the status update, so
			// this row's label stays empty.
			int auction_status = Integer.parseInt(mList.get(position).getAuctionStatus());
			int price_status = Integer.parseInt(mList.get(position).getPriceStatus());
			String tvaId = mList.get(position).getFinalTvaId();
			int myBid = checkBidStatus(auction_status, price_status, tvaId, position);
			// Codes map to labels: 1–3 bidding (gray), 4–5 awaiting deal (orange), 6–7 deal
			// (green), 8 failed (red). Code 0 matches no branch and leaves the label
			// empty.
			if (myBid >= 1 && myBid < 4) {
				holder.mBidStatusTx.setText("正在投标");
				holder.mBidStatusTx.setTextColor(mColorGray);
			} else if (myBid == 8) {
				holder.mBidStatusTx.setText("流拍");
				holder.mBidStatusTx.setTextColor(mColorRed);
			} else if (myBid == 6 || myBid == 7) {
				holder.mBidStatusTx.setText("成交");
				holder.mBidStatusTx.setTextColor(mColorGeen);
			} else if (myBid > 3 && myBid < 6) {
				holder.mBidStatusTx.setText("等待成交");
				holder.mBidStatusTx.setTextColor(mColorOrange);
			}
		} catch (Exception e) {
		}

		String source = mList.get(position).getSourceFrom();

		// Set again on every bind so the listener captures this call's final position rather than
		// the one a recycled view was first built for.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mHasClick)
					return;
				mHasClick = true;
				Bundle bundle = new Bundle();
				try {
					int auctionstatus = Integer.parseInt(mList.get(position).getAuctionStatus());
					int pricestatus = Integer.parseInt(mList.get(position).getPriceStatus());
					// Price statuses 0, 1 and 3 open the report with showType 0, and any other
					// value uses showType 1; both use the same screen and request code 100.
					if (pricestatus != 0 && pricestatus != 1 && pricestatus != 3) {
						bundle.putString("auction_id", String.valueOf(mList.get(position)
								.getAuctionId()));
						bundle.putInt("showType", 1);
						mContext.forward("com.solrino.buyerphone.ui.UiAuctionReport", false, true, false, bundle,
								100);
					} else {
						bundle.putString("auction_id", String.valueOf(mList.get(position)
								.getAuctionId()));
						bundle.putInt("showType", 0);
						mContext.forward("com.solrino.buyerphone.ui.UiAuctionReport", false, true, false, bundle,
								100);
					}
				} catch (Exception e) {
					// A non-numeric status reaches here before any forward, so the guard is
					// cleared to let the next tap try again.
					mHasClick = false;
				}
			}
		});
		return v;
	}

	private class ViewHolder {
		public ImageView mCarImg;
		public TextView mCarEmissions;
		public TextView mCarCityTx;
		public TextView mCarNameTx;
		public TextView mStartPriceTx;
		public TextView mLevelTx;
		public TextView mCarYearTx;
		public TextView mMilesTx;
		public TextView mBidStatusTx;
		public TextView mVouchersTx;
		public TextView mLotteryTx;
	}


	/**
	 * Starts at 5 and lets the switch and the two auction-status overrides refine it. Examples:
	 * price 0 with stop time after server time gives 1; price 1, auction 1, tvaId equal to the
	 * vendor ID gives 4, and a different tvaId keeps 5; price 2, auction 4, other vendor gives 7.
	 */
	private int checkBidStatus(int auction_status, int price_status, String tvaId, int position) {
		int myBid = 5;
		switch (price_status) {
		case 0:
			// A stop time that sorts after the server time means bidding is still open (1); equal
			// or earlier gives 2.
			if (mList.get(position).getTenderStopTime().compareTo(mServerTime) > 0)
				myBid = 1;
			else
				myBid = 2;
			break;
		case 3:
			myBid = 3;
			break;
		case 1:
			if (auction_status == 1) {
				// A null tvaId throws here. getView catches it and leaves the status label empty.
				if (tvaId.equals(String.valueOf(UserSettings.instance(mContext).getVendorID()))) {
					myBid = 4;
				}
			} else
				myBid = 2;
			break;
		case 2:
			if (auction_status == 1) {
				if (tvaId.equals(String.valueOf(UserSettings.instance(mContext).getVendorID()))) {
					myBid = 4;
				}
			} else if (auction_status >= 3) {
				if (tvaId.equals(String.valueOf(UserSettings.instance(mContext).getVendorID()))) {
					myBid = 6;
				} else {
					myBid = 7;
				}
			} else
				myBid = 0;
			break;
		default:
			myBid = 0;
			break;
		}

		// Overrides whatever the switch chose, so auction status 3 with price status 0 still
		// yields 6 or 7 by vendor match.
		if (auction_status == 3) {
			if (tvaId.equals(String.valueOf(UserSettings.instance(mContext).getVendorID()))) {
				myBid = 6;
			} else {
				myBid = 7;
			}
		}

		// Checked last, so auction status 2 yields 8 for every price status, including the default
		// branch.
		if (auction_status == 2)
			myBid = 8;
		return myBid;
	}

}
