/*
 * Shows two purchase lists as one sectioned list, with a title row before the CPC package section
 * and another before the top-up section. A section and its title appear only when that list is
 * non-empty. With n CPC items, position 0 is the first title, positions 1 to n are CPC items, n+1
 * is the second title, and later positions are top-up items. getItemViewType marks title rows as 0
 * and item rows as 1. getView inflates a layout for each type and reuses views through the holder
 * stored in the view's tag.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.CpcBuyHistoryBean.BuyHistoryInfo;

import java.util.List;

/**
 * Both lists must be non-null, because every method calls size() on them without checking.
 */
public class CpcBuyHistoryAdapter extends BaseAdapter {
    private List<BuyHistoryInfo> mCpcList;
    private List<BuyHistoryInfo> mPutTopList;
    private Context mContext;

    public CpcBuyHistoryAdapter(List<BuyHistoryInfo> mCpcList,
                                List<BuyHistoryInfo> mPutTopList, Context mContext) {
        this.mCpcList = mCpcList;
        this.mPutTopList = mPutTopList;
        this.mContext = mContext;
    }

    /** 计算显示的条目个数 */
    @Override
    public int getCount() {
        // Each non-empty list adds one title row. For example, 3 CPC items and 2 top-up items give
        // 3+2+2 = 7 rows, and two empty lists give 0.
        int count = mCpcList.size() > 0 ? 1 : 0;
        if (mPutTopList.size() > 0) {
            count++;
        }
        return mCpcList.size() + mPutTopList.size() + count;
    }

    /**
     * CPC positions map to index position-1, and later positions subtract n+2. For example, with
     * n=3, position 5 maps to top-up index 0.
     */
    @Override
    public Object getItem(int position) {
        if (mCpcList.size() > 0) {
            if (position <= mCpcList.size()) {
                return mCpcList.get(position - 1);
            } else {
                return mPutTopList.get(position - mCpcList.size() - 2);
            }
        } else if (mPutTopList.size() > 0) {
            return mPutTopList.get(position - 1);
        } else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one view type by default, so this gives two: titles and items.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a title. A second title exists only when both lists are non-empty,
        // at position n+1.
        if (position == 0) {
            return 0;
        }
        if (mCpcList.size() > 0 && mPutTopList.size() > 0) {
            if (position == mCpcList.size() + 1) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoHolder holder;
        TitleHolder titleHolder;

        // A fresh view is inflated for the type at this position, and its holder is stored with
        // setTag so later reuse can skip the findViewById lookups.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View
                            .inflate(mContext, R.layout.item_buyhistory_title, null);
                    titleHolder = new TitleHolder();
                    titleHolder.tvCpc = (TextView) convertView.findViewById(R.id.tvCpc);
                    // When there are no CPC items, the top-up list comes first and the first title
                    // shows the top-up heading.
                    if (position == 0) {
                        if (mCpcList.size() > 0) {
                            titleHolder.tvCpc.setText("直通车会员包");
                        } else if (mPutTopList.size() > 0) {
                            titleHolder.tvCpc.setText("直通车会员加油包");
                        }
                    } else {
                        if (mCpcList.size() > 0 && mPutTopList.size() > 0) {
                            if (position == mCpcList.size() + 1)
                                titleHolder.tvCpc.setText("直通车会员加油包");
                        }
                    }
                    convertView.setTag(titleHolder);
                    break;

                case 1:
                    // 如果是CPC 0 1 2 3
                    // 如果没有 0 1 2 0 1 2
                    convertView = View.inflate(mContext, R.layout.item_cpcbuyhistory, null);
                    holder = new InfoHolder();
                    holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
                    holder.tvLeft = (TextView) convertView.findViewById(R.id.tvLeft);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                    holder.tvTimeOut = (TextView) convertView.findViewById(R.id.tvTimeOut);
                    if (mCpcList.size() > 0) {
                        // A position past n+1 is in the top-up section. For example, with n=3,
                        // position 5 reads top-up index 5-3-2 = 0.
                        if (mPutTopList.size() > 0 && position - 1 > mCpcList.size()) {
                            // Top-up rows hide the type field, which is only shown for CPC rows.
                            holder.tvType.setVisibility(View.GONE);
                            BuyHistoryInfo info = mPutTopList.get(position - mCpcList.size() - 2);
                            holder.tvLeft.setText(info.getLeft());
                            holder.tvTime.setText(info.getExptime());
                            holder.tvTimeOut.setText(info.getGuoqi());
                        } else {
                            /** cpc走 */
                            BuyHistoryInfo info = mCpcList.get(position - 1);
                            // The type field is made visible again because a reused view may have
                            // hidden it for a top-up row.
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText(info.getType());
                            holder.tvLeft.setText(info.getLeft());
                            holder.tvTime.setText(info.getExptime());
                            holder.tvTimeOut.setText(info.getGuoqi());
                        }

                    } else if (mPutTopList.size() > 0) {
                        // With only top-up items, the list starts with one title, so position p
                        // reads index p-1.
                        holder.tvType.setVisibility(View.GONE);
                        BuyHistoryInfo info = mPutTopList.get(position - 1);
                        holder.tvLeft.setText(info.getLeft());
                        holder.tvTime.setText(info.getExptime());
                        holder.tvTimeOut.setText(info.getGuoqi());
                    }

                    convertView.setTag(holder);
                    break;

            }
        } else {

            switch (getItemViewType(position)) {
                case 0:
                    // The list only hands back a view of the same type, so the tag already holds
                    // the matching holder class.
                    titleHolder = (TitleHolder) convertView.getTag();
                    if (position == 0) {
                        if (mCpcList.size() > 0) {
                            titleHolder.tvCpc.setText("直通车会员包");
                        } else if (mPutTopList.size() > 0) {
                            titleHolder.tvCpc.setText("直通车会员加油包");
                        }
                    } else {
                        if (mCpcList.size() > 0 && mPutTopList.size() > 0) {
                            if (position == mCpcList.size() + 1)
                                titleHolder.tvCpc.setText("直通车会员加油包");
                        }
                    }
                    break;
                case 1:
                    holder = (InfoHolder) convertView.getTag();
                    if (mCpcList.size() > 0) {
                        // The same section split as on first inflation, this time filling a reused
                        // holder.
                        if (position - 1 > mCpcList.size()) {
                            holder.tvType.setVisibility(View.GONE);
                            BuyHistoryInfo info = mPutTopList.get(position - mCpcList.size() - 2);
                            holder.tvLeft.setText(info.getLeft());
                            holder.tvTime.setText(info.getExptime());
                            holder.tvTimeOut.setText(info.getGuoqi());
                        } else {
                            /** cpc走 */
                            if (position <= mCpcList.size() + 1) {
                                // Item rows here lie between 1 and n, so the index position-1
                                // stays within the CPC list.
                                BuyHistoryInfo info = mCpcList.get(position - 1);
                                holder.tvType.setVisibility(View.VISIBLE);
                                holder.tvType.setText(info.getType());
                                holder.tvLeft.setText(info.getLeft());
                                holder.tvTime.setText(info.getExptime());
                                holder.tvTimeOut.setText(info.getGuoqi());
                            }

                        }

                    } else if (mPutTopList.size() > 0) {
                        // This is the top-up-only layout, where index position-1 skips the single
                        // title row.
                        holder.tvType.setVisibility(View.GONE);
                        BuyHistoryInfo info = mPutTopList.get(position - 1);
                        holder.tvLeft.setText(info.getLeft());
                        holder.tvTime.setText(info.getExptime());
                        holder.tvTimeOut.setText(info.getGuoqi());
                    }

                    break;

            }
        }
        return convertView;
    }

    /**
     * Caches a purchase row's four text views so reused views skip the lookups.
     */
    class InfoHolder {
        TextView tvType, tvLeft, tvTime, tvTimeOut;
    }

    /**
     * Caches the section title's text view.
     */
    class TitleHolder {
        TextView tvCpc;
    }
}
