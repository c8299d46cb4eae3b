/*
 * Asks the dealer API for the current dealer's video audit status and opens the screen that
 * matches it. videoConfirmNavigation stores the context and sends an asynchronous GET carrying the
 * dealer id and seller token. The callback parses the JSON reply and hands the status to redirect,
 * which uses the stored context to start either the recording activity or the confirmation
 * activity.
 */
package com.solrino.goodcar.util;

import android.content.Context;

import com.solrino.goodcar.activity.RecordActivity;
import com.solrino.goodcar.activity.VideoConfirmActivity;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.URLCacheBean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoConfirmUtil {
    private Context context;
    /**
     * Returns a new object on each call, so each stored context belongs to that instance only.
     */
    public static VideoConfirmUtil getInstance() {
        return new VideoConfirmUtil();
    }

    public void videoConfirmNavigation(Context context){
        this.context = context;
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(context).sendAsyncGet("https://dealerapi.example/contract/getdealervideoauditstatus", params, "", new HttpSender.HttpCallback() {
            @Override
            public void onResult(String result, URLCacheBean urlCacheBean, int i) {
                try{
                    JSONObject jsonObject= new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // Only a reply whose msg equals this exact success text leads anywhere; any
                    // other msg, a parse failure or a transport error ends silently.
                    if (msg.equals("请求成功")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int status = data.optInt("status");
                        redirect(status);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(int i, String s, int i1, URLCacheBean urlCacheBean) {

            }
        });
    }

    /**
     * 根据审核状态跳转：1 录制视频，2 视频确认
     */
    private void redirect(int status){
        // Status 1 opens recording and 2 opens confirmation with argument 1; any other value does
        // nothing.
        switch (status){
            case 1:
                RecordActivity.startInstance(context);
                break;
            case 2:
                VideoConfirmActivity.startInstance(context,1);
        }
    }
}
