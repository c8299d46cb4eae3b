/*
 * Binds auction entries (RespAuction) to recycled rows and lets the user follow a car or open its
 * report. getView checks the position against mData, then copies each field into the row's
 * ViewHolder, with display rules for partner listings, unregistered plates and follow state. It
 * then attaches a follow handler that calls the inherited attentionOneCar and a row handler that
 * starts UiAuctionReport with the auction id. mHasClick blocks repeated row taps until the host
 * resets it through setHasClick. reset empties the list and redraws, while updateData only swaps
 * the reference.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.CarListInterface;
import com.solrino.buyerphone.ui.UiAuctionReport;
import com.solrino.buyerphone.ui.bean.RespAuction;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.wrapper.PostWrapper;

import java.util.ArrayList;

public class AuctionListAdapter extends MyBaseAdapter {

	private ArrayList<RespAuction> mData;
	private boolean mHasClick;

	public AuctionListAdapter(Context context, ArrayList<RespAuction> data, PostWrapper postWrapper,
			CarListInterface carListInterface) {
		this.mContext = context;
		init(context);
		this.mData = data;
		this.mPostWrapper = postWrapper;
		this.mCarListInterface = carListInterface;
	}

	public void updateData(ArrayList<RespAuction> data) {
		this.mData = data;
	}

	public ArrayList<RespAuction> getmData() {
		return mData;
	}

	public void reset() {
		mData = new ArrayList<RespAuction>();
		notifyDataSetChanged();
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
		View view = convertView;
		// Any exception while binding is dropped, and the view filled so far is returned. If
		// setViewHolder itself threw, that view is the original convertView.
		try {
			view = setViewHolder(convertView, mContext);
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.carImg.setImageResource(R.drawable.attention_default);

			// 如果position都比较大了，说明已经数据更新数据，返回一行新的空数据
			if (position > mData.size() - 1 || position < 0) {
				// The cast needs mContext to be an Activity. The blank row is built from the same
				// item layout with no data bound to it.
				return ((Activity) mContext).getLayoutInflater().inflate(R.layout.ui_auction_list_item, null);
			}
			// 数据获取
			RespAuction car = mData.get(position);
			String imgUrl = car.getImgUrl();
			String place = car.getCarPlaceCity();// 上牌城市
			String auctionTitle = car.getAuctionTitle();// 拍卖标题
			String startPrice = car.getPricesStart();// 起价
			String condition = car.getVehicleCondition();// 车况
			String year = car.getYear();// 年份
			String kilometer = car.getKilometers();// 公里数
			String attentionState = car.getIsAttention();// 有没有关注
			String conditionGradeSmall = car.getConditionGradeSmall();
			int isPartner = car.getIsPartner();
			final String carSourceId = car.getCarSourceID();
			final String auctionId = car.getId();
			car.getSourceFrom();

			// 数据录入
			if (isPartner == 1) {
				auctionTitle = "[小圈子]" + auctionTitle;
			}
			holder.carName.setText(auctionTitle);
			// If the shared loader has not been set up yet, the image options are initialized
			// here, before the first displayImage.
			if (!mImageLoader.isInited()) {
				initDisplayImageOptions(mContext);
			}
			mImageLoader.displayImage(imgUrl, holder.carImg, mOptions);
			if (StringUtils.isEmpty(car.getStandardCode())) {
				holder.carEmissions.setVisibility(View.INVISIBLE);
			} else {
				holder.carEmissions.setVisibility(View.VISIBLE);
				holder.carEmissions.setText(car.getStandardCode());
			}

			// 未上牌显示“未上牌”，其他正常显示
			if ("未上".equals(place)) {
				holder.carLicence.setText("未上牌");
			} else {
				holder.carLicence.setText(place);
			}
			holder.startPrice.setText(startPrice + "万");
			// The condition text shown is whatever StringUtils.getConditionGrade builds from the
			// small grade and the raw condition.
			condition = StringUtils.getConditionGrade(conditionGradeSmall,condition);
			holder.carCondition.setText(condition);
			// A year of "未上" means the car has no registration, so the row reads 未上牌 instead of a
			// year.
			if ("未上".equals(year)) {
				holder.carYear.setText("未上牌");
			} else {
				holder.carYear.setText(year + "年上牌");
			}
			holder.carMiles.setText(kilometer + "万公里");
			// 处理是否已经关注
			if ("1".equals(attentionState)) {
				holder.carAttention.setBackgroundResource(R.drawable.ud_get_verification_code_press_bg);
				holder.carAttention.setTextColor(mAttentionHl);
				holder.carAttention.setText("已关注");
			} else {
				holder.carAttention.setBackgroundResource(R.drawable.ud_get_verification_code_bg);
				holder.carAttention.setTextColor(mAttentionNormal);
				holder.carAttention.setText("加关注");
			}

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
					bundle.putString("auction_id", auctionId);
					Intent intent = new Intent(mContext,UiAuctionReport.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}
		return view;
	}


}
