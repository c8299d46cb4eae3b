/*
 * Runs the screen where the user binds a bank card. On creation it fetches bind data (a bank list
 * and country data via getBank_list and getCountry). The user picks a bank and a region in picker
 * screens started for a result, and a branch list is fetched once both are chosen. After a
 * confirmation dialog the form is submitted. Every server call goes through
 * mPostWrapper.doTaskAsync with a task id, and handleMessageImpl routes each reply by that id,
 * parses its JSON and updates shared fields such as mRespBindData, mRespBranchList and
 * mSelectBranch. The submit button tracks isInputCompleted(false), and a Handler countdown locks
 * the send-code button between SMS requests.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.BindDialog;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespBank;
import com.solrino.buyerphone.ui.bean.RespBindAux;
import com.solrino.buyerphone.ui.bean.RespBranch;
import com.solrino.buyerphone.ui.bean.RespBranchList;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.buyerphone.util.UserSettings;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 绑定银行卡
 * 
 * @file UiDepositBind.java
 */
public class UiDepositBind extends BaseUi implements MyCommonTitle.OnClickCallBackListener
{
    /**
     * Log tag passed to every Logger.e call in this class.
     */
    private static final String TAG = UiDepositBind.class.getSimpleName();

    /**
     * Request codes for the three picker screens; onActivityResult matches each one together with
     * RESULT_OK to decide which selection came back.
     */
    public static final int CODE_REQUEST_BANK_SELECT = 1; // 请求码：银行

    public static final int CODE_REQUEST_CITY_SELECT = 2; // 请求码：城市

    public static final int CODE_REQUEST_BRANCH_SELECT = 3; // 请求码：支行

    private LinearLayout mLlNoData;

    private LinearLayout mLlContainer;

    private LinearLayout mLlNoNet;

    private EditText mEtName;

    private EditText mEtNumber;

    private TextView mTvBank;

    private TextView mTvCity;

    private TextView mTvBranch;

    private EditText mEtIdentifyCode;

    private TextView mTvSendCode;

    private TextView mTvSubmit;

    /**
     * Launching intent, handed back unchanged through setResult(RESULT_OK) once the bind request
     * succeeds.
     */
    private Intent mIntent;

    private Gson mGson;

    /**
     * Stays null until an ldepositbinddata reply with code 0 or 1 is parsed; the bank and city
     * clicks refuse to open their pickers while it is null.
     */
    private RespBindAux mRespBindData;

    /**
     * Set from the bank picker result; getBranch and doDepositBind read its id and name without a
     * null check.
     */
    private RespBank mSelectBank;

    /**
     * Region ids from the city picker, null until a region is chosen; the district id also keys
     * the branch query.
     */
    private String mSelectProvinceId;

    private String mSelectCityId;

    private String mSelectDistrictId;

    /**
     * Names start as empty strings rather than null, so they can go into the city picker bundle
     * before anything is chosen.
     */
    private String mSelectProvinceName = "";

    private String mSelectCityName = "";

    private String mSelectDistrictName = "";

    /**
     * Branch list for the current bank and district, replaced on every successful branch reply.
     */
    private RespBranchList mRespBranchList;

    /**
     * Cleared whenever a new branch list arrives, so a branch from an earlier bank or region is
     * not submitted.
     */
    private RespBranch mSelectBranch;

    /**
     * Seconds left on the send-code countdown; reset to 59 on each send tap and decremented by
     * mTimeHandler.
     */
    private int mTime = 59;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_deposit_bind);

        mIntent = getIntent();

        // initView must run before initListener because the listeners attach to the views it looks
        // up. initData creates mGson before any reply can be parsed, and getBindData comes last.
        initView();
        initData();
        initListener();

        getBindData();
    }

    @Override
    protected void initView()
    {
        super.initView();
        mMyTitleLayout.setTitle(getResources().getString(R.string.us_deposit_bind_title));
        mMyTitleLayout.setLeftBtnVisible(true);
        mMyTitleLayout.setRightTextVisible(false);

        mLlContainer = (LinearLayout) findViewById(R.id.uill_container);
        mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
        mLoadingDialog = new LoadingDialog(mActivity, false);

        mLlNoData = (LinearLayout) findViewById(R.id.uiic_no_data);
        mEtName = (EditText) findViewById(R.id.uiet_name_value);
        mEtNumber = (EditText) findViewById(R.id.uiet_cardnumber_value);
        mTvBank = (TextView) findViewById(R.id.uitv_bank_value);
        mTvCity = (TextView) findViewById(R.id.uitv_city_value);
        mTvBranch = (TextView) findViewById(R.id.uitv_branch_value);
        mEtIdentifyCode = (EditText) findViewById(R.id.uiet_identify_value);
        mTvSendCode = (TextView) findViewById(R.id.uitv_identify_send);
        mTvSubmit = (TextView) findViewById(R.id.uitv_submit);

        // Submit starts disabled; only the text watchers and picker results turn it back on.
        mTvSubmit.setEnabled(false);

    }

    @Override
    protected void initListener()
    {
        super.initListener();

        // Routes the title bar's left button to leftViewClickCallBack.
        mMyTitleLayout.setmOnClickCallBackListener(this);

        // All of these clicks share the onClick dispatch below, which branches on the view id.
        mTvBank.setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        mTvBranch.setOnClickListener(this);
        mTvSendCode.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mLlContainer.setOnClickListener(this);

        // The no-network layout doubles as a retry button that repeats the initial bind-data
        // request.
        mLlNoNet.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getBindData();
            }
        });

        // An empty field disables submit at once; otherwise the full check runs without toasts, so
        // submit is enabled only when all six inputs are non-empty.
        mEtName.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                {
                    mTvSubmit.setEnabled(false);
                }
                else
                {
                    mTvSubmit.setEnabled(isInputCompleted(false));
                }
            }
        });

        // Same rule as the name watcher, applied to the card number field.
        mEtNumber.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                {
                    mTvSubmit.setEnabled(false);
                }
                else
                {
                    mTvSubmit.setEnabled(isInputCompleted(false));
                }
            }
        });

        // Same rule again for the verification code field.
        mEtIdentifyCode.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 0)
                {
                    mTvSubmit.setEnabled(false);
                }
                else
                {
                    mTvSubmit.setEnabled(isInputCompleted(false));
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Used to map each reply's "data" JSON string onto the response beans.
        mGson = new Gson();
    }

    protected void setData()
    {

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);



        // The keyboard is closed before each picker opens so it does not stay up over the next
        // screen.
        if (v.getId() == R.id.uitv_bank_value)
        {
            try
            {
                UIUtils.closeKeyBoard(mActivity);
                // The bank picker needs a non-empty bank list from the bind data; if the first
                // request failed or has not returned, a data-error toast is shown instead.
                if (mRespBindData == null || mRespBindData.getBank_list() == null
                        || mRespBindData.getBank_list().size() == 0)
                {
                    Prompt.showToast(mActivity,
                            getResources().getString(R.string.us_deposit_bind_data_error));
                    return;
                }
                Bundle bundle4Bank = new Bundle();
                // Sends the current bank name, or "" before any choice. The list is cast to
                // Serializable, and a ClassCastException there is caught and logged below.
                bundle4Bank.putString("bank", mSelectBank == null ? "" : mSelectBank.getBank_name());
                bundle4Bank.putSerializable("bank_list",
                        (Serializable) mRespBindData.getBank_list());

                bundle4Bank.putBoolean("is_bank", true);
                forward("com.solrino.buyerphone.ui.UiBankSelect", false, true, false, bundle4Bank,
                        CODE_REQUEST_BANK_SELECT);
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
        }
        else if (v.getId() == R.id.uitv_city_value)
        {
            try
            {
                UIUtils.closeKeyBoard(mActivity);
                // The city picker only needs the country data to be non-null; an empty structure
                // is passed through as is.
                if (mRespBindData == null || mRespBindData.getCountry() == null)
                {
                    Prompt.showToast(mActivity,
                            getResources().getString(R.string.us_deposit_bind_data_error));
                    return;
                }
                Bundle bundleCity = new Bundle();
                // The previously chosen names go to the picker; each is "" before the first
                // choice.
                bundleCity.putString("province_name", mSelectProvinceName);
                bundleCity.putString("city_name", mSelectCityName);
                bundleCity.putString("district_name", mSelectDistrictName);
                bundleCity.putSerializable("data", (Serializable) mRespBindData.getCountry());

                forward("com.solrino.buyerphone.ui.UiCitySelect", false, true, false, bundleCity,
                        CODE_REQUEST_CITY_SELECT);
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
        }
        else if (v.getId() == R.id.uitv_branch_value)
        {
            try
            {
                UIUtils.closeKeyBoard(mActivity);
                // Checks run in order on the displayed text: bank, then city, then a non-empty
                // branch list. An empty list shows the "branch not supported" toast.
                if (mTvBank.getText().length() == 0)
                {
                    Prompt.showToast(mActivity,
                            getResources().getString(R.string.us_deposit_bind_bank_hint));
                    return;
                }
                if (mTvCity.getText().length() == 0)
                {
                    Prompt.showToast(mActivity,
                            getResources().getString(R.string.us_deposit_bind_city_hint));
                    return;
                }
                if (mRespBranchList == null || mRespBranchList.getBifList() == null
                        || mRespBranchList.getBifList().size() == 0)
                {
                    Prompt.showToast(mActivity,
                            getResources().getString(R.string.us_deposit_bind_branch_not_support));
                    return;
                }
                Bundle bundle4Branch = new Bundle();
                // Reuses the same bundle keys as the bank picker ("bank", "bank_list", "is_bank"),
                // here filled with the branch name and branch list.
                bundle4Branch.putString("bank", mSelectBranch == null ? "" : mSelectBranch.getBranch_name());

                bundle4Branch.putSerializable("bank_list",
                        (Serializable) mRespBranchList.getBifList());

                bundle4Branch.putBoolean("is_bank", true);
                forward("com.solrino.buyerphone.ui.UiBranchSelect", false, true, false,
                        bundle4Branch, CODE_REQUEST_BRANCH_SELECT);
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }


        }
        else if (v.getId() == R.id.uitv_identify_send)
        {
            // The countdown is reset and the button disabled before the request, and the first
            // tick is immediate. Because doSendIdentifyCode can still return early without a
            // network, the countdown runs even when nothing is sent.
            mTime = 59;
            mTvSendCode.setEnabled(false);
            mTimeHandler.sendEmptyMessage(0);
            mEtIdentifyCode.requestFocus();
            doSendIdentifyCode();
        }
        else if (v.getId() == R.id.uitv_submit)
        {
            // isInputCompleted(true) toasts the first missing item. The keyboard closes and the
            // confirmation dialog opens only when every check passes.
            if (isInputCompleted(true))
            {
                UIUtils.closeKeyBoard(mActivity);

                showBindTipDialog();
            }
        }
        else if (v.getId() == R.id.uill_container)
        {

            UIUtils.closeKeyBoard(mActivity);

        }
    }

    private void showBindTipDialog()
    {
        try
        {
            // The summary has three lines (holder name, card number, bank name); region and branch
            // are not shown.
            StringBuffer sb = new StringBuffer();
            sb.append("开户姓名：" + mEtName.getText().toString()).append("\n");
            sb.append("银行卡号：" + mEtNumber.getText().toString()).append("\n");
            sb.append("开户银行：" + mTvBank.getText().toString());


            String notice = getResources().getString(R.string.us_deposit_bind_notice_tip);
            // Only the confirm button gets a listener, and cancel passes null. Any exception from
            // doDepositBind, such as a missing selection, is caught and logged.
            BindDialog bindDialog = new BindDialog(mActivity, "确定绑定该卡", sb.toString(), notice,"取消", null, "确定", new BindDialog.BtnOnClickListener()
            {
                @Override
                public void onClick()
                {
                    try
                    {
                        doDepositBind();
                    }
                    catch (Exception e)
                    {
                        Logger.e(TAG, e.getMessage(), e);
                    }
                }
            });
            bindDialog.show();
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    private void doDepositBind() throws Exception
    {
        // mHasNetWork is read right after checkNetwork. When it is false, the request is skipped
        // and any progress dialog is dismissed; the same pattern opens every request method.
        checkNetwork();
        if (!mHasNetWork)
        {
            cancelProgressDialog();
            return;
        }

        // Session id and token come from UserSettings, and the rest from the form. mSelectBank and
        // mSelectBranch must be set; onActivityResult sets them together with the bank and branch
        // text that submit requires.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("op", "bind");
        parameters.put("sessionID", UserSettings.instance(this).getSessionId());
        parameters.put("token", UserSettings.instance(mActivity).getToken());
        parameters.put("v_name", mEtName.getText().toString());
        parameters.put("bank_code", mEtNumber.getText().toString());
        parameters.put("bank_id", mSelectBank.getBank_id());
        parameters.put("bank_name", mSelectBank.getBank_name());
        parameters.put("pro_id", mSelectProvinceId);
        parameters.put("city_id", mSelectCityId);
        parameters.put("area_id", mSelectDistrictId);
        parameters.put("branch_bank_id", mSelectBranch.getBranch_id());
        parameters.put("branch_bank_name", mSelectBranch.getBranch_name());
        parameters.put("v_code", mEtIdentifyCode.getText().toString());
        parameters.put("area_name", mSelectDistrictName);

        // The progress dialog is shown only after the parameters are built and is dismissed in
        // handleMessageImpl when any reply arrives.
        showProgressDialog();
        mPostWrapper.doTaskAsync(C.task.ldepositbind,
                C.api.ldepositbind, parameters);
    }

    /**
     * 请求绑定所需的数据，包括银行和国家
     */
    private void getBindData()
    {
        checkNetwork();
        if (!mHasNetWork)
        {
            cancelProgressDialog();
            return;
        }

        HashMap<String, String> parameters = new HashMap<String, String>();
        // The bind-data request sends only op=get, with no session id or token.
        parameters.put("op", "get");

        showProgressDialog();
        mPostWrapper.doTaskAsync(C.task.ldepositbinddata,
                C.api.ldepositbinddata, parameters);
    }

    private void getBranch()
    {
        checkNetwork();
        if (!mHasNetWork)
        {
            cancelProgressDialog();
            return;
        }

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("op", "branch");
        // Needs both the district id and the bank. The callers in onActivityResult invoke it only
        // once the other selection's text is non-empty.
        parameters.put("area_id", mSelectDistrictId);
        parameters.put("bank_id", mSelectBank.getBank_id());


        showProgressDialog();

        mPostWrapper.doTaskAsync(C.task.ldepositbranch,
                C.api.ldepositbranch, parameters);
    }

    /**
     * 请求短信验证码
     */
    private void doSendIdentifyCode()
    {
        checkNetwork();
        if (!mHasNetWork)
        {
            cancelProgressDialog();
            return;
        }

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("op", "vcode");

        parameters.put("sessionID", UserSettings.instance(this).getSessionId());
        parameters.put("token", UserSettings.instance(mActivity).getToken());
        // No progress dialog is shown for this request, unlike the others, so the user can keep
        // typing while the SMS is requested.
        parameters.put("source", "2");
        
        mPostWrapper.doTaskAsync(C.task.ldepositidentifysend,
                C.api.ldepositidentifysend, parameters);
    }

    /**
     * Checks the inputs in a fixed order and keeps only the first problem. For example, with a
     * name but no card number, the tip is the number hint and the result is false. Only when
     * needTip is true is that tip shown as a toast.
     */
    private boolean isInputCompleted(boolean needTip)
    {
        String tip = null;
        if (mEtName.getText().length() == 0)
        {
            tip = getResources().getString(R.string.us_deposit_bind_name_hint);
        } else if (mEtNumber.getText().length() == 0)
        {
            tip = getResources().getString(R.string.us_deposit_bind_number_hint);
        } else if (mTvBank.getText().length() == 0)
        {
            tip = getResources().getString(R.string.us_deposit_bind_bank_hint);
        } else if (mTvCity.getText().length() == 0)
        {
            tip = getResources().getString(R.string.us_deposit_bind_city_hint);
        } else if (mTvBranch.getText().length() == 0)
        {
            tip = getResources().getString(R.string.us_deposit_bind_branch_hint);
        } else if (mEtIdentifyCode.getText().length() == 0)
        {
            tip = getResources().getString(R.string.us_identify_code_input);
        } else if (needTip
                && mTvSendCode.getText().toString()
                        .equals(getResources().getString(R.string.us_identify_code_send)))
        {
            tip = getResources().getString(R.string.us_send_code_not_clicked);
        }

        if (tip != null)
        {
            if (needTip)
            {
                Prompt.showToast(mActivity, tip);
            }
            return false;
        }
        return true;
    }

    protected void showNoData(int drawableId, int resId)
    {
        // Fills the no-data layout's image and text from the given resource ids and then makes it
        // visible.
        ImageView iv = (ImageView) mLlNoData.findViewById(R.id.uiiv_no_data);
        TextView tv = (TextView) mLlNoData.findViewById(R.id.uitv_no_data);
        iv.setImageResource(drawableId);
        tv.setText(getResources().getString(resId));

        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void isNetWorkOK(boolean isOK)
    {
    }

    @Override
    public boolean handleMessageImpl(Message msg)
    {
        // The base handler runs first; this class then branches on msg.what, which is the task id
        // given to doTaskAsync.
        super.handleMessageImpl(msg);
        if (msg.what == C.task.ldepositbinddata)
        {
            try
            {
                // The reply bytes are decoded with the default charset. A missing "result" or
                // "data" key throws JSONException, which is caught and logged like any other parse
                // failure.
                String result = new String((byte[]) msg.obj);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("result");
                String data = jsonObject.getString("data");
                // Codes 0 and 1 are handled as success, 2 and 15 go to
                // operateWhenSessionIdInvalid, and any other code toasts the "data" text. Every
                // branch below follows this pattern.
                if (code == 0 || code == 1)
                {
                    mRespBindData = mGson.fromJson(data, RespBindAux.class);
                }
                else if (code == 2 || code == 15)
                {
                    operateWhenSessionIdInvalid();
                } else
                {
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
        }
        else if (msg.what == C.task.ldepositbranch)
        {
            try
            {
                String result = new String((byte[]) msg.obj);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("result");
                String data = jsonObject.getString("data");
                if (code == 0 || code == 1)
                {
                    // A successful reply replaces the list and then empties the branch text, so
                    // the following isInputCompleted check always leaves submit disabled until a
                    // branch is picked again.
                    mRespBranchList = mGson.fromJson(data, RespBranchList.class);
                    if (mRespBranchList != null && mRespBranchList.getBifList() != null)
                    {
                        mRespBranchList.getBifList().size();
                    }
                    // 银行或城市变化后，已选支行清空
                    mTvBranch.setText("");
                    mSelectBranch = null;
                    mTvSubmit.setEnabled(isInputCompleted(false));
                }
                else if (code == 2 || code == 15)
                {
                    operateWhenSessionIdInvalid();
                } else
                {
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
        }
        else if (msg.what == C.task.ldepositidentifysend)
        {
            try
            {
                String result = new String((byte[]) msg.obj);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("result");
                String data = jsonObject.getString("data");
                if (code == 0 || code == 1)
                {
                    // On success the server's "data" message is shown as a toast.
                    Prompt.showToast(mActivity, data);
                }
                else if (code == 2 || code == 15)
                {
                    operateWhenSessionIdInvalid();
                } else
                {
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
        }
        else if (msg.what == C.task.ldepositbind)
        {
            try
            {
                String result = new String((byte[]) msg.obj);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("result");
                String data = jsonObject.getString("data");
                if (code == 0 || code == 1)
                {
                    // Returns RESULT_OK with the launching intent and closes the screen.
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();

                }
                else if (code == 2 || code == 15)
                {
                    operateWhenSessionIdInvalid();
                } else
                {
                    Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
        }
        // Runs after every message, including unknown ids and failed parses, so the progress
        // dialog never stays up after a reply; returning false reports the message as not
        // consumed.
        cancelProgressDialog();
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops pending countdown ticks so the handler does not update views after the activity is
        // destroyed.
        mTimeHandler.removeMessages(0);
    }

    @Override
    public void leftViewClickCallBack()
    {
        // Finishing without setResult leaves the caller with RESULT_CANCELED, the same as the back
        // key below.
        finish();
    }

    @Override
    public void rightViewClickCallBack()
    {
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity's
     * fields, the main thread here, so its ticks may touch views.
     */
    private Handler mTimeHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                // Once the count reaches 0, the button is re-enabled, relabelled with the resend
                // text, and no further tick is posted.
                if (mTime <= 0)
                {
                    mTvSendCode.setEnabled(true);
                    mTvSendCode.setText(getResources().getString(R.string.us_identify_code_resend));
                }
                else
                {
                    Logger.e(TAG, "******");
                    // Post-decrement shows the value before lowering it. From 59, the ticks show
                    // "59秒" down to "1秒", leaving mTime at 0, and the next tick one second later
                    // re-enables the button, about 59 seconds after the tap.
                    mTvSendCode.setText(mTime-- + "秒");

                    sendEmptyMessageDelayed(0, 1000L);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_BANK_SELECT && resultCode == Activity.RESULT_OK)
        {// 银行
            // A result without extras is ignored, leaving the earlier selection in place.
            Bundle bundle = data.getExtras();
            if (bundle == null)
            {
                return;
            }
            // The picker returns its choice under "select", cast to RespBank.
            mSelectBank = (RespBank) bundle.getSerializable("select");
            mTvBank.setText(mSelectBank.getBank_name());
            Logger.e(TAG, mSelectBank.toString());

            // Whichever of bank or city is chosen second triggers getBranch. Changing either one
            // later refetches the branch list, which also clears the chosen branch.
            if (mTvCity.getText().length() != 0)
            {
                getBranch();
            }

        }
        else if (requestCode == CODE_REQUEST_CITY_SELECT && resultCode == Activity.RESULT_OK)
        {// 城市
            Bundle bundle = data.getExtras();
            if (bundle == null)
            {
                return;
            }
            // A key missing from the bundle yields null, and the concatenation below then shows
            // "null" in that place.
            mSelectProvinceName = bundle.getString("province_name");
            mSelectCityName = bundle.getString("city_name");
            mSelectDistrictName = bundle.getString("district_name");

            mSelectProvinceId = bundle.getString("province_id");
            mSelectCityId = bundle.getString("city_id");
            mSelectDistrictId = bundle.getString("district_id");

            // The region text joins the three names with single spaces, for example "P C D" for
            // province P, city C and district D.
            mTvCity.setText(mSelectProvinceName + " " + mSelectCityName + " "
                    + mSelectDistrictName);
            Logger.e(TAG, bundle.toString());

            if (mTvBank.getText().length() != 0)
            {
                getBranch();
            }

        }
        else if (requestCode == CODE_REQUEST_BRANCH_SELECT && resultCode == Activity.RESULT_OK)
        {// 支行
            Bundle bundle = data.getExtras();
            if (bundle == null)
            {
                return;
            }
            // The branch choice fills the last picker field, so submit is re-evaluated here.
            mSelectBranch = (RespBranch) bundle.getSerializable("select");
            mTvBranch.setText(mSelectBranch.getBranch_name());
            Logger.e(TAG, mSelectBranch.toString());
            mTvSubmit.setEnabled(isInputCompleted(false));
        }
    }

    @Override
    public Context getContext()
    {
        // The activity itself serves as the Context for the toasts in handleMessageImpl.
        return this;
    }
}
