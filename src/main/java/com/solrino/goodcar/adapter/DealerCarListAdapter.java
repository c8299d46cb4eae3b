/*
 * Binds one dealer car per list row and turns each row into three entry points: the row opens the
 * car's detail screen, the call label dials the dealer, and the maintenance label takes a route
 * chosen by the car's query status. setView fills the row from the DealerCarBean and attaches the
 * listeners. The maintenance listener collects the bean's fields and hands them to the static
 * maintenance method. That method depends on no adapter state, so it can be called without an
 * adapter instance. Activities are started through the ForwardAct given to the constructor rather
 * than through the Context.
 */
package com.solrino.goodcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.base.ForwardAct;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CarDetailsActivity;
import com.solrino.goodcar.activity.MaintenanceActivity;
import com.solrino.goodcar.activity.MaintenanceFailureNewActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.DealerCarBean;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class DealerCarListAdapter extends BaseListAdapter<DealerCarBean> {

    /**
     * Maintenance query states, compared against the status string from DealerCarBean.getStatus()
     * both for the label text and for the branch taken in maintenance.
     */
    public static final String QUERY_NOT = "-1";
    public static final String QUERYING = "0";
    public static final String QUERY_SUCESS = "1";
    public static final String QUERY_FAIL = "2";
    /**
     * Every startActivity call in this class goes through this object, not through mContext.
     */
    private final ForwardAct mFragment;

    public DealerCarListAdapter(List<DealerCarBean> mList, Context context, final ForwardAct fragment) {
        super(mList, context);
        mFragment = fragment;
    }

    @Override
    public void setView(EViewHolder vh, final int position, final DealerCarBean car, ViewGroup parent) {

        final TextView tvMaintain = (TextView) vh.findViewById(R.id.tvMaintain);
        TextView tvCall = (TextView) vh.findViewById(R.id.tvCall);
        TextView tvName = (TextView) vh.findViewById(R.id.tvName);
        ImageView ivImg = (ImageView) vh.findViewById(R.id.ivImg);
        View vHalf = vh.findViewById(R.id.vHalf);
        TextView tvPrice = (TextView) vh.findViewById(R.id.tvPrice);
        TextView tvDate = (TextView) vh.findViewById(R.id.tvDate);
        TextView tvVehicleNo = (TextView) vh.findViewById(R.id.tvVehicleNo);

        tvName.setText(car.getCarname());
        ImageLoader.getInstance().displayImage(car.getPic(), ivImg, ImageOptionUtils.getSellListOption());
        // The half-width divider is always hidden, and the plate number is bound to the car id but
        // then hidden as well.
        vHalf.setVisibility(View.GONE);
        tvPrice.setText(car.getPrice());
        tvVehicleNo.setText(car.getCarid());
        tvVehicleNo.setVisibility(View.GONE);
        tvDate.setText(car.getDesc());

        // Only the exact value "-1" shows the query prompt; any other status, including null,
        // shows the view-records label.
        if (QUERY_NOT.equals(car.getStatus())) {
            tvMaintain.setText("查保养");
        } else {
            tvMaintain.setText("查看保养记录");
        }
        // Listeners are reattached on every bind, so a recycled row always acts on the car
        // currently shown in it.
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZhugeSDK.getInstance().track(mContext, "P-收车-商家车辆详情页");
                Intent intent = new Intent(mContext, CarDetailsActivity.class);
                intent.putExtra("carid", car.getCarid());
                intent.putExtra("status", car.getStatus());
                // The detail screen receives the id, the raw status string and the fixed type
                // value 1.
                intent.putExtra("type", 1);
                mFragment.startActivity(intent);
            }
        });

        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(mContext, "C-收车-商家车源列表页-电话咨询");
                // The cast requires the adapter's Context to be an Activity; any other Context
                // makes this click throw ClassCastException.
                IntentUtils.call(car.getMobile(), (Activity) mContext);
            }
        });
        tvMaintain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String resume_url = car.getResume_url();
                String reason = car.getReason();
                String price_desc = car.getPrice_desc();
                String brandid = car.getBrandid();
                String seriesid = car.getSeriesid();
                String brandname = car.getBrandname();
                String seriesname = car.getSeriesname();
                String vehicle_license_pic_show = car.getVehicle_license_pic_show();
                // The bean's price_desc is passed in the price slot, and the vehicle license
                // picture is passed as image_path.
                maintenance(mFragment, mContext, resume_url, reason, price_desc, brandid, seriesid, brandname, seriesname, car.getCarid(), car.getStatus(), car.getVin(), vehicle_license_pic_show);
            }
        });
    }

    /**
     * Routes a maintenance tap by status: querying shows a wait toast, success opens the report
     * URL in a web view, failure opens the failure screen with its reason, and not-queried opens
     * MaintenanceActivity with the car data. Example: status "2" with an empty reason shows a
     * toast and starts nothing.
     */
    public static void maintenance(ForwardAct act, Context context, String resume_url, String
            reason, String price, String brandId, String seriesId, String brandName, String
                                           seriesName, String carId, String status, String vin, String image_path) {
        // A switch on a String calls status.hashCode(), so status must be non-null; a status that
        // matches none of the four constants does nothing.
        switch (status) {
            case QUERYING:
                Prompt.showToast("查询中，请稍后查看结果！");
                break;
            case QUERY_SUCESS:
                // TextUtils.isEmpty treats both null and "" as missing, so either one gives the
                // retry toast instead of a blank web page.
                if (!TextUtils.isEmpty(resume_url)) {
                    Intent intentWebView = new Intent(context, WebViewActivity.class);
                    intentWebView.putExtra("url", resume_url);
                    act.startActivity(intentWebView);
                } else {
                    Prompt.showToast("获取简历页面失败，请刷新列表再试！");
                }
                break;
            case QUERY_FAIL:
                if (!TextUtils.isEmpty(reason)) {
                    Intent intent = new Intent(context, MaintenanceFailureNewActivity.class);
                    intent.putExtra("reason", reason);
                    act.startActivity(intent);
                } else {
                    Prompt.showToast("查询失败原因获取失败，请刷新列表再试！");
                }
                break;
            // Only this branch reads the price, brand, series, vin and image arguments; the other
            // branches ignore them.
            case QUERY_NOT:
                Intent intent = new Intent(context, MaintenanceActivity.class);
                intent.putExtra("money", price);
                intent.putExtra("carid", carId);
                intent.putExtra("brandid", brandId);
                intent.putExtra("seriesid", seriesId);
                intent.putExtra("brandname", brandName);
                intent.putExtra("seriesname", seriesName);
                intent.putExtra("path", image_path);
                intent.putExtra("vin", vin);
                // The boolean extra tells MaintenanceActivity that it was opened from this list.
                intent.putExtra("fromDealerCarList",true);
                act.startActivity(intent);
                break;
        }
    }

    @Override
    public int getResId() {
        return R.layout.item_dealercar;
    }

}
