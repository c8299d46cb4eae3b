/*
 * Binds maintenance-history rows in one of two modes chosen by the list type given at
 * construction. Mode 1 shows brand, update time, the paid price with an order-status label and a
 * query-result label, and a row tap hands the context, the context cast to ForwardAct and the
 * maintenance id to IntentUtils.queryMaintenance. Mode 2 shows car name, creation time and the
 * bean's own status description coloured by status, and a row tap shows a toast, opens a report
 * web page or opens a failure screen depending on that status.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.base.ForwardAct;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.MaintenanceFailureNewActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.utils.Prompt;

import java.util.List;

public class MaintenanceHistoryAdapter extends BaseListAdapter<MaintenanceBean> {

    /**
     * Set once in the constructor; setView handles only 1 and 2, and any other value leaves the
     * row's views as inflated.
     */
    private int mListType;
    /**
     * Status codes for mode 2 only; mode 1 reads a different set, where "1" means querying rather
     * than success.
     */
    private static final String QUERYING = "0";
    private static final String QUERY_SUCESS = "1";
    private static final String QUERY_FAIL = "2";
    private static final String QUERY_NOT_PAY = "-1";

    public MaintenanceHistoryAdapter(Context context, List<MaintenanceBean> mList, int listType) {
        super(mList, context);
        this.mListType = listType;
    }

    @Override
    public void setView(EViewHolder holder, int position, final MaintenanceBean bean, ViewGroup parent) {

        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
        TextView tvCarStatus = (TextView) holder.findViewById(R.id.tvCarStatus);
        TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
        TextView tvDesc = (TextView) holder.findViewById(R.id.tvDesc);

        // Read once and captured by the click listeners; a switch on a null String throws
        // NullPointerException, so each bean needs a non-null status (and, in mode 1, a non-null
        // order status).
        final String status = bean.getStatus();

        if (mListType == 1) {

            tvCarName.setText(bean.getBrandname());
            tvTime.setText(bean.getUpdatetime());
            tvDesc.setVisibility(View.VISIBLE);

            // 状态
            switch (bean.getOrder_status()) {
                // Every order status, unknown ones included, writes the pay price followed by 元;
                // codes 1 to 6 add a payment or refund label, so price "30" with order status "2"
                // gives "30元（已支付）".
                case "1":
                    tvDesc.setText(String.format("%1$s元（未支付）", bean.getPay_price()));
                    break;
                case "2":
                    tvDesc.setText(String.format("%1$s元（已支付）", bean.getPay_price()));
                    break;
                case "3":
                    tvDesc.setText(String.format("%1$s元（支付失败）", bean.getPay_price()));
                    break;
                case "4":
                    tvDesc.setText(String.format("%1$s元（退款中）", bean.getPay_price()));
                    break;
                case "5":
                    tvDesc.setText(String.format("%1$s元（退款成功）", bean.getPay_price()));
                    break;
                case "6":
                    tvDesc.setText(String.format("%1$s元（退款失败）", bean.getPay_price()));
                    break;
                default:
                    tvDesc.setText(String.format("%1$s元", bean.getPay_price()));
                    break;
            }

            // 查询结果
            switch (status) {
                // Query-result codes 1 to 5 set both label and colour: black while querying, green
                // on success, the theme red for failure, no record and rejection.
                case "1":
                    tvCarStatus.setText("查询中");
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                    break;
                case "2":
                    tvCarStatus.setText("查询成功");
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.green_3fb16f));
                    break;
                case "3":
                    tvCarStatus.setText("查询失败");
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
                    break;
                case "4":
                    tvCarStatus.setText("查询无记录");
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
                    break;
                case "5":
                    tvCarStatus.setText("查询驳回");
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
                    break;
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be a ForwardAct in mode 1;
                    // otherwise the tap throws ClassCastException.
                    IntentUtils.queryMaintenance(mContext, (ForwardAct) mContext, bean.getMaintenid());
                }
            });
        }

        if (mListType == 2) {

            tvCarName.setText(bean.getCarname());
            tvTime.setText(bean.getCreatetime());
            // The status text is shown exactly as the bean gives it; the switch below only picks
            // its colour: red for unpaid and failed, black for querying, green for success.
            tvCarStatus.setText(bean.getStatus_desc());
            tvDesc.setVisibility(View.GONE);

            switch (status) {
                case QUERY_NOT_PAY:
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
                    break;
                case QUERYING:
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                    break;
                case QUERY_SUCESS:
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.green_3fb16f));
                    break;
                case QUERY_FAIL:
                    tvCarStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
                    break;
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // One Intent is built per tap and started only by the success and failure
                    // branches; an unpaid row ignores the tap.
                    Intent intent = new Intent();
                    switch (status) {
                        case QUERY_NOT_PAY:
                            break;
                        case QUERYING:
                            Prompt.showToast("订单查询中，请稍后查看");
                            break;
                        case QUERY_SUCESS:
                            // The report page opens only when resume_url is neither null nor
                            // empty, so a successful row without a URL gives no feedback on tap.
                            if (bean.getResume_url() != null && !"".equals(bean.getResume_url())) {
                                // 跳转到查询报告页面
                                intent.setClass(mContext, WebViewActivity.class);
                                intent.putExtra("url", bean.getResume_url());
                                intent.putExtra("loadUrl", true);
                                mContext.startActivity(intent);
                            }
                            break;
                        case QUERY_FAIL:
                            intent.setClass(mContext, MaintenanceFailureNewActivity.class);
                            intent.putExtra("reason", bean.getReason());
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getResId() {
        // Both modes share this row layout, which is why mode 1 sets tvDesc visible explicitly
        // after mode 2 has hidden it.
        return R.layout.item_maintenance_history;
    }
}
