/*
 * Lists cars for multi-selection, each row showing a check icon, thumbnail, car id, name, a
 * mortgage tag, price, views and publish time. Tapping a row flips the bean's checked byte and
 * swaps the icon in place, so the selection lives in the beans and survives rebinding without a
 * list refresh.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

public class ChoseCarAdapter extends BaseListAdapter<CarInfoBean> {

	public ChoseCarAdapter(Context context, List<CarInfoBean> list) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_chosecar;
	}

	@Override
	public void setView(EViewHolder holder, int position, final CarInfoBean item, ViewGroup parent) {
		final ImageView ivChose = (ImageView) holder.findViewById(R.id.ivChose);//选中状态
		ImageView ivCarImg = (ImageView) holder.findViewById(R.id.ivCarImg);//车辆图片
		TextView tvVehicleNo = (TextView) holder.findViewById(R.id.tvVehicleNo);//车辆编号
		TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);//车名
		TextView tvHalf = (TextView) holder.findViewById(R.id.tvHalf);//抵押状态
		TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);//价格
		TextView tvBrowe = (TextView) holder.findViewById(R.id.tvBrowe);//浏览次数
		TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);//发布时间
		
		// Any nonzero checked value is drawn as selected, and a click on such a row resets it to
		// 0.
		if (item.getChecked() == 0) {
			ivChose.setBackgroundResource(R.drawable.collectcar_icon_config_unc);
		} else {
			ivChose.setBackgroundResource(R.drawable.checkbox_down);
		}
		ImageLoader.getInstance().displayImage(item.getCarimg_src(), ivCarImg, ImageOptionUtils.getSellListOption());
		tvVehicleNo.setText(item.getCarid());
		tvCarName.setText(item.getCarname());
		// The mortgage tag shows only when getMortgage() is exactly 1; every other value hides it.
		tvHalf.setVisibility(item.getMortgage() == 1 ? View.VISIBLE : View.GONE);
		tvPrice.setText("￥"+item.getPrice());
		tvBrowe.setText("浏览   "+item.getViews());
		tvTime.setText("发布  "+item.getCreatetime());
		
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only this row's icon is updated, with no notifyDataSetChanged, so other rows are
				// not redrawn; ivChose is final so the listener can reach it.
				if (item.getChecked() == 0) {
					item.setChecked((byte) 1);
					ivChose.setBackgroundResource(R.drawable.checkbox_down);
				} else {
					item.setChecked((byte) 0);
					ivChose.setBackgroundResource(R.drawable.collectcar_icon_config_unc);
				}
				
			}
		});
	}

}
