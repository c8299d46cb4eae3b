/*
 * Lists provinces by name, colouring the selected one with the province highlight colour and every
 * other one black.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.ProvinceBean;

import java.util.List;

public class ProvinceAdater extends BaseListAdapter<ProvinceBean>
{

	public ProvinceAdater(List<ProvinceBean> list, Context context)
	{
		super(list, context);
	}

	@Override
	public void setView(EViewHolder holder, int position, ProvinceBean bean, ViewGroup parent)
	{
		TextView province = (TextView) holder.findViewById(R.id.tvProvince);
		province.setText(bean.getName());
		// Both branches set the colour, so a reused row does not keep the highlight of a
		// previously selected province.
		if (bean.isSelect())
		{
			province.setTextColor(mContext.getResources().getColor(R.color.violation_province));
		}
		else
		{
			province.setTextColor(Color.BLACK);
		}
	}

	@Override
	public int getResId()
	{
		return R.layout.item_province_textview;
	}

}
