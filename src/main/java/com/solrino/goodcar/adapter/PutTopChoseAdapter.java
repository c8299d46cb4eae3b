/*
 * Shows the top-up packages for pinning as a single-choice list and keeps the commit button in
 * step with the chosen one. The checked row paints itself in the theme red, stores its item in the
 * button's tag and writes its price into the button label. The caller can therefore read the
 * choice from the tag.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.BuyPutTopBean;

import java.util.List;

public class PutTopChoseAdapter extends BaseListAdapter<BuyPutTopBean.BuyPutTopItem> {

    private final TextView tvCommit;

    public PutTopChoseAdapter(Context context, List<BuyPutTopBean.BuyPutTopItem> list, TextView tvCommit) {
        super(list, context);
        this.tvCommit = tvCommit;
    }

    @Override
    public int getResId() {
        return R.layout.item_puttoppay;
    }

    @Override
    public void setView(EViewHolder holder, int position, final BuyPutTopBean.BuyPutTopItem item, ViewGroup parent) {
        TextView tvPayTitle = (TextView) holder.findViewById(R.id.tvPayTitle);
        TextView tvPayCount = (TextView) holder.findViewById(R.id.tvPayCount);
        TextView tvPayTime = (TextView) holder.findViewById(R.id.tvPayTime);

        tvPayTitle.setText(item.getName());
        tvPayCount.setText(item.getAmount_desc());
        tvPayTime.setText(item.getValiddays_desc());

        // For example, a checked item priced 99 sets the label to "立即充值（99元）". If no item is
        // checked, the button keeps whatever label and tag it had.
        if (item.getCheck() == 1) {
            tvPayTitle.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
            tvPayCount.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
            tvPayTime.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
            holder.getConvertView().setBackgroundResource(R.drawable.translate_1aff5a37_edge_red_small);

            tvCommit.setTag(item);
            tvCommit.setText("立即充值（" + item.getPrice() + "元）");
        } else {
            tvPayTitle.setTextColor(mContext.getResources().getColor(R.color.gray_b7b7b7));
            tvPayCount.setTextColor(mContext.getResources().getColor(R.color.gray_b7b7b7));
            tvPayTime.setTextColor(mContext.getResources().getColor(R.color.gray_b7b7b7));
            holder.getConvertView().setBackgroundResource(R.drawable.gray_f6f6f6_edge_d4d4d4_small);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by identity, so only the tapped object is checked and every other item
                // is cleared, even one with equal contents. The redraw then moves the highlight
                // and updates the button label.
                for (BuyPutTopBean.BuyPutTopItem topItem : mList) {
                    if (topItem == item) {
                        topItem.setCheck(1);
                    } else {
                        topItem.setCheck(0);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
}
