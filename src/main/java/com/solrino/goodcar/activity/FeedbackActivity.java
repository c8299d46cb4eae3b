/*
 * Collects a free-text feedback message and posts it, with the seller token and fixed "os" and
 * "sn" values, to the feedback URL. The activity watches its own edit text and enables the submit
 * button only once the text reaches five characters. A successful reply shows the server message
 * and closes the screen.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

public class FeedbackActivity extends BaseActivity implements
        TextWatcher {
	
	@EViewById
	private EditText etSubmitContent;
	
	@EOnClick
	@EViewById
	private Button btSubmit;

	@Override
	public void afterInjectViews(Bundle inState) {
		tvTitle.setText("意见反馈");
		etSubmitContent.addTextChangedListener(this);
	}
    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own views first, then handles the submit button here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btSubmit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // The length check in afterTextChanged counts spaces, so five spaces enable the button,
        // but this trimmed check still rejects such input with a toast.
        if (TextUtils.isEmpty(etSubmitContent.getText().toString().trim())) {
            Prompt.showToast("请填写意见！");
            return;
        }

        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());
        params.put("os", "android");
        params.put("sn", "1000000");
        params.put("content", etSubmitContent.getText().toString().trim());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlFeedBack(), params,
                null, new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException, JsonSyntaxException {
                        // Shows the server's message as is, then closes the screen.
                        Prompt.showToast(message);
                        onBackPressed();
                    }

                });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts raw characters: "abcd" keeps the button disabled and "abcde" enables it, and
        // clearing the text disables it again.
        if (s != null && s.length() >= 5) {
            btSubmit.setEnabled(true);
        } else {
            btSubmit.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public int getResId() {
        return R.layout.activity_feedback;
    }
}
