/*
 * Binds the uncollected car list, showing image, name, view count, publish time and a price whose
 * form depends on the mortgage flag. Both price branches write into the half-payment text view and
 * clear the full-price text view.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.CollectCar;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

/**
 * @function: 未收款列表
 */
public class NoCollectListAdapter extends BaseListAdapter<CollectCar> {

    public NoCollectListAdapter(List<CollectCar> mList, Context context, ImageLoader imageLoader) {
        super(mList, context);
        this.mList = mList;

    }

    @Override
    public void setView(EViewHolder holder, int position, final CollectCar car, ViewGroup parent) {

        ImageView mImg = (ImageView) holder.findViewById(R.id.no_collect_item_img);
        // 车名
        TextView no_collect_item_car_name = (TextView) holder.findViewById(R.id.no_collect_item_car_name);

        // 半款标示
        ImageView no_collect_item_half_payment = (ImageView) holder.findViewById(R.id.no_collect_item_half_payment_img);

        // 半款　
        TextView no_collect_item_half_payment_value_tx = (TextView) holder.findViewById(R.id.no_collect_item_half_payment_value_tx);
        // 全款　
        TextView no_collect_item_total_price = (TextView) holder.findViewById(R.id.no_collect_item_total_price_tx);

        // 浏览次数：
        TextView no_collect_item_browse_num_tx = (TextView) holder.findViewById(R.id.no_collect_item_browse_num_tx);
        // 创建日期：
        TextView no_collect_item_create_date_tx = (TextView) holder.findViewById(R.id.no_collect_item_create_date_tx);

        LinearLayout no_collect_item_collect_layout = (LinearLayout) holder.findViewById(R.id.no_collect_item_collect_layout);

        // The image is requested only when carimg differs from the empty string; a null value
        // still reaches displayImage.
        if (!"".equals(car.getCarimg())) {
            ImageLoader.getInstance().displayImage(car.getCarimg(), mImg, ImageOptionUtils.getSellListOption());
        }

        no_collect_item_car_name.setText(car.getCarname());
        String text = "";

        // The view count sits between the browse and ci string resources, and the creation time
        // follows publishtime_colon.
        no_collect_item_browse_num_tx.setText(mContext.getString(R.string.browse) + car.getViews() + mContext.getString(R.string.ci));
        no_collect_item_create_date_tx.setText(mContext.getString(R.string.publishtime_colon) + car.getCreatetime());

        // Any mortgage value other than 1, including 0, counts as a half-payment car in this list:
        // the badge shows and the amount is mortgage_price after two spaces, followed by the wan
        // string.
        if (car.getMortgage() != 1) {
            no_collect_item_half_payment.setVisibility(View.VISIBLE);

            no_collect_item_half_payment_value_tx.setText("  " + car.getMortgage_price() + mContext.getString(R.string.wan));

            // 全款
            text = mContext.getString(R.string.allprice) + car.getPrice() + mContext.getString(R.string.wanyuan);
            SpannableString spannableString = new SpannableString(text);

            //为全款添加删除线
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            no_collect_item_total_price.setText("");
        } else {
            no_collect_item_half_payment.setVisibility(View.GONE);
            // A full-price car hides the badge and shows its price with a ￥ prefix in the same
            // text view the other branch uses for mortgage_price.
            no_collect_item_half_payment_value_tx.setText("￥" + car.getPrice() + mContext.getString(R.string.wan));
            //全款价格置为空
            no_collect_item_total_price.setText("");
        }
    }

    @Override
    public int getResId() {
        return R.layout.no_collect_list_item_layout;
    }

}
