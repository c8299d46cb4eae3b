/*
 * Binds each pay record to a row showing its create time, its order id wrapped in the di and bi
 * strings, and its price followed by the yuan string.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.CollectPay;

import java.util.List;

public class CollectPayListAdapter extends BaseListAdapter<CollectPay> {

	public CollectPayListAdapter(List<CollectPay> mList, Context context) {
		super(mList, context);
		this.mList=mList;
	}

	@Override
	public void setView(EViewHolder holder, int position, CollectPay collectPay,
			ViewGroup parent) {
		TextView collect_pay_list_time_tx = (TextView) holder
				.findViewById(R.id.collect_pay_list_time_tx);
		TextView pay_list_order_id_tx = (TextView) holder
				.findViewById(R.id.pay_list_order_id_tx);
		TextView pay_list_order_price_tx = (TextView) holder
				.findViewById(R.id.pay_list_order_price_tx);
		collect_pay_list_time_tx.setText(collectPay.getCreatetime());
		// An empty order id or price clears its field instead of leaving the labels alone. The
		// field is set either way because a reused row would otherwise keep the previous record's
		// text.
		if(!"".equals(collectPay.getOrderid())){
			pay_list_order_id_tx.setText(mContext.getString(R.string.di)+ collectPay.getOrderid()+mContext.getString(R.string.bi));
		}else{
			pay_list_order_id_tx.setText("");
		}
		if(!"".equals(collectPay.getPrice())){
			pay_list_order_price_tx.setText(collectPay.getPrice()+mContext.getString(R.string.yuan));
		}else{
			pay_list_order_price_tx.setText("");
		}
	}

	/**
	 * Uses the same row layout as the record rows of CollectPayHistoryAdapter.
	 */
	@Override
	public int getResId() {
		return R.layout.collect_pay_list_item_layout;
	}

}
