/*
 * Turns three view requests into asynchronous POSTs through HttpSender: a page of cars, the
 * repayment records of one stock, and a new min/max price for one stock. Each method builds a
 * TreeMap of parameters, posts it to a URLConfig endpoint and, in an anonymous callback, answers
 * the view with one method. That call gets parsed bean lists on success, and an empty list, null
 * or false from the error and negative-code hooks after their base handling runs. The view and
 * activity from the constructor are kept for these calls; the activity only supplies the
 * HttpSender instance.
 */
package com.solrino.goodcar.yachedai;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.yachedai.bean.RepaymentBean;
import com.solrino.goodcar.yachedai.bean.YaCheDaiListBean;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

public class YaCheDaiPresenter  implements YaCheDaiContract.Presenter{
    private Activity mActivity;
    private YaCheDaiContract.View mView;
    public YaCheDaiPresenter(YaCheDaiContract.View view,Activity activity){
        this.mView = view;
        this.mActivity = activity;
    }
    @Override
    public void start() {

    }

    @Override
    public void getCarList(int type,int offset, PullToRefreshView view, View noDataView, View noNetView, List<YaCheDaiListBean> list) {

        // A TreeMap keeps the keys sorted, so the same parameters come out in the same order
        // whenever the map is turned into a request string.
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        // Requires a logged-in user: the info bean is dereferenced directly, so a missing bean
        // throws here before any request is sent.
        paramsMap.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        paramsMap.put("offset", offset);
        paramsMap.put("type", type);
        // Page size is fixed at 20; if offset counts items, the third page is offset 40. Type is
        // sent unchanged.
        paramsMap.put("limit", 20);
        // The refresh view, both placeholders and the caller's list go to the callback base. The
        // caller's list is not filled here; the parsed list goes to the view instead.
        HttpSender.getInstance(mActivity).sendAsyncPost(URLConfig.urlYaCheDaiCarList(), paramsMap, "",new SimpleDataCallback(view,noDataView,noNetView,list) {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // The TypeToken keeps the element type, so Gson builds YaCheDaiListBean objects
                // rather than maps; this local list shadows the list parameter. Malformed JSON
                // throws JsonSyntaxException out of onData, and a null data string makes fromJson
                // return null, which then reaches setCarList.
                ArrayList<YaCheDaiListBean>  list = new Gson().fromJson(data,new TypeToken<ArrayList<YaCheDaiListBean>>(){}.getType());
                mView.setCarList(list);
            }

            @Override
            protected void onError(int id, URLCacheBean urlCacheBean, String data) {
                super.onError(id, urlCacheBean, data);
                // An empty list rather than null lets the view clear or stop loading without a
                // null check; the negative-code path below does the same.
                mView.setCarList(new ArrayList<YaCheDaiListBean>());
            }

            @Override
            protected void onCodeNegavite(int id, URLCacheBean urlCacheBean, String msg) {
                super.onCodeNegavite(id, urlCacheBean, msg);
                mView.setCarList(new ArrayList<YaCheDaiListBean>());
            }
        });
    }

    @Override
    public void getRepaymentInfo(int stockId) {
        // Only stock_id is sent here, with no seller token, and no refresh view or placeholders
        // are attached to the callback.
        TreeMap<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("stock_id",stockId);
        HttpSender.getInstance(mActivity).sendAsyncPost(URLConfig.urlRepayment(), paramsMap, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                    ArrayList<RepaymentBean>  list = new Gson().fromJson(data,new TypeToken<ArrayList<RepaymentBean>>(){}.getType());
                    mView.showRepayment(list);
            }

            @Override
            protected void onCodeNegavite(int id, URLCacheBean urlCacheBean, String msg) {
                super.onCodeNegavite(id, urlCacheBean, msg);
                // Failure is reported as null, unlike the car list's empty list, so the view must
                // tell null (an error) apart from an empty list (a successful empty answer).
                mView.showRepayment(null);
            }

            @Override
            protected void onError(int id, URLCacheBean urlCacheBean, String data) {
                super.onError(id, urlCacheBean, data);
                mView.showRepayment(null);
            }
        });
    }

    @Override
    public void requestChangeQuote(int stockId, String minQuote, String maxQuote) {
        TreeMap<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("stock_id",stockId);
        // Prices go out as the strings given, with no parsing or min-below-max check in this
        // method.
        paramsMap.put("min_price",minQuote);
        paramsMap.put("max_price",maxQuote);
        HttpSender.getInstance(mActivity).sendAsyncPost(URLConfig.urlEditPrice(), paramsMap, "",new SimpleDataCallback(){
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // The response data is ignored; reaching onData alone counts as success.
                mView.changeQuoteCallback(true);
            }

            @Override
            protected void onCodeNegavite(int id, URLCacheBean urlCacheBean, String msg) {
                super.onCodeNegavite(id, urlCacheBean, msg);
                mView.changeQuoteCallback(false);
            }

            @Override
            protected void onError(int id, URLCacheBean urlCacheBean, String data) {
                super.onError(id, urlCacheBean, data);
                mView.changeQuoteCallback(false);
            }
        });
    }
}
