/*
 * Shows a paged list of deal tasks under two tabs: waiting to sign (type 1) and signed (type 2). A
 * tab change sets mListType, passes it to the adapter and restarts from page 1; a header pull or a
 * tap on the empty view also restarts, and a footer pull loads the page in mOffset. Item buttons
 * call back through OnItemClickCallback. A waiting task fetches a signing URL and opens
 * SignContractActivity with request code 1000. A signed task opens DealTaskContractListActivity
 * with its task id. When signing returns RESULT_OK, the second tab is selected.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.DealTaskListAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.DealTaskBean;
import com.solrino.goodcar.bean.DealTaskListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.PullToRefreshView;
import com.solrino.view.RadioGroupUnderLine;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成交签约
 */
public class DealTaskListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, RadioGroup.OnCheckedChangeListener, DealTaskListAdapter.OnItemClickCallback {

    /**
     * These values are sent as the "type" request parameter and are matched by the adapter's click
     * switch.
     */
    public static final int LIST_TYPE_WAIT = 1;
    public static final int LIST_TYPE_DONE = 2;

    private RadioGroupUnderLine rgTab;
    private View vTBLine;
    private PullToRefreshView refreshView;
    private ListView listView;
    private LinearLayout noData, noNetwork;
    private DealTaskListAdapter mAdapter;
    private ArrayList<DealTaskBean> mList;

    /**
     * The 1-based number of the next page to request; it grows only after a non-null page has been
     * appended.
     */
    private int mOffset = 1;
    private int mListType = LIST_TYPE_WAIT;// 1 待签约 2 已签约

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("车辆成交签约");
        findView();

        vTBLine.setVisibility(View.GONE);
        listView.setBackgroundColor(getResources().getColor(R.color.gray_f5f5f9));
        mList = new ArrayList<DealTaskBean>();
        // The adapter must exist before any tab is checked, because onCheckedChanged calls
        // mAdapter.setListType.
        mAdapter = new DealTaskListAdapter(mList, getThis(), mListType, this);
        // This method makes no requestList call itself; list loads start from onCheckedChanged,
        // onHeaderRefresh or onFooterRefresh.
        ViewUtils.setRadioGroupCheck(rgTab, 0);
        listView.setAdapter(mAdapter);
    }

    private void findView() {
        rgTab = (RadioGroupUnderLine) findViewById(R.id.rgTab);
        vTBLine = findViewById(R.id.vTBLine);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        listView = (ListView) findViewById(R.id.listView);
        noData = (LinearLayout) findViewById(R.id.noData);
        noNetwork = (LinearLayout) findViewById(R.id.noNetwork);

        rgTab.setOnCheckedChangeListener(this);
        noData.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    private void requestList() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("page", mOffset);
        params.put("type", mListType);
        // Pages are requested ten items at a time.
        params.put("limit", 10);
        HttpSender.getInstance(getThis()).sendAsyncGet(URLConfig.urlCompleteSignlist(), params, "",
                new SimpleDataCallback(refreshView, noData, noNetwork, mList) {

                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                        Gson gson = new Gson();
                        DealTaskListBean listBean = gson.fromJson(data, DealTaskListBean.class);
                        ArrayList<DealTaskBean> list = listBean.getList();
                        // Page 1 replaces the list contents, and later pages are appended.
                        if (mOffset == 1 && mList != null) {
                            mList.clear();
                        }

                        // If a later page is empty, a "no more" toast is shown and the method
                        // returns before mOffset++. For example, after pages 1 and 2 mOffset is 3,
                        // an empty page 3 leaves it at 3, and the next footer pull asks for page 3
                        // again.
                        if (mOffset > 1) {
                            if (StringUtils.listSize(list) <= 0) {
                                Prompt.showToast(R.string.result_no_more);
                                return;
                            }
                        }

                        // If the list is null, nothing is appended and the page number stays the
                        // same.
                        if (mList != null && list != null) {
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mOffset++;
                        }
                    }
                });
    }

    /**
     * Uses the sendAsyncGet overload without list views, so this request does not touch the empty
     * or no-network views.
     */
    private void requestSignUrl(String taskId) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("taskid", taskId);
        HttpSender.getInstance(getThis()).sendAsyncGet(URLConfig.urlCompleteESignUrl(), params,
                new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                        JSONObject object = new JSONObject(data);
                        String url = object.optString("batch_signature_url");
                        // If batch_signature_url is missing or empty, nothing happens.
                        if(!TextUtils.isEmpty(url)){
                            Intent intent = new Intent(DealTaskListActivity.this, SignContractActivity.class);
                            intent.putExtra("contract_url", url);
                            // Request code 1000 is the one checked in onActivityResult.
                            startActivityForResult(intent, 1000);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.noData) {
            onHeaderRefresh(null);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id keeps the previous type but still sets it on the adapter and reloads.
        switch (checkedId) {
            case R.id.rb_wait_sign:
                mListType = LIST_TYPE_WAIT;
                break;
            case R.id.rb_already_sign:
                mListType = LIST_TYPE_DONE;
                break;
            default:
                break;
        }
        // The adapter gets the new type before the reload, so the rows are drawn in the layout for
        // the new tab.
        mAdapter.setListType(mListType);
        onHeaderRefresh(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // mOffset must be 1 before requestList, so that the callback treats the response as a
        // fresh first page. Clearing and notifying here empties the screen at once, so rows from
        // the old tab are not shown while the request runs.
        mOffset = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        requestList();
    }

    @Override
    public void OnGotoSign(String taskId) {
        requestSignUrl(taskId);
    }

    @Override
    public void OnGotoContractList(String taskId) {
        Intent intent = new Intent(this, DealTaskContractListActivity.class);
        intent.putExtra("taskid", taskId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Index 1 is the signed tab, so after signing the user is moved to the list of signed
        // tasks.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ViewUtils.setRadioGroupCheck(rgTab, 1);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_dealcontractlist;
    }
}
