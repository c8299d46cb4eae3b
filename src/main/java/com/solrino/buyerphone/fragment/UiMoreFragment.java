/*
 * Buyer "more" screen: a menu of rows that open other screens, web pages or a phone call, plus
 * counts loaded from the buyer-center service. onCreateView inflates the layout once and keeps it
 * in mView, and onActivityCreated then attaches this fragment as the click listener to the rows it
 * found. Every onResume calls getCenterData, which checks the network, shows a loading dialog and
 * posts the lbuycenter request. handleMessageImpl closes that dialog and parses the reply into the
 * attention, bidding and bought counts. It also passes the balance to the host UiHome activity.
 * onDestroyView drops the cached view, so the next onCreateView inflates and looks up all rows
 * again.
 */
package com.solrino.buyerphone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiHome;
import com.solrino.buyerphone.ui.bean.RespBuyerCenterData;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.HashMap;

import org.json.JSONObject;

public class UiMoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view, kept so that repeated onCreateView calls return the same views until
     * onDestroyView clears it.
     */
    private View mView;

    private RelativeLayout mRlAttentionCar; // 关注车辆布局
    private RelativeLayout mRlBidCar; // 竞价中的车辆布局
    private RelativeLayout mRlBuyCar; // 已购买的车辆布局
    private RelativeLayout mRlConsumerHotline; // 消费者热线布局
    private RelativeLayout mRlBankManager;
    private RelativeLayout mRlBidGuide;
    private RelativeLayout mRlFee;
    private RelativeLayout mRlDisputeRules;

    /**
     * Row that opens the condition-grade web page.
     */
    private RelativeLayout mRlConditionGrade;

    private TextView mTvAttentionCarNum; // 我的关注车辆数目
    private TextView mTvBidCarNum;// 我正在竞价车辆数目
    /**
     * Count label for bought cars.
     */
    private TextView mTvBuyCarNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView, because it uses the row fields filled in there; a row
        // missing from the layout would make it throw.
        initListener();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The row fields are set only when inflating, so they always belong to the view that is
        // returned.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_more_layout, container, false);
            mRlAttentionCar = (RelativeLayout) mView.findViewById(R.id.uirl_more_attention);
            mTvAttentionCarNum = (TextView) mView.findViewById(R.id.uitv_more_attention_car_num);
            mRlBidCar = (RelativeLayout) mView.findViewById(R.id.uirl_more_bid);
            mTvBidCarNum = (TextView) mView.findViewById(R.id.uitv_more_bid_car_num);
            mRlBuyCar = (RelativeLayout) mView.findViewById(R.id.uirl_more_buy);
            mTvBuyCarNum = (TextView) mView.findViewById(R.id.uitv_more_buy_car_num);
            mRlBankManager = (RelativeLayout) mView.findViewById(R.id.ui_more_bankcard_managerment);
            mRlBidGuide = (RelativeLayout) mView.findViewById(R.id.uirl_more_bid_guide);
            mRlFee = (RelativeLayout) mView.findViewById(R.id.uirl_more_fee);
            mRlDisputeRules = (RelativeLayout) mView.findViewById(R.id.ui_more_dispute_rules);
            mRlConditionGrade = (RelativeLayout) mView.findViewById(R.id.uirl_more_condition_grade);
            mRlConsumerHotline = (RelativeLayout) mView.findViewById(R.id.uirl_more_consumer_hotline);
        }
        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // 我关注的车
            case R.id.uirl_more_attention:
                // Each menu row forwards by class name with the same flags, no extras and -1 as
                // the final argument.
                this.forward("com.solrino.buyerphone.ui.UiAttentionFragment", false, false, false, null, -1);
                break;
            case R.id.uirl_more_bid:
                this.forward("com.solrino.buyerphone.ui.UiBidCar", false, false, false, null, -1);
                break;
            case R.id.uirl_more_buy:
                this.forward("com.solrino.buyerphone.ui.UiBuyCar", false, false, false, null, -1);
                break;
            case R.id.ui_more_bankcard_managerment:
                this.forward("com.solrino.buyerphone.ui.UiDepositManager", false, false, false, null, -1);
                break;
            case R.id.uirl_more_bid_guide:
                // Declared in this case but used by the three cases below, because a switch body
                // is a single scope; each later case must assign it before use.
                Bundle bundle = new Bundle();
                // UiCommonWebView gets the page address under "url" and the screen title under
                // "title".
                bundle.putString("url", C.api.tenderRule_url);
                bundle.putString("title", getResources().getString(R.string.us_more_bid_guide));
                this.forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
                break;
            case R.id.uirl_more_fee:
                bundle = new Bundle();
                bundle.putString("url", C.api.delivery_url);
                bundle.putString("title", getResources().getString(R.string.us_more_fee_intro));
                this.forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
                break;
            case R.id.ui_more_dispute_rules:
                bundle = new Bundle();
                bundle.putString("url", C.api.disputeRules_url);
                bundle.putString("title", getResources().getString(R.string.us_dispute_rules));
                this.forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
                break;
            case R.id.uirl_more_condition_grade:
                bundle = new Bundle();
                bundle.putString("url", C.api.condition_url);
                bundle.putString("title", getResources().getString(R.string.us_more_condition_grade));
                this.forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
                break;
                // 消费者热线
            case R.id.uirl_more_consumer_hotline:
                try {
                    // ACTION_CALL dials at once and needs the phone-call permission; without it
                    // startActivity throws, and the catch shows a toast asking the user to enable
                    // the permission in settings.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.us_more_tel_num))));
                } catch (Exception e) {
                    Prompt.showToast(getContext(), "请到设置开启拨打电话权限");
                }
                break;
        }
    }

    private void initListener() {
        mRlAttentionCar.setOnClickListener(this);
        mRlBidCar.setOnClickListener(this);
        mRlBuyCar.setOnClickListener(this);
        mRlBankManager.setOnClickListener(this);
        mRlBidGuide.setOnClickListener(this);
        mRlFee.setOnClickListener(this);
        mRlDisputeRules.setOnClickListener(this);
        mRlConditionGrade.setOnClickListener(this);
        mRlConsumerHotline.setOnClickListener(this);
    }

    private void getCenterData() {
        // checkNetwork sets mHasNetWork; when there is no network, no dialog is shown and no
        // request is made, so the old counts stay on screen.
        checkNetwork();
        if (!mHasNetWork) {
            return;
        }
        this.showLoadingDialog();
        HashMap<String, String> entity = new HashMap<String, String>();
        entity.put("sessionId", UserSettings.instance(getContext()).getSessionId());
        entity.put("token", UserSettings.instance(getContext()).getToken());
        // The reply arrives in handleMessageImpl under task id lbuycenter.
        mPostWrapper.doTaskAsync(C.task.lbuycenter, C.api.lbuycenter, entity);
    }

    @Override
    public void handleMessageImpl(Message msg) {
        // The dialog is closed first so that no early return below can leave it open.
        this.cancelLoadingDialog();
        super.handleMessageImpl(msg);
        if (msg.what == C.task.lbuycenter) {
            try {
                // A null body makes new String throw; the catch turns that into the error toast.
                byte[] resp = (byte[]) msg.obj;
                JSONObject jo = new JSONObject(new String(resp));
                // A reply without "result", or a success reply without "data", returns without any
                // message.
                if (jo.has("result") == false) {
                    return;
                }
                String error_code = jo.getString("result");
                if ("0".equals(error_code)) {
                    if (jo.has("data") == false) {
                        return;
                    }
                    String jsonUserInfo = jo.getString("data");
                    RespBuyerCenterData respCenterData = mGson.fromJson(jsonUserInfo, RespBuyerCenterData.class);
                    // The string "0" is skipped for the balance and for each count, so a label
                    // keeps its layout text or its last value instead of showing zero. The host
                    // activity must be a UiHome.
                    if (!"0".equals(respCenterData.getCurrTotalBalance())) {
                        ((UiHome) this.getActivity()).setDepositValue(respCenterData.getCurrTotalBalance());
                    }
                    if (!"0".equals(respCenterData.getAttentionNum())) {
                        // Counts are shown with the "辆" unit appended, e.g. "3" becomes "3辆".
                        mTvAttentionCarNum.setText(respCenterData.getAttentionNum() + "辆");
                    }
                    if (!"0".equals(respCenterData.getBidNum())) {
                        mTvBidCarNum.setText(respCenterData.getBidNum() + "辆");
                    }
                    if (!"0".equals(respCenterData.getBuyNum())) {
                        mTvBuyCarNum.setText(respCenterData.getBuyNum() + "辆");
                    }
                } else if (error_code.equals("2") || "15".equals(error_code)) {
                    // Results 2 and 15 both mean the session is no longer valid.
                    operateWhenSessionIdInvalid();
                } else {
                    // For any other result, the "data" field is shown to the user as the message.
                    Prompt.showToast(getContext(), jo.getString("data"));
                }
            } catch (Exception e) {
                Prompt.showToast(getContext(), "返回数据错误");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the counts every time the screen comes back to the front.
        getCenterData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh layout instead of
        // returning a view from a destroyed hierarchy.
        mView = null;
    }
}
