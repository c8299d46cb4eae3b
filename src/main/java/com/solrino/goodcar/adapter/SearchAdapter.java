/*
 * Shows a ranking list grouped under pinyin section headers, where every row inflates one shared
 * layout and the item's itemType decides which half is visible. Type 0 rows show only the pinyin
 * header. Type 1 rows show rank, name and count, with a badge style chosen by rank.
 * getItemViewType exposes itemType to the list, and isItemViewTypePinned marks type 0 as the
 * pinned section type for PinnedSectionListView.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.SearchCarBean;
import com.solrino.view.PinnedSectionListView;

import java.util.ArrayList;

public class SearchAdapter extends BaseListAdapter<SearchCarBean> implements PinnedSectionListView.PinnedSectionListAdapter {

    public SearchAdapter(ArrayList<SearchCarBean> data, Context mContext) {
        super(data, mContext);
    }

    @Override
    public int getResId() {
        return R.layout.item_listview_search;
    }

    @Override
    public void setView(EViewHolder vh, int position, SearchCarBean item, ViewGroup parent) {
        // Both the header group and the entry group live in item_listview_search. Each case sets
        // both visibilities, so a recycled view never shows the other type's half. Any other
        // itemType leaves the view untouched.
        switch (item.itemType) {
            case 0:
                vh.findViewById(R.id.vgItemTitle).setVisibility(View.VISIBLE);
                vh.findViewById(R.id.vgItemLayout).setVisibility(View.GONE);
                TextView py_tv = (TextView) vh.findViewById(R.id.tvPinYin);
                py_tv.setText(item.getPy());
                break;
            case 1:
                vh.findViewById(R.id.vgItemTitle).setVisibility(View.GONE);
                vh.findViewById(R.id.vgItemLayout).setVisibility(View.VISIBLE);
                TextView randTv = (TextView) vh.findViewById(R.id.tvRand);
                TextView carNameTv = (TextView) vh.findViewById(R.id.tvCarName);
                TextView countTv = (TextView) vh.findViewById(R.id.tvCount);

                randTv.setText(item.getRank());
                // A non-empty dealer name wins over the car name, so the same row layout serves
                // dealer and car rankings.
                if (TextUtils.isEmpty(item.getDealername()))
                    carNameTv.setText(item.getCarname());
                else
                    carNameTv.setText(item.getDealername());
                countTv.setText(item.getNum() + "次");

                // A switch on a String needs getRank to be non-null. Ranks "1", "2" and "3" get
                // white text on three different filled backgrounds, and any other rank, such as
                // "4", gets gray text on a gray outline.
                switch (item.getRank()) {
                    case "1":
                        randTv.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                        randTv.setBackgroundResource(R.drawable.red_f8512c_small);
                        break;
                    case "2":
                        randTv.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                        randTv.setBackgroundResource(R.drawable.red_ff5a37_small);
                        break;
                    case "3":
                        randTv.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
                        randTv.setBackgroundResource(R.drawable.orange_ffba00_small);
                        break;
                    default:
                        randTv.setTextColor(mContext.getResources().getColor(R.color.gray_cbcbcb));
                        randTv.setBackgroundResource(R.drawable.edge_gray_e1e1e1_small);
                        break;
                }
                // This runs after the rank switch, so the user's own row always gets the red
                // outline, whatever its rank number.
                if ("我的排名".equals(item.getPy())) {
                    randTv.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
                    randTv.setBackgroundResource(R.drawable.edge_red_ff5a37_small);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The row type equals itemType, so the pinned list can tell headers (0) from entries (1).
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).itemType;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return 0 == viewType;
    }
}
