/*
 * Binds the car-model rows of a series, with one fixed behaviour per adapter set by the type
 * passed to the constructor. Every row shows name, settlement price and sold description; the type
 * then decides the action button's text and background, the row background and what a tap does. An
 * apply row asks for confirmation in a dialog before opening the half-price phone screen, an
 * unfinished row opens the collection details, and a finished row shows its sale time and ignores
 * taps.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CollectDetailsActivity;
import com.solrino.goodcar.activity.HalfPricePhoneActivity;
import com.solrino.goodcar.bean.CollectCar;
import com.solrino.utils.AlertDialogHelper;

import java.util.List;

/**
 * 车系点击后展开的车型列表
 */
public class NewCarModelAdapter extends BaseListAdapter<CollectCar> {

    public static final int TYPE_APPLY = 1;
    public static final int TYPE_NOFINISH = 2;
    public static final int TYPE_FINISH = 3;
    /**
     * Final, so every row of one adapter takes the same branch in setView; a value other than the
     * three TYPE_ constants sets only the name, price and description.
     */
    private final int type;

    public NewCarModelAdapter(Context context, List<CollectCar> list, int type) {
        super(list, context);
        this.type = type;
    }

    @Override
    public void setView(EViewHolder holder, int position, final CollectCar item, ViewGroup parent) {

        TextView tvCommit = (TextView) holder.findViewById(R.id.tvCommit);
        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
        TextView tvMoney = (TextView) holder.findViewById(R.id.tvMoney);
        TextView tvDesc = (TextView) holder.findViewById(R.id.tvDesc);

        tvCarName.setText(item.getCarname());
        tvMoney.setText(item.getPrice_settlement());
        tvDesc.setText(item.getSold_desc());

        if (type == TYPE_APPLY) {
            // 收款
            tvCommit.setText("收款");
            tvCommit.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
            // The apply mode uses a gray row background, the other two modes white.
            holder.getConvertView().setBackgroundResource(R.color.gray_fcfcfc);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog helper is built on each tap; its body is the car's full name,
                    // both buttons dismiss through the helper's own dialog, and confirm then
                    // starts HalfPricePhoneActivity with the car id.
                    final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
                    dialogHelper
                            .setBody(new String[]{item.getCarname_full()})
                            .setTitle("请确认收款")
                            .setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.getDialog().dismiss();
                                }
                            })
                            .setConfirm(mContext.getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.getDialog().dismiss();
                                    Intent intent = new Intent(mContext, HalfPricePhoneActivity.class);
                                    intent.putExtra("carid", item.getCarid());
                                    mContext.startActivity(intent);
                                }
                            });
                }
            });

        } else if (type == TYPE_NOFINISH) {
            tvCommit.setText("继续收款");
            tvCommit.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
            holder.getConvertView().setBackgroundResource(R.color.white_ffffff);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CollectDetailsActivity.class);
                    // Rows in this mode always send is_halfprice as 1, together with the car and
                    // user ids, to CollectDetailsActivity.
                    intent.putExtra("is_halfprice", 1);
                    intent.putExtra("carid", item.getCarid());
                    intent.putExtra("userid", item.getUserid());
                    mContext.startActivity(intent);
                }
            });
        } else if (type == TYPE_FINISH) {
            tvCommit.setText(item.getSaletime());
            // The button background is removed and the row listener cleared, so a finished row
            // shows plain sale-time text and does nothing when tapped.
            tvCommit.setBackgroundDrawable(null);
            holder.getConvertView().setBackgroundResource(R.color.white_ffffff);
            holder.getConvertView().setOnClickListener(null);
        }

    }

    @Override
    public int getResId() {
        return R.layout.item_newcar_model;
    }
}
