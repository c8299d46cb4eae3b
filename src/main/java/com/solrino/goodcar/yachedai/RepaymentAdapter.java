/*
 * Binds each RepaymentBean to an item_repayment row, filling the date, amount and repayment method
 * texts, and hides the divider under the final row.
 */
package com.solrino.goodcar.yachedai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.yachedai.bean.RepaymentBean;

import java.util.List;

public class RepaymentAdapter extends BaseListAdapter<RepaymentBean> {
    public RepaymentAdapter(List<RepaymentBean> list, Context context) {
        super(list, context);
    }

    @Override
    public void setView(EViewHolder holder, int position, RepaymentBean data, ViewGroup parent) {
        TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);//时间
        TextView tvMoney = (TextView) holder.findViewById(R.id.tvMoney);//金额
        TextView tvWay = (TextView) holder.findViewById(R.id.tvWay);//还款方式
        View vLine = holder.findViewById(R.id.vLine);
        tvDate.setText(data.getCreatetime());
        tvMoney.setText(data.getPayment());
        tvWay.setText(data.getPayment_type());
        // A one-item list has position 0 as its last row, so its divider hides too. With three
        // items, position 2 hides it and positions 0 and 1 show it. Both branches set the
        // visibility so a row view bound earlier never keeps a stale state.
        if (mList.size() == 1 || position == mList.size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getResId() {
        return R.layout.item_repayment;
    }
}
