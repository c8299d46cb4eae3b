/*
 * Binds a flat list mixing brand headers and car series for a pinned-section list. An entry with
 * non-null sereis_info is a header, view type 0, which isItemViewTypePinned marks as pinned; every
 * other entry is a series row, type 1, that can expand an inner list of models. Expansion state
 * lives in each entry's check byte: tapping a collapsed series clears check on all entries and
 * sets it on that one, so opening a series by tap closes any other, and notifyDataSetChanged then
 * rebinds every row from those flags.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.NewCarSeries;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.view.PinnedSectionListView;
import com.solrino.view.ScrollListView;

import java.util.List;

/**
 * 车系选择，车系可展开车型
 */
public class NewCarSeriesAdapter extends BaseListAdapter<NewCarSeries> implements PinnedSectionListView.PinnedSectionListAdapter {


    public NewCarSeriesAdapter(Context context, List<NewCarSeries> list) {
        super(list, context);
    }

    @Override
    public void setView(EViewHolder holder, int position, final NewCarSeries item, ViewGroup parent) {

        // header && normal
        ImageView img = (ImageView) holder.findViewById(R.id.img);
        View tvDivider = holder.findViewById(R.id.tvDivider);
        RelativeLayout rlItem = (RelativeLayout) holder.findViewById(R.id.rlItem);
        TextView tvBrand = (TextView) holder.findViewById(R.id.tvBrand);
        View vStatus = holder.findViewById(R.id.vStatus);
        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
        TextView tvMoney = (TextView) holder.findViewById(R.id.tvMoney);
        View arrow = holder.findViewById(R.id.arrow);

        // model
        final ScrollListView llModel = (ScrollListView) holder.findViewById(R.id.llModel);

        ImageLoader.getInstance().displayImage(item.getSeries_img(), img, ImageOptionUtils.getSellListOption());

        // 下一项是品牌头部时显示分割线
        if (position + 1 != mList.size() && mList.get(position + 1).getSereis_info() != null) {
            // The index check keeps the last entry from looking past the list, so it never shows a
            // divider; for entries [brand A, series 1, brand B, series 2], series 1 shows it and
            // series 2 does not.
            tvDivider.setVisibility(View.VISIBLE);
        } else {
            tvDivider.setVisibility(View.GONE);
        }

        tvBrand.setText(item.getBrandname());
        tvCarName.setText(item.getSeries_name());
        tvMoney.setText(item.getSeries_price());

        // 是车系
        if (item.getSereis_info() == null) {
            tvBrand.setVisibility(View.GONE);
            rlItem.setVisibility(View.VISIBLE);
            // check 0 hides the model list and status marker under a down arrow; any other value
            // shows them under an up arrow.
            if (item.getCheck() == 0) {
                llModel.setVisibility(View.GONE, 150);
                vStatus.setVisibility(View.GONE);
                arrow.setBackgroundResource(R.drawable.arrow_down);
            } else {
                llModel.setAdapter(new NewCarModelAdapter(mContext, item.getSeries_car_arr(), 1));
                llModel.setVisibility(View.VISIBLE, 150);
                vStatus.setVisibility(View.VISIBLE);
                arrow.setBackgroundResource(R.drawable.arrow_up);
            }
        } else {
            // A header row hides the whole series block, model list included, and shows only the
            // brand name.
            tvBrand.setVisibility(View.VISIBLE);
            rlItem.setVisibility(View.GONE);
            llModel.setVisibility(View.GONE, 150);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击车系展开或收起车型
                if (item.getSereis_info() == null) {
                    if (item.getCheck() == 0) {
                        // Clearing every entry first is what keeps expansion exclusive; collapsing
                        // only clears this entry.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setCheck((byte) 0);
                        }
                        item.setCheck((byte) 1);
                        // The model adapter is built when a series expands and on each bind of an
                        // expanded row, always in mode 1 (NewCarModelAdapter.TYPE_APPLY).
                        llModel.setAdapter(new NewCarModelAdapter(mContext, item.getSeries_car_arr(), 1));
                    } else {
                        item.setCheck((byte) 0);
                    }
                    // The flags changed on the beans, not the views, so a full rebind is needed
                    // for every row's visibility and arrow to follow them.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same null test on sereis_info as setView and the click handler, so an entry's
        // view type matches how it is bound.
        if (getItem(position).getSereis_info() != null) {
            // 品牌信息
            return 0;
        } else {
            // 车系点击展开
            return 1;
        }
    }

    @Override
    public int getResId() {
        return R.layout.item_newcar_series;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

}
