/*
 * Sells top-placement uses priced at 25 per use: the user sets a count, a confirm dialog shows it,
 * and confirming creates an order and opens the payment screen. The text watcher on etNum keeps
 * tvTotal in step with every change, including those made by the plus and minus buttons, since
 * they work by calling setText. onClick checks the input and opens the dialog. Its confirm button
 * calls requestOrder. The order callback reads the returned order id and hands it, with the
 * displayed total, to PayChoseActivity.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyPutTopTimesActivity extends BaseActivity {
	
	@EViewById
	EditText etNum;
	@EViewById @EOnClick
	ImageView ivMinus;
	@EViewById @EOnClick
	ImageView ivPlus;
	@EViewById 
	TextView tvTotal;
	@EViewById @EOnClick
	TextView tvCommit;
	
	@Override
	protected int getResId() {
		return R.layout.activity_buyputtoptimes;
	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("购买会员加油包");
		
		etNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(etNum.getText())) {
					// The total is the count times 25, shown with a fixed ".00" suffix, so "3"
					// becomes 75 and then "75.00".
					int num = Integer.parseInt(etNum.getText().toString()) * 25;//25元 一次
					tvTotal.setText(num + ".00");
					// Puts the cursor back at the end after each change, so a value set by the
					// plus or minus buttons leaves the caret after the last digit.
					etNum.setSelection(s.length());
				} else {
					// An empty field shows a plain "0", with no ".00".
					tvTotal.setText(0 + "");
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ivMinus:
			// An empty field is first set to "0" so parseInt has a number to read. That setText
			// also fires the watcher.
			if (TextUtils.isEmpty(etNum.getText())) {
				etNum.setText("0");
			}
			int num = Integer.parseInt(etNum.getText().toString());
			num -= 1;
			// The count never goes below zero: "0" becomes -1 here and is clamped back to 0.
			if (num < 0) {
				num = 0;
			}
			etNum.setText(String.valueOf(num));
			break;
		case R.id.ivPlus:
			if (TextUtils.isEmpty(etNum.getText())) {
				etNum.setText("0");
			}
			int num2 = Integer.parseInt(etNum.getText().toString());
			if (num2 < 0) {
				num2 = 0;
			}
			// Any negative value is raised to 0 before the increment, so "4" becomes 5 and the
			// watcher then shows "125.00".
			num2 += 1;
			etNum.setText(String.valueOf(num2));
			break;
		case R.id.tvCommit://需要判断是否填写了数据  弹窗确认
			// Only emptiness is checked, so a count of "0" still opens the confirm dialog.
			if (TextUtils.isEmpty(etNum.getText())) {
				Prompt.showToast("请填写购买次数");
			} else {
				showDialog();
			}
			break;

		default:
			break;
		}
	}

	private void showDialog() {
		// A remaining count of -1 is shown to the user as 0.
		int num = UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num;
		if (num == -1) {
			num = 0;
		} else {
			num = UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num;
		}
		
		String times = etNum.getText().toString();
		// The format gets the remaining count first and the chosen count second.
		final String content = String.format(getResources().getString(R.string.buy_puttop_alert), num, times);
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// The remaining count is found by its first occurrence and the chosen count by its last.
		// When both are the same digits, the two red spans then fall on different places.
		int start = content.indexOf(String.valueOf(num));
		int end = String.valueOf(num).length() + start;
		int start2 = content.lastIndexOf(times);
		int end2 = start2 + times.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff5a37_theme)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff5a37_theme)), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		// Confirm sends the order and then closes the dialog. Cancel only closes it.
		final AlertDialogHelper dialog = new AlertDialogHelper(getThis());
		dialog.setBody(style, 0).setConfirm("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestOrder();
				dialog.getDialog().dismiss();
			}
		}).setCancel("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.getDialog().dismiss();
			}
		});
	}
	
	private void requestOrder() {
		// TreeMap keeps the parameters in key order.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("num", etNum.getText());
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCreateOrder(), params, "", new SimpleDataCallback() {
			@Override
			protected void onData(int status, String list, String message) throws JSONException, JsonSyntaxException {
				// The data string is parsed as a JSON object. optString gives an empty id, not an
				// exception, when "orderid" is missing.
				JSONObject obj = new JSONObject(list);
				String orderID = obj.optString("orderid");
				Intent intent = new Intent(getThis(), PayChoseActivity.class);
				// The amount passed is the displayed text, such as "75.00", not a recomputed
				// number. The "url" extra carries the PutTopListActivity class object.
				intent.putExtra("money", tvTotal.getText());
				intent.putExtra("from", "ZhiDingBao");
				intent.putExtra("desc", "订单金额:");
				intent.putExtra("show", getResources().getString(R.string.online_pay_buttom_show));
				intent.putExtra("url", PutTopListActivity.class);
				intent.putExtra("id",orderID);
				startActivity(intent);
			}
		});
	}
}
