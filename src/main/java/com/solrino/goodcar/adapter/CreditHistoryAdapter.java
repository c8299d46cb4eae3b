/*
 * Lists credit applications, showing the applicant's mobile number and creation time. Each row's
 * option button opens an H5 audit page in WebViewActivity. Its URL combines the adapter's car id,
 * the logged-in user's city and dealer ids, and the app version, and the seller token is passed as
 * the value for cookie name "token". The order button is enabled only when the application status
 * is above 1.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseConfig;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.RespApplyData;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;

import java.util.List;

public class CreditHistoryAdapter extends BaseListAdapter<RespApplyData> {

    /**
     * A single car id serves every row, so all rows open the audit page for the same car.
     */
    private final String carid;

    public CreditHistoryAdapter(List<RespApplyData> data, Context context, String carid) {
        super(data, context);
        this.carid = carid;
    }

    @Override
    public int getResId() {
        return R.layout.item_applyrecord_list;
    }

    @Override
    public void setView(EViewHolder holder, int position, RespApplyData item, ViewGroup parent) {
        TextView tvName = (TextView) holder.findViewById(R.id.tv_audit_record_item_name);
        TextView tvTime = (TextView) holder.findViewById(R.id.tv_audit_record_item_time);
        View tvOrder = holder.findViewById(R.id.tv_audit_record_item_order);
        holder.findViewById(R.id.tv_audit_record_item_opt).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // User info is read at tap time, so the current login's ids and token are
                        // used; a missing info bean would throw here.
                        UserInfoBean infoBean = UserManager.getInstance().getInfoBean();
                        // The values are joined without URL encoding. For example, a car id of
                        // "123" yields
                        // "...verify?submit_entry=B&os_type=android&car_id=123&city_id=" followed
                        // by the city id, dealer id and version.
                        String auditUrl = URLConfig.H5PayHost + "/b-car/buy/verify?submit_entry=B&os_type=android&car_id=" + carid
                                + "&city_id=" + infoBean.getCityid() + "&dealer_id=" + infoBean.getDealerid() + "&version=" + BaseConfig.Version;
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // The host and the cookie name and value travel as extras next to the URL.
                        intent.putExtra("loadUrl", true);
                        intent.putExtra("host", URLConfig.H5PayHost);
                        intent.putExtra("CookieName", "token");
                        intent.putExtra("CookieValue", infoBean.getSellertoken());
                        intent.putExtra("url", auditUrl);
                        mContext.startActivity(intent);
                    }
                });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 申请状态大于 1 时才可用
        tvOrder.setEnabled(Integer.parseInt(item.getApply_status()) > 1);
        tvName.setText(item.getApply_mobile());
        tvTime.setText(item.getApply_createtime());
    }
}
