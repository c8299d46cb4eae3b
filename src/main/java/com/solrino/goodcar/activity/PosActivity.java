/*
 * Shows the dealer's POS payout bank account, fetched from the server, and any pending replacement
 * account. requestBankInfo posts to the bank-info URL, parses the reply with Gson and passes both
 * parts to setDate, which fills the views. The "no account" layout shows the confirm button, and
 * the pending-change layout shows look and modify buttons instead. Confirm and modify both go
 * through GetSecurityCodeActivity with request code 0x8000, and a RESULT_OK return for that code
 * fetches the account again.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BankInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.FormatUtils;

import org.json.JSONException;

/**
 * POS收款账户
 */
public class PosActivity extends BaseActivity {
	/**
	 * Set from each server reply. Non-null means a changed account is awaiting review, and setDate
	 * switches the layout on this.
	 */
	private BankInfoBean.NewBankInfo newInfoList = null;

	@EViewById private TextView shop_type_number;
	@EViewById private TextView shop_type_bank;
	@EViewById private TextView shop_type_account_link;
	@EViewById private TextView shop_type_account;
	@EOnClick
	@EViewById private Button bt_confirm;

	// 审核新的
	@EViewById private RelativeLayout icNew;
	@EViewById private ImageView imIcon;
	@EViewById private TextView tvNewBankCode;
	@EViewById private TextView tvNewNo;
	@EViewById private TextView tvNewUserName;
	@EViewById private TextView tvNewBankName;
	@EViewById private TextView tvStatus;
	@EViewById private LinearLayout llStatus;
	@EOnClick
	@EViewById private TextView tvLook;
	@EOnClick
	@EViewById private TextView tvModify;
	@EViewById private LinearLayout llButton;
	@EViewById private RelativeLayout rlMain;

	/**
	 * Sent as the "from" extra so the next screen can tell a first submission from a look or a
	 * modify.
	 */
	public static final int FIRSTCOMMIT = 0;
	public static final int LOOK = 1;
	public static final int MODIFY = 2;

	@Override public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("POS收款账户");
		// Runs once on entry. onActivityResult triggers it again after a successful security-code
		// step.
		requestBankInfo();
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.bt_confirm:
				// Started for a result so that a RESULT_OK return with 0x8000 refreshes the
				// account shown here.
				startActivityForResult(new Intent(getThis(), GetSecurityCodeActivity.class)
						                       .putExtra("from", FIRSTCOMMIT), 0x8000);
				break;
			case R.id.tvLook:// 查看
				// Started without a result, so returning from the look screen does not fetch
				// again.
				startActivity(new Intent(getThis(), ChangeBankInfoActivity.class)
						              .putExtra("from", LOOK));
				break;
			case R.id.tvModify:// 修改
				startActivityForResult(new Intent(getThis(), GetSecurityCodeActivity.class)
						                       .putExtra("from", MODIFY), 0x8000);
				break;
			default:
				break;
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the confirm and the modify paths share 0x8000, so either one refreshes the data on
		// success.
		if (resultCode == Activity.RESULT_OK && requestCode == 0x8000) {
			requestBankInfo();
		}
	}

	private void requestBankInfo() {
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBankInfo(),
		                                                null,
		                                                "",
		                                                new SimpleDataCallback() {
			                                                @Override protected void onData(int code, String data, String message)
					                                                throws JSONException, JsonSyntaxException {
				                                                // The reply's data string holds bank_info, the
				                                                // current account, and new_bank_info, the pending
				                                                // one. They are split here and passed to setDate
				                                                // together.
				                                                BankInfoBean shopTypeInfoBean =
						                                                new Gson().fromJson(data, BankInfoBean.class);
				                                                BankInfoBean.OldBankInfo shopTypeInfo =
						                                                shopTypeInfoBean.bank_info;
				                                                newInfoList = shopTypeInfoBean.new_bank_info;
				                                                setDate(shopTypeInfo, newInfoList);
			                                                }
		                                                });
	}

	private void setDate(BankInfoBean.OldBankInfo shopTypeInfo, BankInfoBean.NewBankInfo newBankInfo) {
		// Spaces are removed before formatting, so a number stored with spaces is regrouped by
		// FormatUtils.getSplitPhone and not shown as raw text.
		if (TextUtils.isEmpty(shopTypeInfo.bank_no)) {
			shop_type_number.setText("无账号");
		} else {
			shop_type_number.setText(FormatUtils.getSplitPhone(
					shopTypeInfo.bank_no.replaceAll(" ", ""),
					true));
		}
		if (TextUtils.isEmpty(shopTypeInfo.bank_name)) {
			// INVISIBLE keeps the empty name's space in the layout. The bank code line below uses
			// GONE and collapses instead.
			shop_type_bank.setVisibility(View.INVISIBLE);
		} else {
			shop_type_bank.setText(shopTypeInfo.bank_name);
			shop_type_bank.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(shopTypeInfo.bank_code)) {
			shop_type_account_link.setVisibility(View.GONE);
		} else {
			shop_type_account_link.setText("联行号：" + shopTypeInfo.bank_code);
			shop_type_account_link.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(shopTypeInfo.bank_username)) {
			shop_type_account.setVisibility(View.INVISIBLE);
		} else {
			shop_type_account.setText(shopTypeInfo.bank_username);
			shop_type_account.setVisibility(View.VISIBLE);
		}

		// With a pending change, the confirm button is swapped for the look and modify buttons,
		// and the current card is drawn in gray with a gray icon. The else branch restores the red
		// card and the single confirm button.
		if (newBankInfo != null) {
			icNew.setVisibility(View.VISIBLE);
			bt_confirm.setVisibility(View.GONE);
			llButton.setVisibility(View.VISIBLE);
			imIcon.setImageResource(R.drawable.pos_mg_card_hui);
			rlMain.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_ababab_big));
			shop_type_account_link.setTextColor(getResources().getColor(R.color.gray_f1f1f1));

			tvNewBankCode.setText("联行号：" + newBankInfo.bank_code);
			tvNewNo.setText(newBankInfo.bank_no);
			tvNewUserName.setText(newBankInfo.bank_username);
			tvNewBankName.setText(newBankInfo.bank_name);
			// Only status "1" (under review) and "3" (rejected, followed by the remark on a new
			// line) set the text. Any other value leaves tvStatus as it was.
			if (newBankInfo.status.equals("1")) {
				tvStatus.setText("审核中");
			}
			if (newBankInfo.status.equals("3")) {
				tvStatus.setText("审核不通过\n" + newBankInfo.remark);
			}
		} else {
			icNew.setVisibility(View.GONE);
			bt_confirm.setVisibility(View.VISIBLE);
			llButton.setVisibility(View.GONE);
			imIcon.setImageResource(R.drawable.pos_mg_card);
			rlMain.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_ff5a37_big));
			shop_type_account_link.setTextColor(getResources().getColor(R.color.red_ff5a37_theme));
		}
	}

	@Override public int getResId() {
		return R.layout.activity_pos;
	}
}
