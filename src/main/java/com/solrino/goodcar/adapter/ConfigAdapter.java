/*
 * Shows configuration options as checkbox rows whose checked state lives in each ConfigModel.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.ConfigModel;

import java.util.List;

public class ConfigAdapter extends BaseListAdapter<ConfigModel> {

	public ConfigAdapter(List<ConfigModel> list, Context context) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_checkbox_textview;
	}

	@Override
	public void setView(EViewHolder holder, int position, final ConfigModel item, ViewGroup parent) {
		final CheckBox cb = (CheckBox) holder.findViewById(R.id.cbConfig);
		TextView tv = (TextView) holder.findViewById(R.id.tvConfig);
		tv.setText(item.getConfigname());
		// The checkbox is redrawn from the model on each bind, so recycled rows show the right
		// state.
		cb.setChecked(item.isChecked());
		// Tapping anywhere on the row flips the model flag and refreshes the list.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					item.setChecked(!item.isChecked());
					notifyDataSetChanged();
			}
		});
	}

}
