/*
 * Binds each pending contract to a row showing its name and a checkbox. Tapping anywhere on the
 * row flips the bean's isChecked and redraws the list, so the selection lives in the beans and
 * survives row recycling.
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
import com.solrino.goodcar.bean.ContractListBean;

import java.util.List;

/**
 * 合同选择：每行一份待签合同，点击勾选或取消，勾选状态记在 bean 的 isChecked 上
 */
public class ContractSelectAdapter extends BaseListAdapter<ContractListBean> {

    public ContractSelectAdapter(List<ContractListBean> list, Context context) {
        super(list, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_contract_select;
    }

    @Override
    public void setView(EViewHolder holder, int position, final ContractListBean item, ViewGroup parent) {
        final CheckBox cbContract = (CheckBox) holder.findViewById(R.id.cbContract);
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        tvTitle.setText(item.contract_name);
        cbContract.setChecked(item.isChecked);
        // The listener is set again on every bind because recycled rows move to other items; the
        // item captured here is always this row's current contract.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isChecked = !item.isChecked;
                notifyDataSetChanged();
            }
        });
    }
}
