package com.solrino.goodcar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.base.ForwardAct;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.MaintenanceFailureActivity;
import com.solrino.goodcar.activity.MaintenanceHistoryActivity;
import com.solrino.goodcar.activity.MaintenanceSuccessActivity;
import com.solrino.goodcar.activity.PayChoseActivity;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

/**
 * Phone-call and maintenance-result helpers for screens. call asks for confirmation in a dialog,
 * then hands the number to placeCall, which starts the call directly. queryMaintenance posts a
 * maintenance id to the server and reads the status fields of the parsed reply. Depending on them,
 * it opens a success screen, a payment screen, a waiting notice or a failure screen.
 */
public class IntentUtils {
    /*******************************************************************************************
     * 描述：拨打电话
     * 参数：[mobile, act]
     * 返回值：void
     ******************************************************************************************/
    public static void call(final String mobile, final Activity act) {
        // An empty or null number shows a toast instead of the dialog.
        if (!TextUtils.isEmpty(mobile)) {
            final AlertDialogHelper dialogHelper = new AlertDialogHelper(act);
            dialogHelper.setBody(mobile).setCancel(act.getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.getDialog().dismiss();
                        }
                    }).setConfirm("拨打",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.getDialog().dismiss();
                            // The dialog is closed first, and then the call starts.
                            placeCall(act, mobile);
                        }
                    });
        } else {
            Prompt.showToast("未获取到该商家电话");
        }
    }

    public static void placeCall(Context context, String mobile) {
        try {
            // ACTION_CALL dials with no further user input and needs the call-phone permission. If
            // starting it throws, for example because that permission is denied, a toast asks the
            // user to enable it.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
            context.startActivity(intent);
        } catch (Exception e) {
            Prompt.showToast("请到设置开启拨打电话权限");
        }
    }

    /*******************************************************************************************
     * 描述：根据保养id 查询保养结果
     * 参数：[context, act, maintenid]
     * 返回值：void
     ******************************************************************************************/
    public static void queryMaintenance(final Context context, final ForwardAct act, final String maintenid) {
        TreeMap<String, Object> params = new TreeMap<>();
        // The maintenance id is the only request parameter. The TreeMap keeps parameters ordered
        // by key.
        params.put("maintenid", maintenid);
        HttpSender.getInstance(context).sendAsyncPost(URLConfig.url_maintenance_get_result(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws
                            JSONException, JsonSyntaxException {
                        // data is the raw JSON reply. It is parsed once for the status fields and
                        // also passed on unchanged to the success and failure screens.
                        MaintenanceBean bean = new Gson().fromJson(data, MaintenanceBean.class);
                        String order_status = bean.getOrder_status();
                        String status = bean.getStatus();
                        if ("2".equals(status)) {// 查询到详情
                            Intent intent = new Intent(context, MaintenanceSuccessActivity.class);
                            intent.putExtra("data", data);
                            act.startActivity(intent);
                        } else if ("1".equals(status)) {// 服务商已经接单了
                            if ("1".equals(order_status)) {// 待支付

                                Intent intent = new Intent(context, PayChoseActivity.class);
                                // This extra holds the Class object itself, carried as a
                                // Serializable value.
                                intent.putExtra("url", MaintenanceHistoryActivity.class);
                                intent.putExtra("seriesid",bean.getSeriesid());
                                intent.putExtra("brandid", bean.getBrandid());
                                intent.putExtra("file_path", bean.getPic());
                                intent.putExtra("id", maintenid);
                                intent.putExtra("money", bean.getPay_price());
                                intent.putExtra("desc", "保养记录查询价格");
                                intent.putExtra("buyername", bean.getBrandname());
                                intent.putExtra("from", "1");
                                // Request code 1 lets act tell the payment result apart in its
                                // onActivityResult.
                                act.startActivityForResult(intent, 1);

                            } else {

                                // When status is 1 but the order status is anything other than 1,
                                // only an informational dialog is shown and no screen is opened.
                                final AlertDialogHelper dialog = new AlertDialogHelper(context);
                                dialog.setBody("查询后台平均作业反馈时间为30分钟/单，请稍等").setConfirm("知道了", new
                                        View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.getDialog().dismiss();
                                            }
                                        }).setCancel(null, null);

                            }
                        } else {// 3和其他 查询打回修改，或者异常

                            // A null status also ends up here, because equals on the constant
                            // literals is null-safe.
                            Intent intent = new Intent(context, MaintenanceFailureActivity.class);
                            intent.putExtra("data", data);
                            // Request code 32768 marks results returned from the failure screen.
                            act.startActivityForResult(intent, 32768);

                        }

                    }
                });
    }
}
