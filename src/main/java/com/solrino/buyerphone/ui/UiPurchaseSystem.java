/*
 * Shows a purchase menu of three tiles, each opening another activity by class name through the
 * inherited forward call. The title bar's left button closes the screen. Losing the network only
 * shows a toast and leaves the layout unchanged.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.Prompt;

/**
 * @Description: 进货系统
 */
public class UiPurchaseSystem extends BaseUi implements MyCommonTitle.OnClickCallBackListener {

    private Gson mGson;

    private LoadingDialog mDialog = null;

    private Handler handler = new Handler();

    // 直播竞拍
    private RelativeLayout mRlLiveAuction;

    // 竞拍
    private RelativeLayout mRlBidCar;

    // 直买
    private RelativeLayout mRlBuyCar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_purchase_system);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        super.initView();
        // These three tiles map to the live auction, bidding and direct buying screens opened in
        // onClick.
        mRlLiveAuction = (RelativeLayout) findViewById(R.id.uirl_live_auctions);
        mRlBidCar = (RelativeLayout) findViewById(R.id.uirl_bid_car);
        mRlBuyCar = (RelativeLayout) findViewById(R.id.uirl_buy_car);
        mMyTitleLayout.setTitle("进货系统");
        mMyTitleLayout.setLeftBtnVisible(true);
        mMyTitleLayout.setRightTextVisible(false);
        mDialog = new LoadingDialog(UiPurchaseSystem.this, false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlLiveAuction.setOnClickListener(this);
        mRlBidCar.setOnClickListener(this);
        mRlBuyCar.setOnClickListener(this);
        // Registers this activity with the title bar so leftViewClickCallBack and
        // rightViewClickCallBack are called on taps.
        mMyTitleLayout.setmOnClickCallBackListener(this);
    }

    @Override
    protected void initData() {
        mGson = new Gson();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the switch opens the screen for the tapped
        // tile; any other id falls to default and does nothing here.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.uirl_live_auctions: {
                // Each tile differs only in the target class name; the remaining forward arguments
                // are the same for all three.
                forward("com.solrino.buyerphone.ui.UiAuctionCar", false, false, false, null, -1);
                break;
            }
            case R.id.uirl_bid_car: {
                forward("com.solrino.buyerphone.ui.UiBidCar", false, false, false, null, -1);
                break;
            }
            case R.id.uirl_buy_car: {
                forward("com.solrino.buyerphone.ui.UiBuyCar", false, false, false, null, -1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        // Passes the message to the base class and returns false; this class starts no requests of
        // its own.
        super.handleMessageImpl(msg);
        return false;
    }

    @Override
    public void leftViewClickCallBack() { // 标题栏左侧按钮点击事件
        // Closes this screen.
        finish();
    }

    @Override
    public void rightViewClickCallBack() {
        // do nothing 
    }

    @Override
    protected void isNetWorkOK(boolean isWorkable) { // 网络状态变化时的处理
        super.isNetWorkOK(isWorkable);
        // Only the loss of network is reported, as a toast; regaining it shows nothing.
        if (!isWorkable) {
            Prompt.showToast(UiPurchaseSystem.this, getResources().getString(R.string.us_error_network_tip));
        }
    }

}
