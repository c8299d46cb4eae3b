/*
 * Shows an auction report's condition entries as a list with two row looks: entries of type 1 use
 * the summary (title) layout, and all others use the condition layout. getItemViewType and getView
 * use the same type test, so a reused row matches its entry's layout. Every row fills the same
 * title and content fields.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.detail.CarCondition;
import com.solrino.buyerphone.util.StringUtils;

import java.util.ArrayList;

public class AuctionReportAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this list. setData also swaps it without notifying, so callers must
	 * call notifyDataSetChanged.
	 */
	private ArrayList<CarCondition> mList = new ArrayList<CarCondition>(); // 成员列表

	public AuctionReportAdapter(ArrayList<CarCondition> list, Context context) {
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<CarCondition> list) {
		this.mList = list;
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

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Entry type 1 maps to view type 0, and anything else maps to 1, within the two types
		// declared above. For example, type 2 or type 0 both give 1.
		return mList.get(position).getType() == 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarCondition car = mList.get(position);
		ViewHolder holder = null;
		// The layout is chosen only when inflating. getItemViewType makes the list reuse a
		// convertView only for a row of the same type.
		if (convertView == null) {
			holder = new ViewHolder();
			// 创建一个ViewHolder，目的是对控件进行复用
			if (car.getType() == 1) {// 标题view
				convertView = mInflater
						.inflate(R.layout.ui_auction_report_summery_item, null);
			} else {// 内容view
				convertView = mInflater.inflate(
						R.layout.ui_auction_report_condition_item, null);
			}
			convertView.setTag(holder);
			// Both layouts must contain uitv_title and uitv_content, because the same holder
			// fields are set for either type.
			holder.uireport_title = (TextView) convertView
					.findViewById(R.id.uitv_title);
			holder.uireport_content = (TextView) convertView
					.findViewById(R.id.uitv_content);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.uireport_title.setText(car.getTitle()); // 设置标题
		// 有的选项没有值，统一用无显示
		String content = car.getContent();
		if (StringUtils.isEmpty(content)) {
			content = "无";
		}
		holder.uireport_content.setText(content); // 设置内容
		return convertView;
	}

	/**
	 * Holds the two text views found once per inflated row, so rebinding skips findViewById.
	 */
	private class ViewHolder {
		public TextView uireport_title;
		public TextView uireport_content;
	}
}
