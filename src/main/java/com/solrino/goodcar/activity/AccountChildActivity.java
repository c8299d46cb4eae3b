/*
 * Lists the seller's child accounts. afterInjectViews sets up the title bar and binds the adapter
 * to mList, using the injected views. Each onResume posts the seller token to urlAccountChildList
 * through a SimpleDataCallback that is given noData, noNetwork and the same list. onData replaces
 * the list's content with the parsed beans and refreshes the adapter. The right title button opens
 * AccountDetailActivity with no extras.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.AccountChildAdapter;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.AccountChildBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 子账号：列表来自 urlAccountChildList，一行打开详情；右上角"新增"打开空白详情。
 * The list is loaded again each time the screen comes back.
 */
public class AccountChildActivity extends BaseActivity {

    @EViewById
    private ListView lvAccount;
    @EViewById
    private View noData;
    @EViewById
    private View noNetwork;

    /**
     * The one list shared by the adapter and the callback; it is changed in place, never replaced,
     * so both see the same data.
     */
    private final List<AccountChildBean> mList = new ArrayList<AccountChildBean>();
    private AccountChildAdapter mAdapter;

    @Override
    protected int getResId() {
        return R.layout.activity_account_child;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.account_child_title);
        btNext.setText(R.string.account_child_add);
        btNext.setVisibility(View.VISIBLE);
        // The adapter must exist before any onData runs, since onData calls notifyDataSetChanged
        // on it.
        mAdapter = new AccountChildAdapter(getThis(), mList);
        lvAccount.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume rather than once at creation refreshes the list after
        // returning from the detail screen, for example after an account is added.
        requestList();
    }

    private void requestList() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        // The logged-in user's seller token says whose child accounts to list.
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlAccountChildList(), params, "",
                new SimpleDataCallback(null, noData, noNetwork, mList) {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        // The TypeToken carries the element type to Gson, so the list holds
                        // AccountChildBean objects.
                        List<AccountChildBean> list = new Gson().fromJson(data,
                                new TypeToken<List<AccountChildBean>>() {
                                }.getType());
                        mList.clear();
                        // A JSON null answer leaves the list empty rather than failing.
                        if (list != null) {
                            mList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; the right button then opens a blank detail
        // screen with no extras.
        if (v.getId() == R.id.btn_right) {
            startActivity(new Intent(getThis(), AccountDetailActivity.class));
        }
    }
}
