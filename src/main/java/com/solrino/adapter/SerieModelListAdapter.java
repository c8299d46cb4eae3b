/*
 * Lists Modellist rows in one layout, tinting each row's text background by its item type: gray
 * for type 0 and white for type 1. mContext is kept only to resolve those color resources.
 */
package com.solrino.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.bean.Modellist;

import java.util.List;

import uxin.evaluate.R;

public class SerieModelListAdapter extends BaseListAdapter<Modellist> {
    private final Context mContext;

    public SerieModelListAdapter(List<Modellist> list, Context context) {
        super(list, context);
        mContext = context;
    }

    @Override
    public int getResId() {
        return R.layout.item_auctionlist_carseries;
    }

    @Override
    public void setView(EViewHolder vh, int layoutIndex, Modellist data, ViewGroup parent) {
        TextView tvSeries = vh.findViewById(R.id.tv_series);
        // Any other type leaves the background as it already is on the view.
        if (data.getItemType() == 0) {
            tvSeries.setBackgroundColor(mContext.getResources().getColor(R.color.gray_e9e9e9));
        } else if (data.getItemType() == 1) {
            tvSeries.setBackgroundColor(mContext.getResources().getColor(R.color.white_ffffff));
        }
        tvSeries.setText(data.getModelname());
    }

}
