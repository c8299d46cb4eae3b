/*
 * Binds each purchase-history row with its channel, order time and amount as the bean returns
 * them, without formatting, and opens BuyHistoryDetailActivity when the row is tapped.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.BuyHistoryDetailActivity;
import com.solrino.goodcar.bean.BuyHistoryBean;

import java.util.List;

public class BuyHistoryAdapter extends BaseListAdapter<BuyHistoryBean> {

	public BuyHistoryAdapter(Context context, List<BuyHistoryBean> list) {
		super(list, context);
	}

	@Override
	public int getResId() {
		return R.layout.item_buyhistory;
	}

	@Override
	public void setView(EViewHolder holder, int position, final BuyHistoryBean item, ViewGroup parent) {
		TextView tvPlatform = (TextView) holder.findViewById(R.id.tvPlatform);
		TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
		TextView tvMoney = (TextView) holder.findViewById(R.id.tvMoney);
		tvPlatform.setText(item.getChannel());
		tvTime.setText(item.getOrder_time());
		tvMoney.setText(item.getMoney());
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BuyHistoryDetailActivity.class);
				// The order id goes under the "url" key and the bean itself under "date"; putting
				// the bean into the Intent compiles only because BuyHistoryBean is Serializable or
				// Parcelable, so changing that type affects this call.
				intent.putExtra("url", item.getOrderid());
				intent.putExtra("date", item);
				mContext.startActivity(intent);
			}
		});
	}

}
