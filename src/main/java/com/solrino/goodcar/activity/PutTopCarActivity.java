/*
 * Lets the user choose which of their cars to pin on top, from a server list loaded in pages of
 * 20. Pulling down resets the offset to 0 and reloads. Pulling up requests the next page from the
 * current offset, and both routes go through requestData. The chosen car ids live in the "check"
 * list, which arrives as the "id" intent extra and is shared with the adapter. Pressing the
 * right-hand title button returns the chosen ids with RESULT_OK.
 */
package com.solrino.goodcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.PutTopAutoCarAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.PutTopListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PutTopCarActivity extends BaseActivity
        implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * The cars loaded so far, in server order. It is cleared only when a first-page reply arrives
     * and is otherwise appended to.
     */
    private final List<PutTopListBean.PutTopCarBean> mList = new ArrayList<>();
    private PutTopAutoCarAdapter mAdapter;
    @EViewById ListView listView;
    @EViewById
    @EOnClick TextView tvDisSelect;
    @EViewById
    @EOnClick TextView tvSelectAll;
    @EViewById TextView tvCount;
    @EViewById PullToRefreshView refreshView;
    @EViewById
    @EOnClick LinearLayout noData;
    @EViewById
    @EOnClick LinearLayout noNetwork;
    /**
     * Taken from the caller's "id" extra and handed to the adapter, so selections made in either
     * place change the same list.
     */
    private ArrayList<String> check;
    /**
     * The number of cars already loaded. It becomes the next request's offset, and resetting it to
     * 0 means "reload from the top".
     */
    private int mOffset;

    @Override public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("选择置顶车辆");
        btNext.setText("完成");
        // The right-hand title button is resized to wrap its text and turned into the red "done"
        // action. Its clicks arrive as R.id.btn_right.
        ViewGroup.LayoutParams params = btNext.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        btNext.setTextColor(getResources().getColor(R.color.red_ff5a37_theme));

        check = getIntent().getStringArrayListExtra("id");
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        mAdapter = new PutTopAutoCarAdapter(getThis(), mList, check);
        listView.setDivider(getResources().getDrawable(R.drawable.dividerline_horizontal));
        listView.setAdapter(mAdapter);
        // The count label is redrawn on every notifyDataSetChanged, so any change made through the
        // adapter is reflected in it.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                tvCount.setText("您已选择了" + check.size() + "辆车置顶");
            }
        });

        // Loads the first page at start-up through the same path as a pull-down refresh.
        onHeaderRefresh(null);
    }

    private static final int LIMIT = 20;

    private void requestData() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("offset", mOffset);
        params.put("limit", LIMIT);
        HttpSender.getInstance(getThis())
                .sendAsyncPost(URLConfig.urlPuttopAutoList(), params, mOffset == 0 ? "" : null,
                        new SimpleDataCallback(refreshView, noData, noNetwork, mList) {
                            @Override protected void onData(int code, String data, String message)
                                    throws JSONException, JsonSyntaxException {
                                // Clearing happens only once the reply arrives, so the old list
                                // stays visible while a refresh is in flight.
                                if (mOffset == 0) {
                                    mList.clear();
                                }

                                List<PutTopListBean.PutTopCarBean> tt = new Gson()
                                        .fromJson(new JSONObject(data).optString("carlist"),
                                                new TypeToken<ArrayList<PutTopListBean.PutTopCarBean>>() {
                                                }.getType());
                                if (StringUtils.listSize(tt) > 0) {
                                    mList.addAll(tt);
                                    // The next offset is the total loaded. For example, after two
                                    // full pages mList has 40 cars and the next request uses
                                    // offset 40 with limit 20.
                                    mOffset = mList.size();
                                } else if (StringUtils.listSize(mList) > 0) {
                                    Prompt.showToast(R.string.result_no_more);
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        });
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tvDisSelect:
                check.clear();
                mAdapter.notifyDataSetChanged();
                tvCount.setText("您已选择了" + check.size() + "辆车置顶");
                break;
            case R.id.tvSelectAll:
                check.clear();
                // Replaces the selection with every loaded car id. Cars on pages not yet loaded
                // are not included.
                for (int i = 0; i < mList.size(); i++) {
                    check.add(mList.get(i).getCarid());
                    mAdapter.notifyDataSetChanged();
                }
                tvCount.setText("您已选择了" + check.size() + "辆车置顶");
                break;
            case R.id.btn_right:
                // An empty selection cannot be returned. The caller only gets RESULT_OK with at
                // least one id.
                if (check == null || check.size() == 0) {
                    Prompt.showToast("置顶车辆不能为空");
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("id", check));
                    onBackPressed();
                }
                break;
            // Tapping either the empty or the no-network placeholder retries from the first page.
            case R.id.noData:
            case R.id.noNetwork:
                onHeaderRefresh(null);
                break;
        }
    }

    @Override public void onHeaderRefresh(PullToRefreshView view) {
        // The offset must be 0 before onFooterRefresh runs, because requestData and its callback
        // both test mOffset == 0 to decide whether to clear the list.
        mOffset = 0;
        onFooterRefresh(view);
    }

    @Override public void onFooterRefresh(PullToRefreshView view) {
        requestData();
    }

    @Override public int getResId() {
        return R.layout.activity_puttopcar;
    }
}
