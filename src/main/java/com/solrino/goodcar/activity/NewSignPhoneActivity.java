/*
 * Second step of changing the signed phone number: it takes the new number, requests an SMS code
 * for it and, after a confirm dialog, posts the number and code. A successful change passes
 * HomeActivity to ActivityManager.clearTop and logs the user out, because the login account
 * changes along with the number. The send button runs the same 60-second countdown as the
 * verification step, driven by timerRunnable on the handler and removed in onDestroy. Send
 * failures re-enable the button, and the change request puts the button back as it was only when
 * it was clickable before.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonSyntaxException;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

public class NewSignPhoneActivity extends BaseActivity {

    @EOnClick
    @EViewById
    Button btSendCaptcha;
    @EOnClick
    @EViewById
    Button btConfirm;
    @EViewById
    EditText etPhone;
    @EViewById
    EditText etCaptcha;

    /**
     * Set when send is tapped, before the server answers; confirm only requires this and a
     * non-empty code.
     */
    private boolean isAlreadySendModify = false;
    /**
     * Reset to 60 on each send tap; timerRunnable shows it and counts it down once per second
     * until it reaches 0.
     */
    private int seconds = 60;
    private final Handler handler = new Handler();
    /**
     * While seconds is above 0 it shows the count, keeps the button disabled and reposts itself
     * after 1000 ms; at 0 it restores the button and stops.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                btSendCaptcha.setText(String.format("重新发送(%1$d)", seconds));
                btSendCaptcha.setBackgroundResource(R.drawable.gray_f6f6f6_small);
                btSendCaptcha.setTextColor(getResources().getColor(R.color.dialog_cancel_color));
                btSendCaptcha.setClickable(false);
                seconds--;
                handler.postDelayed(this, 1000);
            } else {
                btSendCaptcha.setText(getResources().getString(R.string.send_again));
                btSendCaptcha.setBackgroundResource(R.drawable.orange_fff6ed_edge_fee1c2_small);
                btSendCaptcha.setTextColor(getResources().getColor(R.color.red_ff8247));
                btSendCaptcha.setClickable(true);
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    protected int getResId() {
        return R.layout.activity_newsignphone;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("修改手机号");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btSendCaptcha: // 发送验证码
                // Only emptiness is checked here; the number's format is left to the server.
                if (etPhone.getText() == null || "".equals(etPhone.getText().toString())) {
                    Prompt.showToast("请输入新的手机号");
                    return;
                }
                isAlreadySendModify = true;
                seconds = 60;
                requestCaptcha();
                break;

            case R.id.btConfirm: // 确认修改
                // Without a send tap or with an empty code field, confirm only shows a toast and
                // no dialog.
                if (isAlreadySendModify && (etCaptcha.getText() != null && !"".equals(etCaptcha.getText().toString()))) {
                    final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
                    // Confirm sends the change and dismisses the dialog; cancel only dismisses it.
                    dialogHelper.setBody(new String[]{"修改手机号将会同步修改第一联系人手机号、签约手机号、登录账号，修改后登录密码不变，确认操作么？"})
                            .setConfirm("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestChangeSignMobile();
                                    dialogHelper.getDialog().dismiss();
                                }
                            }).setCancel("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.getDialog().dismiss();
                        }
                    });
                } else {
                    Prompt.showToast("请获取并输入验证码");
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestCaptcha() {
        // Kept disabled while the request is in flight; onData leaves that to the countdown, the
        // other two callbacks re-enable it.
        btSendCaptcha.setClickable(false);
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        // The mobile is read from etPhone at send time; requestChangeSignMobile reads it again at
        // confirm time.
        treeMap.put("mobile", etPhone.getText());
        // Differs from the "1" used when the code goes to the current signed number.
        treeMap.put("type", "2");
        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlSendauthcode(), treeMap, null,
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException,
                            JsonSyntaxException {
                        Prompt.showToast("验证码已经成功发送，请查收");
                        handler.post(timerRunnable);
                    }

                    @Override
                    protected void onCodeNegavite(int code,
                                                  URLCacheBean cacheBean, String msg) {
                        super.onCodeNegavite(code, cacheBean, msg);
                        btSendCaptcha.setClickable(true);
                    }

                    @Override
                    protected void onError(int code, URLCacheBean cacheBean,
                                           String msg) {
                        super.onError(code, cacheBean, msg);
                        btSendCaptcha.setClickable(true);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending tick from running after the activity is destroyed.
        handler.removeCallbacks(timerRunnable);
    }

    private void requestChangeSignMobile() {
        // Keeps a running countdown in control: the callback only re-enables the button if it was
        // clickable before this request.
        final boolean sendWasClickable = btSendCaptcha.isClickable();
        btSendCaptcha.setClickable(false);
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        treeMap.put("mobile", etPhone.getText());
        treeMap.put("verify_code", etCaptcha.getText());
        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlModifyMobile(), treeMap, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException,
                            JsonSyntaxException {
                        // The stack is cleared down to HomeActivity before logout, so no page of
                        // this flow stays open afterwards.
                        ActivityManager.getInstance().clearTop(HomeActivity.class);
                        UserManager.logout(getThis(), true);
                    }

                    @Override
                    protected void onCallback() {
                        super.onCallback();
                        if (sendWasClickable) {
                            btSendCaptcha.setClickable(true);
                        }
                    }
                });
    }

}
