/*
 * Shows the seller's maintenance history as a paged pull-to-refresh list. When the fragment opens,
 * it can also post an order update built from the launching intent's extras. afterInjectViews
 * wires the adapter and refresh listeners, sends that order post, and then loads the first page. A
 * header pull resets the offset to 0, and a footer pull asks for the next page from mPosition. The
 * fragment owns mList and shares it with the adapter and the response callback.
 */
package com.solrino.goodcar.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.MaintenanceHistoryAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维保历史记录(旧版)
 */
public class MaintenanceHistoryOldFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Page size sent as "limit" with each history request.
     */
    private static final int LIMIT = 20;
    /**
     * Rows are cleared when a page comes back for offset 0 and appended for later offsets, so the
     * adapter always shows this same instance.
     */
    private final List<MaintenanceBean> mList = new ArrayList<>();

    @EViewById
    ListView listView;
    @EViewById
    PullToRefreshView refreshView;
    @EViewById
    ImageView ivNoData;
    @EViewById
    View ivTotop;
    @EViewById
    TextView tvNoData;
    @EViewById
    @EOnClick
    LinearLayout noData;
    @EViewById
    @EOnClick
    LinearLayout noNetwork;

    private MaintenanceHistoryAdapter mAdapter;
    /**
     * Offset for the next page request. It is set to mList.size() after each non-empty page, so
     * after two pages of 20 rows it is 40.
     */
    private int mPosition = 0;

    @Override
    public int getResId() {
        return R.layout.activity_listview_refresh;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        ((RelativeLayout) tvTitle.getParent()).setVisibility(View.GONE);
        listView.setDivider(getResources().getDrawable(R.drawable.dividerline_horizontal));
        ivNoData.setBackgroundResource(R.drawable.img_lishijilu_quesheng);
        tvNoData.setText("您暂时还没有查询记录");
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        mAdapter = new MaintenanceHistoryAdapter(mActivity, mList, 1);
        listView.setAdapter(mAdapter);
        ScrolltoTopHelper.toTop(listView, ivTotop);
        // Runs before the list load and returns without sending anything unless both required
        // extras are present.
        requesQueryOrder();
        // The view argument is not read by onHeaderRefresh, so null is enough to start the first
        // load.
        onHeaderRefresh(null);
    }

    /**
     * Sends only when the "apply_id" and "id" extras are both non-empty. The other extras are not
     * checked and are put into the params as they are. No callback is given, so the response is
     * not handled here.
     */
    private void requesQueryOrder() {
        String order_id = mActivity.getIntent().getStringExtra("apply_id");//订单号
        String id = mActivity.getIntent().getStringExtra("id");
        String brandid = mActivity.getIntent().getStringExtra("brandid");//品牌id
        String seriesid = mActivity.getIntent().getStringExtra("seriesid");//车系id
        String type = mActivity.getIntent().getStringExtra("type");//支付类型
        String file_path = mActivity.getIntent().getStringExtra("file_path");

        if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(id)) {
            return;
        }

        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("maintenid", id);
        params.put("brandid", brandid);
        params.put("seriesid", seriesid);
        params.put("orderid", order_id);
        params.put("order_status", "2");
        params.put("pay_type", type);
        params.put("pic", file_path);
        HttpSender.getInstance(mActivity).sendAsyncPost(URLConfig.url_maintenance_g_pay(), params, null, null);
    }

    private void requestData(int position, int limit) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("offset", position);
        params.put("limit", limit);
        // The third argument is an empty string only when mPosition is 0, and null for later
        // pages.
        HttpSender.getInstance(mActivity).sendAsyncPost(URLConfig.getUrl_maintenance_history(), params,
                mPosition == 0 ? "" : null,
                new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                        // Hidden first and shown again below only when the list stays empty.
                        noData.setVisibility(View.GONE);
                        // Uses the captured position, not mPosition, so a first-page response
                        // replaces old rows instead of duplicating them after a refresh.
                        if (position == 0) {
                            mList.clear();
                        }

                        JSONObject json = new JSONObject(data);
                        List<MaintenanceBean> myMaintenanceList = new Gson().fromJson(json.optString("list"), new TypeToken<ArrayList<MaintenanceBean>>() {
                        }.getType());

                        // Three cases: no rows and an empty page shows the empty view, existing
                        // rows with an empty page shows a "no more" toast, and anything else
                        // appends the page.
                        if (mList.size() == 0 && StringUtils.listSize(myMaintenanceList) <= 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else if (StringUtils.listSize(myMaintenanceList) <= 0) {
                            Prompt.showToast(R.string.result_no_more);
                        } else {
                            mList.addAll(myMaintenanceList);
                            // Advances the offset by the rows received, so a short last page of 7
                            // after 20 rows gives 27.
                            mPosition = mList.size();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestData(mPosition, LIMIT);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 0 makes the request and its response treat this as the first page.
        mPosition = 0;
        requestData(mPosition, LIMIT);
    }

}
