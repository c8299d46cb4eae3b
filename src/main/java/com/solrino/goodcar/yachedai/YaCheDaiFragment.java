/*
 * Lists vehicles under three tabs (normal, overdue, repayment) with pull-to-refresh paging. A tab
 * change, a header pull or a tap on the empty view resets the offset and the list, then asks
 * YaCheDaiPresenter for a page. A footer pull asks for the page at the current offset. Results
 * return through setCarList, which appends them and advances the offset. Rows call back into
 * showChangePriceDialog and callRepaymentInfo, and the presenter answers through
 * changeQuoteCallback and showRepayment.
 */
package com.solrino.goodcar.yachedai;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.yachedai.bean.RepaymentBean;
import com.solrino.goodcar.yachedai.bean.YaCheDaiListBean;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ViewUtils;
import com.solrino.view.PullToRefreshView;
import com.solrino.view.RadioGroupUnderLine;

import java.util.ArrayList;

public class YaCheDaiFragment extends BaseFragment implements YaCheDaiContract.View,
        RadioGroup.OnCheckedChangeListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * These values are stored in mListType, passed to the presenter, and matched by the adapter's
     * switch.
     */
    public static final int LIST_TYPE_NOMEL = 1;
    public static final int LIST_TYPE_OVERDUE = 2;
    public static final int LIST_TYPE_REPAYMENT = 3;

    private RadioGroupUnderLine mRgTab;
    private PullToRefreshView mRefreshView;
    private ListView mListView;
    private LinearLayout mNoData;
    private LinearLayout mNoNetwork;
    private YaCheDaiAdapter mYaCheDaiAdapter;
    /**
     * Counts the items received since the last reset and is sent as the offset of the next page.
     */
    private int mOffset = 0;
    private int mListType;//列表类型 1、正常 2、逾期 3、还款中
    /**
     * The same instance is handed to the adapter and the presenter, so clearing or appending here
     * changes what the adapter shows after notifyDataSetChanged.
     */
    private ArrayList<YaCheDaiListBean> mList = new ArrayList<>();
    private AlertDialog mChangePicDialog;
    private YaCheDaiPresenter mYaCheDaiPresenter;
    private AlertDialog mRepaymentDialog;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("车辆列表");
        if(UserManager.getInstance().getInfoBean().getRole_icon_info()==3){
            btBack.setVisibility(View.GONE);
        }
        initView();
        mYaCheDaiPresenter = new YaCheDaiPresenter(this, getActivity());
        mYaCheDaiAdapter = new YaCheDaiAdapter(mList, mActivity, this);
        // If this check raises onCheckedChanged, that callback uses both the adapter and the
        // presenter, which is why both are created first.
        ViewUtils.setRadioGroupCheck(mRgTab, 0);//默认选中第一个
        mListView.setAdapter(mYaCheDaiAdapter);
    }

    private void initView() {
        mRgTab = (RadioGroupUnderLine) findViewById(R.id.rgTab);//标题选项卡
        mRefreshView = (PullToRefreshView) findViewById(R.id.refreshView);//刷新
        mListView = (ListView) findViewById(R.id.listView);
        mNoData = (LinearLayout) findViewById(R.id.noData);
        mNoNetwork = (LinearLayout) findViewById(R.id.noNetwork);
        mRgTab.setOnCheckedChangeListener(this);//选项卡
        mNoData.setOnClickListener(this);
        mRefreshView.setOnHeaderRefreshListener(this);//刷新
        mRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void setPresenter(YaCheDaiContract.Presenter presenter) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unknown id keeps the previous type but still triggers a reload below.
        switch (checkedId) {
            case R.id.rbNormal:
                mListType = LIST_TYPE_NOMEL;
                break;
            case R.id.rbOverdue:
                mListType = LIST_TYPE_OVERDUE;
                break;
            case R.id.rbRepayment:
                mListType = LIST_TYPE_REPAYMENT;
                break;
        }
        mYaCheDaiAdapter.setListType(mListType);
        // Passes null because onHeaderRefresh never reads its argument.
        onHeaderRefresh(null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.noData) {
            onHeaderRefresh(null);
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_yachedai;
    }

    /**
     * The list is emptied before the request so stale rows vanish while loading. Resetting the
     * offset to 0 makes setCarList treat an empty answer as "no data" rather than "no more".
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mOffset = 0;
        mList.clear();
        mYaCheDaiAdapter.notifyDataSetChanged();
        mYaCheDaiPresenter.getCarList(mListType, mOffset, mRefreshView, mNoData, mNoNetwork, mList);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        mYaCheDaiPresenter.getCarList(mListType, mOffset, mRefreshView, mNoData, mNoNetwork, mList);
    }

    @Override
    public void setCarList(ArrayList<YaCheDaiListBean> list) {
        mNoData.setVisibility(View.GONE);
        // The offset is checked before it grows. Example: after a first page of 10, the offset is
        // 10, and a footer pull returning 0 items shows the "no more data" toast and leaves the
        // offset at 10. An empty first page at offset 0 instead leaves mList empty and shows the
        // no-data view.
        if (list.size() == 0 && mOffset != 0) {
            Prompt.showToast("没有更多数据");
        } else {
            mList.addAll(list);
            mYaCheDaiAdapter.notifyDataSetChanged();
        }
        mOffset += list.size();
        if (mList.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRepayment(ArrayList<RepaymentBean> list) {//显示还款记录
        // A null or empty record list only shows a toast, and no dialog is built.
        if (list == null || list.size() <= 0) {
            Prompt.showToast("暂无还款记录！");
            return;
        }
        // A fresh adapter and dialog are built per call, and mRepaymentDialog always points at the
        // latest one, which its close button dismisses.
        final RepaymentAdapter repaymentAdapter = new RepaymentAdapter(list, getContext());
        mRepaymentDialog = new AlertDialog.Builder(getContext()).create();
        View layout = View.inflate(getContext(), R.layout.dialog_repayment, null);
        ListView llList = (ListView) layout.findViewById(R.id.llList);
        TextView tvClose = (TextView) layout.findViewById(R.id.tvClose);
        llList.setAdapter(repaymentAdapter);
        mRepaymentDialog.show();
        mRepaymentDialog.setContentView(layout);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepaymentDialog.dismiss();
            }
        });
    }

    @Override
    public void changeQuoteCallback(boolean isSucc) {
        // A failure leaves the dialog open with its input, so the user can retry. No message is
        // shown in that case.
        if (isSucc) {
            Prompt.showToast("价格修改成功");
            if (mChangePicDialog != null) {
                mChangePicDialog.dismiss();
            }
        }
    }

    /**
     * Each call replaces mChangePicDialog, so changeQuoteCallback dismisses only the most recently
     * opened dialog.
     */
    protected void showChangePriceDialog(final int stockID) {//弹出改价Dialog
        mChangePicDialog = new AlertDialog.Builder(getContext()).create();
        View layout = View.inflate(getContext(), R.layout.dialog_change_price, null);
        final TextView etMinPrice = (TextView) layout.findViewById(R.id.etMinPrice);
        final TextView etMaxPrice = (TextView) layout.findViewById(R.id.etMaxPrice);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tvConfirm);
        mChangePicDialog.show();
        mChangePicDialog.setContentView(layout);
        // Each price field accepts at most two decimal places, and the given hint is used when
        // more are typed.
        etMinPrice.setFilters(new InputFilter[]{new EditTextHelper.InputFilterDecimalCount(2,
                "最多可以输入两位小数")});
        etMaxPrice.setFilters(new InputFilter[]{new EditTextHelper.InputFilterDecimalCount(2,
                "最多可以输入两位小数")});

        // 允许弹窗中的输入框获取焦点并弹出软键盘
        Window window = mChangePicDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangePicDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence minPrice = etMinPrice.getText();
                CharSequence maxPrice = etMaxPrice.getText();
                // Checks run in order: min present, max present, then min not above max by parsed
                // value. For example, min 12.5 and max 10 show the toast, while 10 and 10 pass
                // because only strictly greater is rejected. The dialog stays open after sending,
                // until changeQuoteCallback reports success.
                if (TextUtils.isEmpty(minPrice)) {
                    Prompt.showToast("请输入价格区间最低价");
                } else if (TextUtils.isEmpty(maxPrice)) {
                    Prompt.showToast("请输入价格区间最高价");
                } else if (FormatUtils.parseDouble(minPrice.toString())
                        > FormatUtils.parseDouble(maxPrice.toString())) {
                    Prompt.showToast("最低价不能高于最高价");
                } else {
                    mYaCheDaiPresenter.requestChangeQuote(stockID, minPrice.toString(), maxPrice.toString());
                }
            }
        });
    }

    /**
     * Only forwards the stock id. The records come back asynchronously through showRepayment.
     */
    protected void callRepaymentInfo(int stockId) {//点击了还款账单record
        mYaCheDaiPresenter.getRepaymentInfo(stockId);
    }
}
