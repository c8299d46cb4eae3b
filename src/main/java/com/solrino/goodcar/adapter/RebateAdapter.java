/*
 * Binds rebate records to rows of the item_rebate layout, in one of two display modes chosen by an
 * integer type. The type is passed to the constructor and can be changed later with setListType.
 * setView reads the stored type on every bind. Type 2 shows a status block, the amount and the
 * labelled car-name and payment-time pairs. Type 4 hides those and shows the car name as a title
 * with an all-row cancel icon. Each branch sets visibility both ways, so a recycled row switches
 * cleanly between the two modes.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.RebateBean;

import java.util.List;

/**
 * 返点金额列表适配器
 **/
public class RebateAdapter extends BaseListAdapter<RebateBean> {

    /**
     * Only the values 2 and 4 change anything in setView. With any other value, a row keeps
     * whatever the layout or a previous bind left in it.
     */
    private int mType;

    public RebateAdapter(List<RebateBean> list, Context context, int type) {
        super(list, context);
        this.mType = type;
    }

    @Override
    public int getResId() {
        return R.layout.item_rebate;
    }

    @Override
    public void setView(EViewHolder holder, int position, RebateBean item, ViewGroup parent) {
        View vTop = holder.findViewById(R.id.v_top);

        ConstraintLayout clStatus = (ConstraintLayout) holder.findViewById(R.id.clStatus);
        TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);
        ImageView ivStatus = (ImageView) holder.findViewById(R.id.ivStatus);

        TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
        View vHide = holder.findViewById(R.id.vHide);
        TextView tvCarTitle = (TextView) holder.findViewById(R.id.tvCarTitle);
        ImageView ivAllStatus = (ImageView) holder.findViewById(R.id.ivAllStatus);

        TextView tvTitle1 = (TextView) holder.findViewById(R.id.tvTitle1);
        TextView tvTitle2 = (TextView) holder.findViewById(R.id.tvTitle2);
        TextView tvTitle3 = (TextView) holder.findViewById(R.id.tvTitle3);
        TextView tvTitle4 = (TextView) holder.findViewById(R.id.tvTitle4);

        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
        TextView tvPos = (TextView) holder.findViewById(R.id.tvPos);
        TextView tvRebate = (TextView) holder.findViewById(R.id.tvRebate);
        TextView tvOrderId = (TextView) holder.findViewById(R.id.tvOrderId);

        // Mode 2 maps the status code to a label: "200", "300" and "400" become 待支付, 支付中 and 已支付.
        // A null or unknown code leaves tvStatus with its previous text.
        if (this.mType == 2) {
            clStatus.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() != null) {
                switch (item.getStatus()) {
                    case "200":
                        // 待支付
                        tvStatus.setText("待支付");
                        break;
                    case "300":
                        // 支付中
                        tvStatus.setText("支付中");
                        break;
                    case "400":
                        // 已支付
                        tvStatus.setText("已支付");
                        break;
                }
            }

            ivStatus.setVisibility(View.VISIBLE);
            // "0" clears the drawable, while "1" and "2" choose the cancel and reduce icons.
            if (item.getIs_cancel() != null) {
                switch (item.getIs_cancel()) {
                    case "0":
                        ivStatus.setBackgroundResource(0);
                        break;
                    case "1":
                        // 已取消
                        ivStatus.setBackgroundResource(R.drawable.rebate_icon_cancel);
                        break;
                    case "2":
                        ivStatus.setBackgroundResource(R.drawable.rebate_icon_reduce);
                        break;
                }
            }

            // For example, money 150 is shown as "150元".
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(item.getMoney() + "元");

            // These two views belong to mode 4 and are hidden here, so a row reused from mode 4
            // does not keep them.
            tvCarTitle.setVisibility(View.GONE);
            ivAllStatus.setVisibility(View.GONE);

            tvTitle1.setVisibility(View.VISIBLE);
            tvCarName.setVisibility(View.VISIBLE);
            tvTitle3.setVisibility(View.VISIBLE);
            tvRebate.setVisibility(View.VISIBLE);

            // tvPos receives interest_start and tvRebate receives pay_time, which does not match
            // what their ids suggest. Other code reading these fields must follow this mapping.
            tvCarName.setText(item.getCar_name());
            tvPos.setText(item.getInterest_start());
            tvRebate.setText(item.getPay_time());
            tvOrderId.setText(item.getApplyid());
        }

        // The constant-first equals makes a null is_cancel count as not cancelled. INVISIBLE,
        // unlike GONE, keeps the icon's space, so the title does not shift between cancelled and
        // other rows.
        if (this.mType == 4) {
            clStatus.setVisibility(View.GONE);

            tvCarTitle.setVisibility(View.VISIBLE);
            tvCarTitle.setText(item.getCar_name());
            ivAllStatus.setVisibility(("1").equals(item.getIs_cancel()) ? View.VISIBLE : View.INVISIBLE);

            // These are the same four views that mode 2 makes visible. Keep both lists in step
            // when adding fields.
            tvTitle1.setVisibility(View.GONE);
            tvCarName.setVisibility(View.GONE);
            tvTitle3.setVisibility(View.GONE);
            tvRebate.setVisibility(View.GONE);
            tvPos.setText(item.getInterest_start());
            tvOrderId.setText(item.getApplyid());
        }
    }

    /**
     * Only the stored value changes here. Rows already drawn keep their old binding until the list
     * binds them again.
     */
    public void setListType(int type) {
        this.mType = type;
    }
}
