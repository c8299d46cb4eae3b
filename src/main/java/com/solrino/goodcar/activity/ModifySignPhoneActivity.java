/*
 * Verifies the current signed phone number before it may be changed, either with an SMS code sent
 * to that number or with the account's login password. A tap on tvVerify flips isUseCaptchaModify,
 * and changeUI swaps the labels, hint and send area to match. The confirm button sends the
 * matching check request, and a successful answer opens NewSignPhoneActivity. After a code is
 * sent, timerRunnable runs on the main-thread handler as a 60-second countdown that keeps the send
 * button disabled, and onDestroy removes any pending tick.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.solrino.http.URLCacheBean;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

public class ModifySignPhoneActivity extends BaseActivity {

    @EViewById
    TextView tvPhone; //电话号码
    @EViewById
    TextView tvTCaptchaOrPwd; //验证码或密码的标题
    @EViewById
    EditText etCaptchaOrPwd; //验证码或密码
    @EViewById
    TextView tvVerifyText; //短信验证 密码验证
    @EViewById
    @EOnClick
    TextView tvVerify; //短信验证 密码验证 切换按钮
    @EViewById
    View vLine; //验证码的整条对应的线条
    @EViewById
    @EOnClick
    Button btSendCaptcha; //发送验证码
    @EViewById
    @EOnClick
    Button btConfirm; // 确认修改


    private UserInfoBean mUserInfoBean;
    /**
     * Decides which check btConfirm sends and which labels changeUI shows; it starts in SMS code
     * mode.
     */
    private boolean isUseCaptchaModify = true; // 默认使用验证码修改,true,使用验证码修改。false,使用密码修改
    /**
     * Set as soon as send is tapped, not when the server accepts the request, so confirm only
     * checks that a send was tried and the field is not empty.
     */
    private boolean isAlreadySendModify = false; // 是否已经发送验证码
    /**
     * Reset to 60 on each send tap and counted down by timerRunnable, one per second. Starting
     * from 60 the button shows "重新发送(60)" at once, then 59 a second later, and about 60 seconds
     * after the send it is restored.
     */
    private int seconds = 60;
    private final Handler handler = new Handler();
    /**
     * Each run either shows the remaining seconds, keeps the button disabled and reposts itself
     * 1000 ms later, or, once seconds reaches 0, restores the button's text, colours and
     * clickability.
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
                // Drops any pending post of this runnable; this branch does not repost, so the
                // countdown chain ends here.
                handler.removeCallbacks(this);
            }
        }
    };

    @Override
    protected int getResId() {
        return R.layout.activity_modifysignphone;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {

        tvTitle.setText("修改手机号");
        // The bean is read once here; the number shown in tvPhone is what both send and check
        // requests later use as "mobile".
        mUserInfoBean = UserManager.getInstance().getInfoBean();
        tvPhone.setText(mUserInfoBean.getConnect_first_mobile());

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btSendCaptcha: // 发送验证码
                // Blocks a send when no signed number could be loaded, so no request goes out with
                // an empty mobile.
                if (tvPhone.getText() == null || "".equals(tvPhone.getText().toString())) {
                    Prompt.showToast("签约手机号获取失败，请重新登录后再操作");
                    return;
                }
                // Both are set before the request so that onData's post starts the countdown from
                // a full 60.
                isAlreadySendModify = true;
                seconds = 60;
                requestCaptcha();
                break;

            case R.id.btConfirm: // 确认修改

                if (isUseCaptchaModify) { //使用验证码修改方式

                    // In code mode, confirm needs a prior send tap and a typed code; otherwise it
                    // only shows a toast.
                    if (!isAlreadySendModify || TextUtils.isEmpty(etCaptchaOrPwd.getText())) {
                        Prompt.showToast("请获取并输入验证码");
                    } else {
                        requestVerifyByMobile();
                    }

                } else { //使用密码修改方式

                    if (TextUtils.isEmpty(etCaptchaOrPwd.getText())) {
                        Prompt.showToast("请先输入密码！");
                    } else {
                        requestVerifyByPwd();
                    }

                }


                break;

            case R.id.tvVerify: //验证方式切换监听
                // Flipping the flag alone changes nothing on screen; changeUI must follow so that
                // the labels, and the cleared field, match the new mode.
                isUseCaptchaModify = !isUseCaptchaModify;
                changeUI(); //根据修改的验证方式 ，调整UI
                break;

        }
    }


    /**
     * Lazily reloads the bean from UserManager if the field is still null, so the request methods
     * never read a null field.
     */
    protected UserInfoBean getUserInfoBean() {
        if (mUserInfoBean == null) {
            mUserInfoBean = UserManager.getInstance().getInfoBean();
        }
        return mUserInfoBean;
    }

    /**
     * 获取验证码
     */
    private void requestCaptcha() {
        // Disabled while the request is in flight to stop double sends; failure and error
        // re-enable it, while success hands control to the countdown.
        btSendCaptcha.setClickable(false);
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("dealerid", getUserInfoBean().getDealerid());
        treeMap.put("mobile", tvPhone.getText());
        // Differs from the "2" that NewSignPhoneActivity sends when it requests a code for the new
        // number.
        treeMap.put("type", "1");
        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlSendauthcode(), treeMap, null,
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException,
                            JsonSyntaxException {
                        Prompt.showToast("验证码已经成功发送，请查收");
                        // Posting without delay shows the first count at once.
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

    /**
     * 根据验证码修改时，验证有效性
     */
    private void requestVerifyByMobile() {
        // Remembers whether the countdown was holding the button, so the callback does not make it
        // clickable in the middle of a running countdown.
        final boolean sendWasClickable = btSendCaptcha.isClickable();
        btSendCaptcha.setClickable(false);
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("dealerid", getUserInfoBean().getDealerid());
        treeMap.put("mobile", tvPhone.getText());
        treeMap.put("verify_code", etCaptchaOrPwd.getText()); //验证码
        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlCheckverify(), treeMap, null,
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException,
                            JsonSyntaxException {

                        // Only a successful response moves on. Every answer restores the send
                        // button first, in onCallback.
                        gotoModify();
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

    /**
     * 根据密码修改时，验证有效性
     */
    private void requestVerifyByPwd() {
        // Password mode checks the dealer username and typed password, not the phone; the send
        // button is left untouched because its area is hidden in this mode.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("username", getUserInfoBean().getDealer_username());
        treeMap.put("password", etCaptchaOrPwd.getText()); //密码
        HttpSender httpSender = HttpSender.getInstance(getThis());
        httpSender.sendAsyncPost(URLConfig.urlUserAccountPassword(), treeMap, null,
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException,
                            JsonSyntaxException {

                        gotoModify();
                    }


                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so the runnable does not touch this activity's views after it is
        // destroyed.
        handler.removeCallbacks(timerRunnable);
    }


    /**
     * 验证成功后跳转到 输入新手机号页面
     */
    private void gotoModify() {
        // This activity is not finished, so it stays on the back stack under the new-number page.
        startActivity(new Intent(getThis(), NewSignPhoneActivity.class));
    }

    /**
     * 处理切换验证方式时 UI的调整
     */
    private void changeUI() {
        // The cast assumes the send button's parent is a RelativeLayout; hiding that parent hides
        // the whole send area.
        if (isUseCaptchaModify) { // 验证码方式修改
            ((RelativeLayout) btSendCaptcha.getParent()).setVisibility(View.VISIBLE); // 发送按钮区域
            vLine.setVisibility(View.VISIBLE);
            tvTCaptchaOrPwd.setText(getResources().getString(R.string.identifying_code));
            // The field is cleared on every switch, so a code typed in one mode is never sent as a
            // password, or the other way round.
            etCaptchaOrPwd.setText("");
            etCaptchaOrPwd.setHint(getResources().getString(R.string.tip_input_identify_code));
            tvVerifyText.setText(getResources().getString(R.string.text_captcha_bl));
            tvVerify.setText(getResources().getString(R.string.text_password)); //切换 按钮显示备用验证方式
        } else { //密码方式修改
            ((RelativeLayout) btSendCaptcha.getParent()).setVisibility(View.GONE); // 发送按钮区域
            vLine.setVisibility(View.GONE);
            tvTCaptchaOrPwd.setText(getResources().getString(R.string.password));
            etCaptchaOrPwd.setText("");
            etCaptchaOrPwd.setHint(getResources().getString(R.string.tip_input_password));
            tvVerifyText.setText(getResources().getString(R.string.text_captcha_as));
            tvVerify.setText(getResources().getString(R.string.text_captcha)); //切换 按钮显示备用验证方式

        }
    }


}
