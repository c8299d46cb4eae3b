/*
 * Shows a deposit screen where the user picks one of up to four amounts and pays it through the
 * UnionPay plugin. initData labels and hides the amount buttons from the int array passed in the
 * launch intent. onClick tracks the chosen button in mPreSelectedIndex and its label in
 * mCurrMoney, and the confirm button sends a signed request for a transaction number.
 * handleMessageImpl stores that number in mTN and starts the plugin; onActivityResult then sends a
 * second signed confirmation, and its reply decides whether the screen finishes. Both requests
 * rebuild the amount from mCurrMoney, so it must still hold the selected label when the plugin
 * returns.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespPayDeposit;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 交付押金 首页 - "我的"中 - 交付押金Activity
 */
public class UiPayDeposit extends BaseUi implements MyCommonTitle.OnClickCallBackListener {
    private static final String TAG = "UiPayDeposit";

    private Gson mGson;

    private ScrollView mSv_scrollview;

    private ViewGroup mIc_networkerror;

    private TextView mTv_pay_twothousand, // 2千
            mTv_pay_fivethousand, // 5千
            mTv_pay_tenthousand, // 一万
            mTv_pay_twentythousand; // 二万

    private TextView mTv_paymoney_online_sure; // 确定交付(线上)

    /**
     * Amounts read from the "chargeMoney" intent extra; only as many buttons as there are entries
     * are shown and labelled.
     */
    private int[] mChargeMoney; // 从启动参数获取的交付金额信息

    /**
     * Order matters: indices 0 to 3 here match the values onClick stores in mPreSelectedIndex and
     * resetColor reads back.
     */
    private List<TextView> mTextViewList = new ArrayList<TextView>(); // 使用集合保存四种金额的控件

    /**
     * resetColor relies on -1 to skip restoring a previous button on the first selection.
     */
    private int mPreSelectedIndex = -1; // 记录上一次选中交付金额, 默认值-1表示未选择
    /**
     * Holds the button's full label, the number plus the currency suffix appended in initData, not
     * a bare number.
     */
    private String mCurrMoney = null; // 当前选中交付金额

    /**
     * Filled from the TN_URL reply and reused in doTaskPaySure to sign the confirmation.
     */
    private String mTN = null; // UNIONPAY交易流水号

    private TextView mTvTel; // 联系客服电话

    private LinearLayout mLlNoNet; // 网络错误布局

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_paydeposit);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        mSv_scrollview = (ScrollView) findViewById(R.id.uisv_scrollview);
        mIc_networkerror = (ViewGroup) findViewById(R.id.uiic_networkerror);
        mTv_pay_twothousand = (TextView) findViewById(R.id.uitv_pay_twothousand);
        mTv_pay_fivethousand = (TextView) findViewById(R.id.uitv_pay_fivethousand);
        mTv_pay_tenthousand = (TextView) findViewById(R.id.uitv_pay_tenthousand);
        mTv_pay_twentythousand = (TextView) findViewById(R.id.uitv_pay_twentythousand);
        mTv_paymoney_online_sure = (TextView) findViewById(R.id.uitv_paymoney_online_sure);
        mTvTel = (TextView) findViewById(R.id.uitv_tel);
        // Same view id as mIc_networkerror, so both fields refer to the one error layout that
        // isNetWorkOK shows and hides.
        mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
    }

    @Override
    protected void initListener() {
        // 可点击View初始化事件监听
        mTv_pay_twothousand.setOnClickListener(this);
        mTv_pay_fivethousand.setOnClickListener(this);
        mTv_pay_tenthousand.setOnClickListener(this);
        mTv_pay_twentythousand.setOnClickListener(this);
        mTv_paymoney_online_sure.setOnClickListener(this);
        mLlNoNet.setOnClickListener(this);
        mTvTel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mMyTitleLayout.setTitle(getString(R.string.us_paydeposit_title));
        mMyTitleLayout.setLeftBtnVisible(true);
        mMyTitleLayout.setRightTextVisible(false);
        mMyTitleLayout.setmOnClickCallBackListener(UiPayDeposit.this);

        // 四种金额View封装到集合中
        mTextViewList.add(mTv_pay_twothousand);
        mTextViewList.add(mTv_pay_fivethousand);
        mTextViewList.add(mTv_pay_tenthousand);
        mTextViewList.add(mTv_pay_twentythousand);

        mGson = new Gson();

        // checkNetwork updates the inherited mHasNetWork flag read on the next line.
        checkNetwork();
        // 检查网络,没有网络给出提示
        if (!mHasNetWork) {
            Prompt.showToast(UiPayDeposit.this, getResources().getString(R.string.us_error_network_tip));
        }

        // 接收启动参数
        Bundle bundle = getIntent().getExtras();

        // 当前界面启动没有携带参数, 直接return终止后续操作
        if (bundle == null) {
            // Without extras mChargeMoney stays null and the buttons keep their layout text.
            return;
        }

        mChargeMoney = bundle.getIntArray("chargeMoney");

        int length = mChargeMoney.length;
        int size = mTextViewList.size();
        // 隐藏多余的金额控件
        for (int i = (size - length); i > 0; i--) {
            mTextViewList.get(size - i).setVisibility(View.GONE);
        }

        for (int i = 0; i < length; i++) {
            // Label is the amount followed by the currency suffix string; doTaskGetUnionpay later
            // strips one trailing character to recover the number.
            mTextViewList.get(i).setText(mChargeMoney[i] + getResources().getString(R.string.us_paydeposit_rmb));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uitv_pay_twothousand: { // 选中交付金额2千
                // 避免重复选中同一个交付金额
                if (mPreSelectedIndex == 0) {
                    // Returning here also skips super.onClick for the repeated tap.
                    return;
                }
                // Highlights this button and restores the previously selected one, using the old
                // index before it is overwritten on the next line.
                resetColor(mTv_pay_twothousand, mPreSelectedIndex, getResources().getColor(R.color.uc_ff5a37),
                        getResources().getColor(R.color.uc_878787));
                mPreSelectedIndex = 0;

                // 保存选中交付金额
                mCurrMoney = mTv_pay_twothousand.getText().toString();
                break;
            }
            case R.id.uitv_pay_fivethousand: { // 选中交付金额5千
                // 避免重复选中同一个交付金额
                if (mPreSelectedIndex == 1) {
                    return;
                }
                resetColor(mTv_pay_fivethousand, mPreSelectedIndex, getResources().getColor(R.color.uc_ff5a37),
                        getResources().getColor(R.color.uc_878787));
                mPreSelectedIndex = 1;

                // 保存选中交付金额
                mCurrMoney = mTv_pay_fivethousand.getText().toString();
                break;
            }
            case R.id.uitv_pay_tenthousand: { // 选中交付金额1万
                // 避免重复选中同一个交付金额
                if (mPreSelectedIndex == 2) {
                    return;
                }
                resetColor(mTv_pay_tenthousand, mPreSelectedIndex, getResources().getColor(R.color.uc_ff5a37),
                        getResources().getColor(R.color.uc_878787));
                mPreSelectedIndex = 2;

                // 保存选中交付金额
                mCurrMoney = mTv_pay_tenthousand.getText().toString();
                break;
            }
            case R.id.uitv_pay_twentythousand: { // 选中交付金额2万
                // 避免重复选中同一个交付金额
                if (mPreSelectedIndex == 3) {
                    return;
                }

                resetColor(mTv_pay_twentythousand, mPreSelectedIndex, getResources().getColor(R.color.uc_ff5a37),
                        getResources().getColor(R.color.uc_878787));
                mPreSelectedIndex = 3;

                // 保存选中交付金额
                mCurrMoney = mTv_pay_twentythousand.getText().toString();
                break;
            }
            case R.id.uitv_paymoney_online_sure: { // 确定交付 (线上)
                try {
                    // 获取用户选择交付金额失败
                    if (mCurrMoney == null || mCurrMoney.length() <= 0) {
                        Prompt.showToast(getContext(), getResources().getString(R.string.us_paydeposit_sel_warning));
                        return;
                    }

                    // 异步获取TN
                    doTaskGetUnionpay();

                } catch (Exception e) {
                    // doTaskGetUnionpay may already have shown the progress dialog before
                    // throwing, for example while parsing the amount, so it is closed here.
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                    // 记录错误日志
                    Logger.e(TAG, e.getMessage());
                }
                break;
            }
            case R.id.uiic_networkerror: { // networkerror
                // Tapping the network error layout retries through the inherited refresh.
                refresh();
                break;
            }
            case R.id.uitv_tel: // 联系客服电话
                makeCall();
                break;
        }

        // Runs for every id that reaches a break, so the base class also sees these clicks.
        super.onClick(v);
    }

    /**
     * @Title: makeCall
     * @Description: 拨打客服电话
     */
    private void makeCall() {
        try {
            // ACTION_CALL dials directly rather than opening the dialer; if starting it throws,
            // for example without call permission, the catch shows a toast asking the user to
            // enable it in settings.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + getString(R.string.us_more_tel_num)));
            startActivity(intent);
        } catch (Exception e) {
            Prompt.showToast(getContext(), "请到设置开启拨打电话权限");
        }
    }

    @Override
    public void leftViewClickCallBack() { // 标题栏左侧按钮点击事件
        finish();
    }

    @Override
    public void rightViewClickCallBack() {
        // do nothing 
    }

    @Override
    protected void isNetWorkOK(boolean isWorkable) { // 网络状态变化时的处理
        super.isNetWorkOK(isWorkable);

        // Swaps the content scroll view and the error layout so that one of the two is visible at
        // a time.
        if (!isWorkable) {
            // 网络异常
            mSv_scrollview.setVisibility(View.GONE);
            mLlNoNet.setVisibility(View.VISIBLE);
        } else {
            mLlNoNet.setVisibility(View.GONE);
            mSv_scrollview.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @Title: resetColor
     * @Description: 重置交付金额不同交付金额的按钮背景和文字颜色，并设置当前按钮的背景和文字颜色，以区分当前操作和非当前操作
     * @param curTextView 当前点击的TextView
     * @param preIndex 前一次点击的TextView索引值（如果是第一次点击，则值为-1）
     * @param selColor 当前点击后的TextView需要显示的颜色
     * @param defColor 被取消点击的TextView原来的颜色
     */
    private void resetColor(TextView curTextView, int preIndex, int selColor, int defColor) {
        List<TextView> list = UiPayDeposit.this.mTextViewList;
        curTextView.setTextColor(selColor);
        curTextView.setBackgroundResource(R.drawable.xml_bid_price_shape_press);
        // 用户第一次点击，前一次点击的索引值为-1
        if (preIndex == -1) {
            return;
        }
        // 设置修改上一次点击的背景为默认背景
        list.get(preIndex).setTextColor(defColor);
        list.get(preIndex).setBackgroundResource(R.drawable.xml_bid_price_shape);
    }

    /**
     * @Title: doStartUnionPayPlugin
     * @Description: 启动银联支付控件
     * @param tn 交易流水号
     * @param mode 指明使用的环境
     */
    public void doStartUnionPayPlugin(String tn, String mode) {
        // Both tn and mode come from the TN_URL reply; the plugin's outcome comes back through
        // onActivityResult.
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mode);
    }

    /**
     * @Description: 银联支付 【获取UNIONPAY交易流水号】
     * @throws Exception
     */
    private void doTaskGetUnionpay() throws Exception {
        // Without network the method returns silently, with no dialog and no request.
        checkNetwork();
        if (!mHasNetWork) {
            return;
        }
        showProgressDialog();

        int what = C.task.TN_URL;
        HashMap<String, String> params = new HashMap<String, String>();

        // 1 获取本地session参数
        String sessionid = UserSettings.instance(UiPayDeposit.this).getSessionId();

        // 2 获取本地key参数
        String keyString = UserSettings.instance(UiPayDeposit.this).getUserKey();

        // 3获取本地amt参数(交付金额)
        String curMoneyStr = mCurrMoney.substring(0, mCurrMoney.length() - 1);
        // substring drops exactly one trailing character, the suffix added in initData, and the
        // number is then multiplied by 100; a label "2000" plus a one-character suffix gives amt
        // "200000". parseInt throws if anything but digits remains, and the caller's catch logs
        // it.
        String amt = String.valueOf(Integer.parseInt(curMoneyStr) * 100);

        // 4 用DES对参数加密
        String beforeExp = "amt=" + amt + "&sessionId=" + sessionid;
        // The sign is the DES encryption of this exact string with the user's stored key, so any
        // change to its field names, order or case changes the signature sent.
        String sign = DESUtil.getInstance(keyString).encrypt(beforeExp);

        params.put("sessionid", sessionid);
        params.put("amt", amt);
        params.put("sign", sign);

        params.put("token", UserSettings.instance(mActivity).getToken());

        // 开启异步线程,获取数据
        mPostWrapper.doTaskAsync(what, C.api.TN_URL, params);
    }

    /**
     * 支付控件返回结果后向服务器确认交付金额
     */
    private void doTaskPaySure() {
        checkNetwork();
        if (!mHasNetWork) {
            return;
        }

        // An empty mTN means no TN_URL reply supplied a transaction number, so there is nothing to
        // confirm.
        if (mTN == null || mTN.length() <= 0) { // 交易流水号无效

            return;
        } else {
            try {
                showProgressDialog();

                int what = C.task.lunionpaysure;
                HashMap<String, String> params = new HashMap<String, String>();

                // 1 获取本地session参数
                String sessionid = UserSettings.instance(UiPayDeposit.this).getSessionId();

                // 2 获取本地key参数
                String keyString = UserSettings.instance(UiPayDeposit.this).getUserKey();

                // 3获取本地amt参数(交付金额)
                String curMoneyStr = mCurrMoney.substring(0, mCurrMoney.length() - 1);
                String amt = String.valueOf(Integer.parseInt(curMoneyStr) * 100);

                // 4 获取本地tn参数(UNIONPAY交易流水号)
                String tn = mTN;

                // 5 用DES对参数加密
                String beforeExp = "amt=" + amt + "&tn=" + tn;
                // Unlike the TN request, amt and tn travel only inside this encrypted sign; the
                // plain params carry just sessionid, sign and token.
                String sign = DESUtil.getInstance(keyString).encrypt(beforeExp);

                params.put("sessionid", sessionid);
                params.put("sign", sign);

                params.put("token", UserSettings.instance(mActivity).getToken());

                // 开启异步线程,获取数据
                mPostWrapper.doTaskAsync(what, C.api.lunionpaysure, params);

            } catch (Exception e) {
                Logger.e(TAG, e.getMessage()); // 显示异常日志

                Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
            }
        }
    }

    // [START] 异步请求结果处理
    @Override
    public boolean handleMessageImpl(Message msg) {
        // Cancelling first closes the dialog for every task id and on every exception path.
        cancelProgressDialog(); // cancel dialog

        try {
            super.handleMessageImpl(msg);

            switch (msg.what) {
                case C.task.TN_URL: { // 返回获取UNIONPAY交易流水号的结果
                    // 如果返回值为null, 说明解析过程出错，给于提示，不再进行下面的操作
                    String result = commonGetResult(msg.obj);

                    // commonGetResult is inherited; its output is parsed here into a
                    // RespPayDeposit carrying tn and mode.
                    RespPayDeposit resp = mGson.fromJson(result, RespPayDeposit.class);

                    if (resp == null) {
                        Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
                        return false;
                    }
                    mTN = resp.getTn();

                    if (resp != null) {
                        // An empty tn is treated like a failed request: a warning and no plugin
                        // launch.
                        if (mTN == null || mTN.length() <= 0) {
                            Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
                            break;
                        }

                        // 启动UNIONPAY插件交付押金
                        doStartUnionPayPlugin(mTN, resp.getMode());
                    } else {
                        Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
                    }
                    break;
                }
                case C.task.lunionpaysure: { // 向服务器确认交付金额的结果
                    // This reply is decoded directly from UTF-8 bytes rather than through
                    // commonGetResult.
                    String result = new String((byte[]) msg.obj, "utf-8");

                    if (result.length() == 0) {
                        Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
                        break;
                    } else {
                        JSONObject json = new JSONObject(result);
                        // "result" is read as a string and parsed to int; a non-numeric value
                        // throws and falls to the catch below.
                        int status = Integer.parseInt(json.getString("result")); // 支付状态

                        // Only status 9 counts as success and closes the screen through doFinish;
                        // any other value shows the failure toast and keeps the screen open.
                        if (status == 0x9) { // 支付成功
                            Prompt.showToast(getContext(), getResources().getString(R.string.us_paydeposit_success));
                            UiPayDeposit.this.doFinish();
                        } else {
                            // 非成功状态统一给出支付失败的提示
                            Prompt.showToast(getContext(), getResources().getString(R.string.us_paydeposit_fail));
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Prompt.showToast(getContext(), getResources().getString(R.string.us_get_data_warning));
        }

        // Always returns false, on success and on error.
        return false;
    }

    // [END] 异步请求结果处理

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UiPayDeposit");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UiPayDeposit");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the reference to the four amount buttons once the activity is destroyed.
        mTextViewList = null;
    }

    /*************************************************
     * 处理银联手机支付控件返回的支付结果
     ************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent carries no pay_result, so nothing is shown or sent.
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String payResult = data.getExtras().getString("pay_result");
        // "success" and "fail" both go to doTaskPaySure, so the server's reply, not the plugin's,
        // decides the message shown; "cancel" only shows a toast, and any other string is ignored.
        if (payResult.equalsIgnoreCase("success")) {
            // 向服务器确认支付状态
            doTaskPaySure();

            return;

        } else if (payResult.equalsIgnoreCase("fail")) {
            // 向服务器确认支付状态
            doTaskPaySure();

            return;

        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = getResources().getString(R.string.us_paydeposit_cancel);

            Prompt.showToast(getContext(), msg);
        }
    }
}
