/*
 * Flattens a payment history into one list in which each order row is followed by its payment
 * record rows, using two view types. The constructor and setBean copy each order's record list
 * into mPayRecordLists, which getItem walks to map a position to an order or a record.
 * getItemViewType, getResId and setView all derive from getItem, so a position's layout and
 * binding match. The row count comes from item_count on the bean, not from the lists.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.CollectPayRecordDetatisBean;
import com.solrino.goodcar.bean.CollectPayRecordDetatisBean.OrderPayRecordDetatisBean;
import com.solrino.goodcar.bean.CollectPayRecordDetatisBean.PayRecordInfoBean;
import com.solrino.goodcar.bean.ParentBean;

import java.util.ArrayList;

/*
 * 描述代码结构 
 * 需要返回viewtypeCount根据类型判断显示什么布局
 */
public class CollectPayHistoryAdapter extends BaseAdapter {

	protected final Context mContext;
	private CollectPayRecordDetatisBean mBean;
	/**
	 * One record list per order, in order_list order, so index i lines up with order i in getItem.
	 */
	private ArrayList<ArrayList<PayRecordInfoBean>> mPayRecordLists = new ArrayList<>();
	private ArrayList<OrderPayRecordDetatisBean> mOrderList;

	public CollectPayHistoryAdapter(CollectPayRecordDetatisBean bean,
			Context ctx) {
		this.mBean = bean;
		this.mContext = ctx;
		if (mBean.order_num > 0) {
			for (OrderPayRecordDetatisBean order : mBean.order_list) {
				mPayRecordLists.add(order.pay_info_list);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the bean and rebuilds the record lists. When order_num is zero the lists are only
	 * cleared, and notifyDataSetChanged is not called.
	 */
	public void setBean(CollectPayRecordDetatisBean mBean) {
		this.mBean = mBean;
		if (mPayRecordLists == null)
			return;
		if (mPayRecordLists.size() > 0)
			mPayRecordLists.clear();
		if (mBean.order_num > 0) {
			for (OrderPayRecordDetatisBean list : mBean.order_list) {
				mPayRecordLists.add(list.pay_info_list);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// The count is taken from item_count as sent, not summed from the lists.
		return mBean.item_count;
	}

	@Override
	public ParentBean getItem(int position) {

		// With no orders, the position indexes order_list directly.
		if (mBean.order_num == 0) {
			return mBean.order_list.get(position);
		}

		ArrayList<OrderPayRecordDetatisBean> bs = mBean.order_list;

		// Each order is followed by its payment records; positions past the end get a new empty
		// ParentBean.
		int index = position;
		// Example: order A with two records and order B with one give 0 A, 1 and 2 A's records, 3
		// B, 4 B's record. For position 4 the loop leaves index 1 after A, then 0 after B's
		// header, and returns B's record 0.
		for (int i = 0; i < mBean.order_num; i++) {
			if (index == 0)
				return bs.get(i);
			index--;
			ArrayList<PayRecordInfoBean> records = mPayRecordLists.get(i);
			// A null record list counts as an order with no records.
			int size = records == null ? 0 : records.size();
			if (index < size)
				return records.get(index);
			index -= size;
		}
		return new ParentBean();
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
		// Orders use the header type, everything else the payment record type.
		return getItem(position) instanceof OrderPayRecordDetatisBean ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EViewHolder holder = EViewHolder.getInstanceBy(mContext,
				getResId(position), position, convertView, parent);
		setView(holder, position, getItem(position), parent);
		return holder.getConvertView();
	}

	public void setView(EViewHolder holder, int position, ParentBean bean,
			ViewGroup parent) {
		int i = getItemViewType(position);

		if (i == 0) {
			TextView tvOrderId = (TextView) holder.findViewById(R.id.tvOrderId);
			TextView tvTotlePrice = (TextView) holder
					.findViewById(R.id.tvTotlePrice);
			OrderPayRecordDetatisBean mBeans = (OrderPayRecordDetatisBean) bean;
			tvOrderId
					.setText(String.format("订单号：%1$s", mBeans.order_id));
			tvTotlePrice.setText(mBeans.totle_price);

		} else {
			PayRecordInfoBean mBeans = (PayRecordInfoBean) bean;
			TextView collect_pay_list_time_tx = (TextView) holder
					.findViewById(R.id.collect_pay_list_time_tx);
			TextView pay_list_order_id_tx = (TextView) holder
					.findViewById(R.id.pay_list_order_id_tx);
			TextView pay_list_order_price_tx = (TextView) holder
					.findViewById(R.id.pay_list_order_price_tx);
			collect_pay_list_time_tx.setText(mBeans.time);
			// The record number shown is the adapter position, which also counts the order rows
			// above it.
			pay_list_order_id_tx.setText(mContext.getString(R.string.di)
					+ position + mContext.getString(R.string.bi));
			pay_list_order_price_tx.setText(String.format("%1$s元",
					mBeans.money));
		}

	}

	public int getResId(int position) {
		int i = getItemViewType(position);
		if (i == 0)
			return R.layout.collect_pay_list_item_orderid;
		else
			return R.layout.collect_pay_list_item_layout;
	}
}
