/*
 * Binds the violation records of one query result to list rows using the
 * item_query_violation_result layout. setView copies the date, area and action text as they are,
 * and adds a unit suffix to the fine and the penalty score.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.QueryViolationBean;

import java.util.List;

/**
 * 查询违章信息适配器
 */
public class QueryViolationResultAdapter extends BaseListAdapter<QueryViolationBean.ViolationItem> {

    public QueryViolationResultAdapter(Context context, List<QueryViolationBean.ViolationItem> list) {
        super(list, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_query_violation_result;
    }

    @Override
    public void setView(EViewHolder holder, int position, QueryViolationBean.ViolationItem item, ViewGroup parent) {
        TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
        TextView tvAddr = (TextView) holder.findViewById(R.id.tvAddr);
        TextView tvReason = (TextView) holder.findViewById(R.id.tvReason);
        TextView tvMoney = (TextView) holder.findViewById(R.id.tvMoney);
        TextView tvScore = (TextView) holder.findViewById(R.id.tvScore);

        tvTime.setText(item.getDate());
        tvAddr.setText(item.getArea());
        tvReason.setText(item.getAction());
        // String concatenation accepts any type for fine and score, so a fine of 200 shows "200元"
        // and a score of 3 shows "3分". A null value shows as "null元" or "null分" rather than
        // failing.
        tvMoney.setText(item.getFine() + "元");
        tvScore.setText(item.getScore() + "分");
    }
}
