/*
 * Lists the dealer's unsigned contracts and, when the dealer has a bound POS, shows its model and
 * client code together with the id of the POS contract that must be ticked. The list beans are
 * shared with ContractSelectAdapter, and their isChecked flags are read on "next step". The
 * checked ids are joined into a comma-separated string, and judge rejects the selection if a
 * required contract is unticked. The accepted string goes to requestContractList, which shows a
 * blocking dialog and opens the batch-signing page with the URL from the reply.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ContractSelectAdapter;
import com.solrino.goodcar.bean.ContractListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.URLCacheBean;
import com.selvovel.utils.ui.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：合同选择
 */

public class ContractSelectActivity extends AppCompatActivity implements View.OnClickListener
{

    private ListView            mContractList;
    private ContractSelectAdapter selectAdapter;
    /**
     * Set from pos_info.contract_code_id only when POS rows are shown; otherwise it keeps the int
     * default 0. judge compares each contract id against it.
     */
    public  int                 POS_MUST_CHOOSE;
    private Button              next_step;
    /**
     * Divider view that is shown together with the POS rows.
     */
    private View                view;
    private Toolbar             toolbar;
    private TextView            title;
    private TextView            pos_base_content;//合同选择列表没有POS时显示
    //如果POS必签的时候用的四句话
    private ConstraintLayout    pos_name;
    private ConstraintLayout    pos_num;
    private TextView            style_name;
    private TextView            style_num;
    /**
     * Replaced by each list reply and read by onClick and judge; before a reply arrives it is
     * empty, so "next step" only asks the user to choose a contract.
     */
    private List<ContractListBean> listBeans = new ArrayList<>();


    public static void startInStance(Context context) {
        Intent intent = new Intent(context, ContractSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_select);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // The toolbar and views are looked up first, and mContractList is assigned before
        // requestList because the reply callback uses it.
        setToolBar();
        initView();
        mContractList = (ListView) findViewById(R.id.select_list);
        requestList();
    }

    private void initView() {
        pos_base_content = (TextView) findViewById(R.id.pos_base_content);
        view = findViewById(R.id.check_divider);
        pos_name = (ConstraintLayout) findViewById(R.id.pos_names);
        pos_num = (ConstraintLayout) findViewById(R.id.pos_nums);
        next_step = (Button) findViewById(R.id.next_step);
        style_name = (TextView) findViewById(R.id.style_type);
        style_num = (TextView) findViewById(R.id.style_num);
        next_step.setOnClickListener(this);

    }

    /**
     * The null check guards getSupportActionBar, which can return null.
     */
    @SuppressLint("ResourceAsColor")
    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backup);
        toolbar.setBackgroundColor(Color.WHITE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        title.setTextColor(Color.BLACK);
        title.setText("合同选择");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is routed through onBackPressed so the reverse transition plays.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 请求列表接口
     */
    private void requestList() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(this).sendAsyncGet(URLConfig.urlNoSignedContract(), map, "待签约合同", new HttpSender.HttpCallback() {
            @Override
            public void onResult(String result, URLCacheBean cacheBean, int taskid) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    JSONObject pos = data != null ? data.optJSONObject("pos_info") : null;
                    if (object.optInt("code") == -1) {
                        ToastUtils.showToast(ContractSelectActivity.this, object.optString("message"));
                    } else {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ContractListBean>>() {
                        }.getType();
                        listBeans = gson.fromJson(data != null ? data.optString("list") : "", type);
                        if (listBeans == null) {
                            listBeans = new ArrayList<>();
                        }
                        // POS rows appear only when both pos_model and pos_clientcode are
                        // non-empty; optString returns "" for absent keys, so a partial pos_info
                        // keeps them hidden and POS_MUST_CHOOSE unchanged.
                        if (pos != null && !"".equals(pos.optString("pos_model")) && !"".equals(pos.optString("pos_clientcode"))) {
                            setPosVisibility(View.VISIBLE, pos.optString("pos_model"), pos.optString("pos_clientcode"));//显示POS
                            POS_MUST_CHOOSE = pos.optInt("contract_code_id");//必须勾选的POS合同id
                        }
                        // Each reply builds a new adapter over the current listBeans, so the
                        // adapter and onClick work on the same bean objects.
                        selectAdapter = new ContractSelectAdapter(listBeans, ContractSelectActivity.this);
                        mContractList.setAdapter(selectAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ContractSelectActivity.this, "请求错误");
                }
            }

            @Override
            public void onResultError(int errorCode, String errorMessage, int taskid, URLCacheBean cacheBean) {
                ToastUtils.showToast(ContractSelectActivity.this,errorMessage);
            }
        });
    }

    /**
     * 如果有POS合同之后显示下边的4行
     */
    private void setPosVisibility(int require, String model, String clientCode) {
        view.setVisibility(require);
        pos_name.setVisibility(require);
        pos_num.setVisibility(require);
        pos_base_content.setVisibility(require);
        style_name.setText(model);
        style_num.setText(clientCode);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                // Collects ids of checked beans in list order. For example, ids 12 and 15 give
                // "[12,15]", which trimming turns into "12,15"; with nothing checked, "[]" trims
                // to "" and the user is asked to choose first.
                JsonArray array = new JsonArray();
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isChecked)
                        array.add(listBeans.get(i).id);
                }
                // 去掉最外层的中括号
                String json = array.toString().substring(1, array.toString().length() - 1);
                if (json.length() == 0) {
                    ToastUtils.showToast(this, "请先选择合同");
                } else {
                    // The contract request is sent only when judge finds every required contract
                    // ticked.
                    if (judge()) {
                        requestContractList(json);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 请求生成合同之后跳如批量签约
     */
    private void requestContractList(String code) {
        // This blocking dialog is dismissed whenever the reply ends in failure, and just before
        // opening the signing page.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        // requireNonNull throws if the dialog has no window, so the progress layout is set before
        // show.
        Objects.requireNonNull(dialog.getWindow()).setContentView(R.layout.tv_layout);
        dialog.show();
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        // The comma-separated id string from onClick is sent as contract_list.
        map.put("contract_list", code);
        HttpSender.getInstance(this).sendAsyncGet(URLConfig.urlGetContracts(), map, new HttpSender.HttpCallback() {
            @Override
            public void onResult(String result, URLCacheBean cacheBean, int taskid) {
                Log.i("TAG", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Success needs code 2, a data object and a non-empty batch_signature_url;
                    // each other outcome shows a toast.
                    if (obj.optInt("code") == 2) {
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            String url = data.optString("batch_signature_url");
                            if (!"".equals(url)) {
                                dialog.dismiss();
                                SignContractActivity.startInstance(ContractSelectActivity.this, url);
                            } else {
                                ToastUtils.showToast(ContractSelectActivity.this, "请求错误");
                                dialog.dismiss();
                            }
                        } else {
                            ToastUtils.showToast(ContractSelectActivity.this, "请求错误");
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtils.showToast(ContractSelectActivity.this, obj.optString("message"));
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtils.showToast(ContractSelectActivity.this, "合同生成失败");
                }
            }

            @Override
            public void onResultError(int errorCode, String errorMessage, int taskid, URLCacheBean cacheBean) {
                dialog.dismiss();
                ToastUtils.showToast(ContractSelectActivity.this,"合同生成失败");
            }
        });
    }

    /**
     * 判断必签合同（优信二手车服务合同，优信二手车成交宝服务协议，POS领用确认单）是否已勾选
     */
    private Boolean judge() {
        for (int i = 0; i < listBeans.size(); i++) {
            if ("优信二手车服务合同".equals(listBeans.get(i).contract_name) && !listBeans.get(i).isChecked) {
                ToastUtils.showToast(this, "请先签约优信二手车服务合同");
                return false;
            } else if ("优信二手车成交宝服务协议".equals(listBeans.get(i).contract_name) && !listBeans.get(i).isChecked) {
                ToastUtils.showToast(this, "请先签约优信二手车成交宝服务协议");
                return false;
            } else if (listBeans.get(i).id == POS_MUST_CHOOSE && !listBeans.get(i).isChecked) {
                ToastUtils.showToast(this, "您有绑定的POS，请勾选POS领用确认单");
                return false;
            } else if ("POS领用确认单".equals(listBeans.get(i).contract_name) && !listBeans.get(i).isChecked) {
                ToastUtils.showToast(this, "您有绑定的POS，请勾选POS领用确认单");
                return false;
            }
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // The reverse animation is set after super so it applies to this finish.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
