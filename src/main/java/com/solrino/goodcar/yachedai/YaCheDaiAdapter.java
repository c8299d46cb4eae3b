/*
 * Binds YaCheDaiListBean rows of the vehicle list, with a layout that depends on the type given to
 * setListType. Every row shows the picture, name, interest start date, evaluated price and stock
 * id. Its repayment-record button asks the owning fragment to load records for that stock id.
 * Normal rows show a change-price button that opens the fragment's price dialog, overdue rows show
 * overdue days instead, and repayment rows hide the whole overdue and change-price block.
 */
package com.solrino.goodcar.yachedai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.util.ImageOptionUtils;
import com.solrino.goodcar.yachedai.bean.YaCheDaiListBean;
import com.solrino.utils.Prompt;

import java.util.List;

public class YaCheDaiAdapter extends BaseListAdapter<YaCheDaiListBean> {

    /**
     * Starts at 0, which matches no LIST_TYPE constant and lands in the default branch until
     * setListType is called. The fragment sets it in onCheckedChanged before reloading.
     */
    private int mListType;
    /**
     * The owning fragment handles the repayment and change-price clicks. Only the three-argument
     * constructor sets it.
     */
    private YaCheDaiFragment mFragment;

    public YaCheDaiAdapter(List<YaCheDaiListBean> list, Context context) {
        super(list, context);
    }

    public YaCheDaiAdapter(List<YaCheDaiListBean> list, Context context, YaCheDaiFragment fragment) {
        this(list, context);
        this.mFragment = fragment;
    }

    @Override
    public void setView(EViewHolder holder, int position, final YaCheDaiListBean data, ViewGroup parent) {
        ImageView ivCarPic = (ImageView) holder.findViewById(R.id.ivCarPic);//车辆图片
        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);//车辆名称
        TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);//起息日期
        TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);//评估价格
        TextView tvStockId = (TextView) holder.findViewById(R.id.tvStockId);//车辆ID
        RelativeLayout rlOverdueAndChangePic = (RelativeLayout) holder.findViewById(R.id.rlOverdueAndChangePic);
        tvStockId.setText(String.valueOf(data.getStock_id()));
        LinearLayout llOverdue = (LinearLayout) holder.findViewById(R.id.llOverdue);//逾期
        TextView tvOverdueDates = (TextView) holder.findViewById(R.id.tvOverdueDates);//逾期天数
        TextView tvChangeQuote = (TextView) holder.findViewById(R.id.tvChangeQuote);//改价
        TextView tvRePayRecord = (TextView) holder.findViewById(R.id.tvRePayRecord);//还款记录
        View vLine = holder.findViewById(R.id.vLine);
        ImageLoader.getInstance().displayImage(data.getCar_pic(), ivCarPic, ImageOptionUtils.getSellListOption());
        tvCarName.setText(data.getCar_name());
        tvDate.setText(String.format("起始计息日：%1$s", data.getInterest_start_time()));
        tvPrice.setText(data.getEvaluate_price());
        // The listeners are reassigned on each bind and capture this row's data, so a reused row
        // view calls back with its current stock id.
        tvRePayRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.callRepaymentInfo(data.getStock_id());
            }
        });
        // A row view can be rebound under another list type, so each branch sets the visibility of
        // every view it relies on. The repayment branch hides only the parent container, which
        // also hides the overdue and change-price children.
        switch (mListType) {
            case YaCheDaiFragment.LIST_TYPE_NOMEL:
                rlOverdueAndChangePic.setVisibility(View.VISIBLE);
                llOverdue.setVisibility(View.GONE);
                tvOverdueDates.setVisibility(View.GONE);
                tvChangeQuote.setVisibility(View.VISIBLE);
                tvChangeQuote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChangeQuoteDialog(data.getStock_id());
                    }
                });
                break;
            case YaCheDaiFragment.LIST_TYPE_OVERDUE:
                rlOverdueAndChangePic.setVisibility(View.VISIBLE);
                llOverdue.setVisibility(View.VISIBLE);
                tvOverdueDates.setVisibility(View.VISIBLE);
                tvChangeQuote.setVisibility(View.GONE);
                tvOverdueDates.setText(data.getOverdue());
                break;
            case YaCheDaiFragment.LIST_TYPE_REPAYMENT:
                rlOverdueAndChangePic.setVisibility(View.GONE);
                break;
            default:
                Prompt.showToast("列表类型获取失败");
                break;
        }
        // Only the final row hides its divider, whatever the list type.
        if (position == mList.size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    private void showChangeQuoteDialog(int stockID) {
        mFragment.showChangePriceDialog(stockID);
    }

    /**
     * This only stores the type. Rows change on the next bind, which the fragment triggers by
     * reloading right after.
     */
    public void setListType(int listType) {
        mListType = listType;
    }

    @Override
    public int getResId() {
        return R.layout.item_yachedai;
    }
}
