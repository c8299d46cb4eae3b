/*
 * Feeds an expandable list of payment records grouped by order. Each group row shows an order
 * number and its total, and each child row shows one payment's time, its ordinal within the order
 * and its amount. Two parallel lists hold the data: the order list for groups, and a list of
 * payment lists where entry i holds the payments of order i. View holders stored in each row's tag
 * spare repeated view lookups.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.CollectPayRecordDetatisBean;

import java.util.ArrayList;

public class PayRecordAdapter extends BaseExpandableListAdapter {
    private ArrayList<CollectPayRecordDetatisBean.OrderPayRecordDetatisBean> mOrderList;
    private ArrayList<ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean>> mPayRecordLists;
    private Context mContext;

    public PayRecordAdapter(ArrayList<CollectPayRecordDetatisBean.OrderPayRecordDetatisBean> orderlist
                            , ArrayList<ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean>> listLists
                            , Context context) {
        // The given lists are kept by reference rather than copied, so later changes by the caller
        // show up here. A null becomes an empty list, so the counts start at zero.
        mOrderList = (orderlist == null) ? new ArrayList<CollectPayRecordDetatisBean.OrderPayRecordDetatisBean>() : orderlist;
        mContext = context;
        mPayRecordLists = (listLists == null) ? new ArrayList<ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean>>() : listLists;
    }

    /**
     * Both arguments must be non-null and must not be the lists this adapter already holds,
     * because its own lists are cleared before the new contents are added. Both lists are replaced
     * before a single notifyDataSetChanged.
     */
    public void setList(ArrayList<CollectPayRecordDetatisBean.OrderPayRecordDetatisBean> orderlist
            , ArrayList<ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean>> listLists) {
        mOrderList.clear();
        mPayRecordLists.clear();
        mOrderList.addAll(orderlist);
        mPayRecordLists.addAll(listLists);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mOrderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes the payment lists by group position, so there must be at least as many payment
        // lists as orders or this throws IndexOutOfBoundsException.
        return mPayRecordLists.get(groupPosition).size();
    }

    @Override
    public CollectPayRecordDetatisBean.OrderPayRecordDetatisBean getGroup(int groupPosition) {
        return mOrderList.get(groupPosition);
    }

    @Override
    public CollectPayRecordDetatisBean.PayRecordInfoBean getChild(int groupPosition, int childPosition) {
        return mPayRecordLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHold gh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collect_pay_list_item_orderid, null);
            gh = new GroupHold();
            gh.tvOrderId = (TextView) convertView.findViewById(R.id.tvOrderId);
            gh.tvTotlePrice = (TextView) convertView.findViewById(R.id.tvTotlePrice);
            convertView.setTag(gh);
        } else {
            gh = (GroupHold) convertView.getTag();
        }
        CollectPayRecordDetatisBean.OrderPayRecordDetatisBean orderBean = mOrderList.get(groupPosition);
        gh.tvOrderId.setText(String.format("订单号：%1$s", orderBean.order_id));
        // %1$d requires totle_price to be an integer type; e.g. 1500 shows "1500元".
        gh.tvTotlePrice.setText(String.format("%1$d元", orderBean.totle_price));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHold ch;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collect_pay_list_item_layout, null);
            ch = new ChildHold();
            ch.tvTime = (TextView) convertView.findViewById(R.id.collect_pay_list_time_tx);
            ch.tvPayIndex = (TextView) convertView.findViewById(R.id.pay_list_order_id_tx);
            ch.tvPayMoney = (TextView) convertView.findViewById(R.id.pay_list_order_price_tx);
            convertView.setTag(ch);
        } else {
            ch = (ChildHold) convertView.getTag();
        }
        CollectPayRecordDetatisBean.PayRecordInfoBean payRecordBean
                = mPayRecordLists.get(groupPosition).get(childPosition);
        ch.tvTime.setText(payRecordBean.time);
        // The ordinal counts from one: child position 0 shows "第1笔" and position 2 shows "第3笔".
        ch.tvPayIndex.setText(String.format("第%1$d笔", childPosition + 1));
        ch.tvPayMoney.setText(String.format("%1$s元", payRecordBean.money));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Payment rows are display-only and cannot be selected.
        return false;
    }

    protected class ChildHold {
        TextView tvTime;
        TextView tvPayIndex;
        TextView tvPayMoney;
    }

    protected class GroupHold {
        TextView tvOrderId;
        TextView tvTotlePrice;
    }
}
