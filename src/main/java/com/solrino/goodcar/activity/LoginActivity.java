/*
 * Signs a user in: login() checks the two fields, posts them to urlLogin, and on data replaces
 * UserManager's user with the returned one and saves it. Before the swap it copies the stored web
 * addresses into the new bean and records the typed name as the login phone. It then stores the
 * name and password in the "config_debugint" preferences, opens HomeActivity with the "show" and
 * "url" extras it was started with, and finishes.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import org.json.JSONException;

import java.util.TreeMap;

/**
 * 登录：用户名与密码，成功后保存用户信息并进入首页
 */
public class LoginActivity extends BaseActivity {

    @EViewById
    private EditText etUserName;
    @EViewById
    private EditText etPassword;
    @EOnClick
    @EViewById
    private Button btnLogin;
    @EOnClick
    @EViewById
    private TextView tvFindPassword;

    @Override
    protected int getResId() {
        return R.layout.activity_login;
    }

    /**
     * Nothing to set up here: BaseActivity injects the fields and click listeners.
     */
    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvFindPassword:
                // Opens FindPasswordActivity on top, with login left underneath.
                startActivity(new Intent(getThis(), FindPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        final String username = etUserName.getText().toString().trim();
        // The username is trimmed, but the password is sent as typed, spaces included.
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            Prompt.showToast(R.string.login_username_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Prompt.showToast(R.string.login_password_empty);
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("username", username);
        params.put("password", password);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlLogin(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        UserInfoBean bean = new Gson().fromJson(data, UserInfoBean.class);
                        // A body that Gson turns into null keeps the current user and shows a data
                        // error.
                        if (bean == null) {
                            Prompt.showToast(R.string.result_data_error);
                            return;
                        }
                        // The web addresses the splash stored stay with the new user.
                        bean.getWapUrls().putAll(UserManager.getInstance().getInfoBean().getWapUrls());
                        // The trimmed name typed here is kept as the login phone.
                        bean.setLoginPhone(username);
                        UserManager.getInstance().setInfoBean(bean);
                        // save() follows setInfoBean, so the new user is the one saved.
                        UserManager.getInstance().save();
                        getSharedPreferences("config_debugint", Context.MODE_PRIVATE).edit()
                                .putString("login_username", username)
                                .putString("login_password", password)
                                .apply();
                        Intent intent = new Intent(getThis(), HomeActivity.class);
                        // The extras this screen received are passed on unchanged, or as null when
                        // absent.
                        intent.putExtra("show", getIntent().getStringExtra("show"));
                        intent.putExtra("url", getIntent().getStringExtra("url"));
                        startActivity(intent);
                        // Finishing removes the login screen, so Back from home doesn't return
                        // here.
                        finish();
                    }
                });
    }
}
