/*
 * Lists car models that match a VIN, one row per CarModeBean, and reports which row the user
 * tapped. Rows show the mode, series and brand names, and a tap forwards the row's position to an
 * optional SelectModeListener. The caller reads the chosen model from its own list at that index.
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
import com.solrino.goodcar.bean.CarModeBean;

import java.util.List;

public class GetModeByVinAdapter extends BaseListAdapter<CarModeBean> {
    /**
     * May be null, or set after construction; it is read when a click happens, not when a row is
     * bound.
     */
    private SelectModeListener mSelectModeListener;

    public void setSelectModeListener(SelectModeListener selectModeListener) {
        mSelectModeListener = selectModeListener;
    }

    public GetModeByVinAdapter(List<CarModeBean> mList, Context context) {
        super(mList, context);
    }

    @Override
    public void setView(EViewHolder vh, final int position, CarModeBean item, ViewGroup parent) {
        CheckBox cb = (CheckBox) vh.findViewById(R.id.cbConfig);
        TextView textView = (TextView) vh.findViewById(R.id.tvConfig);
        // Three names joined by single spaces, for example mode "1.6L", series "X" and brand "Y"
        // give "1.6L X Y".
        textView.setText(item.getModename() + " " + item.getSeriesname() + " " + item.getBrandname());
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mSelectModeListener!=null){
                    mSelectModeListener.isSelect(position);
                }
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.item_checkbox_textview;
    }

    public interface SelectModeListener{
        public void isSelect(int position);
    }
}
