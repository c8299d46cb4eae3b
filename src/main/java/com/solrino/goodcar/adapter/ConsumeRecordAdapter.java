/*
 * Binds one row per call-detail record, showing an answered or missed icon and label chosen from
 * cdr_status, along with the call start time.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.ConsumePhoneRecord;

import java.util.List;

public class ConsumeRecordAdapter extends BaseListAdapter<ConsumePhoneRecord>{
    public ConsumeRecordAdapter(List<ConsumePhoneRecord> data, Context context) {
        super(data, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_consume_record;
    }

    @Override
    public void setView(EViewHolder holder, int position, ConsumePhoneRecord data, ViewGroup parent) {
        ImageView ivCall = (ImageView) holder.findViewById(R.id.ivCall);//是否拨打的图标

        TextView tvCallTime = (TextView) holder.findViewById(R.id.tvCallTime);//拨打时间
        TextView tvCallState = (TextView) holder.findViewById(R.id.tvCallState);//接通状态
        // cdr_status 1 means answered, 2 missed; other values clear the recycled row's icon and
        // state text.
        if (data.getCdr_status() == 1) {
            ivCall.setImageResource(R.drawable.consume_alreadycall);
            tvCallState.setText("接通");
            // An answered call shows a grey label and a missed call a red one; the else branch
            // clears the text but sets no colour.
            tvCallState.setTextColor(mContext.getResources().getColor(R.color.gray_cbcbcb));
        } else if (data.getCdr_status() == 2) {
            ivCall.setImageResource(R.drawable.consume_nocall);
            tvCallState.setText("未接");
            tvCallState.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
        } else {
            ivCall.setImageDrawable(null);
            tvCallState.setText("");
        }
        // The start time is set for every status, including the cleared case.
        tvCallTime.setText(data.getCdr_start_time());
    }
}
