/*
 * Binds each contract row to item_contractlist. The row shows the contract name, hides both status
 * icons, and opens ContractDetailActivity with the contract's url when tapped.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.ContractDetailActivity;
import com.solrino.goodcar.bean.DealTaskContractBean;

import java.util.List;

public class DealTaskContractListAdapter extends BaseListAdapter<DealTaskContractBean> {

    public DealTaskContractListAdapter(List<DealTaskContractBean> objects, Context context) {
        super(objects, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_contractlist;
    }

    @Override
    public void setView(EViewHolder holder, int position, final DealTaskContractBean item, ViewGroup parent) {

        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        tvTitle.setText(item.contract_name);

        /** 签约状态 */
        ImageView sign_status = (ImageView) holder.findViewById(R.id.sign_status);
        /** 收车状态 */
        ImageView bound_status = (ImageView) holder.findViewById(R.id.bound_status);
        // This list shows neither the signing status icon nor the car-receipt status icon.
        sign_status.setVisibility(View.GONE);
        bound_status.setVisibility(View.GONE);
        // The listener is set again on every bind, so a recycled row opens the url of the item it
        // now shows; item is final so the listener can use it.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContractDetailActivity.startInstance(mContext, item.url);
            }
        });
    }
}
