/*
 * Hosts the chat fragment for the user id in the intent's "userId" extra, titling the page with
 * that user's nickname when EaseUI has info for them and with the raw id otherwise. The fragment
 * gets the intent's extras and calls back through syncInfo, which posts the id to the server,
 * stores the returned user in the local contact table, then refreshes the fragment and the title.
 * A static reference to the running activity is set on creation and cleared on destroy.
 */
package com.solrino.goodcar.huanxin;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.solrino.base.BaseActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * 聊天页面
 *
 */
public class ChatActivity extends BaseActivity implements EaseChatFragment.ServerChatInfo{
    /**
     * Set in afterInjectViews and cleared in onDestroy, so it is null when no chat page is alive.
     */
    public static ChatActivity activityInstance;
    private CharFragment chatFragment;

    /**
     * Static, so the user from the latest sync is shared across instances.
     */
    public static EaseUser easeUser;
    String toChatUsername;


    @Override
    protected int getResId() {
        return R.layout.fragment_huanim;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        activityInstance = this;

        toChatUsername = getIntent().getStringExtra("userId");
        // The raw id is the fallback title; it is replaced below when a nickname is found.
        tvTitle.setText(toChatUsername);
        if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
            EaseUser userbean = EaseUserUtils.getUserInfo(toChatUsername);
            if (userbean != null) {
                tvTitle.setText(userbean.getNick());
            }
        }

        chatFragment = new CharFragment();
        // Registered before the fragment is added, so it can call syncInfo.
        chatFragment.setServerChatInfo(this);
        //传入子Fragment参数
        chatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of it not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.imHFragment, chatFragment).commitAllowingStateLoss();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 换了聊天对象时重新打开页面
        String username = intent.getStringExtra("userId");
        // Same user keeps this page; a different user finishes it and starts a new one, so the
        // fragment is rebuilt for the new chat. toChatUsername must be set from the first intent.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
            // Back presses go to the fragment only; super is not called here.
            chatFragment.onBackPressed();
    }


    /**
      * 于服务器同步资料
     */
    private void syncChatUserInfor() {

        TreeMap<String, Object> params = new TreeMap<String, Object>();

        params.put("userid",toChatUsername);

        HttpSender.getInstance(getThis())
                .sendAsyncPost(URLConfig.urlIMInfo(),
                        params,
                        null, new SimpleDataCallback() {
                            @Override
                            protected void onData(int code, String data, String message)
                                    throws JSONException, JsonSyntaxException {

                                // Example: server username "Li" becomes the nickname, and username
                                // is then overwritten with the chat id, so the stored row is keyed
                                // by the id saveOrUpdate looks up.
                                easeUser = new Gson().fromJson(data, EaseUser.class);
                                String nickName = easeUser.getUsername();
                                easeUser.setNickname(nickName);
                                easeUser.setUserName(toChatUsername);
                                ChatContentDao.getInstance().saveOrUpdate(easeUser);  //存储联系人信息
                                // The fragment is refreshed before the title, after the new
                                // contact has been stored.
                                chatFragment.refresh();
                                refreshChatTitle();

                        }
                });

    }

    /**
     * 刷新标题
     */
    private void refreshChatTitle() {

        // The title changes only when a user is found; otherwise the current text stays.
        if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
            EaseUser userbean = EaseUserUtils.getUserInfo(toChatUsername);
            if (userbean != null) {
                tvTitle.setText(userbean.getNick());
            }
        }

    }

    @Override
    public void syncInfo() {
        syncChatUserInfor();
    }


}
