/*
 * Debug screen for editing eight server base URLs, which it keeps in the private SharedPreferences
 * file "config_debugint" and also copies into URLConfig's static fields. The fields load from the
 * stored values, with built-in defaults for keys that are absent. Saving walks the fields in a
 * fixed order: each non-blank one is committed, and its static is updated only once the commit
 * succeeds. Reset writes the defaults to the statics and fields first, then commits each key. Both
 * paths close the screen once every write has succeeded.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.utils.Prompt;

public class ChangeTestAddrActivity extends BaseActivity {
	@EViewById
	EditText etURLRoot;
	@EViewById
	EditText etURLDealerAPI;
	@EViewById
	EditText etURLFinance;
	@EViewById
	EditText etURLNewJinRong;
	@EViewById
	EditText etURLM;
	@EViewById
	EditText etURLCheShangDai;
	@EViewById
	EditText etURLJinRongXP;
	@EViewById
	EditText etURLH5PayHost;
	@EOnClick
	@EViewById
	TextView tvYes;

	@EOnClick
	@EViewById
	TextView tvReset;

	/**
	 * The key names used when loading, saving and resetting must match, or a saved URL will not be
	 * read back here.
	 */
	private SharedPreferences mSp;

	@Override
	protected int getResId() {
		return R.layout.activity_change_test_addr;
	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("修改测试地址");
		btNext.setText("返回");
		mSp = getSharedPreferences("config_debugint", Context.MODE_PRIVATE);
		// Each default here also appears in the reset branch of onClick, so a changed default has
		// to be edited in both places.
		etURLRoot.setText(mSp.getString("url_root", "http://api.test.example"));
		etURLDealerAPI.setText(mSp.getString("dealerapi", "http://dealerapi.test.example"));
		etURLFinance.setText(mSp.getString("url_finance", "http://api.finance-test.example"));
		etURLNewJinRong.setText(mSp.getString("new_jinrong", "https://pay.finance.example"));
		etURLM.setText(mSp.getString("share_url", "http://m.test.example"));
		etURLCheShangDai.setText(mSp.getString("cheshangdai", "http://api.b.finance-test.example"));
		etURLJinRongXP.setText(mSp.getString("url_jinrong_xp", "http://feature-migrate.paysys.finance-test.example"));
		etURLH5PayHost.setText(mSp.getString("h5payhost", "http://fe.finance-test.example:5009"));

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvYes:
			// 保存
			if (etURLRoot.getText() != null && etURLRoot.getText().toString().trim().length() != 0) {
				// A blank or whitespace-only field is skipped, and its stored value and static
				// stay as they were.
				String urlRoot = etURLRoot.getText().toString().trim();
				// commit writes synchronously and reports success, which lets each field be
				// checked before going on.
				boolean commit = mSp.edit().putString("url_root", urlRoot).commit();
				if (commit) {
					// The static changes only after the value is on disk, so the URL in use
					// matches the stored one.
					URLConfig.URL_ROOT = urlRoot;
				} else {
					Prompt.showToast("商家端测试接口地址(API)" + "保存失败！");
					// Stops at the first failed write. Fields saved before it keep their new
					// values, later fields are not touched, and the screen stays open.
					return;
				}
			}

			// 保存
			if (etURLDealerAPI.getText() != null && etURLDealerAPI.getText().toString().trim().length() != 0) {
				// Same pattern as the root URL, under the key "dealerapi".
				String urlDealerApi = etURLDealerAPI.getText().toString().trim();
				boolean commit = mSp.edit().putString("dealerapi", urlDealerApi).commit();
				if (commit) {
					URLConfig.URL_DEALERAPI = urlDealerApi;
				} else {
					Prompt.showToast("商家端测试接口地址(DEALERAPI)" + "保存失败！");
					return;
				}
			}

			// 保存
			if (etURLFinance.getText() != null && etURLFinance.getText().toString().trim().length() != 0) {
				String url_finance = etURLFinance.getText().toString().trim();
				boolean commit = mSp.edit().putString("url_finance", url_finance).commit();
				if (commit) {
					URLConfig.URL_FINANCE = url_finance;
				} else {
					Prompt.showToast("示例金融测试接口地址" + "保存失败！");
					return;
				}
			}
			// 保存新支付 金融
			if (etURLNewJinRong.getText() != null && etURLNewJinRong.getText().toString().trim().length() != 0) {
				// Stored under "new_jinrong" and copied to URL_NEW_JINRONG.
				String new_jinrong = etURLNewJinRong.getText().toString().trim();
				boolean commit = mSp.edit().putString("new_jinrong", new_jinrong).commit();
				if (commit) {
					URLConfig.URL_NEW_JINRONG = new_jinrong;
				} else {
					Prompt.showToast("新支付金融测试接口地址" + "保存失败！");
					return;
				}
			}
			// M站
			if (etURLM.getText() != null && etURLM.getText().toString().trim().length() != 0) {
				// The "share_url" key feeds URLConfig.SHARE_URL.
				String share_url = etURLM.getText().toString().trim();
				boolean commit = mSp.edit().putString("share_url", share_url).commit();
				if (commit) {
					URLConfig.SHARE_URL = share_url;
				} else {
					Prompt.showToast("M站测试接口地址" + "保存失败！");
					return;
				}
			}
			// 车商贷B端
			if (etURLCheShangDai.getText() != null && etURLCheShangDai.getText().toString().trim().length() != 0) {
				// Stored under "cheshangdai" and copied to URL_CHESHANGDAI.
				String cheshangdai = etURLCheShangDai.getText().toString().trim();
				boolean commit = mSp.edit().putString("cheshangdai", cheshangdai).commit();
				if (commit) {
					URLConfig.URL_CHESHANGDAI = cheshangdai;
				} else {
					Prompt.showToast("车商贷测试接口地址" + "保存失败！");
					return;
				}
			}
			// 金融
			if (etURLJinRongXP.getText() != null && etURLJinRongXP.getText().toString().trim().length() != 0) {
				// The "url_jinrong_xp" key maps to URL_FINANCE_2, not to a field named after the
				// key.
				String url_jinrong_xp = etURLJinRongXP.getText().toString().trim();
				boolean commit = mSp.edit().putString("url_jinrong_xp", url_jinrong_xp).commit();
				if (commit) {
					URLConfig.URL_FINANCE_2 = url_jinrong_xp;
				} else {
					Prompt.showToast("金融(志明)地址" + "保存失败！");
					return;
				}
			}

			// 付一半
			if (etURLH5PayHost.getText() != null && etURLH5PayHost.getText().toString().trim().length() != 0) {
				// The last field in the order; its static is H5PayHost, under the key "h5payhost".
				String h5payhost = etURLH5PayHost.getText().toString().trim();
				boolean commit = mSp.edit().putString("h5payhost", h5payhost).commit();
				if (commit) {
					URLConfig.H5PayHost = h5payhost;
				} else {
					Prompt.showToast("付一半h5地址" + "保存失败！");
					return;
				}
			}

			// Reached only when every non-blank field saved. The screen then closes through both
			// finish and the superclass back handling.
			Prompt.showToast("修改成功");
			finish();
			super.onBackPressed();
			break;
		case R.id.tvReset:
			// The statics are reset before anything is written, so they hold the defaults even
			// when a later commit fails.
			URLConfig.URL_ROOT = "http://api.test.example";
			URLConfig.URL_DEALERAPI = "http://dealerapi.test.example";
			URLConfig.URL_FINANCE = "http://api.finance-test.example";
			URLConfig.URL_NEW_JINRONG = "https://pay.finance.example";
			URLConfig.SHARE_URL = "http://m.test.example";
			URLConfig.URL_CHESHANGDAI = "http://api.b.finance-test.example";
			URLConfig.URL_FINANCE_2 = "http://feature-migrate.paysys.finance-test.example";
			URLConfig.H5PayHost = "http://fe.finance-test.example:5009";

			// The fields show the fresh defaults at once, so a failed reset leaves them visible
			// for another try.
			etURLRoot.setText(URLConfig.URL_ROOT);
			etURLDealerAPI.setText(URLConfig.URL_DEALERAPI);
			etURLFinance.setText(URLConfig.URL_FINANCE);
			etURLNewJinRong.setText(URLConfig.URL_NEW_JINRONG);
			etURLM.setText(URLConfig.SHARE_URL);
			etURLCheShangDai.setText(URLConfig.URL_CHESHANGDAI);
			etURLJinRongXP.setText(URLConfig.URL_FINANCE_2);
			etURLH5PayHost.setText(URLConfig.H5PayHost);

			// Each key gets its own edit and commit, so a failure stops the reset with the earlier
			// keys already back at defaults.
			boolean commit = mSp.edit().putString("url_root", URLConfig.URL_ROOT).commit();
			if (!commit) {
				Prompt.showToast("商家端测试接口地址(API)" + "保存失败！");
				return;
			}

			boolean commit2 = mSp.edit().putString("dealerapi", URLConfig.URL_DEALERAPI).commit();
			if (!commit2) {
				Prompt.showToast("商家端测试接口地址(DEALERAPI)" + "保存失败！");
				return;
			}

			boolean commit3 = mSp.edit().putString("url_finance", URLConfig.URL_FINANCE).commit();
			if (!commit3) {
				Prompt.showToast("示例金融测试接口地址" + "保存失败！");
				return;
			}

			// 保存新支付 金融
			boolean commit4 = mSp.edit().putString("new_jinrong", URLConfig.URL_NEW_JINRONG).commit();
			if (!commit4) {
				Prompt.showToast("新支付金融测试接口地址" + "保存失败！");
				return;
			}

			// M站
			boolean commit5 = mSp.edit().putString("share_url", URLConfig.SHARE_URL).commit();
			if (!commit5) {
				Prompt.showToast("M站测试接口地址" + "保存失败！");
				return;
			}

			// 车商贷B端
			boolean commit6 = mSp.edit().putString("cheshangdai", URLConfig.URL_CHESHANGDAI).commit();
			if (!commit6) {
				Prompt.showToast("车商贷测试接口地址" + "保存失败！");
				return;
			}
			// 金融
			boolean commit7 = mSp.edit().putString("url_jinrong_xp", URLConfig.URL_FINANCE_2).commit();
			if (!commit7) {
				Prompt.showToast("金融(志明)地址" + "保存失败！");
				return;
			}

			// 付一半
			boolean commit8 = mSp.edit().putString("h5payhost", URLConfig.H5PayHost).commit();
			if (!commit8) {
				Prompt.showToast("付一半h5地址" + "保存失败！");
				return;
			}

			// Shown only after all eight defaults are stored.
			Prompt.showToast("已重置");

			finish();
			super.onBackPressed();

			break;
		case R.id.btn_right:// 返回
			// Leaves without writing anything.
			finish();
			super.onBackPressed();
			break;
		}
	}

}
