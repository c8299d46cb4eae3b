/*
 * Loads a car's put-top details and acts on them in one of three modes picked beforehand by a
 * chainable setter: show a dialog for choosing the put-top scope, open the detail page, or refresh
 * an already open detail page. The mode lives in a field that the response callback reads when it
 * arrives, so it must be set before init, and with the default 0 the response is ignored. The
 * static putTop posts the chosen position and then either dismisses the dialog and refreshes the
 * list page, or reloads the detail page through a new helper in mode 3.
 */
package com.solrino.goodcar.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.PutTopDetailActivity;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.bean.PutTopListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ViewUtils;

import java.util.TreeMap;

import org.json.JSONException;

public class PutTopHelper {

    /**
     * Mode read by init's callback: 1 shows the choice dialog, 2 opens the detail page, 3 updates
     * the open detail page.
     */
    private int mDialog;

    /**
     * 请求置顶详情，按模式弹窗、跳转或更新页面
     * @param context
     * @param carid
     * @param httpSender
     * @param gson
     */
    public void init(Context context, String carid, HttpSender httpSender, Gson gson) {
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        param.put("carid", carid);
        httpSender.sendAsyncPost(URLConfig.urlPuttopDetail(), param, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                if (mDialog == 1) { //车辆置顶时弹窗选择方式
                    // The response is parsed into a PutTopCarBean and handed to the private
                    // showDialog overload with the same car id, sender and Gson.
                    PutTopListBean.PutTopCarBean putTopCarBean = gson.fromJson(data, PutTopListBean.PutTopCarBean.class);
                    showDialog(context, putTopCarBean, carid, httpSender, gson);
                } else if (mDialog == 2) { //展示置顶详情
                    MobclickAgent.onEvent(context, "Top_details");
                    Intent intent = new Intent(context, PutTopDetailActivity.class);
                    // The raw response string is passed as the "url" extra; the cast needs an
                    // Activity context, and the result comes back with request code 1.
                    intent.putExtra("url", data);
                    ((Activity) context).startActivityForResult(intent, 1);
                } else if (mDialog == 3) { //更新置顶详情
                    // This mode needs the context to be a PutTopDetailActivity, otherwise the cast
                    // fails.
                    PutTopListBean.PutTopCarBean putTopCarBean = gson.fromJson(data, PutTopListBean.PutTopCarBean.class);
                    ((PutTopDetailActivity)context).setView(putTopCarBean);
                }
            }
        });
    }

    /**
     * Each setter returns this, so a call reads as new
     * PutTopHelper().startActivity().init(context, carid, sender, gson).
     */
    public PutTopHelper startActivity() {
        mDialog = 2;
        return this;
    }

    public PutTopHelper showDialog() {
        mDialog = 1;
        return this;
    }

    public PutTopHelper getData() {
        mDialog = 3;
        return this;
    }

    /**
     * 弹窗
     */
    private void showDialog(final Context context, final PutTopListBean.PutTopCarBean putTopCarBean, final String carid, final HttpSender httpSender, final Gson gson) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View contentView = View.inflate(context, R.layout.dialog_puttop, null);
            // The inflated layout is set as content after show(), replacing the dialog's default
            // content.
            dialog.show();
            dialog.setContentView(contentView);
            final View llCommit = contentView.findViewById(R.id.llCommit);
            View llCarMarket = contentView.findViewById(R.id.llCarMarket);
            View llCarSerise = contentView.findViewById(R.id.llCarSerise);
            View llCarAll = contentView.findViewById(R.id.llCarAll);
            final View tvPuttop = contentView.findViewById(R.id.tvPuttop);
            final CheckBox cbCarMarket = (CheckBox) contentView.findViewById(R.id.cbCarMarket);
            final CheckBox cbCarSerise = (CheckBox) contentView.findViewById(R.id.cbCarSerise);
            final CheckBox cbCarAll = (CheckBox) contentView.findViewById(R.id.cbCarAll);
            ViewUtils.initCheckBox(new CheckBox[]{cbCarAll, cbCarSerise, cbCarMarket},1, null);
            TextView tvCarMarket = (TextView) contentView.findViewById(R.id.tvCarMarket);
            TextView tvCarSerise = (TextView) contentView.findViewById(R.id.tvCarSerise);
            TextView tvCommit = (TextView) contentView.findViewById(R.id.tvCommit);
            // Remaining count arrives as a string; it is shown as is and parsed only for the
            // one-left check below.
            final String times = putTopCarBean.getSticky_info().getLeft_num();
            tvCommit.setText("剩余" + times + "次");
            tvCarMarket.setText(putTopCarBean.getCar_city_rank_name() + "\n(当前" + putTopCarBean.getCar_city_rank_content() + "名)");
            tvCarSerise.setText(putTopCarBean.getSeries_rank_name() + "\n(当前" + putTopCarBean.getSeries_rank_content() + "名)");
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every click first re-enables both commit views, so the disabled state
                    // persists only until another option is clicked.
                    llCommit.setEnabled(true);
                    tvPuttop.setEnabled(true);
                    switch (view.getId()) {
                        case R.id.llCarAll: //全站置顶
                            cbCarAll.setChecked(true);
                            // Example: with times "1", picking the all-site option disables
                            // committing; with "2" it stays enabled. isChecked is always true here
                            // just after setChecked(true).
                            if (FormatUtils.parseInt(times) == 1 && cbCarAll.isChecked()) {
                                llCommit.setEnabled(false);
                                tvPuttop.setEnabled(false);
                            }
                            break;
                        case R.id.llCarMarket: //车市置顶
                            cbCarMarket.setChecked(true);
                            break;
                        case R.id.llCarSerise: //车系置顶
                            cbCarSerise.setChecked(true);
                            break;
                        case R.id.llCommit: //立即置顶
                            MobclickAgent.onEvent(context, "Top_go");
                            // Checked in the order market, series, all-site, sending positions 1,
                            // 2 and 0; if none is checked only a toast is shown and no request is
                            // made.
                            if (cbCarMarket.isChecked()) { //车市置顶
                                putTop(1, httpSender, gson, carid, dialog);
                            } else if (cbCarSerise.isChecked()) { // 车系置顶
                                putTop(2, httpSender, gson, carid, dialog);
                            } else if (cbCarAll.isChecked()) { //全站置顶
                                putTop(0, httpSender, gson, carid, dialog);
                            } else {
                                Prompt.showToast("请先选择一种刷新置顶方式");
                            }
                            break;
                    }
                }
            };
            llCommit.setOnClickListener(listener);
            llCarMarket.setOnClickListener(listener);
            llCarSerise.setOnClickListener(listener);
            llCarAll.setOnClickListener(listener);
        } catch (Exception e) { }
    }

    /**
     * 确认置顶
     * @param position
     * @param httpSender
     * @param gson
     * @param carid
     * @param dialog
     */
    public static void putTop(final int position, final HttpSender httpSender, final Gson gson, final String carid, final Object dialog) {
        //       置顶
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("carid", carid);
        params.put("position", position);
        // dialog is either a Dialog from the choice dialog or a PutTopDetailActivity; the third
        // argument is null for a Dialog and an empty string otherwise.
        httpSender.sendAsyncPost(URLConfig.urlPuttopDo(), params, dialog instanceof Dialog ? null : "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                try {
                    if (dialog instanceof Dialog) {
                        ((Dialog) dialog).dismiss();
                        // The list page, if still alive, is refreshed by calling its
                        // onActivityResult directly with request code 1 and result -1, the value
                        // of Activity.RESULT_OK.
                        PutTopListActivity listActivity = ActivityManager.getInstance().getActivity(PutTopListActivity.class);
                        if (listActivity != null) {
                            listActivity.onActivityResult(1, -1, null);
                        }
                    } else if (dialog instanceof PutTopDetailActivity) {
                        // From the detail page, a fresh helper in mode 3 reloads the details and
                        // calls setView on that page.
                        new PutTopHelper().getData().init((PutTopDetailActivity)dialog, carid, httpSender, gson);
                    }
                } catch (Exception e) { }
                // Runs after either branch, even when it threw, so the server message is always
                // shown.
                Prompt.showToast(message);
            }
        });
    }

}
