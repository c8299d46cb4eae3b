/*
 * Binds a list of RespCarbuyData to purchase rows showing picture, plate region, emissions code,
 * title, payable price, condition grade, year, mileage and draft time, plus a delivery-schedule
 * link only when isCenterCity is "1". Tapping the link opens UiCommonWebView with the order serial
 * put into H5_DS_URL; tapping the row opens UiAuctionReport with showType 2 and request code 101.
 * Both listeners share mHasClick, so after either tap neither opens anything until the host calls
 * setHasClick(false). getMiles maps a mileage string to a bucket code.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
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
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.buyerphone.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyCarAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The constructor always replaces this with the caller's list, held by reference.
	 */
	private List<RespCarbuyData> mList = new ArrayList<RespCarbuyData>();

	private BaseUi mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private String mServerTime = "";
	/**
	 * Set by either tap listener and cleared only through setHasClick, so one flag blocks both the
	 * link and the row.
	 */
	private boolean mHasClick;
	
	private String mFromPage = "";

	public BuyCarAdapter(List<RespCarbuyData> list, Context context, String serverTime) {
		mList = list;
		mContext = (BaseUi) context;
		mInflater = LayoutInflater.from(context);
		mServerTime = serverTime;

		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// Empty or failing picture URIs show attention_default; images are cached in memory and on
		// disk.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.attention_default)
				.showImageOnFail(R.drawable.attention_default).cacheInMemory(true).cacheOnDisc(true).build();
	}
	
	public void setData(List<RespCarbuyData> list) {
		mList = list;
	}
	
	public void setTime(String serverTime) {
		mServerTime = serverTime;
	}
	
	
	public void setFromPage(String fromPage){
		mFromPage = fromPage;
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
		return position;
	}

	public void setHasClick(boolean hasClick) {
		mHasClick = hasClick;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = null;
		// Recycled rows reuse their ViewHolder, so every view below is set again on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.ui_buy_car_list_item, null);
			holder.mCarImg = (ImageView) v.findViewById(R.id.uiiv_buy_car_item_image);

			holder.mCarEmissions = (TextView) v.findViewById(R.id.uiiv_auction_list_car_emissions);
			holder.mCarCityTx = (TextView) v.findViewById(R.id.uiiv_auction_list_car_licence);
			holder.mCarNameTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_name);
			holder.mStartPriceTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_start_price_value);
			holder.mStartPriceKeyTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_start_price_key);
			holder.mLevelTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_condition);
			holder.mCarYearTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_year);
			holder.mMilesTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_start_miles);
			holder.mOrderTimeTx = (TextView) v.findViewById(R.id.uitv_buy_car_time);
			holder.mVouchersTx = (TextView) v.findViewById(R.id.uitv_buy_car_item_coupon);
			holder.mLotteryTx = (TextView) v.findViewById(R.id.uitv_buy_car_lottery);
			holder.mPayScheduleTx = (TextView) v.findViewById(R.id.uitv_buy_car_payment_schedule);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}
		
		// Visibility is set in both branches because a recycled row may still show the link from a
		// center-city item.
		if("1".equals(mList.get(position).getIsCenterCity()))
			holder.mPayScheduleTx.setVisibility(View.VISIBLE);
		else
			holder.mPayScheduleTx.setVisibility(View.GONE);
		
		mImageLoader.displayImage(mList.get(position).getPicture(), holder.mCarImg, mOptions);
		// Only "0" shows the unlicensed text here; an empty plate type goes to
		// StringUtils.interceptString with bounds 0 and 2.
		if ("0".equals(mList.get(position).getPlateType())) {
			holder.mCarCityTx.setText("未上牌");
		} else {
			holder.mCarCityTx.setText(StringUtils.interceptString(mList.get(position).getPlateType(), 0, 2));
		}

		if(StringUtils.isEmpty(mList.get(position).getStandardCode())){
			holder.mCarEmissions.setVisibility(View.INVISIBLE);
		}else{
			holder.mCarEmissions.setVisibility(View.VISIBLE);
			holder.mCarEmissions.setText(mList.get(position).getStandardCode());
		}

		if (mList.get(position).getIsPartner() == 1) {
			holder.mCarNameTx.setText("[小圈子] " + mList.get(position).getAuctionTitle());
		} else {
			holder.mCarNameTx.setText(mList.get(position).getAuctionTitle());
		}
		holder.mStartPriceKeyTx.setText("应付");
		// Price and kilometers are appended raw with unit suffixes, so "8.3" shows as "8.3万元".
		holder.mStartPriceTx.setText(mList.get(position).getBuyPrice() + "万元");
		holder.mLevelTx.setText(StringUtils.getConditionGrade(mList.get(position).getConditionGradeSmall(),
				mList.get(position).getVehicleCondition()));
		
		if ("".equals(mList.get(position).getYear())) {
			holder.mCarYearTx.setText("未上牌");
		} else {
			holder.mCarYearTx.setText(mList.get(position).getYear() + "年上牌");
		}

		holder.mMilesTx.setText(mList.get(position).getKilometers() + "万公里");
		// Trimmed before display; a null draft time throws from getView.
		holder.mOrderTimeTx.setText(mList.get(position).getDraftTime().trim());

		mList.get(position).getTstResult();
		mList.get(position).getTstStatus();

		// As a clickable child, the link takes its own taps, so they do not also reach the row
		// listener below.
		holder.mPayScheduleTx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mHasClick)
					return;
				mHasClick = true;
				
				Bundle bundle = new Bundle();
				// String.replace swaps every "#" in H5_DS_URL for the order serial.
				bundle.putString("url", C.baseurl.H5_DS_URL.replace("#", String.valueOf(mList.get(position).getOrderSerial())));
				bundle.putString("title", mContext.getResources().getString(R.string.us_delivery_schedule));
				// Request code -1 here; the flag stays set until the host calls
				// setHasClick(false).
				mContext.forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
			}
		});
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mHasClick)
					return;
				mHasClick = true;
				
				Bundle bundle = new Bundle();
				// Passes both the auction id and the order serial, with showType 2 and request
				// code 101.
				bundle.putString("auction_id", String.valueOf(mList.get(position).getAuctionId()));
				bundle.putString("orderNum", mList.get(position).getOrderSerial());
				bundle.putInt("showType", 2);
				mContext.forward("com.solrino.buyerphone.ui.UiAuctionReport", false, true, false, bundle, 101);
			}
		});
		return v;
	}

	/**
	 * Null or empty input gives "0"; otherwise the first matching range wins, so shared bounds go
	 * to the lower bucket: 0.5 gives "1", 3 gives "2", 6 gives "3", 10 gives "4", 20 gives "5", 25
	 * gives "6". Non-numeric text throws NumberFormatException from Float.valueOf.
	 */
	public String getMiles(String m) {
		if(StringUtils.isEmpty(m))
			return "0";
		float miles = Float.valueOf(m);
		if(miles < 1){
			return "1";
		}else if(miles >= 1 &&  miles <= 3){
			return "2";
		}else if(miles >= 3 &&  miles <= 6){
			return "3";
		}else if(miles >= 6 &&  miles <= 10){
			return "4";
		}else if(miles >= 10 &&  miles <= 20){
			return "5";
		}else {
			return "6";
		}
	}
	
	/**
	 * Holds one row's views, filled once at inflation and stored as the row's tag.
	 */
	private class ViewHolder {
		public ImageView mCarImg;
		public TextView mCarEmissions;
		public TextView mCarCityTx;
		public TextView mCarNameTx;
		public TextView mStartPriceTx;
		public TextView mStartPriceKeyTx;
		public TextView mLevelTx;
		public TextView mCarYearTx;
		public TextView mMilesTx;
		public TextView mOrderTimeTx;
		public TextView mParkingNum;
		public TextView mVouchersTx;
		public TextView mLotteryTx;
		public TextView mPayScheduleTx;
	}

}
