/*
 * Shows the dealer's contract list and decides whether the user may go on to sign contracts.
 * onCreate starts two independent requests: the contract-list reply fills the list and also stores
 * the signing permission (identityConfirm) and its error text (message), and the video-status
 * reply stores status_code and auditReason. Those four fields are read later, when the confirm
 * button triggers getConfirmRequest and dispatchResult chooses among a toast, contract selection,
 * the identity page, or a phone/video verification dialog. The dialog's video button uses
 * redirect, which routes on the stored status_code. Tapping the empty-state text repeats the list
 * request.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ContractListAdapter;
import com.solrino.goodcar.bean.ContractListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.util.DialogUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.URLCacheBean;
import com.selvovel.utils.ui.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部
 */

public class ContractListActivity extends AppCompatActivity implements View.OnClickListener
{

    private ListView                  lvList;
    private TextView                  tvNoData;
    private TextView                  tile;
    private Toolbar                   toolbar;
    private Button                    confirm_the_step;
    /**
     * Starts empty for the adapter, then each list reply replaces this reference, and the new list
     * is handed to the adapter through setList.
     */
    private ArrayList<ContractListBean> mList   = new ArrayList<>();
    private ContractListAdapter       mAdapter;
    private DialogUtils               dialogUtils;
    /**
     * Set only by setCode from a video-status reply with code 2; until then it stays 0, which
     * redirect's switch treats as no target.
     */
    private int                       status_code; //状态码
    /**
     * Stored from the same video-status reply and passed on only when status_code is 4.
     */
    private String                    auditReason = null;
    /**
     * Holds is_can_signing from the list reply; as an int it reads 0 until that reply arrives, so
     * dispatchResult treats a press before then as "not allowed to sign".
     */
    private int                       identityConfirm;
    /**
     * error_msg from the list reply, shown by dispatchResult when identityConfirm is 0.
     */
    private String message;


    /**
     * Must run after initView, because both listener targets are assigned there.
     */
    private void setLisener() {
        confirm_the_step.setOnClickListener(this);
        tvNoData.setOnClickListener(this);
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ContractListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        setContentView(R.layout.activity_contractlist);

        // initView must come first, since setLisener and initData dereference the views it looks
        // up.
        initView();
        setLisener();
        initData();
    }


    private void initView() {
        lvList = (ListView) findViewById(R.id.lvList);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tile = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        confirm_the_step = (Button) findViewById(R.id.confirm_the_step);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so any open dialog is dismissed and the
        // reverse transition plays.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts both network requests; their replies may arrive in either order because neither
     * depends on the other.
     */
    private void initData() {
        tile.setText("合同管理");
        tile.setTextColor(Color.BLACK);
        setToolBar();
        setListView();
        videoConfirmNavigation();
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.backup);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setBackgroundColor(Color.WHITE);

    }

    /**
     * The adapter is bound to the still-empty mList before the request, so the ListView has an
     * adapter while the reply is pending.
     */
    private void setListView() {
        mAdapter = new ContractListAdapter(mList, this);
        lvList.setAdapter(mAdapter);
        requestList();
    }

    /**
     * Sends dealerid and sellertoken from the current user; the same call is reused as the retry
     * when tvNoData is tapped.
     */
    private void requestList() {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());

        HttpSender.getInstance(this).sendAsyncGet(URLConfig.urlAllContractList(), map, "", new HttpSender.HttpCallback() {
            @Override
            public void onResult(String result, URLCacheBean cacheBean, int taskid) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getJSONObject throws when "data" is missing, which skips to the catch and
                    // leaves the list, flags and views unchanged.
                    JSONObject data = object.getJSONObject("data");
                    // Read before the list is parsed, so the signing flag and message are stored
                    // even when the list turns out empty.
                    identityConfirm = data.optInt("is_can_signing"); // 0.不可以签约，1.可以签约
                    message = data.optString("error_msg");
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ContractListBean>>() {
                    }.getType();
                    // optString returns "" for a missing key, and Gson yields null for empty
                    // input, so a missing list falls into the empty-state branch below.
                    mList = gson.fromJson(data.optString("list"), type);
                    if (null != mList && mList.size() != 0) {
                        lvList.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The visible empty-state text doubles as a retry button through onClick.
                        tvNoData.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request errors are ignored, leaving whatever the screen showed before.
            @Override
            public void onResultError(int errorCode, String errorMessage, int taskid, URLCacheBean cacheBean) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_the_step:
                identityConfirm();
                break;
            case R.id.tvNoData:
                requestList();
                break;
            default:
                break;
        }
    }

    /**
     * Only forwards to getConfirmRequest; the signing decision is made on its reply in
     * dispatchResult.
     */
    private void identityConfirm() {
        getConfirmRequest();
    }

    private void getConfirmRequest() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(this).sendAsyncGet(URLConfig.urlGetConfirmIdentity(), map, "", new HttpSender.HttpCallback() {
            @Override
            public void onResult(String result, URLCacheBean cacheBean, int taskid) {
                dispatchResult(result);
            }

            @Override
            public void onResultError(int errorCode, String errorMessage, int taskid, URLCacheBean cacheBean) {
                Log.i("TAG", errorCode + errorMessage);
            }
        });

    }

    /**
     * Code 2 counts as success; any other code only shows the server's message. On success the
     * checks run in this order: no signing permission shows the stored message, is_identity 1
     * opens contract selection, is_send_code 1 opens the identity page with identity_h5_url, and
     * otherwise a choice dialog appears.
     */
    private void dispatchResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.optInt("code") == 2) {
                if (identityConfirm==0){
                    // 0.不可以签约（其下所有操作都将终止哦），1.可以签约
                    ToastUtils.showToast(this,""+message);
                }else {
                    //如果验证过了
                    if (confirmIdentity(result)) {
                        ContractSelectActivity.startInStance(this);
                    }
                    //手机短信验证
                    else if (isSendCofirmCode(result)) {
                        // data is present here, because isSendCofirmCode only returned true after
                        // reading is_send_code from it.
                        JSONObject data = obj.optJSONObject("data");
                        ToastUtils.showToast(this,"验证码已发送，请注意查收");
                        IdentityConfirmActivity.startInstance(this, data.optString("identity_h5_url"));
                    } else {
                        // The dialog is kept in dialogUtils so onBackPressed and onDestroy can
                        // dismiss it. The phone button dismisses it after starting
                        // ModifySignPhoneActivity, while the video button calls redirect and
                        // leaves the dialog open.
                        dialogUtils = DialogUtils.getDialog().setContent(this).setNegButtonListner("手机号验证", new DialogUtils.NegButtonListner() {
                            @Override
                            public void setNegBtn() {
                                startActivity(new Intent(ContractListActivity.this, ModifySignPhoneActivity.class));
                                dialogUtils.dismiss();
                            }
                        }).setPosButtonListner("视频验证", new DialogUtils.PosButtonListner() {
                            @Override
                            public void setPosBtn() {
                                redirect();
                            }
                        }).setMessage(R.string.sign_dialog_tip).create();
                    }
                }
            } else {
                ToastUtils.showToast(this, obj.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求，获得视频验证此时状态
     */
    public void videoConfirmNavigation() {
        // Only a reply with code 2 updates status_code and auditReason; other codes and errors
        // keep the previous values.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(this).sendAsyncGet(URLConfig.urlVideoConfirmStatus(), map, new HttpSender.HttpCallback() {
            @Override
            public void onResult(String result, URLCacheBean cacheBean, int taskid) {
                try {
                    Log.i("TAG", result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("code") == 2) {
                        JSONObject dataJson = obj.optJSONObject("data");
                        int code = dataJson.optInt("status");
                        auditReason = dataJson.optString("auditReason");
                        setCode(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(int errorCode, String errorMessage, int taskid, URLCacheBean cacheBean) {

            }
        });

    }

    /**
     * 根据code码进行跳转
     */
    public void redirect() {
        // Maps the stored status to a page. For example, status 4 opens VideoConfirmActivity with
        // mode 3 plus auditReason, while 2 and 3 open it with modes 1 and 2, and 1 opens
        // RecordActivity. Any other value, including the initial 0, does nothing.
        switch (status_code) {
            case 1://录制
                RecordActivity.startInstance(this);
                break;
            case 2://等待审核
                VideoConfirmActivity.startInstance(this, 1);
                break;
            case 3://审核通过
                VideoConfirmActivity.startInstance(this, 2);
                break;
            case 4://审核不通过
                VideoConfirmActivity.startInstance(this, 3, auditReason);
                break;
            default:
                break;
        }
    }

    /**
     * Setter used by the video-status callback to store the latest status.
     */
    private void setCode(int code) {
        status_code = code;
    }

    /**
     * 判断是否已经验证过
     */
    private boolean confirmIdentity(String result) {
        try {
            return new JSONObject(result).optJSONObject("data").optInt("is_identity") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断验证码是否已经发送
     */
    private boolean isSendCofirmCode(String result) {
        // Same pattern as confirmIdentity, but on data.is_send_code: 1 gives true, and a missing
        // key or a parse error gives false.
        try {
            return new JSONObject(result).optJSONObject("data").optInt("is_send_code") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any verification dialog still showing so it does not outlive the activity's
        // window.
        if (null != dialogUtils)
            dialogUtils.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed before super finishes the activity; the reverse animation is set
        // afterwards so it applies to that finish.
        if (null != dialogUtils)
            dialogUtils.dismiss();
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }
}
