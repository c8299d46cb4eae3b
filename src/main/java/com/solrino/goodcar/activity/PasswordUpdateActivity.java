/*
 * Lets a logged-in seller change their password using three fields: current, new and a repeat of
 * the new one. checkUpdate validates them in a fixed order and shows only the first failing rule
 * in input_tip. When every rule passes, the keyboard is hidden and requestUpdate posts the old and
 * new passwords with the seller token, provided a network is available. On success the stored user
 * info is updated, a toast is shown and the user is logged out through UserManager. The phone
 * number in tel is underlined and, when tapped, opens a dialog offering to call it.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.NetworkManager;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * 修改密码的界面
 * 
 */
public class PasswordUpdateActivity extends BaseActivity {

	/**
	 * Holds the current password, read by checkUpdate.
	 */
	@EViewById
	EditText password1_edittext;

	/**
	 * Holds the new password.
	 */
	@EViewById
	EditText password2_edittext;

	/**
	 * Holds the repeat of the new password, which must match it exactly after trimming.
	 */
	@EViewById
	EditText password3_edittext;

	@EViewById
	@EOnClick
	RelativeLayout container;

	@EViewById
	RelativeLayout top_layout;

	@EViewById
	@EOnClick
	Button btn_confirm;

	@EViewById
	TextView input_tip;

	@EViewById
	@EOnClick
	TextView tel;

	@Override
	public int getResId() {
		return R.layout.activity_update_password;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		initView();

	}

	private void initView() {
		tvTitle.setText(getResources().getString(R.string.update_password));
		// The underline covers the whole text, from 0 to its length, so the number looks tappable.
		SpannableString spStr = new SpannableString(tel.getText().toString());
		spStr.setSpan(new UnderlineSpan(), 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tel.setText(spStr);
	}

	/**
	 * 判断输入格式
	 */
	private void checkUpdate() {
		// The analytics event is recorded on every confirm tap, even when validation then fails.
		MobclickAgent.onEvent(this, "Me_passwordchange");
		// Each field is trimmed, so input of only spaces counts as empty and edge spaces are never
		// sent.
		String mCurrentPasword = password1_edittext.getText().toString().trim();
		String mNewPassword = password2_edittext.getText().toString().trim();
		String mReconfirmPassword = password3_edittext.getText().toString().trim();
		// The rules are checked in order: current empty, new empty, new equal to current, repeat
		// mismatch. For example, current "abc" with new "abc" shows the unchanged tip, and the
		// repeat field is never checked.
		if (TextUtils.isEmpty(mCurrentPasword)) {
			input_tip.setText(getResources().getString(R.string.tip_input_password_current));
			input_tip.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(mNewPassword)) {
			input_tip.setText(getResources().getString(R.string.tip_input_password_new));
			input_tip.setVisibility(View.VISIBLE);
		} else {
			if (mCurrentPasword.equals(mNewPassword)) {
				input_tip.setText(getResources().getString(R.string.tip_password_unchanged));
				input_tip.setVisibility(View.VISIBLE);
			} else {
				// An empty repeat field with a non-empty new password fails here.
				if (!mReconfirmPassword.equals(mNewPassword)) {
					input_tip.setText(R.string.passwordupdate_nosame);
					input_tip.setVisibility(View.VISIBLE);
				} else {
					DisplayUtils.toggleKeyBoard(this, false, tvTitle);
					input_tip.setText("");
					// INVISIBLE rather than GONE keeps the tip's space in the layout, so the form
					// does not shift.
					input_tip.setVisibility(View.INVISIBLE);
					requestUpdate(mCurrentPasword, mNewPassword);
				}
			}
		}
	}

	/**
	 * 修改密码请求
	 */
	private void requestUpdate(String oldpassword, String password) {
		// Without a network only a toast is shown and no request is sent.
		if (NetworkManager.isNetworkAvailable(this)) {
			TreeMap<String, Object> params = new TreeMap<String, Object>();
			params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
			params.put("oldpassword", oldpassword);
			params.put("password", password);
			HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlUpdatePassword(), params, "",
					new SimpleDataCallback() {

						@Override
						protected void onData(int code, String data, String message) throws JSONException,
								JsonSyntaxException {
							// The need-update flag is cleared on the in-memory bean, and the whole
							// bean is then serialized to JSON and saved, so the cleared flag is
							// kept in storage as well.
							UserManager.getInstance().getInfoBean().setNeedupdatepass(0);
							SPConfig.putDealerUserInfo(new Gson().toJson(UserManager.getInstance().getInfoBean()));
							Prompt.showToast(getString(R.string.update_password_success));
							// The session ends after the change, so the new password has to be
							// used to sign in again.
							UserManager.logout(getThis(), true);

						}
					});
		} else {
			Prompt.showToast(R.string.net_notconnet);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Returns RESULT_CANCELED with the launching intent before leaving.
			setResult(RESULT_CANCELED, getIntent());
			onBackPressed();
			break;
		case R.id.btn_confirm:
			checkUpdate();
			break;
		case R.id.tel:
			showCallDialog();
			break;
		}

	}

	private void showCallDialog() {
		final AlertDialogHelper ad = new AlertDialogHelper(getThis());
		// The dialog body shows the number from tel, and confirm passes that same text to
		// IntentUtils.placeCall.
		ad.setBody(new String[] { tel.getText().toString() })
				.setCancel(getString(R.string.cancel), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ad.getDialog().dismiss();
					}
				}).setConfirm(getString(R.string.call), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String callTel = tel.getText().toString();
						IntentUtils.placeCall(getThis(), callTel);
						ad.getDialog().dismiss();
					}
				});
	}

}
