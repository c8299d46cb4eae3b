/*
 * Shows one auction car to a buyer in one of three modes and, in the auction-detail mode, lets the
 * buyer choose a transfer method and place a tender. initData reads the auction id and show type
 * from the launching intent and sends one detail request. handleMessageImpl receives the replies,
 * checks the session and passes each one by task id to a handler that parses the JSON with Gson. A
 * detail handler stores its response object, fills the header, price area, delivery and after-sale
 * sections, then requests the car report; that reply fills the summary, condition lists, damage
 * pictures and viewing guide and closes the loading dialog. The price area is rebuilt from a
 * layout chosen by FlowState, and the tender layout links typed input and repeating add/subtract
 * buttons to server fee calculation, a tender check and the final tender.
 */
package com.solrino.buyerphone.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.AuctionReportAdapter;
import com.solrino.buyerphone.custom.CustomDialog;
import com.solrino.buyerphone.custom.CustomListView;
import com.solrino.buyerphone.custom.CustomScrollViewReport;
import com.solrino.buyerphone.custom.CustomVFGroup;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.custom.NoEnoughDeposit;
import com.solrino.buyerphone.custom.OnDialogBtnClickListener;
import com.solrino.buyerphone.custom.TenderCheckDialog;
import com.solrino.buyerphone.custom.TimerView;
import com.solrino.buyerphone.custom.TransferConfirmDialog;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.ui.bean.MapBean;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.ui.bean.ReqAuctionBidLgtMode;
import com.solrino.buyerphone.ui.bean.ReqCalculatePrice;
import com.solrino.buyerphone.ui.bean.ReqChargeRule;
import com.solrino.buyerphone.ui.bean.RespCalculatePrice;
import com.solrino.buyerphone.ui.bean.RespChargeRule;
import com.solrino.buyerphone.ui.bean.detail.CarCondition;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3Detail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PubInfo;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.CurrencyUtil;
import com.solrino.buyerphone.util.FeeDialog;
import com.solrino.buyerphone.util.GlobalDiskChche;
import com.solrino.buyerphone.util.GlobalLruChche;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍卖Ui
 */
public class UiAuctionReport extends BaseUi implements MyCommonTitle.OnClickCallBackListener {
    /**
     * Intent extra keys. initData reads the AUCTION_ID and UIAUCTION_SHOW_TYPE extras, so any
     * screen that opens this one must put both into the extras bundle.
     */
    public static final String AUCTION_ID = "auction_id";
    public static final String AUCTION_ORDER_NUM = "orderNum";
    /**
     * Show type 0 loads the auction detail, 1 the bid-car detail and 2 the bought-car detail. The
     * same number later tells every per-mode switch which of the three response objects to read.
     */
    public static final String UIAUCTION_SHOW_TYPE = "showType";
    //地图图片Url
    private String mMapUrl;
    /**
     * Car-condition pictures whose fileType is 0. setPicList refills this list, its size appears
     * in the damage counter, and showDamagePic sends the whole list to the gallery screen.
     */
    private ArrayList<RespReport3PicsInfo> injuryList;
    //滚动视图
    private CustomScrollViewReport mCSV;

    //车源ID
    public String mCarSourceId;
    //顶部车辆图片自定义View
    private CustomVFGroup mCVFGroup;
    //点击“最高跳至顶部”View
    private View mBack2TopView;
    //价格表区域
    private RelativeLayout mPriceRL;
    /**
     * True only while the add or subtract button is held down. The text watcher checks it so that
     * the edits the buttons make step by step are not validated and priced one by one.
     */
    private boolean mChangeFromBtn;
    //加减按钮每次改变的价格
    private double mAddPrice;

    //发货流程
    private RelativeLayout mDeliverProcessRL;
    /**
     * Left label and right value of the delivery row. For transfer type 2 the right view holds the
     * logistics end city, and onActivityResult updates it after the buyer picks a new city.
     */
    private TextView mDPLeftTV, mDPRightTV;
    private RelativeLayout mCarGuideRl;
    private RelativeLayout mOtherDamageRL;
    private LayoutInflater mInflater;

    //投标区域
    private Button mBtnAdd, mBtnSub;
    private Button mBtnConfirm;
    /**
     * Set once in initData from the intent. It is never changed afterwards, so the per-mode
     * switches always read the same response object.
     */
    private int mShowType;
    /**
     * Sent as the req value of the detail requests. It is also embedded in the report,
     * fee-calculation, tender, attention, transfer and logistics requests.
     */
    private String mAuctionId;
    //Map
    private ImageView mMapIv;
    /**
     * Only the response that matches mShowType is ever assigned; the other two stay null. Code
     * that reads one of these objects must therefore be reached through the matching mode or
     * FlowState.
     */
    private RespAuctionDetail respAuctionDetail;
    private RespMyBidCarDetail respMyBidCarDetail;
    private RespEndAuction respEndAuction;
    /**
     * 价格区域
     */
    private TextView mTvBBF, mTvFWF, mTvHSJ, mTvTBJ, mTvYJ, mTvZCYJ;
    /**
     * Exists only after showTendering has inflated the tender layout. calculatePrice and the
     * tender requests read the bid text from it directly.
     */
    private EditText mEtTBJ;
    /**
     * Transfer method used by the delivery row: 1 local, 2 logistics/relocation, 3 other.
     * showDeliverProcess and showTransferComfirmDialog set it, and showDeliverProcess and
     * deliverProcessRLClick unbox it in a switch.
     */
    private Integer mTransferType;
    /**
     * Origin city id. It is sent with fee calculation, tender, charge-rule and transfer requests,
     * and it is passed to the logistics screen.
     */
    private int mStartCityId;
    /**
     * Destination city id. initTransferCityInfo sets it from the response, and onActivityResult
     * replaces it when the logistics screen returns a non-zero city.
     */
    private int mEndCityId;
    /**
     * Destination city name shown in the delivery row. getDefaultEndCity turns a null value into
     * an empty string.
     */
    private String mEndCityName;
    /**
     * 售后部分
     */
    private TextView mTvPPBH, mTvFKSM, mTvJFDZ, mTvGHDD, mTvGHBL, mTvBCSM;
    /**
     * Parsed car report. handleProcessPubInfo assigns it and passes it straight on to the summary,
     * condition, picture and carousel setters.
     */
    private RespReport3PubInfo respReport3PubInfo;
    //JSON解析
    private Gson mGson;

    /**
     * 收费说明弹窗类型：1 佣金 2 服务费 3 追溯费用
     */
    private int mChargeRuleDialogType = 1;
    /**
     * Static, so the cache is shared by every instance of this screen. Once rules are fetched,
     * later fee-prefix taps open the dialog without a new request, until onActivityResult (city
     * change) or onDestroy clears it.
     */
    private static RespChargeRule mChargeRuleModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen size has to be known before the scroll listener compares against it. The disk
        // cache has to be ready before the map image lookup.
        initScreenParams();
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The soft-input mode is set on the window before super.onCreate and setContentView run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auction_report);
        // This progress dialog stays up through the detail request and is normally closed by
        // closeLoadingDialog once the car report has been handled, or earlier on an error path.
        showCommonProgressDialog(true);
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化手机屏幕参数
     */
    private void initScreenParams() {
        // Reads the real pixel size of the default display into the shared display width and
        // height fields. For example, a 1080x1920 screen gives a height of 1920, and the
        // back-to-top threshold becomes 960.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        C.sDisplayWidth = dm.widthPixels;
        C.sDisplayHeight = dm.heightPixels;
        //初始化硬盘缓存
        GlobalDiskChche.getInstance().initDiskCache(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mCSV = (CustomScrollViewReport) findViewById(R.id.id_auction_report_csv);
        mBack2TopView = findViewById(R.id.id_auction_report_view_back2top);
        mCVFGroup = (CustomVFGroup) findViewById(R.id.id_auction_report_rl_top_pic);
        mPriceRL = (RelativeLayout) findViewById(R.id.id_auction_report_rl_price_area);
        mCarGuideRl = (RelativeLayout) findViewById(R.id.id_auction_report_car_guide);
        mMapIv = (ImageView) findViewById(R.id.id_auction_report_car_guide_iv_map);

        mOtherDamageRL = (RelativeLayout) findViewById(R.id.id_auction_report_other_damage);
        mDeliverProcessRL = (RelativeLayout) findViewById(R.id.id_auction_report_deliver_process);
        mDPLeftTV = (TextView) findViewById(R.id.id_auction_report_deliver_process_tv_left);
        mDPRightTV = (TextView) findViewById(R.id.id_auction_report_deliver_process_tv_right);

        // The after-sale TextViews are looked up here, during onCreate, so they exist before any
        // detail response calls setAfterSale.
        initAfterSaleView();
    }

    @Override
    protected void initListener() {
        mMyTitleLayout.setmOnClickCallBackListener(this);
        // Called on scroll. The back-to-top view is shown only when the scroll offset passes half
        // the screen height.
        mCSV.setScrollListener(new CustomScrollViewReport.ScrollListener() {
            @Override
            public void onScrollValue(ScrollView scrollView) {
                // With a display height of 1920, a scrollY of 961 shows the button and 960 hides
                // it; the comparison is strictly greater than.
                if (scrollView.getScrollY() > C.sDisplayHeight / 2) {
                    mBack2TopView.setVisibility(View.VISIBLE);
                } else {
                    mBack2TopView.setVisibility(View.GONE);
                }
            }
        });
        // Both views route to this activity's onClick. There the id decides between scrolling to
        // the top and handling the delivery row.
        mBack2TopView.setOnClickListener(this);
        mDeliverProcessRL.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Gson and the inflater are created before any request goes out, because the response
        // handlers and the price-area builders use them.
        mGson = new Gson();
        mInflater = LayoutInflater.from(this);
        // Starts empty, so the damage counter and the gallery handle a report that has not arrived
        // yet.
        injuryList = new ArrayList<RespReport3PicsInfo>();
        // Hides the attention text. Only initAttentionView makes it visible again, and only the
        // auction-detail and tender handlers call that.
        mMyTitleLayout.setRightTextVisible(false);
        mCVFGroup.setInitView();

        // Both extras are read without defaults checked. An absent show type reads as 0 through
        // Bundle.getInt, which selects the auction-detail request.
        Bundle bundle = getIntent().getExtras();
        mAuctionId = bundle.getString(AUCTION_ID);
        mShowType = bundle.getInt(UIAUCTION_SHOW_TYPE);
        // Only one detail request is sent. Its handler then chains the car report request, so at
        // most two loads run at start.
        switch (mShowType) {
            case 0:
                reqAuctionDetail();
                mMyTitleLayout.setTitle("车辆详情");
                break;
            case 1:
                reqBidCarDetail();
                mMyTitleLayout.setTitle("投标的车");
                break;
            case 2:
                reqBuyerDetail();
                mMyTitleLayout.setTitle("买到的车");
                break;
            default:
                break;
        }
    }

    /**
     * 请求拍卖详情
     */
    private void reqAuctionDetail() {
        // Every request body carries sessionId, token and a req payload. The reply comes back
        // asynchronously into handleMessageImpl, with msg.what equal to the task id passed here.
        HashMap<String, String> body = new HashMap<>();
        body.put("sessionId", UserSettings.instance(this).getSessionId());
        body.put("req", mAuctionId);
        body.put("token", UserSettings.instance(this).getToken());
        mPostWrapper.doTaskAsync(C.task.auctiondetail, C.api.auctiondetail, body);
    }

    /**
     * 请求买家拍卖详情
     */
    private void reqBuyerDetail() {
        // Same body as the auction-detail request. It is sent to the bought-car endpoint, and the
        // reply is dispatched to handleProcessBuyer.
        HashMap<String, String> body = new HashMap<>();
        body.put("sessionId", UserSettings.instance(this).getSessionId());
        body.put("req", mAuctionId);
        body.put("token", UserSettings.instance(this).getToken());
        mPostWrapper.doTaskAsync(C.task.auctionbuyerdetail, C.api.auctionbuyerdetail, body);
    }

    /**
     * 请求投标详情
     */
    private void reqBidCarDetail() {
        // Same body as the auction-detail request. It is sent to the bid-car endpoint, and the
        // reply is dispatched to handleProcessBidCar.
        HashMap<String, String> body = new HashMap<>();
        body.put("sessionId", UserSettings.instance(this).getSessionId());
        body.put("req", mAuctionId);
        body.put("token", UserSettings.instance(this).getToken());
        mPostWrapper.doTaskAsync(C.task.auctionbidcardetail, C.api.auctionbidcardetail, body);
    }

    /**
     * 请求车辆报告
     */
    private void reqReportInfo(String carSourceId) {
        // Stored for later charge-rule requests, which send mCarSourceId as their car source
        // argument.
        mCarSourceId = carSourceId;
        HashMap<String, String> body = new HashMap<>();
        // The req JSON is built by string concatenation. For example, car source 123 and auction
        // A1 give {"carSourceID":"123","auctionId":"A1"}, and the values are inserted unescaped.
        body.put("req", "{\"carSourceID\":\"" + mCarSourceId + "\",\"auctionId\":\"" + mAuctionId + "\"}");
        body.put("sessionId", UserSettings.instance(this).getSessionId());
        body.put("token", UserSettings.instance(this).getToken());
        // The report reply uses its own task id, auctionpubinfo_report3, so handleMessageImpl
        // sends it to handleProcessPubInfo.
        mPostWrapper.doTaskAsync(C.task.auctionpubinfo_report3, C.api.auctionpubinfo, body);
    }

    /**
     * 请求收费规则类的信息
     */
    private void getChargeRule(int tvaid, int publishId, int startCity, int endCity, String csid) {
        // Without a network the request is skipped silently. The fee dialog then does not appear,
        // and the cache stays null so the next tap tries again.
        checkNetwork();
        if (!mHasNetWork) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The reply goes to handleChargeRules. That method caches the result in the static field
        // and calls showChargeRluesDialog again, which now takes the cached branch.
        ReqChargeRule reqChargeRule = new ReqChargeRule(tvaid, publishId, startCity, endCity, csid);
        params.put("sessionId", UserSettings.instance(this).getSessionId());
        params.put("token", UserSettings.instance(this).getToken());
        params.put("req", reqChargeRule.toJson());
        mPostWrapper.doTaskAsync(C.task.chargerule, C.api.charge_rule_url, params);
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        // The base class handles the message first, before this screen parses anything.
        super.handleMessageImpl(msg);

        // Checks the session on any JSON reply before dispatching. A result of 2 or 15 sends the
        // user to the invalid-session handling and skips every handler below.
        try {
            // A payload that is not a byte array or not a JSON object makes this throw. The empty
            // catch ignores it, and dispatch continues normally.
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (2 == result || 15 == result) {
                operateWhenSessionIdInvalid();
                return false;
            }
        } catch (Exception e) {
        }

        // Network and server failures arrive with an error code in msg.what and the failed task id
        // in msg.arg1. handleResponeError reads arg1.
        if (isResponeError(msg)) {
            handleResponeError(msg);
        }

        // Routes each reply by the task id it was requested with. Error codes from the previous
        // check match none of these cases and fall to default.
        switch (msg.what) {
            case C.task.auctiondetail:
                handleProcessAuctionDetail(msg);
                break;
            case C.task.auctionbidcardetail:
                handleProcessBidCar(msg);
                break;
            case C.task.auctionbuyerdetail:
                handleProcessBuyer(msg);
                break;
            case C.task.auctionpubinfo_report3:
                handleProcessPubInfo(msg);
                break;
            case C.task.chargerule:
                handleChargeRules(msg);
                break;
            case C.task.auctionmapimage:
                handleProcessAuctionImage(msg);
                break;
            case C.task.auctioncalcprice:
                handleProcessCalcPrice(msg);
                break;
            case C.task.auctiontendercheck:
                handleProcessTenderCheck(msg);
                break;
            case C.task.auctiontender:
                handleProcessTender(msg);
                break;
            case C.task.auctionattention:
                handleProcessAttention(msg);
                break;
            case C.task.auctiontansfertype:
                handleProcessTransferType(msg);
                break;
            default:
                break;

        }
        return super.handleMessageImpl(msg);
    }

    /**
     * 是否是Respone错误
     */
    private boolean isResponeError(Message msg) {
        // Only these four transport error codes count as response errors. Any other msg.what is
        // treated as a reply to dispatch.
        switch (msg.what) {
            case C.constant.NETWORK_ERROR:
                return true;
            case C.constant.REQ_ADDRESS_ERROR:
                return true;
            case C.constant.REQ_SERVER_GET_ERROR:
                return true;
            case C.constant.REQ_GATEWAY_TIMEOUT_ERROR:
                return true;
        }
        return false;
    }

    /**
     * 处理Response错误
     */
    private void handleResponeError(Message msg) {
        // Failed detail or report loads offer a retry dialog. A failed tender check only makes the
        // confirm button clickable again, because onClick disabled it before sending the check.
        switch (msg.arg1) {
            case C.task.auctiondetail:
                showRefrushDialog();
                break;
            case C.task.auctionpubinfo:
                showRefrushDialog();
                break;
            case C.task.auctionbuyerdetail:
                showRefrushDialog();
                break;
            case C.task.auctionbidcardetail:
                showRefrushDialog();
                break;
            case C.task.auctioncalcprice:
                break;
            case C.task.auctiontendercheck:
                mBtnConfirm.setClickable(true);
                break;
            case C.task.auctiontansfertype:
                break;
            default:
                break;

        }
    }

    /**
     * 处理拍卖详情
     */
    private void handleProcessAuctionDetail(Message msg) {
        // Handles the auction-detail reply. Any failure leaves the screen, except a thrown
        // exception, which only closes the loading dialog.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            // A non-zero outer result ends the screen. Result 3 shows the auction-ended message;
            // every other value shows the generic cannot-load message.
            if (result != 0) {
                closeLoadingDialog();
                if (3 == result) {
                    showMessage("抱歉，该拍品已经竞价结束！");
                } else {
                    showMessage("抱歉，不能获取到竞价信息！");
                }
                finish();
                return;
            }

            String data = object.optString("data");
            respAuctionDetail = mGson.fromJson(data, RespAuctionDetail.class);
            // The parsed data can carry its own result. The value "99" means the auction has
            // ended, and the screen closes with a toast.
            if (respAuctionDetail != null && "99".equals(respAuctionDetail.getResult())) {
                closeLoadingDialog();
                Prompt.showToast(this, "亲，当前拍卖结束！");
                finish();
            } else if (respAuctionDetail != null && respAuctionDetail.getState() != null) {
                // The city ids are loaded first because showDeliverProcess, getDefaultEndCity and
                // the fee requests read them.
                initTransferCityInfo();
                // The report request goes out before the rest of the page is rendered. Its reply
                // later closes the loading dialog.
                reqReportInfo(String.valueOf(respAuctionDetail.getCarSourceID()));
                initAttentionView();
                // A null order serial makes setBasicInfo show the start or reserve price. isOut
                // selects which of the two labels is used.
                setBasicInfo(respAuctionDetail.getStandardCode(), respAuctionDetail.getAuctionName(),
                        respAuctionDetail.getCarPlaceCity(), respAuctionDetail.getRegistDate(),
                        respAuctionDetail.getMile(), respAuctionDetail.getColor(),
                        (respAuctionDetail.getIsPartner() == 1), null,
                        respAuctionDetail.getIsOut().intValue() == 1, respAuctionDetail.getStartPrice());
                // FlowState derives the tender stage from this detail. showPriceArea then inflates
                // the matching price layout.
                showPriceArea(FlowState.getTenderState(respAuctionDetail));
                showDeliverProcess();
                setAfterSale(respAuctionDetail);
            } else {
                closeLoadingDialog();
                Prompt.showToast(this, "亲，当前拍卖结束，请看看其他拍品吧！");
                finish();
            }
        } catch (Exception e) {
            // Any parse or rendering exception leaves the partially filled screen in place and
            // only closes the loading dialog.
            closeLoadingDialog();
        }
    }

    /**
     * 处理投标的车
     */
    private void handleProcessBidCar(Message msg) {
        // Unlike the auction-detail handler, a failed bid-car reply shows a toast but keeps the
        // screen open.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (result != 0) {
                Prompt.showToast(this, "出价的车返回数据错误");
                return;
            }

            String data = object.optString("data");
            respMyBidCarDetail = mGson.fromJson(data, RespMyBidCarDetail.class);
            initTransferCityInfo();
            reqReportInfo(String.valueOf(respMyBidCarDetail.getCarSourceID()));
            // The same header setter as the auction-detail path, with no order serial, so the
            // start or reserve price row is shown.
            setBasicInfo(respMyBidCarDetail.getStandardCode(), respMyBidCarDetail.getAuctionName(),
                    respMyBidCarDetail.getCarPlaceCity(), respMyBidCarDetail.getRegistDate(),
                    respMyBidCarDetail.getMile(), respMyBidCarDetail.getColor(),
                    (respMyBidCarDetail.getIsPartner() == 1), null, respMyBidCarDetail.getIsOut() == 1,
                    respMyBidCarDetail.getStartPrice());
            // getBidState returns one of the BID_* states. Those states read respMyBidCarDetail
            // inside showPriceArea.
            showPriceArea(FlowState.getBidState(respMyBidCarDetail));
            showDeliverProcess();
            setAfterSale(respMyBidCarDetail);
        } catch (Exception e) {
            closeLoadingDialog();
            Prompt.showToast(this, "出价的车返回数据错误");
        }
    }

    /**
     * 买到的车
     *
     * @param msg
     */
    private void handleProcessBuyer(Message msg) {
        // Handles the bought-car reply. Exceptions are only printed, so the loading dialog stays
        // until the report reply closes it.
        try {
            String jsonData = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(jsonData);

            int result = object.optInt("result");
            if (result != 0) {
                Prompt.showToast(this, "买到的车返回数据错误");
                return;
            }

            String data = object.optString("data");
            respEndAuction = mGson.fromJson(data, RespEndAuction.class);
            initTransferCityInfo();
            reqReportInfo(String.valueOf(respEndAuction.getCarSourceID()));
            // The order serial is passed and isOut is forced false. A non-empty serial makes the
            // header show the order number instead of a price.
            setBasicInfo(respEndAuction.getStandardCode(), respEndAuction.getAuctionName(),
                    respEndAuction.getCarPlaceCity(), respEndAuction.getRegistDate(),
                    respEndAuction.getMile(), respEndAuction.getColor(), (respEndAuction.getIsPartner() == 1),
                    respEndAuction.getOrderSerial(), false, null);
            // getBuyState returns one of the BUYER_* states. Those states read respEndAuction and
            // show the deal buttons.
            showPriceArea(FlowState.getBuyState(respEndAuction));
            showDeliverProcess();
            setAfterSale(respEndAuction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车辆报告
     */
    private void handleProcessPubInfo(Message msg) {
        // Handles the car report reply. It fills the report sections, then closes the loading
        // dialog whether or not parsing succeeded.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (result != 0) {
                closeLoadingDialog();
                Prompt.showToast(this, "车辆报告返回数据错误");
                return;
            }

            String data = object.optString("data");
            respReport3PubInfo = mGson.fromJson(data, RespReport3PubInfo.class);
            // Each setter reads the same parsed report. The summary and condition setters return
            // early when the report has no detail block.
            setCarSummery(respReport3PubInfo);
            setCarCondition(respReport3PubInfo);
            setPicList(respReport3PubInfo);
            mCVFGroup.setCarPicInfo(respReport3PubInfo);
            // setCarGuide reads the response object for mShowType. That object was stored before
            // reqReportInfo was sent, so it is already set when the report arrives.
            setCarGuide(respReport3PubInfo.getParkingNumber());
        } catch (JSONException e) {
            Logger.e("message", e.getMessage());
        }
        // Placed outside the try so the loading dialog closes after a JSON parse failure as well.
        closeLoadingDialog();
    }

    /**
     * 显示收费信息
     *
     * @param msg
     */
    private void handleChargeRules(Message msg) {

        // Handles the charge-rule reply. A successful result is cached in the static field and
        // shown; otherwise the server's message is shown as a long toast.
        try {
            JSONObject object = new JSONObject(new String((byte[]) msg.obj));
            if (object.getInt("result") == 0) {
                // A fresh Gson is used here instead of mGson. The result is stored statically so
                // later fee-prefix taps skip the request.
                mChargeRuleModel = new Gson().fromJson(object.getString("data"), RespChargeRule.class);
                if (mChargeRuleModel != null) {
                    // Calls back into showChargeRluesDialog. With the cache now filled, it opens
                    // the dialog for the most recently tapped fee type.
                    showChargeRluesDialog();
                }
            } else {
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Logger.e("Test", e.getMessage());
        }
    }

    /**
     * 售后相关
     */
    private void setAfterSale(RespAuctionDetail respAuctionDetail) {

        // The item number is "B0" followed by the publish id, so publish id 12345 shows as
        // B012345.
        mTvPPBH.setText("B0" + respAuctionDetail.getPublishID());
        // Transfer type 1 and 2 choose between two payment-deadline texts, each including the
        // payment-hours value. Any other type leaves the text as it was.
        if (respAuctionDetail.getTransferType().intValue() == 1) {
            mTvFKSM.setText("请您在接到付款通知后后" + respAuctionDetail.getPayTypeSelect() + "小时内付款");
        } else if (respAuctionDetail.getTransferType().intValue() == 2) {
            mTvFKSM.setText("请您在车辆到达物流城市之后，接到通知的" + respAuctionDetail.getPayTypeSelect() + "小时之内付款");
        }
        // The delivery address is shown once the transfer is confirmed, or when relocation is not
        // 2. Otherwise the buyer is asked to pick a transfer location or logistics city first.
        if (respAuctionDetail.getIsTransfer().intValue() == 1 || respAuctionDetail.getIsRelocation().intValue() != 2) {
            mTvJFDZ.setText(respAuctionDetail.getPlaceAddress());
        } else {
            mTvJFDZ.setText("请先选择过户地点/物流城市");
        }
        mTvGHDD.setText(respAuctionDetail.getTransferAdr());
        mTvGHBL.setText("此车由示例拍车为您办理过户");
        // The compensation notes come from the special items list, with one item per line.
        mTvBCSM.setText(getBCSM(respAuctionDetail.getSpecialItems()));
    }

    /**
     * 售后相关
     */
    private void setAfterSale(RespMyBidCarDetail respMyBidCarDetail) {

        // The bid-car variant always shows the place address, without the transfer or relocation
        // check used for auction details.
        mTvPPBH.setText("B0" + respMyBidCarDetail.getPublishID());
        if (respMyBidCarDetail.getTransferType().intValue() == 1) {
            mTvFKSM.setText("请您在接到付款通知后后" + respMyBidCarDetail.getPayTypeSelect() + "小时内付款");
        } else if (respMyBidCarDetail.getTransferType().intValue() == 2) {
            mTvFKSM.setText("请您在车辆到达物流城市之后，接到通知的" + respMyBidCarDetail.getPayTypeSelect() + "小时之内付款");
        }
        mTvJFDZ.setText(respMyBidCarDetail.getPlaceAddress());
        mTvGHDD.setText(respMyBidCarDetail.getTransferAdr());
        mTvGHBL.setText("此车由示例拍车为您办理过户");
        mTvBCSM.setText(getBCSM(respMyBidCarDetail.getSpecialItems()));
    }

    /**
     * 售后相关
     */
    private void setAfterSale(RespEndAuction respEndAuction) {
        // The bought-car variant fills the same six after-sale fields from the end-auction
        // response.
        mTvPPBH.setText("B0" + respEndAuction.getPublishID());
        if (respEndAuction.getTransferType() == 1) {
            mTvFKSM.setText("请您在接到付款通知后后" + respEndAuction.getPayTypeSelect() + "小时内付款");
        } else if (respEndAuction.getTransferType() == 2) {
            mTvFKSM.setText("请您在车辆到达物流城市之后，接到通知的" + respEndAuction.getPayTypeSelect() + "小时之内付款");
        }
        mTvJFDZ.setText(respEndAuction.getPlaceAddress());
        mTvGHDD.setText(respEndAuction.getTransferAdr());
        mTvGHBL.setText("此车由示例拍车为您办理过户");
        mTvBCSM.setText(getBCSM(respEndAuction.getSpecialItems()));
    }

    /**
     * 补偿说明
     */
    private String getBCSM(ArrayList<String> specialItems) {
        // Joins the non-empty items with newlines. For example, ["a", "", "b"] gives "a\nb", and a
        // null or empty list gives "无".
        StringBuilder value = new StringBuilder();
        if (specialItems == null || specialItems.size() == 0) {
            value = value.append("无");
        } else {
            final int length = specialItems.size();
            for (int index = 0; index < length; ++index) {
                // Null or empty items are skipped. A newline is only added once text already
                // exists, so no item starts or ends the result with a blank line.
                if (!StringUtils.isNullOrEmpty(specialItems.get(index))) {
                    if (value.length() != 0) {
                        value = value.append("\n");
                    }
                    value = value.append(specialItems.get(index));
                }
            }
        }
        return value.toString();
    }

    private void initAfterSaleView() {
        // The ids belong to the main layout. These views stay valid for the activity's life,
        // unlike the price-area views that are re-inflated.
        mTvPPBH = (TextView) findViewById(R.id.id_auction_report_after_sale_tv_ppbh);
        mTvFKSM = (TextView) findViewById(R.id.id_auction_report_after_sale_tv_fksm);
        mTvJFDZ = (TextView) findViewById(R.id.id_auction_report_after_sale_tv_jfdz);
        mTvGHDD = (TextView) findViewById(R.id.id_auction_report_after_sale_tv_ghdd);
        mTvGHBL = (TextView) findViewById(R.id.id_auction_report_after_sale_tv_ghbl);
        mTvBCSM = (TextView) findViewById(R.id.id_auction_report_after_sale_tv_bcsm);
    }

    /**
     * 设置车辆基本信息汇总
     */
    private void setCarSummery(RespReport3PubInfo respReport3PubInfo) {

        // Builds the summary rows. Every row uses type 1, while setCarCondition uses type 2 for
        // all its rows.
        ArrayList<CarCondition> list = new ArrayList<>();
        RespReport3Detail detail = respReport3PubInfo.getDetail();
        // When the report has no detail block, nothing is added and the list view keeps whatever
        // adapter it had before.
        if (detail == null) {
            return;
        }
        // The summary pieces are joined without separators, so ["A", "B"] shows as "AB". A null
        // summary array drops the basic-info row.
        String[] summaryDetailArray = respReport3PubInfo.getSummary();
        if (summaryDetailArray != null) {
            int size = summaryDetailArray.length;
            StringBuilder summaryDetail = new StringBuilder();
            for (int pos = 0; pos < size; ++pos) {
                summaryDetail = summaryDetail.append(summaryDetailArray[pos]);
            }
            CarCondition carCondition1 = new CarCondition("基本信息：", summaryDetail.toString(), 1);
            list.add(carCondition1);
        }
        CarCondition carCondition2 = new CarCondition("      VIN码：", detail.getCarIdentityNumber(), 1);
        CarCondition carCondition3 = new CarCondition("发动机号：", detail.getEngineNum(), 1);
        CarCondition carCondition4 = new CarCondition("证件手续：", detail.getFormalitiesSide(), 1);
        CarCondition carCondition5 = new CarCondition("违章说明：", detail.getObeyRuleDes(), 1);
        list.add(carCondition2);
        list.add(carCondition3);
        list.add(carCondition4);
        list.add(carCondition5);

        // Report type 0 adds the paint and configuration rows, giving seven or eight rows in total
        // depending on whether the summary row exists.
        if (respReport3PubInfo.getReportType() == 0) {
            CarCondition carCondition6 = new CarCondition("漆面说明：", detail.getPaintRepair(), 1);
            CarCondition carCondition7 = new CarCondition("其他配置：", detail.getCarConfigInfo(), 1);
            list.add(carCondition6);
            list.add(carCondition7);

        }
        CarCondition carCondition8 = new CarCondition("补充说明：", detail.getConditionsRemark(), 1);
        list.add(carCondition8);

        // A new adapter replaces the previous one on each report reply.
        CustomListView listView = (CustomListView) findViewById(R.id.id_auction_report_car_condition_nsl_brief_info);
        listView.setAdapter(new AuctionReportAdapter(list, this));
        //设置ListView不能点击即可
        listView.setEnabled(false);
    }

    /**
     * 设置车况描述
     */
    private void setCarCondition(RespReport3PubInfo respReport3PubInfo) {

        // Builds the condition rows: 12 check rows followed by 6 equipment rows, 18 in total, each
        // with type 2.
        ArrayList<CarCondition> list = new ArrayList<>();
        RespReport3Detail detail = respReport3PubInfo.getDetail();
        if (detail == null) {
            return;
        }
        //检测
        CarCondition carCondition1 = new CarCondition("机油检查", detail.getEngineOilRemark(), 2);
        CarCondition carCondition2 = new CarCondition("防冻液检查", detail.getAntifreezeRemark(), 2);
        CarCondition carCondition25 = new CarCondition("刹车油检查", detail.getBrakeOil(), 2);
        CarCondition carCondition26 = new CarCondition("助力油检查", detail.getPowerOil(), 2);
        CarCondition carCondition3 = new CarCondition("电池检查", detail.getBatteryCheckRemark(), 2);
        CarCondition carCondition4 = new CarCondition("皮带检查", detail.getBeltCheckRemark(), 2);
        CarCondition carCondition5 = new CarCondition("启动机检查", detail.getStarter(), 2);
        CarCondition carCondition6 = new CarCondition("发动机检查", detail.getEngine(), 2);
        CarCondition carCondition7 = new CarCondition("转向助力检查", detail.getSteeringAssistRemark(), 2);
        CarCondition carCondition8 = new CarCondition("排烟检查", detail.getSmokeCheckRemark(), 2);
        CarCondition carCondition9 = new CarCondition("运转检查", detail.getWorkCheckRemark(), 2);
        CarCondition carCondition10 = new CarCondition("变速箱检查", detail.getTransmission(), 2);
        list.add(carCondition1);
        list.add(carCondition2);
        list.add(carCondition25);
        list.add(carCondition26);
        list.add(carCondition3);
        list.add(carCondition4);
        list.add(carCondition5);
        list.add(carCondition6);
        list.add(carCondition7);
        list.add(carCondition8);
        list.add(carCondition9);
        list.add(carCondition10);

        CarCondition carCondition11 = new CarCondition("内控电器", detail.getElectricalSystem(), 2);
        CarCondition carCondition12 = new CarCondition("改装说明", detail.getEfitContent(), 2);
        CarCondition carCondition13 = new CarCondition("车钥匙", detail.getCarKeys(), 2);
        CarCondition carCondition14 = new CarCondition("备胎", detail.getSpareTireState(), 2);
        CarCondition carCondition15 = new CarCondition("工具", detail.getToolStatus(), 2);
        CarCondition carCondition16 = new CarCondition("路试", detail.getRoadTest(), 2);
        list.add(carCondition11);
        list.add(carCondition12);
        list.add(carCondition13);
        list.add(carCondition14);
        list.add(carCondition15);
        list.add(carCondition16);

        // Report type 1 discards all 18 rows and shows only the car-key row.
        if (respReport3PubInfo.getReportType() == 1) {
            list.clear();
            CarCondition carCondition17 = new CarCondition("车钥匙", detail.getCarKeys(), 2);
            list.add(carCondition17);
        }
        CustomListView listView = (CustomListView) findViewById(R.id.id_auction_report_car_condition_nsl_condition);
        listView.setAdapter(new AuctionReportAdapter(list, this));
        //设置ListView不能点击即可
        listView.setEnabled(false);
    }

    /**
     * 设置车辆图片
     *
     * @param respReport3PubInfo 车辆报告
     */
    private void setPicList(RespReport3PubInfo respReport3PubInfo) {
        // Counts only pictures with fileType 0. For example, five pictures of which two have type
        // 0 give the label with (2), and the gallery receives those two.
        List<RespReport3PicsInfo> summary = respReport3PubInfo.getCarConditionPicInfo();
        final int length = summary.size();
        // Cleared before refilling so that a repeated report reply does not add the same pictures
        // twice.
        injuryList.clear();
        for (int index = 0; index < length; ++index) {
            if (summary.get(index).getFileType() == 0) {
                injuryList.add(summary.get(index));
            }
        }
        String injury = "其他损伤 (" + injuryList.size() + ")";
        TextView injuryTv = (TextView) findViewById(R.id.id_auction_report_other_damage_tv_count);
        injuryTv.setText(injury);
        // The damage row becomes clickable only after a report has loaded, so an early tap does
        // nothing.
        mOtherDamageRL.setOnClickListener(this);
    }

    /**
     * 显示损伤图片
     */
    private void showDamagePic() {
        // With no damage pictures the tap is ignored, and the gallery never opens with an empty
        // list.
        if (injuryList.size() > 0) {
            Intent intent = new Intent(this, UiAuctionGalleryReport3.class);
            // The list is passed as an ArrayList extra. The gallery opens at index 0, the first
            // damage picture.
            intent.putExtra("picInfo", injuryList);
            intent.putExtra("index", 0);
            startActivity(intent);
        }
    }

    /**
     * 显示看车指引
     */
    private void setCarGuide(String parkingNumber) {
        // Owner value 4 shows the viewing guide with market name, parking number and map; any
        // other value hides the whole guide row.
        switch (mShowType) {
            case 0:
                showCarGuide(respAuctionDetail.getCarSourceOwner().intValue() == 4, respAuctionDetail.getMarketName(), parkingNumber);
                break;
            case 1:
                showCarGuide(respMyBidCarDetail.getCarSourceOwner().intValue() == 4, respMyBidCarDetail.getMarketName(), parkingNumber);
                break;
            case 2:
                showCarGuide(respEndAuction.getCarSourceOwner().intValue() == 4, respEndAuction.getMarketName(), parkingNumber);
                break;
            default:
                break;
        }
    }

    /**
     * 获取地图位置信息
     */
    private MapBean getMapBean() {
        // The default branch returns an empty MapBean, so an unknown show type yields no
        // coordinates and no address.
        MapBean mapBean = new MapBean();

        switch (mShowType) {
            case 0:
                mapBean.setLongtitude(respAuctionDetail.getLng());
                mapBean.setLatitude(respAuctionDetail.getLat());
                mapBean.setAddr(respAuctionDetail.getMarketName());
                break;
            case 1:
                mapBean.setLongtitude(respMyBidCarDetail.getLng());
                mapBean.setLatitude(respMyBidCarDetail.getLat());
                mapBean.setAddr(respMyBidCarDetail.getMarketName());
                break;
            case 2:
                mapBean.setLongtitude(respEndAuction.getLng());
                mapBean.setLatitude(respEndAuction.getLat());
                mapBean.setAddr(respEndAuction.getMarketName());
                break;
            default:
                break;
        }
        return mapBean;
    }

    /**
     * 显示看车地点地图
     */
    private void showCarGuideMap(MapBean mapBean) {
        // Requests a static image at half the view's pixel size. For example, an 800x400 view asks
        // for 400x200.
        int imgWidth = mMapIv.getWidth() / 2;
        int imgHeight = mMapIv.getHeight() / 2;

        // Builds a Baidu static map request centred by a red marker at longitude,latitude at zoom
        // 14. The URL string is also the cache key for the image.
        mMapUrl = "http://api.map.baidu.com/staticimage?markers=" + mapBean.getLongtitude() + "," + mapBean.getLatitude()
                + "&width=" + imgWidth + "&height=" + imgHeight + "&zoom=14&markerStyles=m,,0xff0000";
        Bitmap imgBitmap = getImgBitmap();
        if (imgBitmap != null) {
            mMapIv.setImageBitmap(imgBitmap);
        }
    }

    /**
     * 获取Bitmap，缓存中没有时发起下载
     */
    private Bitmap getImgBitmap() {
        // A disk-cache hit is also copied into the memory cache and shown at once. A miss starts
        // an async download and returns null; handleProcessAuctionImage shows the image later.
        Bitmap bitmap = GlobalDiskChche.getInstance().getBitmapFromDiskCache(mMapUrl);
        if (bitmap == null) {
            mPostWrapper.doTaskAsync(C.task.auctionmapimage, mMapUrl);
        } else {
            GlobalLruChche.getInstance().addBitmapToMemoryCache(mMapUrl, bitmap);
        }
        return bitmap;
    }

    /**
     * 显示看车地点
     */
    private void showCarGuide(boolean isPublisher, String addr, String parkingNumber) {
        // Only when the guide is shown is the row made clickable to open the full map screen.
        // Otherwise it is hidden.
        if (isPublisher) {
            TextView addrTv = (TextView) findViewById(R.id.id_auction_report_car_guide_tv_kcdd);
            addrTv.setText("看车地点：" + addr);
            TextView parkingNumberTv = (TextView) findViewById(R.id.id_auction_report_car_guide_tv_cwh);
            parkingNumberTv.setText("车位号：" + parkingNumber);
            MapBean mapBean = getMapBean();
            showCarGuideMap(mapBean);
            mCarGuideRl.setOnClickListener(this);
        } else {
            mCarGuideRl.setVisibility(View.GONE);
        }
    }

    /**
     * 处理下载的地图图片
     */
    private void handleProcessAuctionImage(Message msg) {
        // Stores the downloaded payload under the current mMapUrl, then reads it back decoded from
        // disk. If storing fails, the map view keeps its previous image.
        Bitmap bitmap = null;
        if (GlobalDiskChche.getInstance().addBitmapToDiskCache(mMapUrl, msg.obj)) {
            bitmap = GlobalDiskChche.getInstance().getBitmapFromDiskCache(mMapUrl);
        }
        if (bitmap != null) {
            mMapIv.setImageBitmap(bitmap);
        }
    }

    /**
     * 显示百度地图
     */
    private void showBaiduMap() {
        // Passes the latitude as signx and the longitude as signy, together with the market name,
        // to the map screen.
        MapBean mapBean = getMapBean();
        Bundle bundle = new Bundle();
        bundle.putDouble("signx", mapBean.getLatitude());
        bundle.putDouble("signy", mapBean.getLongtitude());
        bundle.putString("addressName", mapBean.getAddr());
        Intent intent = new Intent(this, UiBaiduMap.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 设置Basic Info数据
     */
    private void setBasicInfo(String standardCode, String carName, String carPlaceCity, String registDate, String mile, String color,
                              boolean isPartner, String orderSerial, boolean isOut, String startPrice) {
        // The emission standard goes to the top picture group. The rest of the header is written
        // into the base-info views.
        mCVFGroup.setEmissionStandard(standardCode);

        // Partner cars get a bracketed marker before the name.
        String name = isPartner ? "[小圈子]" + carName : carName;
        setTextView(R.id.id_base_info_tv_car_name, name);

        String prefix = "";
        // Takes the two-digit year from the registration date. For example, "2015-06" yields "15"
        // and the prefix "15年上牌"; dates shorter than four characters give no prefix.
        if (registDate != null && registDate.length() >= 4) {
            prefix = registDate.substring(2, 4) + "年上牌" + "  ";
        }
        // The unregistered marker clears the year prefix and replaces the city with the
        // new-car-unregistered text.
        if ("未上".equals(carPlaceCity)) {
            prefix = "";
            carPlaceCity = "新车未上牌";
        }
        // Mileage is parsed as a double and rounded to one decimal through CurrencyUtil.round.
        // Empty mileage is treated as "0", so parsing does not fail.
        String info = carPlaceCity + " " + prefix
                + CurrencyUtil.round(Double.valueOf(StringUtils.isEmpty(mile) ? "0" : mile), 1)
                + "万公里" + "  " + color;

        setTextView(R.id.id_base_info_tv_car_info, info);
        // The bought-car path shows the order number and hides the price suffix. The other two
        // modes show the start or reserve price with the suffix visible.
        if (!StringUtils.isNullOrEmpty(orderSerial)) {
            setTextView(R.id.id_base_info_tv_start_price_prefix, "订单编号:");
            setTextView(R.id.id_base_info_tv_start_price, orderSerial);
            findViewById(R.id.id_base_info_tv_start_price_postfix).setVisibility(View.GONE);
        } else {
            setTextView(R.id.id_base_info_tv_start_price_prefix, isOut ? "起拍价:" : "保留价:");
            setTextView(R.id.id_base_info_tv_start_price, startPrice);
            findViewById(R.id.id_base_info_tv_start_price_postfix).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示拍卖状态
     *
     * @param state 状态类
     */
    private void showPriceArea(FlowState state) {
        // Each state inflates its own layout into the price area. TENDER_* states read
        // respAuctionDetail, BID_* respMyBidCarDetail and BUYER_* respEndAuction, so each state
        // must come from the matching FlowState getter.
        switch (state) {
            // The tender end time is converted to an integer number of seconds for the countdown.
            // Only the two TENDER states that still accept input show it.
            case TENDER_TRANSFER://未选择过户方式
                //还剩多少时间结束投标
                initTenderAreaTitle(R.drawable.ud_auction_report_state_orange, "投标中", true,
                        StringUtils.toInteger(respAuctionDetail.getTenderEndTime()), null);
                showTenderTransfer();
                break;
            case TENDER_PRICE://投标
                initTenderAreaTitle(R.drawable.ud_auction_report_state_orange, "投标中", true,
                        StringUtils.toInteger(respAuctionDetail.getTenderEndTime()), null);
                showTendering();
                break;
            case TENDER_PRICE_SHOW://已投标
                // After a tender, the price shown is the buyer's own tender with its fees. The tip
                // says whether results come today or tomorrow, based on the today/tomorrow flag.
                initTenderAreaTitle(R.drawable.ud_auction_report_state_orange, "投标中", false, 0, null);
                String text = "您已投标，结果预计在\n"
                        + (respAuctionDetail.getIsTodayOrTemoAuction().intValue() == 1 ? "今日" : "明日") + respAuctionDetail.getTenderEndTimeStr()
                        + "公布\n请在“投标的车”中查看！";
                showPriceAndTips(StringUtils.todouble(respAuctionDetail.getMyTenderPrice()), respAuctionDetail.getBuyerTradeFee(),
                        respAuctionDetail.getBuyerAgentFee(), respAuctionDetail.getRetroFee(), respAuctionDetail.getBuyerTotalFee(), text);
                break;
            // The BID_* states share the same read-only formula layout and differ only in badge
            // colour, label and tip text.
            case BID_WAIT_DEAL_INFO://投标结束，等待成交
                initTenderAreaTitle(R.drawable.ud_auction_report_state_orange, "等待成交", false, 0, null);
                showPriceAndTips(respMyBidCarDetail.getTenderPrice(), respMyBidCarDetail.getTradeServiceFee(),
                        respMyBidCarDetail.getServiceDeliveryFee(), respMyBidCarDetail.getRetroFee(),
                        respMyBidCarDetail.getBuyerTotalFee(), "投标已结束\n该车等待成交");
                break;
            case BID_LIUPAI_INFO://流拍
                initTenderAreaTitle(R.drawable.ud_auction_report_state_red, "流拍", false, 0, null);
                showPriceAndTips(respMyBidCarDetail.getTenderPrice(), respMyBidCarDetail.getTradeServiceFee(),
                        respMyBidCarDetail.getServiceDeliveryFee(), respMyBidCarDetail.getRetroFee(),
                        respMyBidCarDetail.getBuyerTotalFee(), "很遗憾\n该车已流拍");
                break;
            case BID_DEAL_INFO_NOT_HIGH://投标，未得标
                initTenderAreaTitle(R.drawable.ud_auction_report_state_green, "成交", false, 0, null);
                showPriceAndTips(respMyBidCarDetail.getTenderPrice(), respMyBidCarDetail.getTradeServiceFee(),
                        respMyBidCarDetail.getServiceDeliveryFee(), respMyBidCarDetail.getRetroFee(),
                        respMyBidCarDetail.getBuyerTotalFee(), "很遗憾\n已被其他更高价格\n买家买到");
                break;
            case BID_DEAL_INFO_HIGH://投标，得标
                initTenderAreaTitle(R.drawable.ud_auction_report_state_green, "成交", false, 0, null);
                showPriceAndTips(respMyBidCarDetail.getTenderPrice(), respMyBidCarDetail.getTradeServiceFee(),
                        respMyBidCarDetail.getServiceDeliveryFee(), respMyBidCarDetail.getRetroFee(),
                        respMyBidCarDetail.getBuyerTotalFee(), "恭喜您，买到此车！");
                break;
            // Waiting-for-delivery and waiting-for-payment share one display and show the
            // delivery-progress button.
            case BUYER_WAIT_RECEIVE://等待收车
            case BUYER_WAIT_PAY://等待支付尾款
                initTenderAreaTitle(R.drawable.ud_auction_report_state_orange, "交付中", false, 0,
                        "成交时间：" + respEndAuction.getDealTime());
                showDealBtn(true);
                break;
            // A successful trade shows the deal time and hides the delivery-progress button.
            case BUYER_TRADE_SUCCESS://交易成功
                initTenderAreaTitle(R.drawable.ud_auction_report_state_green, "交易成功", false, 0,
                        "成交时间：" + respEndAuction.getDealTime());
                showDealBtn(false);
                break;
            // Both failure states show the progress button so the buyer can still open the
            // delivery page.
            case BUYER_TRADE_FAILURE://交易失败
            case BUYER_TRADE_FAILURE_NOPAY:
                initTenderAreaTitle(R.drawable.ud_auction_report_state_red, "交易失败", false, 0,
                        "成交时间：" + respEndAuction.getDealTime());
                showDealBtn(true);
                break;
            default:
                break;
        }
    }

    /**
     * 显示按钮区域
     *
     * @param lookTradeMethod 是否显示“交付进度”按钮
     */
    private void showDealBtn(boolean lookTradeMethod) {
        // The buttons are found after inflating, because removeAllViews discarded the views of any
        // earlier price layout.
        mPriceRL.removeAllViews();
        mInflater.inflate(R.layout.ui_auction_report_formula_buy, mPriceRL);
        mBtnJFJD = (Button) findViewById(R.id.id_auction_report_formula_buy_btn_jfjd);
        mBtnJFZY = (Button) findViewById(R.id.id_auction_report_formula_buy_btn_jfzy);

        // The formula TextViews are looked up again here, because they belong to the layout that
        // was just inflated.
        initFormulaView();
        double tenderPrice = respEndAuction.getTenderPrice();
        double buyerTradeFee = respEndAuction.getTradeServiceFee();
        double buyerAgentFee = StringUtils.todouble(respEndAuction.getServiceDeliveryFee());
        double retroFee = respEndAuction.getRetroFee();

        double total = StringUtils.todouble(respEndAuction.getCopePayTotal());
        double ZCYJ = StringUtils.todouble(respEndAuction.getArbitrationBargainAmount());
        // The arbitration amount and payable total come from the end-auction response, not from a
        // fee calculation.
        updateFormulaPrice(tenderPrice, buyerTradeFee, buyerAgentFee, retroFee, ZCYJ, total);

        initFormulaListener();
        // When the progress button is not wanted it is left as the layout defines it, with no
        // click listener set.
        if (lookTradeMethod) {
            mBtnJFJD.setVisibility(View.VISIBLE);
            mBtnJFJD.setOnClickListener(this);
        }
        // 仲裁车显示“交付争议”按钮
        if (respEndAuction.getIsArbCar() != 0) {
            mBtnJFZY.setVisibility(View.VISIBLE);
            mBtnJFZY.setOnClickListener(this);
        }
        // 仲裁议价不为0时显示仲裁议价
        if (ZCYJ != 0) {
            showJFZYView();
        }
    }

    /**
     * 显示仲裁议价
     */
    private void showJFZYView() {
        // Shows the four views of the arbitration row together. Its value was already written by
        // updateFormulaPrice.
        findViewById(R.id.id_tender_formula_btn_zcyj_prefix).setVisibility(View.VISIBLE);
        findViewById(R.id.id_tender_formula_tv_zcyj_suffix).setVisibility(View.VISIBLE);
        findViewById(R.id.id_tender_formula_tv_zcyj).setVisibility(View.VISIBLE);
        findViewById(R.id.id_tender_formula_tv_zcyj_symbol).setVisibility(View.VISIBLE);
    }

    /**
     * 显示初始化状态标签区域，
     *
     * @param resId                状态标签背景设置
     * @param stateStr             状态标签文字
     * @param showLeftTime         是否显示剩余时间倒计时
     * @param leftTime             剩余时间（秒）
     * @param retainedContentState 买到的车中，成交时间
     */
    private void initTenderAreaTitle(int resId, String stateStr, boolean showLeftTime, long leftTime, String retainedContentState) {
        // The badge, countdown and deal-time views are in the main layout, so they keep their
        // state when the price area is re-inflated.
        TextView stateTV = (TextView) findViewById(R.id.id_auction_report_tender_title_tv_state);
        TextView tipTV = (TextView) findViewById(R.id.id_auction_report_tender_title_tv_tip);
        TimerView timeTV = (TimerView) findViewById(R.id.id_auction_report_tender_title_tv_time);
        TextView retainedContentTV = (TextView) findViewById(R.id.id_auction_report_tender_title_tv_deal_time);

        stateTV.setBackgroundResource(resId);
        stateTV.setText(stateStr);
        // The remaining seconds are converted to milliseconds for the timer; 3600 seconds left
        // starts a 3,600,000 ms countdown.
        if (showLeftTime) {
            tipTV.setVisibility(View.VISIBLE);
            timeTV.setVisibility(View.VISIBLE);
            //开始投标倒计时
            timeTV.startCountDown(1, leftTime * 1000);
        } else {
            tipTV.setVisibility(View.GONE);
            timeTV.setVisibility(View.GONE);
        }
        // A null value hides the deal-time line. Only the BUYER_* states pass a deal time.
        if (retainedContentState == null) {
            retainedContentTV.setVisibility(View.GONE);
        } else {
            retainedContentTV.setVisibility(View.VISIBLE);
            retainedContentTV.setText(retainedContentState);
        }
    }

    /**
     * 显示过户方式选择区域（本市/外迁）
     */
    private void showTenderTransfer() {
        // The local button sends "1" and the relocation button "2" to showTransferComfirmDialog
        // through onClick.
        mPriceRL.removeAllViews();
        mInflater.inflate(R.layout.ui_auction_report_tender_transfer, mPriceRL);

        Button tenderBSBtn = (Button) findViewById(R.id.id_auction_report_tender_transfer_btn_bs);
        Button tenderWQBtn = (Button) findViewById(R.id.id_auction_report_tender_transfer_btn_wq);
        tenderBSBtn.setOnClickListener(this);
        tenderWQBtn.setOnClickListener(this);
    }


    /**
     * 初始化价格区域视图
     */
    private void initFormulaView() {
        // Must run after each inflate of a price layout, because these views are replaced every
        // time the price area is rebuilt.
        mTvTBJ = (TextView) findViewById(R.id.id_tender_formula_tv_tbj);
        mTvYJ = (TextView) findViewById(R.id.id_tender_formula_tv_yj);
        mTvFWF = (TextView) findViewById(R.id.id_tender_formula_tv_fwf);
        mTvBBF = (TextView) findViewById(R.id.id_tender_formula_tv_bbf);
        mTvHSJ = (TextView) findViewById(R.id.id_tender_formula_tv_hsj);
        mTvZCYJ = (TextView) findViewById(R.id.id_tender_formula_tv_zcyj);
    }

    /**
     * 给价格区域设置监听器
     */
    private void initFormulaListener() {
        // The three fee prefixes set charge-rule dialog types 1, 2 and 3 in onClick.
        findViewById(R.id.id_tender_formula_btn_yj_prefix).setOnClickListener(this);
        findViewById(R.id.id_tender_formula_btn_fwf_prefix).setOnClickListener(this);
        findViewById(R.id.id_tender_formula_btn_bbf_prefix).setOnClickListener(this);
    }

    /**
     * 更新价格显示
     */
    private void updateFormulaPrice(Double tenderPrice, Double buyerTradeFee, Double buyerAgentFee, Double retroFee, Double ZCYJ, Double buyerTotalFee) {
        // Fills the formula from left to right: tender price, trade fee, agent fee, retro fee,
        // arbitration amount and total, each formatted by StringUtils.formatDouble.
        mTvTBJ.setText(StringUtils.formatDouble(tenderPrice));
        mTvYJ.setText(StringUtils.formatDouble(buyerTradeFee));
        mTvFWF.setText(StringUtils.formatDouble(buyerAgentFee));
        mTvBBF.setText(StringUtils.formatDouble(retroFee));
        mTvZCYJ.setText(StringUtils.formatDouble(ZCYJ));
        mTvHSJ.setText(StringUtils.formatDouble(buyerTotalFee));
    }

    /**
     * 显示投标区域
     */
    private void showTendering() {
        // Builds the editable tender area: the formula row, the price field and the subtract, add
        // and confirm buttons.
        mPriceRL.removeAllViews();
        mInflater.inflate(R.layout.ui_auction_report_tender, mPriceRL);

        initFormulaView();
        initFormulaListener();
        mEtTBJ = (EditText) findViewById(R.id.id_auction_report_tender_et);
        mBtnSub = (Button) findViewById(R.id.id_auction_report_tender_btn_sub);
        mBtnAdd = (Button) findViewById(R.id.id_auction_report_tender_btn_add);
        mBtnConfirm = (Button) findViewById(R.id.id_auction_report_tender_btn_confirm);

        // The field starts one step above the start or reserve price that getDefaultBidPrice
        // computes.
        Double tenderPrice = getDefaultBidPrice();
        // Until the first fee calculation returns, the fees shown are the ones from the auction
        // detail response.
        updateFormulaPrice(tenderPrice, respAuctionDetail.getBuyerTradeFee(), respAuctionDetail.getBuyerAgentFee(),
                respAuctionDetail.getRetroFee(), 0.00, respAuctionDetail.getBuyerTotalFee());

        // The text is set before setTenderBtnListener attaches the watcher, so this initial value
        // causes no validation or fee request.
        setEtTBJText(StringUtils.formatDouble(tenderPrice));
        setTenderBtnListener();
    }

    /**
     * 显示价格以及提示信息
     */
    private void showPriceAndTips(Double tenderPrice, Double buyerTradeFee, Double buyerAgentFee, Double retroFee, Double buyerTotalFee, String tips) {
        // Read-only price display with a tip text, used by the tendered, BID_* and similar states.
        // It has no inputs, and arbitration is shown as 0.
        mPriceRL.removeAllViews();
        mInflater.inflate(R.layout.ui_auction_report_formula_text, mPriceRL);

        initFormulaView();
        updateFormulaPrice(tenderPrice, buyerTradeFee, buyerAgentFee, retroFee, 0.00, buyerTotalFee);

        setTextView(R.id.id_auction_report_formula_text_tv, tips);
        initFormulaListener();
    }

    /**
     * 判断价格是否合法
     *
     * @param defPrice 不合法时，是否设置默认价格
     * @return 投标价格是否合法
     */
    private boolean isVaildPrice(String priceTxt, boolean defPrice) {
        // Validates in two steps: the format code from vailBidPrice, then the range code from
        // vailPriceSection, between the default bid and 999.99. Each failure shows its own toast.
        double defaultPrice = getDefaultBidPrice();

        switch (StringUtils.vailBidPrice(priceTxt)) {
            case 0://格式正确
                double price = StringUtils.toDouble(priceTxt);
                int pos = StringUtils.vailPriceSection(price, defaultPrice, 999.99);
                switch (pos) {
                    case 0://在正常范围内
                        // A valid price also triggers a fee calculation, so confirming refreshes
                        // the fees while the tender check is in flight.
                        calculatePrice();
                        return true;
                    case 1:
                        Prompt.showToast(this, "您的出价不能为空！");
                        break;
                    case 2:
                        Prompt.showToast(this, "您的出价不能低于起拍价！");
                        break;
                    case 3:
                        Prompt.showToast(this, "您的出价不能高于市场行情！");
                        break;
                }
                break;
            case 1:
                Prompt.showToast(this, "您的出价不能为空！");
                break;
            case 2:
                Prompt.showToast(this, "请输入正确数值，价格最多3位整数2位小数！");
                break;
            case 3:
                Prompt.showToast(this, "请输入正确数值，价格最多3位整数2位小数！");
                break;
        }
        //设置默认值
        if (defPrice) {
            // Resets the field to the default bid without firing the watcher. The confirm click
            // passes false, so there an invalid entry is only reported.
            setDefPriceWhenInvalid(StringUtils.formatDouble(defaultPrice));
        }
        return false;
    }

    /**
     * 投标区域按钮点击事件监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setTenderBtnListener() {

        // Pressing starts the repeating step runnable. Release or cancel stops it and sends one
        // fee calculation for the final price.
        mBtnSub.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mChangeFromBtn = true;
                        // Each step changes the price by 0.01 (in the price field's own unit),
                        // down here and up on the add button.
                        mAddPrice = -0.01;
                        mHandler.post(mChangePriceRun);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Removing the callbacks stops the repeating chain. Clearing the flag
                        // afterwards lets the watcher react to later manual typing.
                        mHandler.removeCallbacks(mChangePriceRun);
                        mChangeFromBtn = false;
                        calculatePrice();
                        break;
                }
                // Returning false leaves normal button touch handling, such as the pressed state,
                // to the view.
                return false;
            }
        });
        mBtnAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mChangeFromBtn = true;
                        mAddPrice = 0.01;
                        mHandler.post(mChangePriceRun);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks(mChangePriceRun);
                        mChangeFromBtn = false;
                        calculatePrice();
                        break;
                }
                return false;
            }
        });

        // Attached after the initial text is set. From then on, typed input is validated and
        // priced.
        mEtTBJ.addTextChangedListener(mTextWatcher);
        // The confirm click is handled in onClick, which validates and then sends the tender
        // check.
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * 价格改变监听线程
     */
    private Runnable mChangePriceRun = new Runnable() {
        // Steps the price once, then posts itself again after 200 ms until removeCallbacks.
        // Holding a button for one second runs it at 0, 200, 400, 600, 800 and 1000 ms, six steps.
        @Override
        public void run() {
            onPriceChanging();
            mHandler.postDelayed(mChangePriceRun, 200);
        }
    };

    /**
     * 投标价输入监听，手动输入时校验价格并重新计算
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Skips the edits made while a button is held; the release handler sends the single
            // fee request instead.
            if (mChangeFromBtn) {
                return;
            }
            // Uses the same checks as isVaildPrice but never resets the text. Each valid keystroke
            // sends a fee calculation request.
            String priceTxt = s.toString();
            double defaultPrice = getDefaultBidPrice();
            switch (StringUtils.vailBidPrice(priceTxt)) {
                case 0://格式正确
                    switch (StringUtils.vailPriceSection(StringUtils.toDouble(priceTxt), defaultPrice, 999.99)) {
                        case 0://在正常范围内
                            calculatePrice();
                            break;
                        case 1:
                            Prompt.showToast(UiAuctionReport.this, "您的出价不能为空！");
                            break;
                        case 2:
                            Prompt.showToast(UiAuctionReport.this, "您的出价不能低于起拍价！");
                            break;
                        case 3:
                            Prompt.showToast(UiAuctionReport.this, "您的出价不能高于市场行情！");
                            break;
                    }
                    break;
                case 1:
                    Prompt.showToast(UiAuctionReport.this, "您的出价不能为空！");
                    break;
                case 2:
                    Prompt.showToast(UiAuctionReport.this, "请输入正确数值，价格最多3位整数2位小数！");
                    break;
                case 3:
                    Prompt.showToast(UiAuctionReport.this, "请输入正确数值，价格最多3位整数2位小数！");
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * 正在变化时
     */
    private void onPriceChanging() {
        // Adds the step with CurrencyUtil.add. For example, 3.51 with step 0.01 becomes 3.52 and
        // is formatted back into text.
        Double value = StringUtils.todouble(mEtTBJ.getText().toString());
        String priceTxt = StringUtils.formatDouble(CurrencyUtil.add(value, mAddPrice));
        // In range, the field and tender column update and the fee columns show "..." until the
        // calculation on release. Out of range, the text stays unchanged and fees are requested
        // for it.
        if (isPriceValid(priceTxt)) {
            // The text is set while mChangeFromBtn is true, so the watcher returns at once.
            setEtTBJText(priceTxt);
            mTvTBJ.setText(priceTxt);
            mTvYJ.setText("...");
            mTvFWF.setText("...");
            mTvBBF.setText("...");
            mTvHSJ.setText("...");
        } else {
            calculatePrice();
        }
    }

    /**
     * 设置值，并将指针移动到文本末尾
     */
    private void setEtTBJText(String value) {
        // Moving the cursor to the end keeps later typing appending after the value that was just
        // set.
        mEtTBJ.setText(value);
        mEtTBJ.setSelection(value.length());
    }

    /**
     * 设置默认价格,当出入值不合法时，去除监听，免得递归
     */
    private void setDefPriceWhenInvalid(String defPrice) {
        // setText would call afterTextChanged again. The watcher is detached while the default is
        // written and attached again afterwards.
        mEtTBJ.removeTextChangedListener(mTextWatcher);
        setEtTBJText(defPrice);
        mEtTBJ.addTextChangedListener(mTextWatcher);
        calculatePrice();
    }

    /**
     * 判断投标价是否合法：只判断范围，输入格式不用判断
     */
    private boolean isPriceValid(String inputPrTxt) {
        // Checks only the range. An empty price (code 1) fails silently, while below-start and
        // above-market prices show a toast.
        double price = StringUtils.toDouble(inputPrTxt);
        Double defaultPrice = getDefaultBidPrice();

        int pos = StringUtils.vailPriceSection(price, defaultPrice, 999.99);
        switch (pos) {
            case 1:
                return false;
            case 2:
                Prompt.showToast(this, "您的出价不能低于起拍价！");
                return false;
            case 3:
                Prompt.showToast(this, "您的出价不能高于市场行情！");
                return false;
        }
        return true;
    }

    /**
     * 计算投标价格
     */
    private void calculatePrice() {
        // Reads the field at call time. The reply is dispatched to handleProcessCalcPrice, and a
        // non-zero result is ignored there.
        String tenderPrice = mEtTBJ.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserSettings.instance(this).getSessionId());
        params.put("token", UserSettings.instance(this).getToken());
        params.put("req", new ReqCalculatePrice(tenderPrice, mAuctionId,
                String.valueOf(mStartCityId), String.valueOf(mEndCityId), "2").toJson());
        mPostWrapper.doTaskAsync(C.task.auctioncalcprice, C.api.auctioncalcprice, params);
    }

    /**
     * 处理计算的后的价格：佣金，服务费，返利，买家总金额
     */
    private void handleProcessCalcPrice(Message msg) {
        // The tender column is taken from the field when the reply arrives. The fee columns come
        // from the response.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            //投标时计算价格
            final int result = object.optInt("result");
            // A failed calculation leaves the fee columns as they were, including any "..."
            // placeholders from a button hold.
            if (result != 0) {
                return;
            }

            String data = object.optString("data");
            RespCalculatePrice priceInfo = mGson.fromJson(data, RespCalculatePrice.class);

            Double tenderPrice = StringUtils.todouble(mEtTBJ.getText().toString());
            Double buyerTradeFee = priceInfo.getBuyerTradeFee();
            Double buyerAgentFee = priceInfo.getBuyerAgentFee();
            Double retroFee = priceInfo.getRetroFee();
            Double buyerTotalFee = priceInfo.getBuyerTotalFee();
            updateFormulaPrice(tenderPrice, buyerTradeFee, buyerAgentFee, retroFee, 0.00, buyerTotalFee);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认价格
     */
    private Double getDefaultBidPrice() {
        // Chooses the base price and adds 0.01. For example, with isOut 1 and transfer type 2, an
        // out-start price of 4.00 gives 4.01.
        Double startPrice;
        startPrice = StringUtils.todouble(respAuctionDetail.getStartPrice());
        if (respAuctionDetail.getTransferType() != null && respAuctionDetail.getTransferType().intValue() == 2) {
            startPrice = StringUtils.todouble(respAuctionDetail.getOutStartPrice());
        }
        //非起拍价模式时使用保留价
        if (respAuctionDetail.getIsOut() != null && respAuctionDetail.getIsOut().intValue() != 1) {
            startPrice = StringUtils.todouble(respAuctionDetail.getResPrice());
            if (respAuctionDetail.getTransferType() != null && respAuctionDetail.getTransferType().intValue() == 2) {
                startPrice = StringUtils.todouble(respAuctionDetail.getOutResPrice());
            }
        }
        return CurrencyUtil.add(startPrice, 0.01);
    }


    /**
     * 投标校验
     */
    private void reqTenderCheck() {
        // Same payload as reqTender, but sent to the check endpoint. The confirm button stays
        // disabled until this reply or the following dialog.
        HashMap<String, String> body = new HashMap<>();
        ReqAuctionTender reqAuctionTender = new ReqAuctionTender(UserSettings.instance(UiAuctionReport.this).getUserId() + "",
                mAuctionId, mEtTBJ.getText().toString(), "tender",
                UserSettings.instance(UiAuctionReport.this).getVendorID() + "", String.valueOf(mStartCityId), String.valueOf(mEndCityId), "2");
        body.put("sessionId", UserSettings.instance(this).getSessionId());
        body.put("req", reqAuctionTender.toJson());
        body.put("token", UserSettings.instance(this).getToken());
        mPostWrapper.doTaskAsync(C.task.auctiontendercheck, C.api.auctiontendercheck, body);
    }

    /**
     * 投标校验返回处理
     */

    private void handleProcessTenderCheck(Message msg) {
        // Two result levels: the outer result says whether the call worked, and the result inside
        // data says whether the tender is acceptable.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (result != 0) {
                Prompt.showToast(this, "投标校验返回数据错误");
                mBtnConfirm.setClickable(true);
                return;
            }

            String data = object.optString("data");
            RespAuctionTender respAuctionTender = mGson.fromJson(data, RespAuctionTender.class);
            // Code -4 opens the insufficient-deposit dialog and makes the confirm button clickable
            // again.
            if (respAuctionTender.getResult() != null && respAuctionTender.getResult().intValue() == -4) {
                showNoEnoughDepositDialog();
                mBtnConfirm.setClickable(true);
            } else if (respAuctionTender.getResult() != null && respAuctionTender.getResult().intValue() == 0) {
                // Code 0 opens the confirmation dialog. Its buttons decide whether the real tender
                // request is sent.
                showTenderCheckDialog(respAuctionTender);
            } else {
                // Messages are indexed by the negated code. For example, code -12 picks index 12,
                // the already-taken text with the typed amount formatted to two decimals.
                List<String> tenderMsg = new ArrayList<>();
                tenderMsg.add("成功");//0
                tenderMsg.add("系统错误");//-1
                tenderMsg.add("投标金额为空或0");//-2
                tenderMsg.add("投标已结束");//-3
                tenderMsg.add("投标失败！您的保证金余额不足。");//-4
                tenderMsg.add("投标已结束");//-5
                tenderMsg.add("非伙伴关系");//-6
                tenderMsg.add("传递的参数无效或错误");//-7
                tenderMsg.add("用户登录超时");//-8
                tenderMsg.add("拍卖尚未开始");//-9
                tenderMsg.add("超过投标次数");//-10
                tenderMsg.add("没有选择交易约定");//-11
                tenderMsg.add("您的投标金额" + CurrencyUtil.format(Double.valueOf(mEtTBJ.getText().toString()), 2) + "万元已被其他买家投得，请重新投标");//-12
                tenderMsg.add("您的投标价格在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效出价。");//-13
                tenderMsg.add("自有车源的进取型商家  提示您的投标价格未高于保留价，请重新填写价格");//-14
                tenderMsg.add(respAuctionDetail.getIsOut() == 1 ? "标失败！您的出价不能低于起拍价！" : "投标失败！您的出价不能低于保留价！");//-15
                tenderMsg.add("投标失败！您的出价不能高于市场行情。");//-16
                // Code -8 is handled as an expired session instead of showing its message.
                if (respAuctionTender.getResult() != null && respAuctionTender.getResult().intValue() == -8) {
                    operateWhenSessionIdInvalid();
                } else {
                    // A code outside 0 to -16 makes get throw. The catch below then only makes the
                    // button clickable again.
                    Prompt.showToast(this, tenderMsg.get(-respAuctionTender.getResult()));
                }
                mBtnConfirm.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mBtnConfirm.setClickable(true);
        }
    }

    /**
     * 显示投标校验对话框
     */
    private void showTenderCheckDialog(RespAuctionTender respAuctionTender) {
        // The left button only makes confirm clickable again. The right button sends the real
        // tender and makes it clickable again at once.
        new TenderCheckDialog(this, respAuctionTender, new OnDialogBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                mBtnConfirm.setClickable(true);
            }

            @Override
            public void onRightBtnClick() {
                reqTender();
                mBtnConfirm.setClickable(true);
            }
        }).show();
    }

    /**
     * 投标事件
     */
    private void reqTender() {
        // Sent with the price as it is in the field now. The reply is dispatched to
        // handleProcessTender.
        HashMap<String, String> body = new HashMap<>();
        ReqAuctionTender reqAuctionTender = new ReqAuctionTender(UserSettings.instance(this).getUserId() + "",
                mAuctionId, mEtTBJ.getText().toString(), "tender", UserSettings.instance(this).getVendorID() + "",
                String.valueOf(mStartCityId), String.valueOf(mEndCityId), "2");
        body.put("sessionId", UserSettings.instance(this).getSessionId());
        body.put("req", reqAuctionTender.toJson());
        body.put("token", UserSettings.instance(this).getToken());
        mPostWrapper.doTaskAsync(C.task.auctiontender, C.api.auctiontender, body);
    }

    /**
     * Same outcome codes as the check. On success it updates the cached detail in place instead of
     * reloading it.
     */
    private void handleProcessTender(Message msg) {
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (result != 0) {
                Prompt.showToast(this, "投标校验返回数据错误");
                return;
            }

            String data = object.optString("data");
            RespAuctionTender respAuctionTender = mGson.fromJson(data, RespAuctionTender.class);

            if (respAuctionTender.getResult() != null && respAuctionTender.getResult().intValue() == -4) {
                showNoEnoughDepositDialog();
            } else if (respAuctionTender.getResult() != null && respAuctionTender.getResult().intValue() == 0) {
                //投标有效时，我的投标金额
                respAuctionDetail.setMyTenderPrice(respAuctionTender.getTenderPrice().toString());
                // Updates the fees and the participated and attention flags on the stored detail,
                // then recomputes the tender state and the attention label from it.
                respAuctionDetail.setBuyerAgentFee(respAuctionTender.getBuyerAgentFee());
                respAuctionDetail.setBuyerTradeFee(respAuctionTender.getBuyerTradeFee());
                respAuctionDetail.setBuyerTotalFee(respAuctionTender.getBuyerTotalFee());
                respAuctionDetail.setIsPart(1);
                respAuctionDetail.setIsAttention(1);
                initAttentionView();
                showPriceArea(FlowState.getTenderState(respAuctionDetail));
            } else {
                // Same negated-code message table as the tender check. An out-of-range code is
                // caught and only printed.
                List<String> tenderMsg = new ArrayList<>();
                tenderMsg.add("成功");//0
                tenderMsg.add("系统错误");//-1
                tenderMsg.add("投标金额为空或0");//-2
                tenderMsg.add("投标已结束");//-3
                tenderMsg.add("投标失败！您的保证金余额不足。");//-4
                tenderMsg.add("投标已结束");//-5
                tenderMsg.add("非伙伴关系");//-6
                tenderMsg.add("传递的参数无效或错误");//-7
                tenderMsg.add("用户登录超时");//-8
                tenderMsg.add("拍卖尚未开始");//-9
                tenderMsg.add("超过投标次数");//-10
                tenderMsg.add("没有选择交易约定");//-11
                tenderMsg.add("您的投标金额" + CurrencyUtil.format(Double.valueOf(mEtTBJ.getText().toString()), 2) + "万元已被其他买家投得，请重新投标");//-12
                tenderMsg.add("您的投标价格在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效出价。");//-13
                tenderMsg.add("自有车源的进取型商家  提示您的投标价格未高于保留价，请重新填写价格");//-14
                tenderMsg.add(respAuctionDetail.getIsOut() == 1 ? "标失败！您的出价不能低于起拍价！" : "投标失败！您的出价不能低于保留价！");//-15
                tenderMsg.add("投标失败！您的出价不能高于市场行情。");//-16
                if (respAuctionTender.getResult() != null && respAuctionTender.getResult().intValue() == -8) {
                    operateWhenSessionIdInvalid();
                } else {
                    Prompt.showToast(this, tenderMsg.get(-respAuctionTender.getResult()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投标，保证金余额不足对话框
     */
    private void showNoEnoughDepositDialog() {
        // The right button opens the deposit screen; the left one only closes the dialog.
        new NoEnoughDeposit(UiAuctionReport.this, new OnDialogBtnClickListener() {
            @Override
            public void onRightBtnClick() {
                //跳转保证金页面
                forward("com.solrino.buyerphone.ui.UiDeposit", false, false, false, null, -1);
            }

            @Override
            public void onLeftBtnClick() {
            }
        }).show();
    }

    @Override
    public void leftViewClickCallBack() {
        // The title's back action closes this screen.
        finish();
    }

    /**
     * 关注处理
     */
    @Override
    public void rightViewClickCallBack() {
        // The attention text is shown only by initAttentionView, which runs on the auction-detail
        // path, so respAuctionDetail is set whenever this text is visible.
        HashMap<String, String> params = new HashMap<>();
        ReqAuctionAttention reqAuctionAttention = new ReqAuctionAttention(mAuctionId, respAuctionDetail.getCarSourceID().toString(), "5");
        String json = reqAuctionAttention.toJson();
        params.put("sessionId", UserSettings.instance(this).getSessionId());
        params.put("req", json);
        mPostWrapper.doTaskAsync(C.task.auctionattention, C.api.auctionattention, params);
    }

    /**
     * 初始化关注视图
     */
    private void initAttentionView() {
        // With no auction detail, the text is made visible but its label is left unchanged.
        TextView attentionRightTV = mMyTitleLayout.getmTv_right();
        attentionRightTV.setVisibility(View.VISIBLE);
        if (respAuctionDetail != null) {
            if (respAuctionDetail.getIsAttention() != null && respAuctionDetail.getIsAttention().intValue() == 1) {
                attentionRightTV.setText("已关注");
            } else {
                attentionRightTV.setText("加关注");
            }
        }
    }

    /**
     * 处理关注信息
     */
    private void handleProcessAttention(Message msg) {
        // The new attention state comes from the current label, not from the response. A success
        // while the label reads attended switches it off, and otherwise switches it on.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (result != 0) {
                Prompt.showToast(this, "关注接口返回数据错误");
                return;
            }
            String data = object.getString("data");
            JSONObject atentionObject = new JSONObject(data);
            int subResult = atentionObject.getInt("result");
            //关注成功，不区分加关注还是取消关注
            if (subResult == 0) {
                // The label is compared as text. Changing the label strings in initAttentionView
                // would change how this toggle behaves.
                if ("已关注".equals(mMyTitleLayout.getmTv_right().getText().toString())) {//当前状态是已关注，点击文字变为未关注
                    respAuctionDetail.setIsAttention(0);
                } else {
                    respAuctionDetail.setIsAttention(1);
                }
                initAttentionView();
            } else if (99 == subResult) {//已出价不能取消关注
                // Inner result 99 means the car has a bid on it, and such a car cannot be removed
                // from attention.
                Prompt.showToast(this, "已出价的拍品不能进行取消关注操作");
            } else {
                Prompt.showToast(this, "操作失败！");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 交付进度/交付争议按钮
     */
    private Button mBtnJFZY;
    /**
     * Found after showDealBtn inflates the buy layout. They get click listeners only when their
     * condition holds.
     */
    private Button mBtnJFJD;

    /**
     * 获取默认的物流城市
     *
     * @return String
     */
    private String getDefaultEndCity() {
        // A car with relocation 1 and no destination name falls back to its origin city name.
        // Otherwise the stored end city is used, or an empty string.
        if (respAuctionDetail != null && respAuctionDetail.getIsRelocation() == 1
                && StringUtils.isEmpty(respAuctionDetail.getToCityName())) {
            return respAuctionDetail.getCityName();
        }
        return mEndCityName == null ? "" : mEndCityName;
    }

    /**
     * 显示发货流程
     */

    private void showDeliverProcess() {
        // Picks the transfer type per mode, then labels the delivery row. Only type 2 fills the
        // right-hand city view.
        switch (mShowType) {
            case 0:
                //车辆详情
                if (respAuctionDetail.getIsTransfer() == 1) {
                    //已确认过户方式
                    mTransferType = respAuctionDetail.getTransferType();
                } else {
                    //未确认过户方式，按是否外迁决定
                    switch (respAuctionDetail.getIsRelocation()) {
                        // Relocation 1 maps to transfer type 2, 2 to 3, and 3 to 1. Other values
                        // leave mTransferType as it was.
                        case 1:
                            mTransferType = 2;//外迁
                            break;
                        case 2:
                            mTransferType = 3;
                            break;
                        case 3:
                            mTransferType = 1;//本市
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1:
                //投标车辆
                mTransferType = respMyBidCarDetail.getTransferType();
                break;
            case 2:
                //买到车辆
                mTransferType = respEndAuction.getTransferType();
                break;
            default:
                break;
        }
        // mTransferType is unboxed here, so one of the branches above must have set it before this
        // switch runs.
        switch (mTransferType) {
            case 1://本市
                mDPLeftTV.setText("本市交付流程说明");
                break;
            case 2://物流
                mDPLeftTV.setText("物流城市：");
                mDPRightTV.setText(getDefaultEndCity());
                break;
            case 3://其他
                mDPLeftTV.setText("交付流程说明");
                break;
            default:
                break;
        }
    }

    /**
     * 显示发货流程的点击
     */
    private void deliverProcessRLClick() {
        // Only type 2 opens the logistics screen; types 1 and 3 show a short toast.
        switch (mTransferType) {
            case 1://本市
                Prompt.showToast(this, "本市交付流程说明");
                break;
            case 2://物流
                toLogistics();
                break;
            case 3://其他
                Prompt.showToast(this, "交付流程说明");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化物流城市
     */
    private void initTransferCityInfo() {
        // Copies origin and destination from the response of the current mode. It runs before the
        // page is rendered, because the render steps read these fields.
        switch (mShowType) {
            case 0:
                mStartCityId = respAuctionDetail.getCityID();
                mEndCityId = respAuctionDetail.getToCityID();
                mEndCityName = respAuctionDetail.getToCityName();
                break;
            case 1:
                mStartCityId = respMyBidCarDetail.getCityID();
                mEndCityId = respMyBidCarDetail.getToCityID();
                mEndCityName = respMyBidCarDetail.getToCityName();
                break;
            case 2:
                mStartCityId = respEndAuction.getCityID();
                mEndCityId = respEndAuction.getToCityID();
                mEndCityName = respEndAuction.getToCityName();
                break;
            default:
                break;
        }
    }

    /**
     * 确认过户类型事件
     */
    private void reqTransferConfirm(String type) {
        // Shows the progress dialog, which handleProcessTransferType closes. The request carries
        // the chosen type and the origin and destination city ids.
        showCommonProgressDialog(true);
        HashMap<String, String> params = new HashMap<>();
        ReqAuctionBidLgtMode reqAuctionBidLgtMode = new ReqAuctionBidLgtMode(mAuctionId, type, "", 2, 2,
                respAuctionDetail.getCityID(), mEndCityId, mStartCityId);
        params.put("token", UserSettings.instance(this).getToken());
        params.put("sessionId", UserSettings.instance(this).getSessionId());
        params.put("req", reqAuctionBidLgtMode.toJson());
        mPostWrapper.doTaskAsync(C.task.auctiontansfertype, C.api.auctiontansfertype, params);
    }

    /**
     * 过户方式确认弹出框
     */
    private void showTransferComfirmDialog(final String type) {
        // mTransferType is set as soon as the dialog opens, before either button is pressed.
        // handleProcessTransferType later writes it into the detail.
        String msg = "";
        if ("1".equals(type)) {
            mTransferType = 1;
            msg = "您选择的过户方式为：本市";
        } else {
            mTransferType = 2;
            msg = "您选择的过户方式为：外迁";
        }
        new TransferConfirmDialog(this, msg, new OnDialogBtnClickListener() {
            @Override
            public void onRightBtnClick() {
                // Local transfer is confirmed at once. Relocation first goes to the logistics
                // screen, and its result in onActivityResult sends the "2" confirmation.
                if ("1".equals(type)) {//本市
                    reqTransferConfirm(type);
                } else {//跳转物流页面
                    toLogistics();
                }
            }

            @Override
            public void onLeftBtnClick() {
            }
        }).show();
    }

    /**
     * 本市/物流过户
     */
    private void handleProcessTransferType(Message msg) {
        // Inner result 99 (already confirmed) still marks the transfer as confirmed locally and
        // redraws the page.
        try {
            String json = new String((byte[]) msg.obj);
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result");
            if (result != 0) {
                Prompt.showToast(this, "认过户类型返回数据错误");
                closeLoadingDialog();
                return;
            }
            String data = object.getString("data");
            JSONObject transferTypeObject = new JSONObject(data);
            int subResult = transferTypeObject.getInt("result");
            if (99 == subResult) {//已确认过
                Prompt.showToast(this, "您已经确认过交易约定了！");
            }
            // Marks the stored detail as confirmed, then recomputes the tender state so the
            // transfer buttons give way to the tender area.
            respAuctionDetail.setIsTransfer(1);
            respAuctionDetail.setCanTransfer(0);
            respAuctionDetail.setTransferType(mTransferType);
            showPriceArea(FlowState.getTenderState(respAuctionDetail));
            setAfterSale(respAuctionDetail);
            showDeliverProcess();
            closeLoadingDialog();
        } catch (Exception e) {
        }
        // Runs after the try as well, so an exception still closes the progress dialog.
        closeLoadingDialog();
    }

    /**
     * 选择物流城市
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 800101, which toLogistics starts. A null data intent is ignored.
        if (data != null) {
            switch (requestCode) {
                case 800101:
                    if (respAuctionDetail == null) {
                        return;
                    }
                    int endCityId = data.getIntExtra("endCityId", 0);
                    String endCityName = data.getStringExtra("endCityName");
                    // City id 0 means no city was chosen, so nothing changes.
                    if (endCityId != 0) {
                        mEndCityId = endCityId;
                        mEndCityName = endCityName;
                        // The relocation transfer is confirmed only if it was not confirmed
                        // before. Choosing a new city afterwards only updates the stored
                        // destination.
                        if (respAuctionDetail.getIsTransfer() != 1) {
                            //确认外迁过户
                            reqTransferConfirm("2");
                        }
                        respAuctionDetail.setToCityID(mEndCityId);
                        respAuctionDetail.setToCityName(mEndCityName);
                        mDPRightTV.setText(mEndCityName);
                        // The cached charge rules are cleared, so the next fee tap fetches rules
                        // for the new destination.
                        mChargeRuleModel = null;
                    }
                    break;
            }
        }
    }

    /**
     * 跳转物流页面
     */
    private void toLogistics() {
        // Sends the current route to the logistics screen with re-choosing and uploading off. The
        // result returns to onActivityResult under request 800101.
        Bundle bundle = new Bundle();
        bundle.putString("publisId", mAuctionId);
        bundle.putInt("startCityId", mStartCityId);
        bundle.putInt("endCityId", mEndCityId);
        bundle.putString("endCityName", mEndCityName);
        bundle.putBoolean("canReChoose", false);
        bundle.putBoolean("needUpload", false);
        forward("com.solrino.buyerphone.ui.UiLogistics", false, true, false, bundle, 800101);
    }


    /**
     * 提示对话框
     */
    private void showRefrushDialog() {
        // The right button returns to the list by finishing. The left button retries the detail
        // request for the current show type.
        new CustomDialog(this, "当前您的网络状况不稳定\n请刷新重试", "刷新重试", "返回列表",
                new OnDialogBtnClickListener() {
                    @Override
                    public void onRightBtnClick() {
                        finish();
                    }

                    @Override
                    public void onLeftBtnClick() {
                        // Retry re-requests the data for the current show type.
                        switch (mShowType) {
                            case 1:
                                reqBidCarDetail();
                                break;
                            case 2:
                                reqBuyerDetail();
                                break;
                            default:
                                reqAuctionDetail();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 显示信息提示信息
     */
    private void showMessage(final String msg) {
        // Shows a temporary dialog that only writes the message into its text view.
        new UxinDialog(this, R.layout.ui_uxindialog_default, 2000, new UxinDialog.ResetView() {
            @Override
            public void initView(Dialog dialog) {
                TextView tv = (TextView) dialog.findViewById(R.id.tv_uxindialog_info);
                tv.setText(msg);
            }
        }).show();
    }

    /**
     * 关闭加载对话框
     */
    private void closeLoadingDialog() {
        // Any exception is swallowed, so calling this when the dialog is already gone or was never
        // created does no harm.
        try {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置TextView
     */
    private void setTextView(int resId, String text) {
        // The id must point to a TextView in the current layout, or the cast fails.
        TextView tv = (TextView) findViewById(resId);
        tv.setText(text);
    }

    /**
     * 点击事件的监听
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        // One handler for every view registered with this activity. Price-area ids exist only
        // while their layout is inflated.
        int id = v.getId();
        if (id == R.id.id_auction_report_tender_transfer_btn_bs) {//本市
            showTransferComfirmDialog("1");
        } else if (id == R.id.id_auction_report_tender_transfer_btn_wq) {//外迁
            showTransferComfirmDialog("2");
        } else if (id == R.id.id_tender_formula_btn_yj_prefix) {
            mChargeRuleDialogType = 1;
            showChargeRluesDialog();
        } else if (id == R.id.id_tender_formula_btn_fwf_prefix) {
            mChargeRuleDialogType = 2;
            showChargeRluesDialog();
        } else if (id == R.id.id_tender_formula_btn_bbf_prefix) {
            mChargeRuleDialogType = 3;
            showChargeRluesDialog();
        } else if (id == R.id.id_auction_report_deliver_process) { //物流城市切换事件
            deliverProcessRLClick();
        } else if (id == R.id.id_auction_report_tender_btn_confirm) { //投标区域确定事件
            // An invalid price only shows a toast. A valid one disables confirm until the check
            // reply or its dialog makes it clickable again.
            if (isVaildPrice(mEtTBJ.getText().toString(), false)) {
                mBtnConfirm.setClickable(false);
                reqTenderCheck();
            }
        } else if (id == R.id.id_auction_report_other_damage) {//其他损伤点击事件
            showDamagePic();
        } else if (id == R.id.id_auction_report_car_guide) { //点击地图的点击事件
            showBaiduMap();
        } else if (id == R.id.id_auction_report_view_back2top) {//点击跳至ScrollView的顶部
            mBack2TopView.setVisibility(View.GONE);
            mCSV.smoothScrollTo(0, 0);
        } else if (id == R.id.id_auction_report_formula_buy_btn_jfjd) { // "交付进度"点击监听器
            Bundle bundle = new Bundle();
            // The order serial replaces the "#" placeholder in the progress page URL template.
            bundle.putString("url", C.baseurl.H5_DS_URL.replace("#", respEndAuction.getOrderSerial()));
            bundle.putString("title", "交付进度");
            forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
        } else if (id == R.id.id_auction_report_formula_buy_btn_jfzy) { // "交付争议" 点击监听器
            Bundle bundle = new Bundle();
            bundle.putString("url", respEndAuction.getArbAddress());
            bundle.putString("title", "交付争议");
            forward("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
        }
    }

    /**
     * 显示付费规则
     */
    private void showChargeRluesDialog() {
        // With rules cached, any open fee dialog is closed and a new one is built from the current
        // mode's response. Without rules, they are fetched and handleChargeRules calls back here.
        if (mChargeRuleModel != null) {
            FeeDialog.cancelFeeDialog();

            // For example, a first tap on the service-fee prefix in mode 0 sets type 2 and fetches
            // the rules; the reply then opens the service fee dialog.
            if (mShowType == 0) { // 车辆详情
                if (mChargeRuleDialogType == 1) {
                    FeeDialog.getInstance(respAuctionDetail.getIsAgentTransfer(), respAuctionDetail.getVendorCityName(), respAuctionDetail.getBuyerAgentFee(),
                            respAuctionDetail.getTransferType(), mChargeRuleModel, this).showCommission();
                } else if (mChargeRuleDialogType == 2) {
                    FeeDialog.getInstance(respAuctionDetail.getIsAgentTransfer(), respAuctionDetail.getVendorCityName(), respAuctionDetail.getBuyerAgentFee(),
                            respAuctionDetail.getTransferType(), mChargeRuleModel, this).showServiceFeeDialog();
                } else if (mChargeRuleDialogType == 3) {
                    FeeDialog.getInstance(respAuctionDetail.getIsAgentTransfer(),
                            respAuctionDetail.getVendorCityName(), respAuctionDetail.getBuyerAgentFee(), respAuctionDetail.getTransferType(),
                            mChargeRuleModel, this).showRetroactiveCharges();
                }
            } else if (mShowType == 1) { //投标的车
                if (mChargeRuleDialogType == 1) {
                    FeeDialog.getInstance(respMyBidCarDetail.getIsAgentTransfer(), respMyBidCarDetail.getVendorCityName(), respMyBidCarDetail.getBuyerAgentFee(),
                            respMyBidCarDetail.getTransferType(), mChargeRuleModel, this).showCommission();
                } else if (mChargeRuleDialogType == 2) {

                    FeeDialog.getInstance(respMyBidCarDetail.getIsAgentTransfer(), respMyBidCarDetail.getVendorCityName(), respMyBidCarDetail.getBuyerAgentFee(),
                            respMyBidCarDetail.getTransferType(), mChargeRuleModel, this).showServiceFeeDialog();
                } else if (mChargeRuleDialogType == 3) {
                    FeeDialog.getInstance(respMyBidCarDetail.getIsAgentTransfer(),
                            respMyBidCarDetail.getVendorCityName(), respMyBidCarDetail.getBuyerAgentFee(), respMyBidCarDetail.getTransferType(),
                            mChargeRuleModel, this).showRetroactiveCharges();
                }
            } else if (mShowType == 2) { // 买到的车
                if (mChargeRuleDialogType == 1) {
                    FeeDialog.getInstance(respEndAuction.getIsAgentTransfer(), respEndAuction.getVendorCityName(), respEndAuction.getBuyerAgentFee(),
                            respEndAuction.getTransferType(), mChargeRuleModel, this).showCommission();
                } else if (mChargeRuleDialogType == 2) {
                    FeeDialog.getInstance(respEndAuction.getIsAgentTransfer(), respEndAuction.getVendorCityName(), respEndAuction.getBuyerAgentFee(),
                            respEndAuction.getTransferType(), mChargeRuleModel, this).showServiceFeeDialog();
                } else if (mChargeRuleDialogType == 3) {
                    FeeDialog.getInstance(respEndAuction.getIsAgentTransfer(), respEndAuction.getVendorCityName(), respEndAuction.getBuyerAgentFee(),
                            respEndAuction.getTransferType(), mChargeRuleModel, this).showRetroactiveCharges();
                }
            }
        } else {
            // The request sends the current mode's ids plus the city ids and car source id stored
            // when the details loaded.
            if (mShowType == 0) { // 车辆详情
                getChargeRule(respAuctionDetail.getTvaid(), respAuctionDetail.getPublishID(), mStartCityId, mEndCityId, mCarSourceId);
            } else if (mShowType == 1) {
                getChargeRule(respMyBidCarDetail.getTvaid(), respMyBidCarDetail.getPublishID(), mStartCityId, mEndCityId, mCarSourceId);
            } else if (mShowType == 2) {
                getChargeRule(respEndAuction.getTvaid(), respEndAuction.getPublishID(), mStartCityId, mEndCityId, mCarSourceId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static fee cache and the fee dialog so a later instance starts clean, then
        // releases the top picture group.
        super.onDestroy();
        try {
            FeeDialog.deleteFeeDialog();
            mChargeRuleModel = null;
            // API level 16 and above use setBackground; older platforms use setBackgroundDrawable.
            if (AppUtil.getSystemVersionCode() >= 16) {
                mCVFGroup.setBackground(null);
            } else {
                mCVFGroup.setBackgroundDrawable(null);
            }
            mCVFGroup.removeAllViews();
            mCVFGroup.onDestory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
