/*
 * Binds the pending-payment car list and lets a row's collect button continue the collection. Each
 * row shows image, series plus name, collection time, the amount already received and a price
 * whose form depends on the mortgage flag; the received amount goes through a shared
 * DecimalFormat. Tapping the collect layout logs an analytics event and opens
 * CollectDetailsActivity for that car.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CollectDetailsActivity;
import com.solrino.goodcar.bean.CollectCar;
import com.solrino.utils.ImageOptionUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @function: 待付款列表
 */
public class NoFinishListAdapter extends BaseListAdapter<CollectCar> {

    /**
     * No grouping and at most six fraction digits with trailing zeros dropped; with HALF_UP set in
     * the constructor, "3.1234567" prints as 3.123457, "10.50" as 10.5 and "7.0" as 7.
     */
    private final DecimalFormat df = new DecimalFormat("#######.######");

    public NoFinishListAdapter(List<CollectCar> list, Context context) {
        super(list, context);
        df.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public void setView(EViewHolder holder, int position, final CollectCar item, ViewGroup parent) {

        ImageView no_finish_item_car_img = (ImageView) holder.findViewById(R.id.no_finish_item_car_img);
        TextView no_finish_item_car_name_tx = (TextView) holder.findViewById(R.id.no_finish_item_car_name_tx);
        ImageView no_finish_item_half_img = (ImageView) holder.findViewById(R.id.no_finish_item_half_img);
        TextView no_finish_item_half_price_tx = (TextView)holder.findViewById(R.id.no_finish_item_half_price_tx);
        TextView no_finish_item_total_price_tx = (TextView) holder.findViewById(R.id.no_finish_item_total_price_tx);
        // 已收金额
        TextView no__item_received_value = (TextView) holder.findViewById(R.id.no_finish_list_item_received_value_tx);
        // 创建日期：
        TextView no_finish_item_create_date_tx = (TextView) holder.findViewById(R.id.no_finish_item_create_date_tx);

        LinearLayout no_finish_item_collect_layout = (LinearLayout) holder.findViewById(R.id.no_finish_item_collect_layout);

        if (!"".equals(item.getCarimg_src())) {
            //加载车源的url
            ImageLoader.getInstance().displayImage(item.getCarimg_src(), no_finish_item_car_img, ImageOptionUtils.getSellListOption());
        }

        no_finish_item_car_name_tx.setText(item.getCarserie() + item.getCarname());
        // The name joins carserie and carname with no separator, and the date follows the
        // collecttime string.
        no_finish_item_create_date_tx.setText(mContext.getString(R.string.collecttime) + item.getCollectiontime());

        // pay_price must parse as a double: null throws NullPointerException and an empty or
        // non-numeric string throws NumberFormatException while the row binds.
        no__item_received_value.setText(df.format(Double.parseDouble(item.getPay_price())) + mContext.getString(R.string.wanyuan));
        // Here mortgage 1 marks a half-payment car, which shows the half badge and mortgage_price
        // followed by the wan string; an empty mortgage_price clears the text instead.
        if (item.getMortgage() == 1) {
            // 半款
            no_finish_item_half_img.setVisibility(View.VISIBLE);
            if (!"".equals(item.getMortgage_price())) {
                no_finish_item_half_price_tx.setText(item.getMortgage_price() + mContext.getString(R.string.wan));
            } else {
                no_finish_item_half_price_tx.setText("");
            }

            if (!"".equals(item.getPrice())) {
                // 全款
                String text1 = "全价" + item.getPrice() + mContext.getString(R.string.wan);
                SpannableString spannableS = new SpannableString(text1);
                //为全款添加删除线
                spannableS.setSpan(new StrikethroughSpan(), 0, spannableS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                no_finish_item_total_price_tx.setText("");
            }
        } else {
            // 全款
            no_finish_item_half_img.setVisibility(View.GONE);
            // A full-price car reuses the half-price text view for its price with a ￥ prefix,
            // hides the badge and clears the full-price view; an empty price clears the half-price
            // view instead.
            if (!"".equals(item.getPrice())) {
                no_finish_item_half_price_tx.setText("￥" + item.getPrice() + mContext.getString(R.string.wan));
            } else {
                no_finish_item_half_price_tx.setText("");
            }
            no_finish_item_total_price_tx.setText("");
        }

        // Only the collect layout responds to taps, not the whole row.
        no_finish_item_collect_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "Money_continue" event is logged through MobclickAgent before navigation
                // starts.
                MobclickAgent.onEvent(mContext, "Money_continue");
                Intent intent = new Intent(mContext, CollectDetailsActivity.class);
                // The car id is concatenated into a String, while is_halfprice carries the raw
                // mortgage value and is_authentication the qa_type.
                intent.putExtra("carid", "" + item.getCarid());
                intent.putExtra("is_halfprice", item.getMortgage());
                intent.putExtra("is_authentication", item.getQa_type());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.item_nofinish;
    }
}
