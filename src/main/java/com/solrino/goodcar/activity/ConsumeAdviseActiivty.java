/*
 * Lists the seller's contact records in pages of LIMIT, with a radio group to switch the status
 * filter between new and old calls. offsize counts the records already loaded and is sent as the
 * offset. A pull-down refresh resets it to 0 and replaces the list; a pull-up appends the next
 * page. A "buyerphone" extra is saved as a missed call, and a JSON "url" extra opens
 * ConsumePhoneRecordActivity for that record straight away. Any result coming back from a started
 * activity reloads every record loaded so far in a single request.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ConsumePhoneAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ConsumePhoneBean;
import com.solrino.goodcar.bean.ConsumePhoneRecord;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @desc 联系记录 同时也是未接电话界面
 *
 *
 */
public class ConsumeAdviseActiivty extends BaseActivity implements
                RadioGroup.OnCheckedChangeListener, PullToRefreshView.OnHeaderRefreshListener,
                PullToRefreshView.OnFooterRefreshListener {

        /** 新电话 **/
        public static final int NEWPHONE = -1;
        /** 接过的电话 **/
        public static final int OLDPHONE = 1;
        /**
         * Page size for each request, and the initial capacity of mPhoneList.
         */
        public static final int LIMIT = 10;
        /**
         * Equals mPhoneList.size() after each response; 0 means the next response replaces the
         * list instead of appending to it.
         */
        private int offsize = 0;

        /**
         * Sent as the "status" parameter; it starts as NEWPHONE to match the radio button checked
         * in afterInjectViews.
         */
        private int type = NEWPHONE;

        @EViewById
        private PullToRefreshView refreshView;
        @EViewById
        private ListView listView;
        @EViewById
        private RadioGroup rgBusiness;
        @EViewById
        @EOnClick
        private RadioButton rbNewPhone;
        @EViewById
        @EOnClick
        private RadioButton rbOldPhone;
        @EViewById
        private View devideline;
        @EViewById
        @EOnClick
        private ImageView ivTotop;

        @EViewById
        @EOnClick
        private LinearLayout noNetwork;
        @EViewById
        @EOnClick
        private LinearLayout noData;

        private Gson mGson;
        private ConsumePhoneAdapter mPhoneAdapter;
        /**
         * One list shared by the adapter and the request callback, which clears or appends to it
         * in place.
         */
        private final List<ConsumePhoneRecord> mPhoneList = new ArrayList<ConsumePhoneRecord>(LIMIT);

        @Override
        public int getResId() {
                return R.layout.activity_consumephone;
        }

        @SuppressLint("NewApi")
        @Override
        public void afterInjectViews(Bundle savedInstanceState) {

                tvTitle.setText(getString(R.string.consumeadvise_title));
                rbNewPhone.setText(getString(R.string.consumeadvise_new));
                rbOldPhone.setText(getString(R.string.consumeadvise_old));
                mGson = new Gson();

                ScrolltoTopHelper.toTop(listView, ivTotop);

                String missedCallPhoneNum = getIntent().getStringExtra("buyerphone");
                if (!TextUtils.isEmpty(missedCallPhoneNum)) {
                        // 保存接听过的未接电话
                        SPConfig.putMissedCall(missedCallPhoneNum);
                }

                // check() runs before the listener is set, so it fires no onCheckedChanged and no
                // extra request; the first page loads at the onHeaderRefresh call below.
                rgBusiness.check(R.id.rbNewPhone);
                rgBusiness.setOnCheckedChangeListener(this);
                noNetwork.setOnClickListener(this);
                noData.setOnClickListener(this);
                refreshView.setOnHeaderRefreshListener(this);
                refreshView.setOnFooterRefreshListener(this);
                mPhoneAdapter = new ConsumePhoneAdapter(mPhoneList, getThis());
                mPhoneAdapter.setType(type);
                listView.setAdapter(mPhoneAdapter);
                refreshView.requestDisallowInterceptTouchEvent(true);
                onHeaderRefresh(null);
                String json = getIntent().getStringExtra("url");

                if (!TextUtils.isEmpty(json)) {
                        // Opens the record screen with the phone, the call count, the level
                        // description, and the name, with an empty string used when the name is
                        // null or empty.
                        ConsumePhoneRecord record = mGson.fromJson(json,
                                        ConsumePhoneRecord.class);
                        Intent intent = new Intent(getThis(),
                                        ConsumePhoneRecordActivity.class);
                        intent.putExtra("buyerphone",
                                        record.getCdr_customer_number());
                        intent.putExtra("buyername",
                                        TextUtils.isEmpty(record.getCustomer_name()) ? "" : record
                                                        .getCustomer_name());
                        intent.putExtra("count", record.getCall_num());
                        intent.putExtra("status", record.getUser_level_desc());
                        // Whatever comes back, onActivityResult reloads the list; it ignores
                        // requestCode and resultCode.
                        startActivityForResult(intent, 32768);

                }

                // Puts the history icon on the right side of btNext.
                btNext.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.record_history),null);
        }

       @Override
        public void onClick(View v) {
                super.onClick(v);

                switch (v.getId()) {
                case R.id.btNext:
                        startActivity(new Intent(this, ConsumeLookRecordListActivity.class));
                        break;
                case R.id.btn_right :
                         startActivity(new Intent(getThis(),ConsumeLookRecordListActivity.class));
                        break;
                // Both empty-state views retry from the first page; only noNetwork is hidden here,
                // and noData is set again by the next response.
                case R.id.noData:
                case R.id.noNetwork:
                        noNetwork.setVisibility(View.GONE);
                        onHeaderRefresh(null);
                        break;

                default:
                        break;
                }

        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.rbNewPhone:
                        MobclickAgent.onEvent(getThis(), "Opportunity_new");
                        type = NEWPHONE;
                        break;

               case R.id.rbOldPhone:
                        MobclickAgent.onEvent(getThis(), "Opportunity_old");
                        type = OLDPHONE;
                        break;
                default:
                        break;
                }
                // The adapter is reattached and onHeaderRefresh resets the offset, so the new tab
                // starts from the first page.
                mPhoneAdapter.setType(type);
                listView.setAdapter(mPhoneAdapter);
                onHeaderRefresh(null);

        }

        /**
         *
         * @desc 获取联系记录
         *
         * @param type
         * @param limit
         */
        private void requestConsumePhone(int type, int limit) {
                TreeMap<String, Object> parmas = new TreeMap<String, Object>();
                parmas.put("sellertoken",UserManager.getInstance().getInfoBean().getSellertoken());

                //***************************************************************************************
                //
                //  offset 已有记录数
                //  limit 获取条数
                //***************************************************************************************
                parmas.put("offset", offsize + "");
                parmas.put("status", type);
                parmas.put("limit", limit);

                HttpSender sender = HttpSender.getInstance(getThis());

                sender.sendAsyncPost(URLConfig.urlConsumeAdviseList(), parmas,
                                offsize == 0 ? "" : null, new SimpleDataCallback(refreshView, noData, noNetwork, mPhoneList) {

                                        @Override
                                        protected void onData(int code,
                                                        String data, String message) {

                                                noNetwork.setVisibility(View.GONE);
                                                Type consumeType = new TypeToken<ConsumePhoneBean>() {
                                                }.getType();
                                                ConsumePhoneBean mBean = mGson.fromJson(data,
                                                                consumeType);
                                                List<ConsumePhoneRecord> mlist = mBean.getList();
                                                // A first page replaces the contents, and setting
                                                // the adapter again redraws the list from the top;
                                                // later pages append and only notify.
                                                if (offsize == 0) {
                                                        mPhoneList.clear();
                                                        mPhoneList.addAll(mlist);
                                                        listView.setAdapter(mPhoneAdapter);
                                                } else {

                                                        mPhoneList.addAll(mlist);
                                                        mPhoneAdapter.notifyDataSetChanged();
                                                }
                                                if(mPhoneList.size()==0){
                                                        noData.setVisibility(View.VISIBLE);
                                                }
                                                else{
                                                        noData.setVisibility(View.GONE);
                                                }
                                                // Shown only when paging past existing data; for
                                                // example, at offsize 20 an empty page gives the
                                                // toast, while an empty first page shows noData
                                                // instead.
                                                if (mlist.size() == 0 && offsize != 0) {
                                                        Prompt.showToast("没有更多数据");
                                                }
                                                // Taken from the list size, not from offset plus
                                                // LIMIT; for example, 10 records plus a page of 7
                                                // give offset 17 for the next request.
                                                offsize = mPhoneList.size();

                                        }

                                });

        }

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
                // Resets the offset and then reuses the footer path, so both refreshes send the
                // same request, differing only in offset.
                offsize=0;
                onFooterRefresh(null);
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
                requestConsumePhone(type, LIMIT);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                        Intent data) {
                offsize = 0;
                // Fetches everything loaded so far in one page; for example, 17 loaded records
                // give offset 0 and limit 17. An empty list sends limit 0.
                requestConsumePhone(type, mPhoneList.size());
        }
}
