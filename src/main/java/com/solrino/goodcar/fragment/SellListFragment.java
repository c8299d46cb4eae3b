/*
 * Shows a paged, filterable list of the seller's cars for one status tab. The status comes from
 * the "type" argument (selling, sold, off shelf or not passed), together with brand, series, price
 * and mortgage filters. Pull-down resets mOffset, and pull-up fetches the next page through
 * loadData. loadData's callback replaces the list on the first page and appends on later ones,
 * then sets mOffset to the row count. The static NEED_REFRESH_SELLLIST flag lets other code ask
 * for a reload on the next onResume, and the callback clears it after any response. Row-level
 * events go up to the parent CarManagerFragment through notifyOther.
 */
package com.solrino.goodcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.SellListAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.goodcar.bean.SellCarListData;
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

public class SellListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    /**
     * Global reload request shared by every instance; any successful response resets it to false.
     */
    public static boolean NEED_REFRESH_SELLLIST = false;
    public static final int SELECT_SELLING = 1;
    public static final int SELECT_SOLD = 2;
    public static final int SELECT_DOWN_SHELF = 3;
    /**
     * For this type only the first page is kept, because the callback empties any later page, so a
     * pull-up just shows the no-more toast.
     */
    public static final int SELECT_NOT_PASS = 4;// 未通过选项
    @EOnClick
    @EViewById
    private LinearLayout noNetwork;
    @EViewById
    private PullToRefreshView refreshView;
    @EViewById
    private ListView listView;
    private ArrayList<CarInfoBean> mList;
    private SellListAdapter mAdapter;
    @EOnClick
    @EViewById
    private LinearLayout noData;
    @EOnClick
    @EViewById
    private ImageView ivTotop;
    @EViewById
    private TextView tvNoData;
    /**
     * Status sent as the request's type; 0 is treated as a failed page type and nothing is set up.
     */
    public int mType;

    /**
     * Filter values read from the arguments; each one is put into the request as is, null
     * included.
     */
    private String serieid;//车系id
    private String brandid;//品牌id
    private String pricemin;//价格区间
    private String pricemax;
    private String mortgage;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        // Cached here because notifyOther uses this field. The cast needs the parent to be a
        // CarManagerFragment; with no parent the field is null and notifyOther does nothing.
        managerFragment = getManagerFragment();
        if (UserManager.getInstance().getInfoBean().getRole().seller_car_master == 0) {
            noData.setVisibility(View.VISIBLE);
            tvNoData.setText("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // A missing "type" falls back to SELECT_SELLING, so only an explicit 0 reaches the
                // toast branch.
                mType = args.getInt("type", SELECT_SELLING);// 0 作为保留项
                serieid = args.getString("serieid");
                brandid = args.getString("brandid");
                pricemin = args.getString("pricemin");
                pricemax = args.getString("pricemax");
                mortgage = args.getString("mortgage");
                boolean needRequest = args.getBoolean("needRequest");
                if (mType != 0) {
                    mList = new ArrayList<>();
                    refreshView.setOnHeaderRefreshListener(this);
                    refreshView.setOnFooterRefreshListener(this);
                    mAdapter = new SellListAdapter(mList, mActivity, this, mType);
                    listView.setAdapter(mAdapter);
                    ScrolltoTopHelper.toTop(listView, ivTotop);//向上
                    if (needRequest) {
                        onHeaderRefresh(null);
                    }
                } else {
                    Prompt.showToast("页面类型获取失败");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noData:
            case R.id.noNetwork:
                onHeaderRefresh(null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets another screen set the static flag and have this list reload from the first page
        // when it comes back into view.
        if (NEED_REFRESH_SELLLIST) {
            onHeaderRefresh(null);
        }
    }

    private final int LIMIT = 10;
    private int mOffset = 0;

    public void loadData(int length) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("type", mType);
        // Here the offset is sent as a string and the limit as an int.
        map.put("offset", "" + mOffset);
        // The limit is never below LIMIT, but onNotify can raise it to reload all current rows in
        // one request.
        map.put("limit", Math.max(length, LIMIT));
        map.put("brandid", brandid);
        map.put("serieid", serieid);
        map.put("pricemax", pricemax);
        map.put("pricemin", pricemin);
        map.put("mortgage", mortgage);

        HttpSender.getInstance(mActivity)
                .sendAsyncPost(URLConfig.urlCarList(),
                        map, mOffset == 0 ? "" : null,
                        new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
                            @Override
                            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                                NEED_REFRESH_SELLLIST = false;
                                List<CarInfoBean> list = new Gson().fromJson(data,
                                        SellCarListData.class)
                                        .getList();
                                // Drops the rows of any later page of the not-passed tab, so they
                                // are treated as an empty page below.
                                if (mType == SELECT_NOT_PASS && mOffset != 0) {
                                    if (StringUtils.listSize(list) > 0) {
                                        list.clear();
                                    }
                                }
                                if (mOffset != 0 || mList == null) {
                                    if (StringUtils.listSize(list) <= 0) {
                                        Prompt.showToast(R.string.result_no_more);
                                        return;
                                    }
                                } else {
                                    // Clearing and notifying before appending updates the adapter
                                    // at once, even when the new list is null and nothing is
                                    // added.
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                if (mList != null && list != null) {
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                    // mOffset tracks the displayed row count, so the next pull-up
                                    // continues from it.
                                    mOffset = mList.size();
                                }
                            }
                        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A plain pull-up always asks for one page of LIMIT rows.
        loadData(LIMIT);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mOffset = 0;
        onFooterRefresh(null);
    }

    @Override
    public int getResId() {
        return R.layout.include_listview_standard;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 32768) {
            if (resultCode == Activity.RESULT_OK) {
                // Request code 32768 with RESULT_OK triggers onNotify, which keeps about as many
                // rows as are shown instead of dropping back to one page.
                onNotify();
            }
        }
    }

    private CarManagerFragment managerFragment;

    public CarManagerFragment getManagerFragment() {
        return ((CarManagerFragment) getParentFragment());
    }

    /**
     * Passes the position on to the parent manager fragment, which decides what to do with it.
     */
    public void notifyOther(int position) {
        if (managerFragment != null) {
            managerFragment.notifyOther(position);
        }
    }

    /**
     * Reloads from offset 0 with a limit that covers the rows already shown. With 23 rows the
     * limit is 24, and with 20 rows it is 20. With 5 rows it is 6, which loadData raises to LIMIT,
     * 10.
     */
    public void onNotify() {
        if (mList == null || mAdapter == null) {
            return;
        }
        mOffset = 0;
        if (mList.size() % LIMIT == 0) {
            loadData(mList.size());
        } else {
            loadData(mList.size() + 1);
        }
    }

    private final DataSetObserver obsever = new DataSetObserver() {
        @Override
        public void onChanged() {
            noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            mOffset = mList.size();
        }
    };

    @Override
    public void requestDate() {
        if (UserManager.getInstance().getInfoBean().getRole().seller_car_master == 0) {
            noData.setVisibility(View.VISIBLE);
            tvNoData.setText("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // Re-reads the type from the arguments in case it changed, then reloads from the
                // first page.
                mType = args.getInt("type", SELECT_SELLING);
            }
            onHeaderRefresh(null);
        }
    }
}
