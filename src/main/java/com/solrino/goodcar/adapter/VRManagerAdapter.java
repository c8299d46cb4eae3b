/*
 * Binds VR car listings into item_vrmanager rows that show an image, plate, name, sale status and
 * an action button whose label, time line and target page depend on mType. The type is fixed at
 * construction and can be changed through setListType. The button's click handler reads mType when
 * tapped, not when bound, so changing the type changes what buttons already on screen do, while
 * their labels stay until rebound. Every action opens WebViewActivity with a URL taken from the
 * bean.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.VRListBean;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

/**
 * @Description VR管理界面适配器
 * @ClassName VRManagerAdapter
 */

public class VRManagerAdapter extends BaseListAdapter<VRListBean> {
	/**
	 * @Fields:mType 1，VR预约界面，2，VR修改预约界面 3，VR查看界面
	 **/
	private int mType;

	public VRManagerAdapter(List<VRListBean> list,Context context,int type) {
		super(list,context);
		mType = type;
	}

	@Override
	public int getResId() {
		return R.layout.item_vrmanager;
	}

	@Override
	public void setView(EViewHolder holder, int position, final VRListBean bean,ViewGroup parent) {
		ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
		View vHalf = holder.findViewById(R.id.vHalf);
		TextView tvVehicleNo = (TextView) holder.findViewById(R.id.tvVehicleNo);
		TextView tvName = (TextView) holder.findViewById(R.id.tvName);
		TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
		ImageView iv_super = (ImageView) holder.findViewById(R.id.iv_super);
		TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);
		TextView tvOrder = (TextView) holder.findViewById(R.id.tvOrder);
		View vDLine = holder.findViewById(R.id.vDLine);

		ImageLoader.getInstance().displayImage(bean.car_pic, ivImg, ImageOptionUtils.getSellListOption());
		// A mortgage equal to the string "-1" shows the vHalf overlay; any other value, null
		// included, hides it.
		if ("-1".equals(bean.mortgage)) {
			vHalf.setVisibility(View.VISIBLE);
		} else {
			vHalf.setVisibility(View.GONE);
		}

		tvVehicleNo.setText(bean.car_id);

		tvName.setText(bean.car_name);

		// A null or empty status hides the label; the on-sale text gets red styling and every
		// other status gets gray.
		if (bean.status_desc != null && !"".equals(bean.status_desc)) {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(bean.status_desc);
			if ("在售".equals(bean.status_desc)) {
				tvStatus.setBackgroundResource(R.drawable.red_ffefea_rect);
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
			} else {
				tvStatus.setBackgroundResource(R.drawable.gray_dddddd_rect);
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_1b1b1b));
			}
		} else {
			tvStatus.setVisibility(View.GONE);
		}
		// Made visible first because an earlier bind of this view may have hidden it; types
		// outside 1 to 3 hide the button and leave tvTime and iv_super as the last bind set them.
		tvOrder.setVisibility(View.VISIBLE);
		if (mType == 1) {
			tvOrder.setText("预约VR");
			tvTime.setText("");
			// INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
			// between rows with and without it.
			if ("1".equals(bean.super_value)) {
				iv_super.setVisibility(View.VISIBLE);
			} else {
				iv_super.setVisibility(View.INVISIBLE);
			}
		} else if (mType == 2) {
			tvOrder.setText("修改预约");
			tvTime.setText(String.format("预约时间：%1$s", bean.appointment_begin_time));
			iv_super.setVisibility(View.INVISIBLE);
		} else if (mType == 3) {
			tvOrder.setText("查看VR");
			tvTime.setText(String.format("完成时间：%1$s", bean.finish_time));
			iv_super.setVisibility(View.INVISIBLE);
		}else{
			tvOrder.setVisibility(View.GONE);
		}
		
		// The last row hides its bottom divider; in a one-item list that is row 0.
		if (position == mList.size() - 1) {
			vDLine.setVisibility(View.GONE);
		} else {
			vDLine.setVisibility(View.VISIBLE);
		}
		
		tvOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Types 1 and 3 also record an analytics event. Types 1 and 2 open the reservation
				// page URL, and type 3 opens the detail page with title, a "VR" source tag and the
				// image as extras.
				switch (mType) {
				case 1:
					Log.i("TAG", "点击预约VR");
					MobclickAgent.onEvent(mContext, "yyvr87");
					Intent intent1 = new Intent(mContext, WebViewActivity.class);
					intent1.putExtra("url", bean.reserve_page_url);
					intent1.putExtra("loadUrl", true);
					intent1.putExtra("without_params", true);
					mContext.startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(mContext, WebViewActivity.class);
					intent2.putExtra("url", bean.reserve_page_url);
					intent2.putExtra("loadUrl", true);
					intent2.putExtra("without_params", true);
					mContext.startActivity(intent2);
					break;
				case 3:
					Log.i("TAG", "点击查看VR");
					MobclickAgent.onEvent(mContext, "ckvr87");
					Intent intent3 = new Intent(mContext, WebViewActivity.class);
					intent3.putExtra("title", bean.car_name);
					intent3.putExtra("from", "VR");
					intent3.putExtra("img", bean.car_pic);
					intent3.putExtra("url", bean.vr_detail_h5_url);
					intent3.putExtra("loadUrl", true);
					intent3.putExtra("without_params", true);
					mContext.startActivity(intent3);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Only stores the type; rows already on screen keep their old labels until they are bound
	 * again.
	 */
	public void setListType(int type) {
		mType = type;
	}
}
