/*
 * Shows one purchase record taken from the launching intent: a BuyHistoryBean in the "date" extra
 * fills channel, money and time, and the "url" extra string is shown as the ID.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BuyHistoryBean;

/** 购买记录2级 */
public class BuyHistoryDetailActivity extends BaseActivity {

    @EViewById
    private TextView tvPlatform;
    @EViewById
    private TextView tvPlatformContent;
    @EViewById
    private TextView tvID;
    @EViewById
    private TextView tvMoney;
    @EViewById
    private TextView tvTime;

    private String mPayid;

    @Override
    public int getResId() {
        return R.layout.activity_payhistorydetail;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("购买记录");

        Intent detail = getIntent();
        mPayid = detail.getStringExtra("url");

        // The cast needs a BuyHistoryBean under "date"; its fields are read straight away below.
        BuyHistoryBean historyBean = (BuyHistoryBean) getIntent()
                .getSerializableExtra("date");

        tvPlatform.setText(historyBean.getChannel());
        // Both views show the same channel value.
        tvPlatformContent.setText(historyBean.getChannel());
        tvID.setText(mPayid);
        tvMoney.setText(historyBean.getMoney());
        tvTime.setText(historyBean.getOrder_time());
    }
}
