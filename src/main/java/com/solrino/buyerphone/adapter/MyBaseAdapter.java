/*
 * A base list adapter that supplies shared colors, image-loading options, a row layout holder and
 * a request to follow or unfollow one car. init resolves the colors from resources and sets up the
 * global image loader, and it must run before either is used. attentionOneCar sends the follow
 * request through mPostWrapper and records the car id as a pending guard. parseServerAttentionResp
 * later reads the reply, reports success to mCarListInterface or shows a toast, and clears the
 * guard. mContext, mPostWrapper and mCarListInterface are not assigned in this class, so they must
 * be set before the follow methods run. The four BaseAdapter overrides return zero or null, so an
 * instance used directly shows an empty list.
 */
package com.solrino.buyerphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.CarListInterface;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.UserSettings;
import com.solrino.buyerphone.wrapper.PostWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滚动列表界面的适配器基类，继承BaseAdapter
 */
public class MyBaseAdapter extends BaseAdapter {

	/**
	 * Color values resolved in init; they stay zero until init has run.
	 */
	protected int mColorHl, mColorNormal, mColorNormal2, mAttentionHl,
			mAttentionNormal;
	protected int mColorGreen;
	public Context mContext;
	protected DisplayImageOptions mOptions;
	protected PostWrapper mPostWrapper;
	protected CarListInterface mCarListInterface;
	/**
	 * Car id of the follow request in flight, or -1 when none is pending; it blocks a second
	 * request until the reply is parsed.
	 */
	protected int mAttentionCarId = -1;
	protected ImageLoader mImageLoader;

	public void init(Context context) {
		mColorHl = context.getResources().getColor(
				R.color.pick_car_auction_list_car_item_price);
		mColorNormal = context.getResources().getColor(R.color.white);
		mColorNormal2 = context.getResources().getColor(
				R.color.pick_car_auction_list_car_item_year);
		mAttentionHl = context.getResources().getColor(R.color.attention_hl);
		mAttentionNormal = context.getResources().getColor(
				R.color.attention_normal);
		initDisplayImageOptions(context);
	}

	/**
	 * The ImageLoader is a process-wide singleton, so this setup applies to every user of it. An
	 * empty or failed URI shows attention_default, and images are cached in memory and on disk.
	 */
	public void initDisplayImageOptions(Context context) {
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.attention_default)
				.showImageOnFail(R.drawable.attention_default).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Cached child views of one row, stored as the row's tag. parkingNum is not filled in by
	 * setViewHolder.
	 */
	public class ViewHolder {
		RelativeLayout item;
		ImageView carImg;// 车图片
		TextView carEmissions;// 排放标准
		TextView carLicence;// 车牌
		TextView carName;// 车名称
		TextView startPrice;// 起拍价
		TextView carCondition;// 车况等级
		TextView carYear;// 车年份
		TextView carMiles;// 车里程数
		TextView carStatus;// 拍卖状态
		TextView carCoupon;// 优惠券
		TextView carAttention;// 关注
		TextView parkingNum;
	}

	/**
	 * Inflates and tags a new row only when convertView is null; a recycled view comes back
	 * unchanged with its earlier holder in the tag. The context must be an Activity because of the
	 * cast.
	 */
	public View setViewHolder(View convertView, Context mContext) {
		if (convertView == null) {
			convertView = ((Activity) mContext).getLayoutInflater().inflate(
					R.layout.ui_auction_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.item = (RelativeLayout) convertView
					.findViewById(R.id.uirl_auction_list);
			holder.carImg = (ImageView) convertView
					.findViewById(R.id.uiiv_auction_list_car_image);
			holder.carEmissions = (TextView) convertView
					.findViewById(R.id.uiiv_auction_list_car_emissions);
			holder.carLicence = (TextView) convertView
					.findViewById(R.id.uiiv_auction_list_car_licence);
			holder.carName = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_name);
			holder.startPrice = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_start_price_text);
			holder.carCondition = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_condition);
			holder.carYear = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_year);
			holder.carMiles = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_start_miles);
			holder.carStatus = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_status);
			holder.carCoupon = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_coupon);
			holder.carAttention = (TextView) convertView
					.findViewById(R.id.uitv_auction_list_car_attention);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * If the previous request has not been answered, the call is ignored. A non-numeric condition
	 * throws NumberFormatException before anything is sent. The reply is expected to come back
	 * through parseServerAttentionResp.
	 */
	public void attentionOneCar(String condition, String auctionid) {
		if (mAttentionCarId != -1) {
			return;
		}
		// The guard is set before sending so that a repeated tap is dropped while the request is
		// pending.
		mAttentionCarId = Integer.valueOf(condition);

		HashMap<String, String> params = new HashMap<String, String>();
		ReqAuctionAttention req = new ReqAuctionAttention(condition, auctionid,
				"5");
		String reqJsonString = req.toJson();
		params.put("sessionId", UserSettings.instance(mContext).getSessionId());
		params.put("req", reqJsonString);
		Logger.e("attention", "关注某车params=" + params + "carId=" + condition);
		mPostWrapper.doTaskAsync(C.task.lattentiononecarlist,
				C.api.lattentiononecarlist, params);
	}

	/**
	 * An outer result of 0 means the server handled the request. data holds a second JSON object
	 * whose own result selects the outcome: 0 notifies the list with the pending car id, 99 shows
	 * the already-bid message, and any other value shows a generic failure toast. A nonzero outer
	 * result shows nothing.
	 */
	public void parseServerAttentionResp(String result) {
		try {
			JSONObject resp = new JSONObject(result);
			int resultCode = resp.optInt("result");
			String data = resp.optString("data");
			Logger.e("attention", "data=" + data);
			if (resultCode == 0) {
				// A missing or non-object data field throws JSONException here, and the catch
				// below still clears the guard.
				JSONObject dataObj = new JSONObject(data);
				int attentionResult = dataObj.optInt("result");
				switch (attentionResult) {
				case 0:
					mCarListInterface.changeAttention(attentionResult, mAttentionCarId);
					break;
				case 99:
					Toast.makeText(mContext, "已出价的拍品不能进行取消关注操作",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(mContext, "您的请求处理失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// The guard is cleared on every parsed reply, including failures, so the next follow
			// request can go out.
			mAttentionCarId = -1;

		} catch (JSONException e) {
			Logger.e("attention", "e=" + e);
			mAttentionCarId = -1;
		}
	}

	/**
	 * These stubs report no rows and no views.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
