/*
 * Binds each car in a collection list to a row, and the type passed in picks the mode. Type 1 rows
 * show the vehicle number, a sold date and a "继续收款" (continue collecting) bar. Type 2 rows show a
 * collected date and hide the bottom bar. A row tap logs an analytics event and opens a screen
 * chosen by the mode and by whether the car is a half-price mortgage car. Mortgage cars go to a
 * web payment page that carries the seller's token as a cookie, and others go to a native details
 * or report screen.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseConfig;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CollectDetailsActivity;
import com.solrino.goodcar.activity.CollectReportActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.PayListFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

/**
 * 描述：收款列表（待收款、已收款）
 */
public class PayListAdapter extends BaseListAdapter<CarInfoBean> {

    /**
     * Display mode, fixed at construction. Only 1 and 2 are handled; any other value leaves the
     * mode-specific views untouched and makes row taps do nothing.
     */
    private final int mType;
    /**
     * Optional; when non-null, screens are started through it instead of through the adapter's
     * context.
     */
    private final PayListFragment mFragment;

    public PayListAdapter(List<CarInfoBean> list, Context context, PayListFragment fragment, int type) {
        super(list, context);
        mFragment = fragment;
        mType = type;
    }

    @Override
    public int getResId() {
        return R.layout.item_selllist;
    }

    @Override
    public void setView(EViewHolder holder, int position, final CarInfoBean car, ViewGroup parent) {
        TextView tv0 = (TextView) holder.findViewById(R.id.tv0);
        TextView tv1 = (TextView) holder.findViewById(R.id.tv1);
        TextView tv2 = (TextView) holder.findViewById(R.id.tv2);
        TextView tv3 = (TextView) holder.findViewById(R.id.tv3);
        TextView tvDivider = (TextView) holder.findViewById(R.id.tvDivider);
        TextView tvName = (TextView) holder.findViewById(R.id.tvName);

        ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
        View vHalf = holder.findViewById(R.id.vHalf);
        TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
        TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);

        View vDivider = holder.findViewById(R.id.vDivider);
        LinearLayout llBottom = (LinearLayout) holder.findViewById(R.id.llBottom);
        TextView tvVehicleNo = (TextView) holder.findViewById(R.id.tvVehicleNo);


        tvName.setText(car.getCarserie() + " " + car.getCarname());
        ImageLoader.getInstance().displayImage(car.getCarimg_src(), ivImg, ImageOptionUtils.getSellListOption());

        // tv0 and tv1 are hidden on every row in both modes, and INVISIBLE keeps their space in
        // the layout.
        tv0.setVisibility(View.INVISIBLE);
        tv1.setVisibility(View.INVISIBLE);


        // Mortgage flag 1 marks a half-price car: the badge shows and the mortgage price replaces
        // the normal price, e.g. mortgage_price 6.5 shows "6.5" followed by the wan unit string.
        // Both branches set the badge, so a reused row carries no stale state.
        if (car.getMortgage() == 1) {
            vHalf.setVisibility(View.VISIBLE);
            tvPrice.setText(car.getMortgage_price() + mContext.getString(R.string.wan));
        } else {
            vHalf.setVisibility(View.INVISIBLE);
            tvPrice.setText(car.getPrice() + mContext.getString(R.string.wan));
        }

        // VR cars get a "查看VR" label that opens the car's VR page in WebViewActivity with the
        // loadUrl and without_params flags. Other cars hide the label and drop its listener so a
        // reused view does not keep the previous car's link.
        if (car.getIs_vr_car() == 1) {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText("查看VR");
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(mContext,WebViewActivity.class);
                    mIntent.putExtra("title",car.getCarname());
                    mIntent.putExtra("from","VR");
                    mIntent.putExtra("img",car.getCarimg());
                    mIntent.putExtra("url", car.getVr_detail_h5_url());
                    mIntent.putExtra("loadUrl", true);
                    mIntent.putExtra("without_params",true);
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            tv2.setVisibility(View.INVISIBLE);
            tv2.setOnClickListener(null);
        }

        // Type 1 (pending collection): vehicle number visible, date line ending in "售出", a 10dp
        // divider, and the bottom bar labelled "继续收款".
        if (mType == 1) {
            tvVehicleNo.setText(car.getCarid());
            tvVehicleNo.setVisibility(View.VISIBLE);

            tvDate.setText(car.getMileage() + " | " + car.getCollectiontime() + " 售出");

            // Writes the height straight into the divider's existing layout params, switching it
            // between a 10dp gap here and a thin line for type 2.
            tvDivider.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.divider_high_10dp);
            llBottom.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv3.setText("继续收款");
        } else if (mType == 2) {
            tvVehicleNo.setVisibility(View.GONE);

            tvDate.setText(car.getMileage() + " | " + car.getCollectiontime() + "收款");

            tvDivider.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dividerline);
            llBottom.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);

        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == 1) {
                    MobclickAgent.onEvent(mContext, "Money_continue");
                    Intent intent = new Intent();
                    // Mortgage cars open the same H5 receipting page in both modes. The logged-in
                    // user's info supplies the city, the dealer and the seller token, and the
                    // token travels as a cookie named token for the payment host.
                    if (car.getMortgage() == 1) {
                        UserInfoBean bean = UserManager.getInstance().getInfoBean();
                        // For example, car id 123, city 1 and dealer 9 give H5PayHost +
                        // "/b-car/buy/receipting?submit_entry=B&os_type=android&car_id=123&city_id=1&dealer_id=9&version="
                        // + BaseConfig.Version, with no value URL-encoded.
                        String url = URLConfig.H5PayHost + "/b-car/buy/receipting?submit_entry=B&os_type=android&car_id=" + car.getCarid() +
                                "&city_id=" + bean.getCityid() + "&dealer_id=" + bean.getDealerid() + "&version=" + BaseConfig.Version;
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("loadUrl", true);
                        intent.putExtra("host", URLConfig.H5PayHost);
                        intent.putExtra("CookieName", "token");
                        intent.putExtra("CookieValue", bean.getSellertoken());
                        intent.putExtra("url", url);
                    } else {
                        // Non-mortgage cars continue in CollectDetailsActivity. Concatenating ""
                        // makes the car id a String extra whatever getCarid returns, collect_type
                        // is the string "2", and the QA type goes along as is_authentication.
                        intent.setClass(mContext, CollectDetailsActivity.class);
                        intent.putExtra("carid", "" + car.getCarid());
                        intent.putExtra("collect_type", "2");
                        intent.putExtra("is_halfprice", car.getMortgage());
                        intent.putExtra("is_authentication", car.getQa_type());
                    }
                    // Launches through the fragment when one was given; otherwise the adapter's
                    // context starts the screen.
                    if (mFragment == null) {
                        mContext.startActivity(intent);
                    } else {
                        mFragment.startActivity(intent);
                    }
                } else if (mType == 2) {
                    MobclickAgent.onEvent(mContext, "Money_complete_details");
                    Intent intent = new Intent();
                    if (car.getMortgage() == 1) {
                        UserInfoBean bean = UserManager.getInstance().getInfoBean();
                        String url = URLConfig.H5PayHost + "/b-car/buy/receipting?submit_entry=B&os_type=android&car_id=" + car.getCarid() +
                                "&city_id=" + bean.getCityid() + "&dealer_id=" + bean.getDealerid() + "&version=" + BaseConfig.Version;
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("loadUrl", true);
                        intent.putExtra("host", URLConfig.H5PayHost);
                        intent.putExtra("CookieName", "token");
                        intent.putExtra("CookieValue", bean.getSellertoken());
                        intent.putExtra("url", url);
                    } else {
                        // Collected non-mortgage cars open CollectReportActivity with only the car
                        // id as a String and the mortgage flag.
                        intent.setClass(mContext, CollectReportActivity.class);
                        intent.putExtra("carid", "" + car.getCarid());
                        intent.putExtra("is_halfprice", car.getMortgage());
                    }
                    if (mFragment == null) {
                        mContext.startActivity(intent);
                    } else {
                        mFragment.startActivity(intent);
                    }
                }
            }
        });
    }
}
