/*
 * Shows a car's collected payments, with a header for the car and an expandable list of payments
 * grouped by order. afterInjectViews reads the "carid" and "is_halfprice" extras and binds the
 * views. It then posts the detail request. That response fills the header and starts the
 * payment-list request, using the carid returned by the server. parseDate groups those records by
 * inputted_id into orders, sums each order's fees, and hands the groups and their children to
 * PayRecordAdapter. The gson instance, mBean and the adapter are shared by both callbacks.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.CollectPayHistoryAdapter;
import com.solrino.goodcar.adapter.PayRecordAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CollectPayRecordDetatisBean;
import com.solrino.goodcar.bean.PayRecordListBean;
import com.solrino.goodcar.bean.SellCollectionDetailsBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * @desc 汇款明细界面
 *
 */
public class CollectReportActivity extends BaseActivity{


    private ImageView carImg;

    /**
     * Created in initView and read by both network callbacks, so initView has to run before either
     * request is sent.
     */
    private Gson gson;
    private String carId;
    private TextView carSeriesNameTx,carNameTx,carPriceTx,isHaveTransferFeeTx,serialNumberTx,
            firstPayTx,gpsPayTx,qaPayTx,cardUseFeeTx,collectTimeTx,halftotalPriceTx,grandTotalTx;
    /**
     * Taken from the "is_halfprice" extra, with -1 as the default; only the exact value 0x000000ff
     * makes the half-price section visible.
     */
    private int isHalfPriceCar=-1;
    private ExpandableListView elvRecord;
    private PayRecordAdapter payRecordAdapter;
    private CollectPayHistoryAdapter payListAdapter;//弃用
    private LinearLayout halfPriceLayout;


    @Override
    public int getResId() {
        return R.layout.activity_finished_collect_details;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {

        carId= getIntent().getStringExtra("carid");
        isHalfPriceCar=getIntent().getIntExtra("is_halfprice",-1);
        // initView runs first so the views, gson and adapter exist when the detail callback fires.
        initView();
        requestCollectDetailsData(carId);
    }

    /**
     * 转换信息初始化
     */
    private void initView() {
        gson=new Gson();
        tvTitle.setText(R.string.finishcollect_title);
        carImg = (ImageView) findViewById(R.id.finished_collect_details_car_img);
        carSeriesNameTx=(TextView) findViewById(R.id.finished_collect_details_car_serie_tx);
        carNameTx=(TextView) findViewById(R.id.finished_collect_details_car_name_tx);
        carPriceTx=(TextView) findViewById(R.id.finished_collect_details_car_price_tx);
        isHaveTransferFeeTx=(TextView) findViewById(R.id.finished_collect_details_is_hava_transfer_fee_tx);
        serialNumberTx=(TextView) findViewById(R.id.finished_collect_details_half_collect_finished_car_number_tx);
        firstPayTx=(TextView) findViewById(R.id.finished_collect_details_first_pay_tx);
        gpsPayTx=(TextView) findViewById(R.id.finished_collect_details_gps_pay_tx);
        qaPayTx=(TextView) findViewById(R.id.finished_collect_details_qa_pay_tx);
        cardUseFeeTx=(TextView) findViewById(R.id.finished_collect_details_card_use_fee_tx);
        collectTimeTx=(TextView) findViewById(R.id.finished_collect_details_pay_time_tx);
        halftotalPriceTx=(TextView) findViewById(R.id.finished_collect_details_half_total_price_tx);
        elvRecord=(ExpandableListView) findViewById(R.id.elvRecord);
        halfPriceLayout=(LinearLayout) findViewById(R.id.finished_collect_details_half_layout);
        // Starts the adapter with a fresh bean's order_list and the empty mPayRecordLists;
        // parseDate later replaces both through setList.
        mBean=new CollectPayRecordDetatisBean();
        payRecordAdapter=new PayRecordAdapter(mBean.order_list,mPayRecordLists,getThis());
        elvRecord.setAdapter(payRecordAdapter);
        // An intent without "is_halfprice" keeps the default -1, so it falls to the GONE branch.
        if(isHalfPriceCar==0x000000ff){
            halfPriceLayout.setVisibility(View.VISIBLE);
        }else{
            halfPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @desc 请求贷款完成之后的车源信息
     *
     * @param carId
     */
    private void requestCollectDetailsData(String carId){
        TreeMap<String, Object> parmas = new TreeMap<String, Object>();
        parmas.put("sellertoken", UserManager.getInstance().getInfoBean()
                .getSellertoken());
        // A missing "carid" extra leaves carId null, and String.valueOf then sends the text
        // "null".
        parmas.put("carid", String.valueOf(carId));
        parmas.put("src", "3");
        HttpSender sender = HttpSender.getInstance(getThis());

        sender.sendAsyncPost(URLConfig.urlCollectDetail(), parmas, "",
                new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {

                        // The payment list is requested only after this response has been
                        // parsed.
                        parseCollectDetailsData(data);
                    }
                });
    }



    /**
     *
     * @desc 请求汇款信息列表
     *
     * @param carId
     */
    private void requestPayList(String carId){
        TreeMap<String, Object> mParmas = new TreeMap<String, Object>();
        mParmas.put("carid", carId);
        HttpSender mSender = HttpSender.getInstance(getThis());
        // This request goes through sendAsyncPostWithFinancialMD5 and sends only carid, with no
        // sellertoken.
        mSender.sendAsyncPostWithFinancialMD5(URLConfig.urlGetPayRecordList(),
                mParmas, "", new SimpleDataCallback() {

                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {

                        PayRecordListBean bean =gson.fromJson(data,PayRecordListBean.class);
                        // parseDate walks bean.list directly, so it expects a non-null list.
                        parseDate(bean.list);
                    }
                });
    }





    /**
     *
     * @desc 解析汇款详情数据
     *
     * @param result
     */
    private void parseCollectDetailsData(String result){

        // Only the header fields are filled here; the cost, time and half-price text views bound
        // in initView are not set by this method.
        SellCollectionDetailsBean bean=gson.fromJson(result,SellCollectionDetailsBean.class);
        // 加载头部车辆信息数据
        if (!"".equals(bean.pic)) {
            ImageLoader.getInstance().displayImage(bean.pic,
                    carImg, ImageOptionUtils.getCollectDetailOption());
        }

        // The car name goes into the series text view, and the transfer-fee line is hidden for
        // every car.
        carSeriesNameTx.setText(bean.carname);
        isHaveTransferFeeTx.setVisibility(View.GONE);
        carPriceTx.setText(bean.carprice);
        //请求汇款信息列表
        requestPayList(bean.carid);

    }





    private void parsePayList(CollectPayRecordDetatisBean bean) {
        //弃用
    }

    private CollectPayRecordDetatisBean mBean;
    private ArrayList<ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean>> mPayRecordLists=new ArrayList<>();


    /**
     *
     * @desc 解析汇款明细列表
     *
     *
     *
     * @param payRecordBelowLists
     */
    private void parseDate(ArrayList<PayRecordListBean.PayRecordBean> payRecordBelowLists) {
        // Maps each inputted_id to that order's records; records whose inputted_id is null are not
        // grouped.
        HashMap<String ,ArrayList<PayRecordListBean.PayRecordBean>>orderIdAndList=new HashMap<>();
        // A new bean for each call, so results from an earlier response are dropped.
        mBean=new CollectPayRecordDetatisBean();
        for (PayRecordListBean.PayRecordBean singleBean:payRecordBelowLists ) {

            if(singleBean.inputted_id!=null){
                if(orderIdAndList.containsKey(singleBean.inputted_id)){
                    ArrayList<PayRecordListBean.PayRecordBean> list;
                    list=orderIdAndList.get(singleBean.inputted_id);
                    list.add(singleBean);
                    orderIdAndList.put(singleBean.inputted_id,list);

                }else{
                    ArrayList<PayRecordListBean.PayRecordBean> list = new ArrayList<>();
                    list.add(singleBean);
                    orderIdAndList.put(singleBean.inputted_id,list);
                }
            }

            // This runs after each record. If nothing has been grouped yet, it moves on to the
            // next record.
            if(orderIdAndList.size()==0){
                continue;
            }
            // order_num is the count of distinct inputted_id values seen so far.
            mBean.order_num=orderIdAndList.keySet().size();//订单个数

            ArrayList<CollectPayRecordDetatisBean.OrderPayRecordDetatisBean> orderPayRecordList = new ArrayList<>();
            // HashMap iteration order sets the group order, so orders need not appear in the
            // sequence the server sent them.
            for (String key : orderIdAndList.keySet()) {
                CollectPayRecordDetatisBean.OrderPayRecordDetatisBean orderPayRecordDetatisBean = mBean.new OrderPayRecordDetatisBean();

                ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean> payInfoList = new ArrayList<>();
                // Sums fee for this order. For example, payments of 3000 and 2000 give
                // totle_price 5000.
                int totlePrice=0;
                for (PayRecordListBean.PayRecordBean payRecordBean:orderIdAndList.get(key)) {
                    CollectPayRecordDetatisBean.PayRecordInfoBean payRecordInfoBean = mBean.new PayRecordInfoBean();
                    payRecordInfoBean.time=payRecordBean.pay_time;
                    payRecordInfoBean.money=FormatUtils.parseInt(payRecordBean.fee);
                    totlePrice+=payRecordInfoBean.money;
                    payInfoList.add(payRecordInfoBean);
                }
                orderPayRecordDetatisBean.order_id=key;
                orderPayRecordDetatisBean.totle_price=totlePrice;
                // pay_info_list gets its own list, filled with the same record objects.
                orderPayRecordDetatisBean.pay_info_list=new ArrayList<>();
                orderPayRecordDetatisBean.pay_info_list.addAll(payInfoList);
                orderPayRecordList.add(orderPayRecordDetatisBean);
            }
            mBean.order_list=orderPayRecordList;

        }

        // If no record was grouped, it shows a toast and leaves without touching the adapter.
        if(orderIdAndList.size()==0){
            Prompt.showToast("暂无付款记录");
            return;
        }

        // Counts one row per order plus one per record, including records skipped for a null
        // inputted_id; for example, 2 orders and 5 records give item_count 7.
        mBean.item_count=mBean.order_num+payRecordBelowLists.size();
        // One child list per order, built in order_list order, so group i in the adapter lines up
        // with child list i.
        ArrayList<ArrayList<CollectPayRecordDetatisBean.PayRecordInfoBean>> payRecordLists=new ArrayList<>();
        for (CollectPayRecordDetatisBean.OrderPayRecordDetatisBean orderPayRecordDetatisBean : mBean.order_list) {
            payRecordLists.add(orderPayRecordDetatisBean.pay_info_list);
        }

        payRecordAdapter.setList(mBean.order_list,payRecordLists);

        // Every group is expanded, so all payments show without tapping each order.
        for(int i=0;i<mBean.order_list.size();i++){
            elvRecord.expandGroup(i);
        }



    }




}
