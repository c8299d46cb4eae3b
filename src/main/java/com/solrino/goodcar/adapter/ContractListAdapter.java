/*
 * Lists contracts by name, with an icon for signed or unsigned and an "unbound" marker when
 * pos_status is 0. Tapping a signed contract opens its detail page at the contract URL. Tapping an
 * unsigned one shows a toast instead, so the status decides both the icon and whether the row
 * opens.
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
import com.solrino.goodcar.bean.ContractListBean;
import com.solrino.utils.SharedPreferencesUtil;
import com.selvovel.utils.ui.ToastUtils;

import java.util.List;

/**
 * 类描述：合同列表adapter
 */

public class ContractListAdapter extends BaseListAdapter<ContractListBean> {

    /**
     * A status of 2 counts as signed, both for the icon and for allowing the detail page to open.
     */
    private final int ITEM_STATUS = 2;

    public ContractListAdapter(List<ContractListBean> data, Context context) {
        super(data, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_contractlist ;
    }

    @Override
    public void setView(EViewHolder holder, int position, final ContractListBean item, ViewGroup parent) {
        TextView tvTitle = (TextView)holder.findViewById(R.id.tvTitle);
        tvTitle.setText(item.contract_name);
        ImageView ivSignStatus = (ImageView)holder.findViewById(R.id.sign_status);
        ImageView ivBoundStatus = (ImageView)holder.findViewById(R.id.bound_status);
        if(item.status == ITEM_STATUS) {
            // Context.getDrawable(int) needs API level 21 or higher.
            ivSignStatus.setImageDrawable(mContext.getDrawable(R.drawable.signed));
        }else{
            // Any status other than 2 shows the unsigned icon.
            ivSignStatus.setImageResource(R.drawable.nosigned);
        }
        if(item.pos_status == 0){
            ivBoundStatus.setVisibility(View.VISIBLE);
            ivBoundStatus.setImageDrawable(mContext.getDrawable(R.drawable.no_bound));
            // Binding any row with pos_status 0 stores 0 under "pos_is_bounded" in shared
            // preferences; rows with other values write nothing.
            SharedPreferencesUtil.setInt("pos_is_bounded", item.pos_status);
        }else {
            // INVISIBLE hides the marker but keeps its space, so the row layout does not shift.
            ivBoundStatus.setVisibility(View.INVISIBLE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at tap time against the item captured for this row.
                if (item.status != ITEM_STATUS) {
                    ToastUtils.showToast(mContext, "当前合同未签署，请签署后查看");
                    return;
                }
                ContractDetailActivity.startInstance(mContext, item.url);
            }
        });
    }
}
