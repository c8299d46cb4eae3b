/*
 * Loads one car's details by the carid intent extra, renders them, and runs the follow-up actions
 * offered on the screen. afterInjectViews resets the title bar and calls requestCarDetail. That
 * request's success callback passes the JSON to parseCarDetails, which fills the fixed views, the
 * photo pager and the generated info rows, and stores the parsed carDetails that the click
 * handlers later read. The int type extra chooses between the TYPE_NORMAL screen, with shelf, sold
 * and price actions, and the TYPE_OTHERDEALER screen, with call, address and maintenance actions.
 * After a successful down, sold or reshelf request, the activity calls afterInjectViews(null) to
 * reload the screen and sets RESULT_OK for the caller.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.solrino.gallerywidget.ImageViewPagerAdapter;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.DealerCarListAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CarDetailsData;
import com.solrino.goodcar.bean.ShareBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.NetworkManager;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.share.CustomShareBoard;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.EditTextHelper.InputFilterDecimalCount;
import com.solrino.utils.EditTextHelper.MaxNumberWatcher;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.TreeMap;

import org.json.JSONException;

@SuppressLint({
        "HandlerLeak", "RtlHardcoded"
})
public class CarDetailsActivity extends BaseActivity {
    // These are the values of the "type" intent extra. requestCarDetail picks its URL by type ==
    // TYPE_NORMAL, while parseCarDetails, setAdapter and showShareCutomBoard test type ==
    // TYPE_OTHERDEALER, so only these two values give a screen where request and layout agree.
    public static final int TYPE_NORMAL   = 0;
    public static final int TYPE_OTHERDEALER=1;
    @EViewById private TextView      tv_car_id;
    @EViewById                      private TextView      tv_car_old_price;
    @EViewById                      private TextView      tv_car_time;
    @EViewById                      private TextView      tv_car_price;
    @EViewById                      private TextView      tv_car_rest_time;
    @EViewById                      private TextView      tv_half_img;
    @EViewById                      private TextView      tv_guohufei;
    @EViewById                      private TextView      tvTFirstPay;
    @EViewById                      private TextView      tvFirstPay;
    @EViewById                      private TextView      tvTLastPay;
    @EViewById                      private TextView      tvLastPay;
    @EViewById                      private ImageView     img_service1;
    @EViewById                      private ImageView     img_service2;
    @EViewById                      private ImageView     img_service3;
    @EViewById                      private TextView      tv_service1;
    @EViewById                      private TextView      tv_service2;
    @EViewById                      private TextView      tv_service3;
    @EViewById                      private RelativeLayout ly_car_service;
    @EViewById                      private ImageView     iv_car_service;
    @EViewById                      private TextView       tv_car_browse;
    @EViewById                      private LinearLayout   ly_name;
    @EViewById                      private LinearLayout   ly_content;
    @EViewById                      private LinearLayout   ly_imags;
    @EViewById                      private RelativeLayout ly_btn_sale;
    @EOnClick                       @EViewById private LinearLayout ly_btn_tiaojia;
    @EOnClick                       @EViewById private LinearLayout ly_btn_xiajia;
    @EViewById                      private LinearLayout ly_bottom ;
    @EViewById                      private View vButtonLine;
    @EViewById                      private RelativeLayout ly_btn_off ;
    @EOnClick                       @EViewById private LinearLayout ly_btn_yishou ;
    @EOnClick                       @EViewById private LinearLayout ly_btn_chongxinshangjia ;
    @EOnClick                       @EViewById private ScrollView sv_all ;
    @EViewById                      private TextView tv_line_shoukuan ;
    @EOnClick                       @EViewById private LinearLayout ly_btn_banjia ;
    @EOnClick                       @EViewById private Button       btn_jihuozhibao;
    @EViewById                      private TextView tv_car_name;
    @EViewById                      private TextView tv_rank_title;
    @EViewById                      private TextView tvTRankBrand;
    @EViewById                      private TextView tvRankBrand;
    @EViewById                      private TextView tvTRankPrice;
    @EViewById                      private TextView tvRankPrice;
    @EViewById                      private TextView tvTRankSerise;
    @EViewById                      private TextView tvRankSerise;
    @EOnClick                       @EViewById private LinearLayout ly_btn_shoukuan;
    @EOnClick                       @EViewById private TextView     tv_tongguo;
    // Created in afterInjectViews, so a new instance replaces this one on every reload.
    private Gson           gson;
    // Holds null until the first successful parse and is replaced on each reload;
    // showShareCutomBoard checks for null and shows a wait toast instead of building a share.
    private CarDetailsData carDetails;
    // Read from the "carid" intent extra on every afterInjectViews call and sent as "carid" in
    // every request below.
    private String         carid;
    @EOnClick               @EViewById private ImageButton img_back_up;
    @EOnClick                @EViewById private LinearLayout no_data;
    @EOnClick                @EViewById private LinearLayout network_disconnected;
    @EOnClick                @EViewById private View vVR;
    @EOnClick                @EViewById private ViewPager viewPager;
    @EViewById               private View shadowView;
    @EOnClick                @EViewById private TextView tvCall;
    @EViewById                 private LinearLayout llDealerOther;
    @EViewById                 private TextView tvDealerName;
    @EOnClick                  @EViewById private TextView tvDealerAddr;
    @EViewById                 private TextView tvCarInfo;
    @EViewById                 private View tvDivider;
    @EViewById                 private View llOtherBottom;
    @EOnClick                  @EViewById private TextView tvMaintain;
    @EOnClick                  @EViewById private Button btFillDoFormalities;
    @EViewById                 private View rlTitleSub;
    @EViewById   private View rlCarid;
    // Read from the "type" intent extra, defaulting to 0 (TYPE_NORMAL) when the extra is absent.
    private int type;


    @Override public int getResId() {
        return R.layout.activity_car_details;
    }

    // Besides first setup, every reload path (sold, down, reshelf and the warranty result) calls
    // this with null, so each step here must be safe to repeat: it re-reads the extras, resets the
    // share button and panels, and sends a new detail request.
    @Override public void afterInjectViews(Bundle savedInstanceState) {
        gson = new Gson();
        tvTitle.setText(R.string.cardetail_title);
        btNext.setText("分享");
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling the value a second time.
        btNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15sp));
        btNext.setTextColor(getResources().getColor(R.color.red_ff5a37_ffffff_selector));
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) btNext.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // The share button starts hidden; parseCarDetails decides its visibility from type, status
        // and share_show once data arrives.
        btNext.setVisibility(View.GONE);
        no_data.setVisibility(View.GONE);
        network_disconnected.setVisibility(View.GONE);
        carid = getIntent().getStringExtra("carid");
        type = getIntent().getIntExtra("type",0);
        // The request is asynchronous, so the views keep their previous content until
        // parseCarDetails runs.
        requestCarDetail();
        ScrolltoTopHelper.toTop(sv_all, img_back_up);
    }

    /**
     * 接口请求
     * */
    public void requestCarDetail() {
        // Both the detail request and the down, sold and reshelf requests send the seller token
        // from UserManager alongside the carid.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("carid", carid);
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        // TYPE_NORMAL uses the own-car detail URL and every other type uses the other-dealer URL;
        // the parsed payload shape is the same CarDetailsData in both cases.
        HttpSender.getInstance(getThis()).sendAsyncPost((type==TYPE_NORMAL)?URLConfig.urlCarDetail():URLConfig.urlOtherDealerCar(), map, "", new SimpleDataCallback() {
            // A negative result code shows the no-data panel and makes the scroll view INVISIBLE
            // rather than GONE, so it keeps its layout space.
            @Override protected void onCodeNegavite(int code, URLCacheBean cacheBean, String msg) {
                super.onCodeNegavite(code, cacheBean, msg);
                no_data.setVisibility(View.VISIBLE);
                network_disconnected.setVisibility(View.GONE);
                sv_all.setVisibility(View.INVISIBLE);
            }
            @Override protected void onError(int state, URLCacheBean cacheBean, String msg) {
                super.onError(state, cacheBean, msg);
                // State -2 is shown as the disconnected panel; every other error state falls back
                // to the no-data panel.
                if (state == -2) {
                    no_data.setVisibility(View.GONE);
                    network_disconnected.setVisibility(View.VISIBLE);
                    sv_all.setVisibility(View.INVISIBLE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    network_disconnected.setVisibility(View.GONE);
                    sv_all.setVisibility(View.INVISIBLE);
                }
            }
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                parseCarDetails(data);
            }
        });
    }

    // Parses the detail JSON and sets every data-dependent view; because it also runs after
    // reloads, each view it touches is set explicitly in one branch or the other instead of
    // relying on layout defaults.
    private void parseCarDetails(String raw) {
        // Switches from any error panel back to the content before filling it.
        no_data.setVisibility(View.GONE);
        network_disconnected.setVisibility(View.GONE);
        sv_all.setVisibility(View.VISIBLE);
        carDetails = gson.fromJson(raw, CarDetailsData.class);
        // A transfer value of 1 hides tv_guohufei; no other value changes it here.
        if (carDetails.getTransfer() == 1) {
            tv_guohufei.setVisibility(View.GONE);
        }
        tv_car_old_price.setText(getString(R.string.newcarprice) + carDetails.getPrice_new() + getString(R.string.wan_containtax));
        // Strikes through the new-car price so it reads as a reference price next to the current
        // price.
        tv_car_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_car_id.setText(carDetails.getCarid() + "");
        setAdapter(carDetails);
        // is_vr_car is compared as the string "1", so a missing value leaves the VR entry in its
        // current state.
        if ("1".equals(carDetails.getIs_vr_car())) {
            vVR.setVisibility(View.VISIBLE);
        }
        // Mortgage cars show mortgage_price, for example "5.8" becomes "￥5.8" plus the wan string.
        // They also show first and final payments with the yuan string, show ly_btn_banjia, and
        // hide ly_btn_shoukuan with its divider line.
        if (carDetails.getMortgage() == 1) {// 是否是半价车
            tv_car_price.setText("￥" + carDetails.getMortgage_price() + getString(R.string.wan));
            tvFirstPay.setText(carDetails.getFirst_pay() + getString(R.string.yuan));
            tvLastPay.setText(carDetails.getFinal_payment() + getString(R.string.yuan));
            // The tv_tongguo tip, with mortgage_total appended, appears only while status is 1.
            if (carDetails.getStatus() == 1) {
                tv_tongguo.setText(getString(R.string.halfprice_audit_pass_tip) + carDetails.getMortgage_total() + getString(R.string.ren));
                tv_tongguo.setVisibility(View.VISIBLE);
            } else {
                tv_tongguo.setVisibility(View.GONE);
            }
            ly_btn_banjia.setVisibility(View.VISIBLE);
            tv_line_shoukuan.setVisibility(View.GONE);
            ly_btn_shoukuan.setVisibility(View.GONE);
            tv_half_img.setVisibility(View.VISIBLE);
            tvFirstPay.setVisibility(View.VISIBLE);
            tvTFirstPay.setVisibility(View.VISIBLE);
            tvLastPay.setVisibility(View.VISIBLE);
            tvTLastPay.setVisibility(View.VISIBLE);
        } else {
            // Non-mortgage cars show price and hide every half-price view that the mortgage branch
            // may have shown on an earlier parse.
            tv_car_price.setText("￥" + carDetails.getPrice() + getString(R.string.wan));
            tv_half_img.setVisibility(View.GONE);
            tvFirstPay.setVisibility(View.GONE);
            tvTFirstPay.setVisibility(View.GONE);
            tvLastPay.setVisibility(View.GONE);
            tvTLastPay.setVisibility(View.GONE);
        }
        // The icon is handed to the image loader first; the service row is then shown or hidden by
        // whether the icon URL is empty.
        if (carDetails != null && carDetails.getQuality_auth() != null) {
            ly_car_service.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(carDetails.getQuality_auth().getIcon(), iv_car_service, ImageOptionUtils.getCarQualityOption(true));
            if (TextUtils.isEmpty(carDetails.getQuality_auth().getIcon())) {
                ly_car_service.setVisibility(View.GONE);
                iv_car_service.setVisibility(View.GONE);
            } else {
                ly_car_service.setVisibility(View.VISIBLE);
                iv_car_service.setVisibility(View.VISIBLE);
            }
        }
        // For other-dealer cars, the "status" intent extra, not the parsed status, chooses the
        // maintenance label: "-1" gets the short label and anything else, including a missing
        // extra, gets the longer one.
        if (type==TYPE_OTHERDEALER){
            if ("-1".equals(getIntent().getStringExtra("status"))){
                tvMaintain.setText("查保养");
            } else {
                tvMaintain.setText("查看保养记录");
            }
            if (!TextUtils.isEmpty(carid)) {
                // The intent carid overrides the parsed one, because showShareCutomBoard builds
                // its target from carDetails.getCarid().
                carDetails.setCarid(Integer.parseInt(carid));
            }
            tv_car_name.setText(carDetails.getCarname());
            tvDealerName.setText(carDetails.getDealer_name());
            tvDealerAddr.setText(carDetails.getDealer_address());
            // This replaces the "￥…wan" text set above with the raw price string, without prefix
            // or unit.
            tv_car_price.setText(carDetails.getPrice());
            rlTitleSub.setVisibility(View.GONE);
            tvDivider.setVisibility(View.VISIBLE);
            // Here the share button is made visible without checking share_show or status.
            btNext.setVisibility(View.VISIBLE);
            ly_btn_sale.setVisibility(View.GONE);
            ly_btn_off.setVisibility(View.GONE);
            llDealerOther.setVisibility(View.VISIBLE);
            llOtherBottom.setVisibility(View.VISIBLE);
            rlCarid.setVisibility(View.GONE);
            tvCarInfo.setText("车辆信息");
        } else {
            tvCarInfo.setText("车辆档案");
            rlCarid.setVisibility(View.VISIBLE);
            llOtherBottom.setVisibility(View.GONE);
            llDealerOther.setVisibility(View.GONE);
            rlTitleSub.setVisibility(View.VISIBLE);
            tvDivider.setVisibility(View.GONE);
            tvTRankBrand.setText(carDetails.getRank_info().getBrand().getName());
            tvRankBrand.setText(carDetails.getRank_info().getBrand().getContent());
            tvTRankSerise.setText(carDetails.getRank_info().getSeries().getName());
            tvRankSerise.setText(carDetails.getRank_info().getSeries().getContent());
            tvTRankPrice.setText(carDetails.getRank_info().getPrice().getName());
            tvRankPrice.setText(carDetails.getRank_info().getPrice().getContent());
            // 浏览次数
            tv_car_browse.setText(carDetails.getViews() + getString(R.string.browse));
            tv_car_name.setText(carDetails.getCarserie() + " " + carDetails.getCarname());
            // Status 1, -1 and -2 each set the time row, share button and action bars; any other
            // status leaves those views as they were.
            if (carDetails.getStatus() == 1) {// 在线状态时
                if (carDetails.getShare_show() == 0) {// 为0时不显示分享button
                    btNext.setVisibility(View.GONE);
                } else {
                    btNext.setVisibility(View.VISIBLE);
                }
                // 剩余时间
                ((View) tv_car_rest_time.getParent()).setVisibility(View.VISIBLE);
                tv_car_time.setGravity(Gravity.CENTER);
                // down_day is formatted into the rest-time string resource, for example a value of
                // 3 fills that string's placeholder with 3.
                tv_car_rest_time.setText(String.format(getString(R.string.cardetail_downshelf_leasttime), carDetails.getDown_day()));
                tv_car_time.setText(carDetails.getCreatetime());
                ly_btn_sale.setVisibility(View.VISIBLE);
                ly_btn_off.setVisibility(View.VISIBLE);
            } else if (carDetails.getStatus() == -1) {// 售出状态时
                ((View) tv_car_rest_time.getParent()).setVisibility(View.GONE);
                // With the rest-time row hidden, the time text is right-aligned instead of
                // centred.
                tv_car_time.setGravity(Gravity.RIGHT);
                btNext.setVisibility(View.GONE);
                tv_car_time.setText(carDetails.getSaletime());
                ly_btn_sale.setVisibility(View.GONE);
                ly_btn_off.setVisibility(View.GONE);
                vButtonLine.setVisibility(View.GONE);
                // btn_jihuozhibao is hidden here; the qa_active checks below still set its label,
                // and qa_active 1 also gives it the theme red background and white text.
                btn_jihuozhibao.setVisibility(View.GONE);
                // 激活状态，1表示可激活，2表示已激活
                if (carDetails.getQa_active() == 2) {
                    btn_jihuozhibao.setText(R.string.alread_cativatonquality);
                } else if (carDetails.getQa_active() == 1) {
                    btn_jihuozhibao.setText(R.string.activation_title);
                    btn_jihuozhibao.setBackgroundColor(getResources().getColor(R.color.red_ff5a37_theme));
                    btn_jihuozhibao.setTextColor(getResources().getColor(R.color.white_ffffff));
                }
                ly_btn_sale.setVisibility(View.GONE);
                ly_btn_off.setVisibility(View.GONE);
                // show_pay_service 1 reveals btFillDoFormalities, whose click opens
                // ConfirmTakeCarOrderActivity with carid.
                if (carDetails.getShow_pay_service()==1){
                    btFillDoFormalities.setVisibility(View.VISIBLE);
                }
            } else if (carDetails.getStatus() == -2) {// 下架状态时
                ((View) tv_car_rest_time.getParent()).setVisibility(View.GONE);
                tv_car_time.setGravity(Gravity.RIGHT);
                btNext.setVisibility(View.GONE);
                tv_car_time.setText(carDetails.getDowntime());
                ly_btn_sale.setVisibility(View.GONE);
                // In the down state only ly_btn_off stays visible and ly_btn_sale is hidden.
                ly_btn_off.setVisibility(View.VISIBLE);
            }
        }
        // 动态生成车辆信息
        int size14 = getResources().getDimensionPixelSize(R.dimen.car_title_textview_top);
        int size10 = getResources().getDimensionPixelSize(R.dimen.dividerline);
        // The columns are cleared and the rows rebuilt on every parse, including the parses
        // triggered by afterInjectViews.
        ly_name.removeAllViews();
        ly_content.removeAllViews();
        // For each car_info_list entry, the name goes into ly_name left-aligned and the content
        // into ly_content right-aligned. Both use the same padding, text size and single line, so
        // the two columns stay row-aligned. A divider follows every row but the last: 3 entries
        // give 3 rows and 2 dividers per column.
        for (int i = 0; i < carDetails.getCar_info_list().size(); i++) {
            TextView tv_1 = new TextView(this);
            tv_1.setText(carDetails.getCar_info_list().get(i).getName());
            tv_1.setTextColor(getResources().getColor(R.color.gray_6d6d6d));
            tv_1.setTextSize(15);
            tv_1.setSingleLine(true);
            tv_1.setPadding(0, size14, 0, size14);
            tv_1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            TextView divide_1 = new TextView(this);
            divide_1.setBackgroundResource(R.color.gray_dddddd);
            divide_1.setHeight(size10);

            TextView tv_2 = new TextView(this);
            tv_2.setText(carDetails.getCar_info_list().get(i).getContent());
            tv_2.setTextColor(getResources().getColor(R.color.gray_6d6d6d));
            tv_2.setTextSize(15);
            tv_2.setSingleLine(true);
            tv_2.setPadding(0, size14, 0, size14);
            tv_2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            TextView divide_2 = new TextView(this);
            divide_2.setBackgroundResource(R.color.gray_dddddd);
            divide_2.setHeight(size10);
            ly_name.addView(tv_1);
            ly_content.addView(tv_2);
            if (i != carDetails.getCar_info_list().size() - 1) {
                ly_name.addView(divide_1);
                ly_content.addView(divide_2);
            }
        }
    }

    /**
     * 车辆下架请求
     */
    private void requestDowen() {
        // Takes the car down. Its success path goes to parseCarDown; failures are left to
        // SimpleDataCallback's default handling.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("carid", carid);
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCarDown(), map, "", new SimpleDataCallback() {
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                parseCarDown();
            }
        });
    }

    /**
     * 车辆卖出请求
     */
    private void requestSold() {
        // Marks the car sold. Its success path goes to parseCarSold; failures use the callback's
        // default handling.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("carid", carid);
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlSelled(), map, "", new SimpleDataCallback() {
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                parseCarSold();
            }
        });
    }

    // Reloads the screen, tells the caller something changed through RESULT_OK, and confirms with
    // a toast.
    private void parseCarSold() {
        afterInjectViews(null);
        setResult(RESULT_OK);
        Prompt.showToast(getResources().getString(R.string.sold_success));
    }

    private void parseCarDown() {
        Prompt.showToast(R.string.down_success);
        // The reload is asynchronous, so the two lines below switch the time row to the down
        // layout immediately; parseCarDetails sets the same state again when the new data arrives.
        afterInjectViews(null);
        ((View) tv_car_rest_time.getParent()).setVisibility(View.GONE);
        tv_car_time.setGravity(Gravity.RIGHT);
        setResult(RESULT_OK);
    }

    // 配置照片显示
    @SuppressLint("InflateParams") private void setAdapter(CarDetailsData carDetails) {
        if (type==TYPE_OTHERDEALER){
            viewPager.setAdapter(new ImageViewPagerAdapter(getThis(), carDetails.getCar_pic(), null));
        } else if (carDetails.getPic_list() != null) {
            String[] imgUrls = new String[carDetails.getPic_list().size()];
            for (int i = 0; i < imgUrls.length; i++) {
                imgUrls[i] = carDetails.getPic_list().get(i).getPic_src();
            }
            viewPager.setAdapter(new ImageViewPagerAdapter(getThis(), imgUrls, null));
        }
    }

    // Every branch that reads carDetails assumes a detail parse has already succeeded.
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFillDoFormalities:
                Intent intent = new Intent(this,ConfirmTakeCarOrderActivity.class);
                intent.putExtra("carid",carid);
                startActivity(intent);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            // Tag 1 opens the take-down confirmation and tag 2 the sold confirmation; see
            // clickDownOrSold.
            case R.id.ly_btn_xiajia:
                clickDownOrSold(1);
                break;
            case R.id.ly_btn_yishou:
                clickDownOrSold(2);
                break;
            case R.id.btn_right:
                showShareCutomBoard();
                break;
            case R.id.ly_btn_chongxinshangjia:
                // Mortgage cars pass an empty price, so the reshelf and adjust dialogs start with
                // an empty field instead of the regular price.
                if (carDetails.getMortgage() == 1) {
                    showReshelfDialog(carDetails.getCarid() + "", "", carDetails.getMortgage());
                } else {
                    showReshelfDialog(carDetails.getCarid() + "", carDetails.getPrice(), carDetails.getMortgage());
                }
                break;
           case R.id.ly_btn_shoukuan:
                // An is_can_pos of 1 starts the collection chain (requestShouKuan, then
                // commitDealPrice, then commit). Any other value asks the seller to sign the POS
                // form first, and the confirm button opens ContractListActivity without dismissing
                // the dialog.
                if (posContentIsChange(carDetails.getIs_can_pos())) {
                    requestShouKuan();
                }else {
                    final AlertDialogHelper dialogHelper = new AlertDialogHelper(this);
                    dialogHelper.setBody(new String[] { "请先签约POS领用单，再进行刷卡" }).setCancel("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.getDialog().dismiss();
                        }
                    }).setConfirm("去签约", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContractListActivity.startInstance(CarDetailsActivity.this);
                        }
                    });
                }
                break;
            case R.id.ly_btn_tiaojia:
                // A mortgage car with mortgage_status 1 only gets the waiting tip; any other
                // mortgage car opens the adjust dialog empty; non-mortgage cars open it prefilled
                // with price.
                if (carDetails.getMortgage() == 1 && carDetails.getMortgage_status() == 1) {
                    tipDialog();
                } else if (carDetails.getMortgage() == 1) {
                    showAdjustPriceDialog(carid, "", carDetails.getMortgage());
                } else {
                    showAdjustPriceDialog(carid, carDetails.getPrice(), carDetails.getMortgage());
                }
                break;
            case R.id.ly_btn_banjia:
                // Passing false makes a passed server check end in the toast from
                // skip2HalfPricePhone.
                requestIsRecheck(carid, false);
                break;
            case R.id.tv_tongguo:
                // Sold cars (status -1) ignore the tap; any other status shows the toast.
                if (carDetails.getStatus() == -1) {
                    return;
                }
                Prompt.showToast("请登录超级宝完成收款！");
                break;
            case R.id.btn_jihuozhibao:
                /**
                 * 未激活，0 可激活 1 已激活 2
                 */
                if (carDetails.getQa_active() == 1) {
                    Intent intent_zhibao = new Intent();
                    intent_zhibao.putExtra("carid", carid);
                    intent_zhibao.putExtra("carname", carDetails.getCarname());
                    intent_zhibao.putExtra("carserie", carDetails.getCarserie());
                    intent_zhibao.putExtra("carprice", carDetails.getPrice());
                    intent_zhibao.putExtra("type", carDetails.getQa_type());
                    intent_zhibao.putExtra("transfer", carDetails.getTransfer());
                    startActivityForResult(intent_zhibao, 1);
                }
                break;
            case R.id.vVR:
                Intent intent_vr = new Intent(getThis(), WebViewActivity.class);
                intent_vr.putExtra("title", carDetails.getCarname());
                intent_vr.putExtra("from", "VR");
                // The first car_pic entry is passed as "img" only when the array exists, is
                // non-empty and that entry is non-null.
                if (carDetails.getCar_pic() != null && carDetails.getCar_pic().length > 0 && carDetails.getCar_pic()[0] !=null){
                    intent_vr.putExtra("img", carDetails.getCar_pic()[0]);
                }
                intent_vr.putExtra("url", carDetails.getVr_detail_h5_url());
                intent_vr.putExtra("loadUrl", true);
                intent_vr.putExtra("without_params", true);
                startActivity(intent_vr);
                break;
            case R.id.tvCall:
                // The analytics event is recorded before the dialer is started with dealer_mobile.
                ZhugeSDK.getInstance().track(getThis(), "C-收车-商家车辆详情页-电话咨询");
                IntentUtils.call(carDetails.getDealer_mobile(), getThis());
                break;
            case R.id.tvDealerAddr:
                Intent intentDealerAddr = new Intent(getThis(), WebViewActivity.class);
                // dealer_location is opened as the web view's "url" extra.
                intentDealerAddr.putExtra("url",carDetails.getDealer_location());
                startActivity(intentDealerAddr);
                break;
            case R.id.tvMaintain:
                // carid and the parsed status (as a string) are passed along with the car fields,
                // so the maintenance flow works from the same data this screen shows.
                DealerCarListAdapter.maintenance(getThis(),getThis(),carDetails.getResume_url(),carDetails.getReason(),carDetails.getPrice_desc(),carDetails.getBrandid(),carDetails.getSeriesid(),carDetails.getBrandname(),carDetails.getSeriesname(),carid,String.valueOf(carDetails.getStatus()),carDetails.getVin(),carDetails.getVehicle_license_pic_show());
                break;
            default:
                break;
        }
    }

    /** 是否流程完整--服务端检测 */
    private void requestIsRecheck(final String carid, final boolean toCreditHistory) {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("carid", carid);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlIsRecheckPass(), map, "", new SimpleDataCallback() {
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                if (toCreditHistory) {
                    Intent intent = new Intent(getThis(), CreditHistoryActivity.class);
                    intent.putExtra("carid", CarDetailsActivity.this.carid);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                } else {
                    skip2HalfPricePhone();
                }
            }
        });
    }

    /** 收款添加 */
    private void requestShouKuan() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("carid", carid);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlCollection(), map, "", new SimpleDataCallback() {
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                commitDealPrice();
            }
        });
    }

    /** 提交成交价格 */
    private void commitDealPrice() {
        // Reports a deal price of "0" with source "1" before commit is called with the same
        // source.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("carid", carid);
        map.put("source", "1");
        map.put("price", "0");
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlFinancePrice(), map, "", new SimpleDataCallback() {
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                commit("1");
            }
        });
    }

    /** 提交成交 */
    private void commit(String source) {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("carid", carid);
        map.put("source", source);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlBusinessSubmit(), map, "", new SimpleDataCallback() {
            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                // The current intent is reused, so CollectDetailsActivity receives this activity's
                // extras, such as carid, type and status.
                Intent intent = getIntent();
                intent.setClass(getThis(), CollectDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /** 提示登录超级宝完成收款 */
    private void skip2HalfPricePhone() {
        Prompt.showToast("请登录超级宝完成收款！");
    }

    // Result code 1 reloads the screen whatever the request code.
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {// 激活质保成功
            afterInjectViews(null);
        } else if (requestCode == 0 && (resultCode & 0x8000) != 0) {// 图集精细预览中关闭
            // When request code 0 comes back with bit 0x8000 set, the pager jumps without
            // animation. It goes to the "position" extra or, with no data, to the low 8 bits of
            // the result code: 0x8003 with null data selects page 3.
            viewPager.setCurrentItem(data == null ? (resultCode & 0xff) : data.getIntExtra("position", 0), false);
        }
        // Every result is also offered to the share SDK's SSO handler registered for this request
        // code, if any, so third-party login callbacks complete.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** 办价状态对话框 */
    private void tipDialog() {
        // A single cancel button dismisses the dialog; setConfirm(null, null) leaves it without a
        // confirm action.
        final AlertDialogHelper ad = new AlertDialogHelper(getThis());
        ad.setBody(new String[] { getString(R.string.deal_waiting) }).setCancel(getString(R.string.tip_understand), new OnClickListener() {
            @Override public void onClick(View v) {
                ad.getDialog().dismiss();
            }
        }).setConfirm(null, null);
    }

    // Tag 1 confirms taking the car down and tag 2 confirms it as sold. Any other tag gives a
    // dialog without a body whose confirm only dismisses it.
    private void clickDownOrSold(final int tag) {
        final AlertDialogHelper ad = new AlertDialogHelper(getThis());
        if (tag == 1) {
            ad.setBody(new String[] { getString(R.string.down_confirm) });
        } else if (tag == 2) {
            ad.setBody(new String[] { getString(R.string.sold_confirm) });
        }
        ad.setCancel("取消", new OnClickListener() {
            @Override public void onClick(View v) {
                ad.getDialog().dismiss();
            }
        }).setConfirm("确认", new OnClickListener() {
            @Override public void onClick(View v) {
                if (tag == 1) {
                    // The share button is hidden as soon as take-down is confirmed, before the
                    // request returns.
                    btNext.setVisibility(View.GONE);
                    requestDowen();
                } else if (tag == 2) {
                    requestSold();
                }
                // The dialog closes right after the request is sent, not when it completes.
                ad.getDialog().dismiss();
            }
        });
    }

    // The first body option closes this dialog and opens the price-adjust dialog with the same
    // price. The second reshelves at the given price directly and leaves this dialog open until
    // requestReshelfAction dismisses it on success.
    private void showReshelfDialog(final String carid, final String price, final int isHalf) {
        final AlertDialogHelper dialogUtils = new AlertDialogHelper(getThis());
        final AlertDialog dialog = dialogUtils.getDialog();
        dialogUtils.setTitle(getString(R.string.reshelf)).setBody(new String[] { getString(R.string.i_want_adjust), getString(R.string.shelf_direct) }, new OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                showAdjustPriceDialog(carid, price, isHalf);
            }
        }, new OnClickListener() {
            @Override public void onClick(View v) {
                // A null openView tells requestReshelfAction there is no keyboard to hide.
                requestReshelfAction(carid, price, dialogUtils, null);
            }
        }).setCancel(getString(R.string.cancel), new OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        }).setConfirm(null, null);
    }

    // The field is prefilled with price and the caret is placed at its end. The watcher caps the
    // value at 999999.99 and the filter allows at most 2 decimals, so "12.345" cannot be typed.
    private void showAdjustPriceDialog(final String carid, final String price, final int isHalf) {
        final AlertDialogHelper ad = new AlertDialogHelper(getThis());
        final EditText adjust = (EditText) ad.setOtherBody(AlertDialogHelper.Type.EDITTEXT, getString(R.string.wan));
        adjust.setText(price);
        adjust.setSelection(price.length());
        adjust.addTextChangedListener(new MaxNumberWatcher(999999.99, getString(R.string.retained_six_number)));
        adjust.setFilters(new InputFilter[] { new InputFilterDecimalCount(2, getString(R.string.retained_two_point)) });
        TextView tip = ad.getTip(1);
        tip.setVisibility(View.VISIBLE);
        // Tip 1 is always made visible; half-price cars get a tip saying price adjustment is not
        // supported, and other cars get empty text.
        if (isHalf == 1) {
            tip.setText("半价车不支持调价");
        } else {
            tip.setText("");
        }
        ad.setBody(new String[] { getString(R.string.edit_price) }).setConfirm(getString(R.string.confirm), new OnClickListener() {
            @Override public void onClick(View v) {
                requestReshelfAction(carid, adjust.getText().toString(), ad, v);
            }
        }).setCancel(getString(R.string.cancel), new OnClickListener() {
            @Override public void onClick(View v) {
                // The keyboard is hidden before dismissing, since the edit field may still hold
                // focus.
                DisplayUtils.toggleKeyBoard(getThis(), false, v);
                ad.getDialog().dismiss();
            }
        });
    }

    // With no network it only shows a toast and sends nothing. Otherwise it posts token, carid and
    // price with a null third argument. A negative code writes the server message into the
    // dialog's tip 1 in red and keeps the dialog open. Success dismisses it, hides the keyboard
    // when openView is set, and goes to praseData(2).
    private void requestReshelfAction(String carid, String price, final AlertDialogHelper dialog, final View openView) {
        if (!NetworkManager.isNetworkAvailable(getThis())) {
            Prompt.showToast(R.string.net_notconnet);
            return;
        }
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("carid", carid);
        map.put("price", price);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlReSell(), map, null, new SimpleDataCallback() {
            @Override protected void onCodeNegavite(int code, URLCacheBean cacheBean, String msg) {
                dialog.getTip(1).setText(msg);
                dialog.getTip(1).setTextColor(getResources().getColor(R.color.red_ff5a37_ffffff_selector));
                super.onCodeNegavite(code, cacheBean, msg);
            }

            @Override protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                dialog.getDialog().dismiss();
                if (openView != null) {
                    DisplayUtils.toggleKeyBoard(getThis(), false, openView);
                }
                praseData(2);
            }
        });
    }

    /**
     *
     * @param tag
     *            1 已卖出 2 重新上架
     */
    private void praseData(int tag) {
        // Tag 1 and tag 2 choose the toast; every tag then reloads the screen and sets RESULT_OK.
        if (tag == 1) {
            Prompt.showToast(getResources().getString(R.string.sold_success));
        } else if (tag == 2) {
            Prompt.showToast(getResources().getString(R.string.shelf_success));
        }
        afterInjectViews(null);
        setResult(RESULT_OK);
    }

    // Builds the share title, text, image and target from carDetails, then shows the share board
    // over a fading shadow.
    private void showShareCutomBoard() {
        if (carDetails == null) {
            Prompt.showToast(R.string.carDetails_wait_for_data);
            return;
        }
        ShareBean shareBean = new ShareBean();
        if (type==TYPE_OTHERDEALER) {
            shareBean.setTitle(carDetails.getCarname() + getString(R.string.cardetail_valuerecommend));
            shareBean
                    .setShareContent(carDetails.getCarname() + "  " + carDetails.getPrice()
                            + "，还不快抢！");
            if (carDetails.getCar_pic() != null && carDetails.getCar_pic().length != 0) {
                String picSrc = carDetails.getCar_pic()[0];
                // The thumbnail name is formed by inserting "_18" before the extension:
                // "x/car.jpg" becomes "x/car_18.jpg".
                shareBean.setUrlImage(picSrc.substring(0, picSrc.lastIndexOf(".")) + "_18"
                        + picSrc.substring(picSrc.lastIndexOf("."), picSrc.length()));
            } else {
                shareBean.setBitmapImage(BitmapFactory.decodeResource(getResources(), R.drawable.icon_share));
            }
        } else {
            shareBean.setTitle(carDetails.getCarserie() + " " + carDetails.getCarname() + getString(R.string.cardetail_valuerecommend));
            shareBean.setShareContent(
                    carDetails.getCarserie() + " " + carDetails.getCarname() + "仅售" + (carDetails.getMortgage() == 1 ? carDetails.getMortgage_price() : carDetails.getPrice()) + "万元，还不快抢！");
            if (carDetails.getPic_list() != null && carDetails.getPic_list().size() != 0) {
                String picSrc = carDetails.getPic_list().get(0).getPic_src();
                // Own-car pictures are cut at the last "_" instead, so "x/car_6.jpg" becomes
                // "x/car_18.jpg".
                shareBean.setUrlImage(picSrc.substring(0, picSrc.lastIndexOf("_")) + "_18"
                        + picSrc.substring(picSrc.lastIndexOf("."), picSrc.length()));
            } else {
                shareBean.setBitmapImage(BitmapFactory.decodeResource(getResources(), R.drawable.icon_share));
            }
        }
        String url = "";
        // The target is built from city_pinyin and carid on a host chosen by URLConfig.debug;
        // mortgage cars get a distinct page name, and both carry the same from and platform query.
        if (carDetails.getMortgage() == 1) {
            url = (URLConfig.debug ? "https://m.test.carsite.example/" : "https://m.carsite.example/") + carDetails.getCity_pinyin() + "/che" + carDetails.getCarid()
                    + "h.html?from=sjd&platform=android";
        } else {
            url = (URLConfig.debug ? "https://m.test.carsite.example/" : "https://m.carsite.example/") + carDetails.getCity_pinyin() + "/che" + carDetails.getCarid()
                    + ".html?from=sjd&platform=android";
        }
        shareBean.setTargetUrl(url);
        // The shadow is shown before the board opens and removed by the dismiss listener, so the
        // two stay paired.
        showShadowView();
        CustomShareBoard content = new CustomShareBoard(getThis(), shareBean);
        content.setAnimationStyle(R.style.PopupAnimation);
        content.showAtLocation(getThis().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        content.setOnDismissListener(new OnDismissListener() {
            @Override public void onDismiss() {
                dismissShadowView();
            }
        });
    }

    private void dismissShadowView() {
        // The view is set to GONE in the same call that starts the fade-out.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        shadowView.startAnimation(animation);
        shadowView.setVisibility(View.GONE);
    }

    private void showShadowView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // The view is made visible first so the fade-in plays on a shown view.
        shadowView.setVisibility(View.VISIBLE);
        shadowView.startAnimation(animation);
    }

    // 签约状况是否改变--
    private boolean posContentIsChange(int posState) {
        // Returns true only when the POS state is 1; onClick uses this to decide between starting
        // collection and asking for the POS signing.
        return posState ==1;
    }

}
