/*
 * Shows the contracts for one deal task. The task id comes from the launching intent, and one list
 * is loaded right away. requestList sends the dealer id, the seller token and the task id. Its
 * callback parses the response with Gson and replaces the contents of mList, which is the list the
 * adapter was built on. It then shows either the list or the empty view. Tapping the empty view
 * repeats the request.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.DealTaskContractListAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.DealTaskContractBean;
import com.solrino.goodcar.bean.DealTaskContractListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 查看合同
 */
public class DealTaskContractListActivity extends BaseActivity {
    private ListView listView;
    private LinearLayout noData, noNetwork;
    private DealTaskContractListAdapter mAdapter;
    private ArrayList<DealTaskContractBean> mList = new ArrayList<DealTaskContractBean>();
    private String taskId;

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("查看合同");
        // Set by DealTaskListActivity.OnGotoContractList under the same "taskid" key;
        // getStringExtra gives null if the extra is missing.
        taskId = getIntent().getStringExtra("taskid");
        findView();
        listView.setBackgroundColor(getResources().getColor(R.color.gray_f5f5f9));
        // The adapter is built on mList itself; onData later clears and refills this same list
        // before passing it to setList.
        mAdapter = new DealTaskContractListAdapter(mList, this);
        listView.setAdapter(mAdapter);
        requestList();
    }

    private void findView() {
        listView = (ListView) findViewById(R.id.listView);
        noData = (LinearLayout) findViewById(R.id.noData);
        noNetwork = (LinearLayout) findViewById(R.id.noNetwork);

        // Clicks on the empty view reach onClick below, which reloads the list.
        noData.setOnClickListener(this);
    }

    private void requestList() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("taskid", taskId);

        // The callback is given no refresh view, because this screen has no pull-to-refresh.
        HttpSender.getInstance(this).sendAsyncGet(URLConfig.urlCompleteSignContractlist(), params, "", new SimpleDataCallback(null, noData, noNetwork, mList) {

            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                Gson gson = new Gson();
                DealTaskContractListBean contractListBean = gson.fromJson(data, DealTaskContractListBean.class);
                ArrayList<DealTaskContractBean> _list = contractListBean.getList();
                if (mList != null) {
                    // Clearing first makes each response replace the previous contents instead of
                    // adding to them.
                    mList.clear();
                }
                mList.addAll(_list);
                // A non-empty result makes the list visible; an empty one shows noData and hides
                // the list.
                if (mList != null && mList.size() != 0) {
                    listView.setVisibility(View.VISIBLE);
                    mAdapter.setList(mList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    noData.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the empty view is handled here; other ids are left to the base class.
        if (v.getId() == R.id.noData) {
            requestList();
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_dealtaskcontractlist;
    }
}
