/*
 * Lets the user pick a top-placement rule, default or custom, or cancel top placement. The pressed
 * state of tvDefaultRule and tvCustomRule shows the current rule. That rule comes from the type
 * extra when one is given, and is read again from the server each time the screen resumes. Default
 * and cancel post to the server and close with RESULT_OK on success. Custom opens
 * PutTopHelperActivity and closes with RESULT_OK only when that screen returns RESULT_OK.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChosePutTopTypeActivity extends BaseActivity {

    private Gson mGson;
    @EOnClick @EViewById Button tvDefaultRule, tvCustomRule;
    @EOnClick @EViewById TextView tvReset;

    @Override
    protected int getResId() {
        return R.layout.activity_choseputtoptype;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("选择置顶规则");
        mGson = new Gson();
        // 1 means default and 2 means custom; -1 means the extra is missing and the server is
        // asked instead. Any other value leaves both buttons unpressed.
        int type = getIntent().getIntExtra("type", -1);
        if (type != -1) {
            if (type == 1) {
                // setPressed serves here as a lasting selection highlight rather than touch
                // feedback.
                tvDefaultRule.setPressed(true);
            } else if (type == 2) {
                tvCustomRule.setPressed(true);
            }
        } else {
            requestRuleTpye();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCustomRule:
                // The launching intent is forwarded with all its extras.
                Intent intent = getIntent();
                intent.setClass(getThis(), PutTopHelperActivity.class);
                // 32768 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 32768);
                break;
            case R.id.tvDefaultRule:
                commitSetDefault();
                break;
            case R.id.tvReset:
                requestCanclePuttop();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the server's answer replaces any state set from the type extra.
        // It also refreshes the buttons after PutTopHelperActivity returns.
        requestRuleTpye();

    }

    /**
     * 请求后台判断该登录人是哪种置顶规则
     */
    private void requestRuleTpye() {
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlPuttopRuleType(), new TreeMap<String, Object>(), null, new SimpleCacheCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // optInt yields 0 when "type" is absent; 0 or any value other than 1 and 2 leaves
                // the buttons unchanged.
                switch (new JSONObject(data).optInt("type")) {
                    case 1:
                        tvCustomRule.setPressed(false);
                        tvDefaultRule.setPressed(true);
                        break;
                    case 2:
                        tvDefaultRule.setPressed(false);
                        tvCustomRule.setPressed(true);
                        break;
                }
            }
        });
    }

    /**
     * 提交选择默认规则
     */
    private void commitSetDefault() {
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSetAutoPuttop(), new TreeMap<String, Object>(), null, new SimpleCacheCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // Runs only on success; a failed post keeps the screen open.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    /**
     * 取消置顶
     */
    private void requestCanclePuttop() {
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCanclePuttop(), new TreeMap<String, Object>(), null, new SimpleCacheCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // Both highlights are cleared, since no rule applies after cancelling.
                tvDefaultRule.setPressed(false);
                tvCustomRule.setPressed(false);
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result keeps this screen open, and onResume then reads the rule
        // again.
        if(requestCode == 32768 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            onBackPressed();
        }
    }
}
