/*
 * Binds pending-review car listings into item_waitaudit rows with a name built from series and
 * model, an optional vehicle number, mileage and creation time, a price in units of ten thousand,
 * and a thumbnail.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.WaitAuditBean;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

/**
 * @Description 待审核列表适配器
 * @ClassName WaitAuditAdapter
 */

public class WaitAuditAdapter extends BaseListAdapter<WaitAuditBean> {

	public WaitAuditAdapter(List<WaitAuditBean> list,Context context) {
		super(list,context);
	}

	@Override
	public int getResId() {
		return R.layout.item_waitaudit;
	}

	@Override
	public void setView(EViewHolder holder, int position, WaitAuditBean bean,ViewGroup parent) {
		TextView tvName = (TextView) holder.findViewById(R.id.tvName);
		TextView tvVehicleNo = (TextView) holder.findViewById(R.id.tvVehicleNo);
		ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
		TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
		TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);
		View tvDivider = holder.findViewById(R.id.tvDivider);

		
		tvName.setText(bean.carserie + " " + bean.carname);
		// An empty car id or "0" hides the number field; any other id is shown.
		if(TextUtils.isEmpty(bean.carid) || "0".equals(bean.carid)){
			tvVehicleNo.setVisibility(View.GONE);
		}else{
			tvVehicleNo.setVisibility(View.VISIBLE);	
			tvVehicleNo.setText(bean.carid);
		}

		// Joins mileage and createtime with " | ", and a price of "12.5" shows as 12.5万; a null
		// field prints as "null".
		tvDate.setText(String.format("%1$s | %2$s",
				bean.mileage, bean.createtime));
		tvPrice.setText(String.format("%1$s万", bean.price));
		ImageLoader.getInstance().displayImage(bean.carimg_src, ivImg, ImageOptionUtils.getSellListOption());
		
		// The last row hides its divider and every other row shows it, resetting any state a
		// reused view carries.
		if (position == mList.size() - 1) {
			tvDivider.setVisibility(View.GONE);
		} else {
			tvDivider.setVisibility(View.VISIBLE);
		}
	}
}
