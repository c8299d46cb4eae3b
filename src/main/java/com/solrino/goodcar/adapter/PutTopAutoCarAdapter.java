/*
 * Lets the seller pick cars for automatic pinning. Each row shows a car with a check mark, and
 * tapping a row toggles its car id in a selection list shared with the caller.
 */
package com.solrino.goodcar.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.PutTopListBean;
import com.solrino.utils.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class PutTopAutoCarAdapter extends BaseListAdapter<PutTopListBean.PutTopCarBean> {
    /**
     * The caller's list is used in place, not copied, so the caller reads the chosen ids through
     * its own reference; ids match by String equality.
     */
    private final ArrayList<String> mCheck;

    public PutTopAutoCarAdapter(Activity activty, List<PutTopListBean.PutTopCarBean> list, ArrayList<String> check) {
        super(list, activty);
        mCheck = check;
    }

    @Override
    public int getResId() {
        return R.layout.item_puttopautocar;
    }

    @Override
    public void setView(EViewHolder holder, int position, final PutTopListBean.PutTopCarBean item, ViewGroup parent) {
        View ivCheck = holder.findViewById(R.id.ivCheck);
        ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
        TextView tvMarketSort = (TextView) holder.findViewById(R.id.tvMarketSort);

        if (mCheck.contains(item.getCarid())) {
            ivCheck.setSelected(true);
        } else {
            ivCheck.setSelected(false);
        }

        ImageLoader.getInstance().displayImage(item.getPic(), ivImg, ImageOptionUtils.getSellListOption());
        tvCarName.setText(item.getCarname());
        tvMarketSort.setText(item.getSeries_sort());

        // Removes the id's first occurrence if present and adds it otherwise, then redraws every
        // row so the check marks follow the list.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheck.contains(item.getCarid())) {
                    mCheck.remove(item.getCarid());
                } else {
                    mCheck.add(item.getCarid());
                }
                notifyDataSetChanged();
            }
        });
    }
}
