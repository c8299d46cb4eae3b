/*
 * Edits or creates a sub-account through a chain of POSTs, each starting from the seller-token map
 * that params() builds. afterInjectViews picks the mode from the "url" extra, fills and locks the
 * form when editing, and loads the role list in both modes. requestRoles refills mRoles in place,
 * because the adapter shares that list, and pre-checks the roles the account already has. Saving
 * takes two steps: the account request goes first, and saveRoles is called only from its callback.
 * Save and delete both end with RESULT_OK and finish, so the caller can refresh.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.AccountNewChoseAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.AccountAuthorBean;
import com.solrino.goodcar.bean.AccountChildBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 子账号详情。With the account as JSON under "url" (from the list) it edits it: name and remark
 * (urlEditAccountInfo), roles (urlAddAuthor), or deletes it (urlDeleteAccountInfo). Without it,
 * a new account is added with its login account and password (urlAddAccountInfo), then given its
 * roles. The roles to pick from come from urlAuthorList.
 */
public class AccountDetailActivity extends BaseActivity {

    @EViewById
    private EditText etName;
    @EViewById
    private EditText etAccount;
    @EViewById
    private EditText etPassword;
    @EViewById
    private EditText etRemark;
    @EViewById
    private ListView lvRole;
    @EOnClick
    @EViewById
    private Button btnSave;

    /**
     * Final and shared with the adapter created in afterInjectViews, so it is cleared and refilled
     * rather than replaced; each bean's checked value is what roleIds reads to build the request.
     */
    private final List<AccountAuthorBean> mRoles = new ArrayList<AccountAuthorBean>();
    private AccountNewChoseAdapter mAdapter;
    /** The account being edited, null when a new one is added. */
    private AccountChildBean mAccount;

    @Override
    protected int getResId() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        // A missing or empty extra leaves mAccount null, and that null selects add mode everywhere
        // below.
        String json = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(json)) {
            mAccount = new Gson().fromJson(json, AccountChildBean.class);
        }
        mAdapter = new AccountNewChoseAdapter(getThis(), mRoles);
        lvRole.setAdapter(mAdapter);
        if (mAccount == null) {
            tvTitle.setText(R.string.account_detail_add_title);
        } else {
            tvTitle.setText(R.string.account_detail_edit_title);
            btNext.setText(R.string.account_detail_delete);
            btNext.setVisibility(View.VISIBLE);
            etName.setText(mAccount.getUsername());
            etAccount.setText(mAccount.getSubid());
            // The login account can't change while editing: it holds getSubid and save() sends it
            // back as subid. The password field is hidden because the edit request carries no
            // password.
            etAccount.setEnabled(false);
            etPassword.setVisibility(View.GONE);
            etRemark.setText(mAccount.getRemark());
        }
        requestRoles();
    }

    /**
     * Each call returns a new map holding only the seller token, so the keys one request adds
     * never reach another.
     */
    private TreeMap<String, Object> params() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        return params;
    }

    private void requestRoles() {
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlAuthorList(), params(), "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        List<AccountAuthorBean> list = new Gson().fromJson(data,
                                new TypeToken<List<AccountAuthorBean>>() {
                                }.getType());
                        mRoles.clear();
                        // When Gson yields null, the list is simply emptied.
                        if (list != null) {
                            mRoles.addAll(list);
                        }
                        // The account's own roles start chosen.
                        if (mAccount != null && mAccount.getRole_info() != null) {
                            for (AccountAuthorBean role : mRoles) {
                                for (AccountAuthorBean own : mAccount.getRole_info()) {
                                    // Only roles still at 0 are raised to 1, so a role the server
                                    // sent as 2 keeps that value; e.g. server roles 3 and 7 with
                                    // own role 7 end as 0 and 1.
                                    if (role.getChecked() == 0 && role.getRoleid() != null
                                            && role.getRoleid().equals(own.getRoleid())) {
                                        role.setChecked(1);
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /** The ids of the chosen roles joined with ",". */
    private String roleIds() {
        // Any checked value other than 0 counts, so 1 and 2 both go out; roles 3 (1), 5 (0), 7 (2)
        // give "3,7". An empty result means nothing is chosen, which save() rejects.
        StringBuilder sb = new StringBuilder();
        for (AccountAuthorBean role : mRoles) {
            if (role.getChecked() != 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(role.getRoleid());
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSave) {
            save();
        } else if (v.getId() == R.id.btn_right) {
            delete();
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        final String account = etAccount.getText().toString().trim();
        // Unlike name and account, the password is not trimmed, so spaces count as part of it.
        String password = etPassword.getText().toString();
        final String roleIds = roleIds();
        if (TextUtils.isEmpty(name)) {
            Prompt.showToast(R.string.account_detail_name_empty);
            return;
        }
        // Account and password are required only when adding; in edit mode the account is fixed
        // and the password is hidden.
        if (mAccount == null && (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))) {
            Prompt.showToast(R.string.account_detail_account_empty);
            return;
        }
        if (roleIds.length() == 0) {
            Prompt.showToast(R.string.account_detail_role_empty);
            return;
        }
        TreeMap<String, Object> params = params();
        // In edit mode account is mAccount's fixed subid, so it names the account to update.
        params.put("subid", account);
        params.put("username", name);
        params.put("remark", etRemark.getText().toString().trim());
        String url;
        if (mAccount == null) {
            params.put("password", password);
            url = URLConfig.urlAddAccountInfo();
        } else {
            url = URLConfig.urlEditAccountInfo();
        }
        HttpSender.getInstance(getThis()).sendAsyncPost(url, params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // The roles go out with the subid and ids captured before the request, so form
                // changes made in the meantime don't alter them.
                saveRoles(account, roleIds);
            }
        });
    }

    /**
     * Sends the chosen role ids for subid to urlAddAuthor; new and edited accounts both end here,
     * and only this callback reports success and closes the screen.
     */
    private void saveRoles(String subid, String roleIds) {
        TreeMap<String, Object> params = params();
        params.put("subid", subid);
        params.put("roleids", roleIds);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlAddAuthor(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                Prompt.showToast(R.string.account_detail_saved);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void delete() {
        TreeMap<String, Object> params = params();
        // Relies on mAccount, which is set only in edit mode.
        params.put("subid", mAccount.getSubid());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlDeleteAccountInfo(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        Prompt.showToast(R.string.account_detail_deleted);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
