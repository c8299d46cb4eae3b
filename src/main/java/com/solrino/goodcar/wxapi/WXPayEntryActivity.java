/*
 * Shows a payment result screen built from intent extras: buyer name, apply id, date, payment
 * channel and status. When no apply id arrives, it reports success to the callback held by
 * PayManager and finishes before filling any view. Status "2" paints a green success header, while
 * "-1" and "1" paint a gray header with different hints. Leaving through the commit button or back
 * runs colseActivity, which calls ActivityManager.clearTop and, on success, tells
 * PutTopListActivity to reload.
 */
package com.solrino.goodcar.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.PayChoseActivity;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.pay.PayManager;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @EViewById
    private LinearLayout llHead;
    @EViewById
    private ImageView ivHintPic;
    @EOnClick
    @EViewById
    private TextView tvHint;
    @EOnClick
    @EViewById
    private TextView tvProduct;
    @EOnClick
    @EViewById
    private TextView tvID;
    @EOnClick
    @EViewById
    private TextView tvTime;
    @EOnClick
    @EViewById
    private TextView tvPlatform;
    @EOnClick
    @EViewById
    private TextView tvCommit;

    /**
     * Kept as a field because colseActivity runs later, on back press, and needs to tell success
     * ("2") apart from every other outcome.
     */
    private String status;

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("支付结果");
        status = getIntent().getStringExtra("status");
        String buyerName = getIntent().getStringExtra("buyername");
        String applyId = getIntent().getStringExtra("apply_id");
        String date = getIntent().getStringExtra("date");
        String type = getIntent().getStringExtra("type");
        // A missing or empty apply id means there is no result to show. The registered pay
        // callback, if any, gets an empty-string success, and the screen ends through
        // super.finish(), bypassing this class's back handling.
        if (TextUtils.isEmpty(applyId)) {
            PayManager.OnPayCallBack callBack = PayManager.getInstance().getOnPayCallBack();
            if (callBack != null) {
                callBack.onSuccess("");
            }
            super.finish();
            return;
        }
        tvProduct.setText(buyerName);
        tvID.setText(applyId);
        tvTime.setText(date);
        // The type codes "20", "21" and "23" all map to the WeChat label. Any unlisted code leaves
        // the platform text as the layout has it.
        switch (type) {
            case "10":
                tvPlatform.setText("支付宝支付");
                break;
            case "23":
            case "20":
            case "21":
                tvPlatform.setText("微信支付");
                break;
            case "30":
                tvPlatform.setText("百度钱包支付");
                break;
            case "40":
                tvPlatform.setText("优信POS支付");
                break;
        }

        // An unlisted status never calls setHeader, so the header keeps its layout defaults.
        switch (status) {
            case "2"://支付成功
                setHeader(true, "付款完成");
                break;
            case "-1"://支付失败
                setHeader(false, "付款失败");
                break;
            case "1"://取消支付
                setHeader(false, "取消付款");
                break;
        }

    }

    /**
     * 设置头部布局
     *
     * @param isSucc  true:支付成功   false:支付失败
     * @param hintStr 提示语
     */
    public void setHeader(boolean isSucc, String hintStr) {
        // Both the background color and the icon are swapped together, so the success and failure
        // looks never mix.
        tvHint.setText(hintStr);
        if (isSucc) {
            llHead.setBackgroundResource(R.color.green_54bc00);
            ivHintPic.setBackgroundResource(R.drawable.icon_zhifujieguo_chenggong);
        } else {
            llHead.setBackgroundResource(R.color.gray_cbcbcb);
            ivHintPic.setBackgroundResource(R.drawable.icon_zhifujieguo_shibai);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The commit button acts as back, so both exits run colseActivity.
        if (view.getId() == R.id.tvCommit) {
            onBackPressed();
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_payresult;
    }

    @Override
    public void colseActivity() {
        // On success, only the home and listing classes go to clearTop.
        // PutTopListActivity.onActivityResult is then called directly with request code 1 and
        // RESULT_OK so it reloads. Any other status also passes PayChoseActivity to clearTop.
        if ("2".equals(status)) {//支付成功，通知挂牌列表页刷新
            ActivityManager.getInstance().clearTop(HomeActivity.class, PutTopListActivity.class);
            PutTopListActivity activity = ActivityManager.getInstance().getActivity(PutTopListActivity.class);
            if (activity != null) {
                activity.onActivityResult(1, RESULT_OK, null);
            }
        } else {
            ActivityManager.getInstance().clearTop(HomeActivity.class,
                    PutTopListActivity.class, PayChoseActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // colseActivity runs before super.onBackPressed, so the stack handling and reload happen
        // before this screen finishes.
        colseActivity();
        super.onBackPressed();
    }
}
