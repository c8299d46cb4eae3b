/*
 * Binds each EvaluateHistoryBean row in one fixed layout: the series image loads through the
 * shared ImageLoader, and the other fields are formatted into text views. Every row has the same
 * shape, so there is no view-type logic.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.bean.EvaluateHistoryBean;

import java.util.List;

import uxin.evaluate.R;

public class EvaluateHistoryAdapter extends
		BaseListAdapter<EvaluateHistoryBean> {

	public EvaluateHistoryAdapter(List<EvaluateHistoryBean> list,
			Context context) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_evaluate_history;
	}

	@Override
	public void setView(EViewHolder vh, int layoutIndex,
			EvaluateHistoryBean data, ViewGroup parent) {
		ImageView ivItemPic = vh.findViewById(R.id.ivItemPic);
		TextView tvCarWholeName = vh.findViewById(R.id.tvCarWholeName),
				tvPrice = vh.findViewById(R.id.tvPrice), tvCityName = vh
						.findViewById(R.id.tvCityName), tvMileage = vh
						.findViewById(R.id.tvMileage), tvAge = vh
						.findViewById(R.id.tvAge), tvEvaluateTime = vh
						.findViewById(R.id.tvEvaluateTime);
		// Loaded with the loader's default display options, unlike the brand list, which passes
		// explicit ones.
		ImageLoader.getInstance().displayImage(data.getSerieimg(), ivItemPic);
		// Joined with no separators, so brand "A", series "B" and model "C" read "ABC".
		tvCarWholeName.setText(data.getBrandname() + data.getSeriename()
				+ data.getModelname());
		tvPrice.setText(data.getPrice() + "万元");
		tvCityName.setText(data.getCityname());
		// The leading slash lets age and mileage read as one line after the city name, for example
		// "city/age/mileage公里".
		tvAge.setText("/" + data.getPlatetime());
		tvMileage.setText("/" + data.getMileage() + "公里");
		tvEvaluateTime.setText("评估于" + data.getEvluatetime());
	}

}
