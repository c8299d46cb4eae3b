/*
 * Binds one row per call-record item, showing the customer name (or the number when there is no
 * name) with the call count, the last call time, and an icon and colour that depend on the status.
 * Tapping a row expands its call/SMS bar and collapses every other row, so only one bar is open at
 * a time. When type is -1, a call or SMS tap first posts the action to the server through
 * requestOption. That request's callbacks open the dialer or SMS composer and drop the row from
 * the list. With any other type, the dialer or composer opens directly. Each action is also
 * reported to the analytics SDKs.
 */
package com.solrino.goodcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.ConsumePhoneRecordActivity;
import com.solrino.goodcar.bean.ConsumePhoneRecord;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 商机客户列表
 */
public class ConsumePhoneAdapter extends BaseListAdapter<ConsumePhoneRecord> {
    /**
     * PHONE and SMS are sent as the "type" request parameter, and the request callback compares
     * against them to pick the app to open.
     */
    private final int SMS = 2;// 短信标示
    private final int PHONE = 1;// 电话标示
    /**
     * The value -1 selects the server-reporting path, and any other value opens the dialer or
     * composer directly. It is read when a row is tapped, not when the row is bound, so a later
     * setType also changes rows already on screen.
     */
    private int type;// 判断是老的访客户的商机客户列表还是新的

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ConsumePhoneAdapter(List<ConsumePhoneRecord> data, Context context) {
        super(data, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_businessphone;
    }

    /**
     * Recycled row views keep their old state, so every visibility here is set again from the item
     * for each bind.
     */
    @Override
    public void setView(EViewHolder holder, int position, final ConsumePhoneRecord item, ViewGroup parent) {

        ImageView ivCarImg = (ImageView) holder.findViewById(R.id.ivCarimg);// 是否拨打的图标
        TextView tvPhone = (TextView) holder.findViewById(R.id.tvPhone);// 号码&拨打次数
        TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);// 拨打最后时间

        LinearLayout llPhoneRecord = (LinearLayout) holder.findViewById(R.id.llPhoneRecord);// 跟进记录
        final LinearLayout llBottom = (LinearLayout) holder.findViewById(R.id.llBottom);// 拨打&发送
        final LinearLayout llCallPhone = (LinearLayout) holder.findViewById(R.id.llCallPhone);// 拨打电话
        final LinearLayout llSendSms = (LinearLayout) holder.findViewById(R.id.llSendSms);// 发送短信
        llBottom.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        final View vBottomLine = holder.findViewById(R.id.vBottomLine);
        vBottomLine.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);

        TextView tvUserLever = (TextView) holder.findViewById(R.id.tvUserLever);
        ImageView imMore = (ImageView) holder.findViewById(R.id.imMore);

        // 设置用户名 默认是电话号码
        final String name = item.getCustomer_name();
        final String phone = item.getCdr_customer_number();
        // When the name is empty, the number is shown instead, followed by two spaces and the
        // count in brackets; for example, a call count of 3 gives "<number>  (3)".
        tvPhone.setText((TextUtils.isEmpty(name) ? phone : name) + "  (" + item.getCall_num()
                + ")");
        // A status other than 0 or 1 sets neither colour nor icon, so the row keeps whatever the
        // recycled view showed last.
        if (item.getStatus() == 0) {// 红色没有拨打
            tvPhone.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
            ivCarImg.setImageResource(R.drawable.consume_nocall);
        } else if (item.getStatus() == 1) {// 黑色拨打过
            tvPhone.setTextColor(mContext.getResources().getColor(R.color.black_404040));
            ivCarImg.setImageResource(R.drawable.consume_alreadycall);
        }

        imMore.setVisibility(View.VISIBLE);
        tvUserLever.setVisibility(View.GONE);

        tvTime.setText(item.getCdr_latest_time());

        // 点击跟进记录
        llPhoneRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "Opportunity_checkfollow");
                // The "status" extra carries the user level description, not the call status. The
                // launch uses request code 32768 so the hosting activity can match the result, and
                // it needs mContext to be an Activity or the cast fails.
                Intent intent = new Intent(mContext, ConsumePhoneRecordActivity.class);
                intent.putExtra("buyerphone", item.getCdr_customer_number());
                intent.putExtra("buyername", TextUtils.isEmpty(item.getCustomer_name()) ? "" : item.getCustomer_name());
                intent.putExtra("count", item.getCall_num());
                intent.putExtra("status", item.getUser_level_desc());
                ((Activity) mContext).startActivityForResult(intent, 32768);
            }
        });

        // 展开收起
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's flag is the source of truth, because rebinding after
                // notifyDataSetChanged rebuilds each row's visibility from it. For example, if row
                // A is open and row B is tapped, B's flag becomes true, A's becomes false, and
                // after the refresh only B shows its bar.
                item.setShow(!item.isShow());
                if (item.isShow()) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i) != item)
                            mList.get(i).setShow(false);
                    }
                }
                llBottom.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
                vBottomLine.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
            }
        });

        llCallPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "Opportunity_ call _call");
                // phone was captured when the row was bound; an empty number shows a toast and
                // returns before anything is tracked or sent.
                if (TextUtils.isEmpty(phone)) {
                    Prompt.showToast("此电话号码无效");
                    return;
                }
                HashMap<String, Object> pro = new HashMap<String, Object>();
                // Only the -1 path contacts the server first. The other path opens the dialer
                // immediately through IntentUtils.
                if (type == -1) {
                    pro.put("页面位置", "新到访客户页");
                    requestOption(PHONE, item, phone);
                } else {
                    pro.put("页面位置", "老到访客户页");
                    IntentUtils.placeCall(mContext, phone);
                }
                ZhugeSDK.getInstance().track(mContext, "拨打电话", pro);


            }
        });
        llSendSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "Opportunit_ call_mes");
                if (TextUtils.isEmpty(phone)) {
                    Prompt.showToast("此电话号码无效");
                    return;
                }
                HashMap<String, Object> pro = new HashMap<String, Object>();
                pro.put("页面位置", "客户详情页");

                if (type == -1) {
                    pro.put("页面位置", "新到访客户页");
                    requestOption(SMS, item, phone);
                } else {
                    pro.put("页面位置", "老到访客户页");
                    // The smsto: URI with ACTION_SENDTO opens an SMS composer addressed to the
                    // number, with an empty body.
                    Uri uri = Uri.parse("smsto:" + phone);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", "");
                    mContext.startActivity(intent);
                }
                ZhugeSDK.getInstance().track(mContext, "发送短信", pro);
            }
        });
    }

    /** 拨打短信数据记录 */
    private void requestOption(final int type, final ConsumePhoneRecord item, final String phone) {
        // A TreeMap keeps the parameters ordered by key. The info bean must be present, meaning a
        // user is logged in, or reading the token throws.
        Map<String, Object> params = new TreeMap<String, Object>();
        UserInfoBean infoBean = UserManager.getInstance().getInfoBean();
        String sellerToken = infoBean.getSellertoken();
        params.put("sellertoken", sellerToken);
        params.put("cdr_customer_number", item.getCdr_customer_number());
        // This type is the parameter (PHONE or SMS), which shadows the field that holds the list
        // mode.
        params.put("type", type); // 1．打电话 2．发短信
        String url = URLConfig.urlConsumeOption();
        HttpSender.getInstance(mContext).sendAsyncPost(url, params, null,
                new SimpleDataCallback() {
                    @Override
                    protected void onCallback() {
                        // 拨打电话 发送短信
                        if (type == SMS) {
                            // The SMS composer or the dialer is opened only from this callback, so
                            // on this path nothing opens until the request reports back.
                            Uri uri = Uri.parse("smsto:" + phone);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            intent.putExtra("sms_body", "");
                            mContext.startActivity(intent);
                        } else if (type == PHONE) {
                            // Any type value other than SMS or PHONE opens nothing.
                            IntentUtils.placeCall(mContext, phone);
                        }
                    }

                    @Override
                    protected void onData(int code, String data, String message) {
                        // The item is removed by object equality and the list is refreshed, so the
                        // row disappears once the server returns data.
                        mList.remove(item);
                        notifyDataSetChanged();
                    }
                });
    }
}
