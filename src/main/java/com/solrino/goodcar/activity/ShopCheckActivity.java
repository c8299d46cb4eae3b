/*
 * Runs a shop health check screen: a list view whose header shows a score and status texts, and
 * whose rows list failed and passed check items. On start it shows the last saved result from
 * SPConfig without animation. If none is saved, it fetches and shows a first-check preview list
 * from the server instead. Either button starts a new check: the header switches to the score
 * view, both buttons are disabled, and the response is parsed after a fixed delay, saved to
 * SPConfig and shown with the score animation. Each change to the score text runs
 * afterTextChanged, which picks a color band and fades llAlreadyCheck to it, sharing colorFrom
 * between calls.
 */
package com.solrino.goodcar.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.ShopCheckAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ShopCheckBean;
import com.solrino.goodcar.bean.ShopCheckData;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.FormatUtils;
import com.solrino.view.ScrollListView;
import com.solrino.view.ScrollTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCheckActivity extends BaseActivity implements TextWatcher {

    @EViewById
    private ScrollListView listview;
    @EViewById
    private TextView tvTip1;
    @EViewById
    private TextView tvTip2;
    @EViewById
    private TextView tvTip3;
    @EOnClick
    @EViewById
    private LinearLayout noData;
    @EOnClick
    @EViewById
    private LinearLayout noNetwork;

    private Button btFirstExamination;

    /**
     * Row data handed to adpter at construction; it is final, so it is only cleared and refilled
     * in place before each notifyDataSetChanged.
     */
    private final List<ShopCheckBean> mList = new ArrayList<>();

    private LinearLayout llFirstCheck;
    private LinearLayout llAlreadyCheck;
    private Button btAgainExamination;
    private TextView tvCompareTips;
    private TextView tvPoint;
    private TextView tvStatusTips;
    private ScrollTextView tvNumber;

    private ShopCheckAdapter adpter;

    private Gson mGson;

    /**
     * colorFrom is the header color last faded to; colorTo is the band picked for the current
     * score text.
     */
    private int colorFrom;
    private int colorTo;

    @Override
    public int getResId() {
        // Seeds colorFrom with green, the band for scores of 90 and above, as the starting color
        // for the fades in afterTextChanged.
        colorFrom = getResources().getColor(R.color.green_17c700);
        return R.layout.activity_shopcheck;
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText("店铺体检");

        mGson = new Gson();

        // The header scrolls with the list, so its views are looked up on the inflated view, not
        // on the activity.
        View view = View.inflate(this, R.layout.activity_shopcheck_header, null);

        llFirstCheck = view.findViewById(R.id.llFirstCheck);
        llAlreadyCheck = view.findViewById(R.id.llAlreadyCheck);
        btAgainExamination = view.findViewById(R.id.btAgainExamination);
        btFirstExamination = view.findViewById(R.id.btFirstExamination);
        tvCompareTips = view.findViewById(R.id.tvCompareTips);
        tvPoint = view.findViewById(R.id.tvPoint);
        tvStatusTips = view.findViewById(R.id.tvStatusTips);
        tvNumber = view.findViewById(R.id.tvNumber);
        // Score text changes, such as the setText calls in this class, go through afterTextChanged
        // to recolor the header.
        tvNumber.addTextChangedListener(this);

        btAgainExamination.setOnClickListener(this);
        btFirstExamination.setOnClickListener(this);

        listview.addHeaderView(view);
        adpter = new ShopCheckAdapter(mList, getThis(), listview);
        listview.setAdapter(adpter);

        // A non-empty saved result means a check has run before: show the score view, the tips and
        // the saved data. Otherwise show the first-check view, hide the three tips and fetch the
        // preview list.
        String data = SPConfig.getCheckData();
        if (TextUtils.isEmpty(data)) {
            llFirstCheck.setVisibility(View.VISIBLE);
            llAlreadyCheck.setVisibility(View.GONE);
            tvTip1.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);
            tvTip3.setVisibility(View.GONE);
            requstFirstExaminationData();
        } else {
            llFirstCheck.setVisibility(View.GONE);
            llAlreadyCheck.setVisibility(View.VISIBLE);
            tvTip1.setVisibility(View.VISIBLE);
            tvTip2.setVisibility(View.VISIBLE);
            tvTip3.setVisibility(View.VISIBLE);
            parseData(data, LOCAL_DATA);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; here both check buttons start the same full check.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btAgainExamination:
            case R.id.btFirstExamination:
                requstExaminationData();
                break;
        }
    }

    /**
     * Loads the first-check preview: one header row flagged otherItem, then one row per string in
     * the response's all_list array, all flagged firstCheck, with row animation off. A missing
     * all_list key makes get throw JSONException, which onData declares to SimpleDataCallback.
     */
    private void requstFirstExaminationData() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());

        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlGetFirstShopCheck(), map,
                "", new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                        // Cleared inside the callback so a repeated response replaces the rows
                        // instead of appending to them.
                        mList.clear();

                        JSONObject jo = new JSONObject(data);
                        JSONArray jsonArray = (JSONArray) jo.get("all_list");

                        ShopCheckBean bean = new ShopCheckBean();
                        bean.setFirstCheck(true);
                        bean.setOtherItem(true);
                        mList.add(bean);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            ShopCheckBean b = new ShopCheckBean();
                            b.setFirstCheck(true);
                            b.setOtherItem(false);
                            b.setDesc(jsonArray.optString(i));
                            mList.add(b);
                        }

                        adpter.setPlayAnim(false);
                        adpter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Starts a new check. Both buttons stay disabled until the score animation ends in parseData
     * or the request fails. The score text is reset to 100, so afterTextChanged starts from the
     * top band.
     */
    private void requstExaminationData() {
        btAgainExamination.setEnabled(false);
        btFirstExamination.setEnabled(false);

        llFirstCheck.setVisibility(View.GONE);
        llAlreadyCheck.setVisibility(View.VISIBLE);

        tvCompareTips.setText("正在检测中……");
        tvStatusTips.setText("");
        tvNumber.setText("100");

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());

        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlGetShopCheck(), map,
                null, new SimpleDataCallback() {
                    @Override
                    protected void onError(int errorCode, URLCacheBean urlCacheBean, String tips) {
                        super.onError(errorCode, urlCacheBean, tips);
                        btAgainExamination.setEnabled(true);
                        btFirstExamination.setEnabled(true);
                        tvCompareTips.setText("检测失败");
                    }

                    @Override
                    protected void onData(int code, final String data, String message) throws JSONException, JsonSyntaxException {
                        // The result is held back TIME_DELAY (2000 ms) while the header shows the
                        // in-progress text. Old rows are cleared only when the runnable runs, and
                        // the raw JSON is saved so the next launch takes the local path.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mList.clear();
                                SPConfig.putCheckData(data);
                                parseData(data, NETWORK_DATA);
                            }
                        }, TIME_DELAY);
                    }
                });
    }

    /**
     * Per-point step for the score animation duration: with a score of 80 the duration argument is
     * 50 × (100 − 80) = 1000.
     */
    private final int TIME_INTERVAL = 50;
    /**
     * Delay in milliseconds before a network result is shown.
     */
    private final int TIME_DELAY = 2000;
    /**
     * Source flags for parseData: LOCAL_DATA shows a saved result at once, while NETWORK_DATA
     * animates it.
     */
    private final int LOCAL_DATA = 1;
    private final int NETWORK_DATA = 2;

    /**
     * Fills mList from a ShopCheckData JSON string: failed items first, then a divider row flagged
     * otherItem, then passed items, with the flags reset on every bean. It appends without
     * clearing. The network caller clears the list first, and the local call runs at startup while
     * mList is still empty.
     */
    private void parseData(String data, int from) {
        final ShopCheckData shopCheckData = mGson.fromJson(data, ShopCheckData.class);

        if (from == LOCAL_DATA) {
            adpter.setPlayAnim(false);
            // Saved results set the score and both texts directly, with no animation.
            tvNumber.setText(shopCheckData.getPoint() + "");
            tvCompareTips.setText(shopCheckData.getDesc());
            tvStatusTips.setText(shopCheckData.getTip());
        } else {
            adpter.setPlayAnim(true);
            // The duration argument shrinks as the score rises: a score of 100 gives 0, and 40
            // gives 50 × 60 = 3000. The description, the tip and re-enabling the buttons all wait
            // for onAnimationEnd.
            tvNumber.setText(shopCheckData.getPoint() + "", "100", TIME_INTERVAL * (100 - shopCheckData.getPoint()), 0
                    , new ScrollTextView.OnChangeListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvCompareTips.setText(shopCheckData.getDesc());
                            tvStatusTips.setText(shopCheckData.getTip());
                            btAgainExamination.setEnabled(true);
                            btFirstExamination.setEnabled(true);
                        }
                    });
        }

        // Each not_check_list bean becomes a failed row; a null or empty list adds none.
        if (shopCheckData.getNot_check_list() != null && shopCheckData.getNot_check_list().size() > 0) {
            for (int i = 0; i < shopCheckData.getNot_check_list().size(); i++) {
                ShopCheckBean bean = shopCheckData.getNot_check_list().get(i);
                bean.setCheckPass(false);
                bean.setOtherItem(false);
                bean.setFirstCheck(false);
                mList.add(bean);
            }
        }

        // Divider row between failed and passed items; it is added even when both lists are empty.
        ShopCheckBean bean = new ShopCheckBean();
        bean.setFirstCheck(false);
        bean.setOtherItem(true);
        mList.add(bean);

        // Reset first, so an empty or missing list does not keep the adapter's previous count.
        adpter.setCheckCount(0);
        if (shopCheckData.getCheck_list() != null && shopCheckData.getCheck_list().size() > 0) {
            // Set to the number of passed items.
            adpter.setCheckCount(shopCheckData.getCheck_list().size());
            for (int i = 0; i < shopCheckData.getCheck_list().size(); i++) {
                ShopCheckBean bean_pass = shopCheckData.getCheck_list().get(i);
                bean_pass.setCheckPass(true);
                bean_pass.setFirstCheck(false);
                bean_pass.setOtherItem(false);
                mList.add(bean_pass);
            }
        }

        // Passes the notice text to the adapter for its dialog.
        adpter.setDialogContent(shopCheckData.getNotice());

        adpter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Maps the score to a band: 90–100 is green, 70–89 red_ff5a37_theme, 30–69 red_ff0e0e, and
        // below 30 orange_f6f30b. For example, 85 picks red_ff5a37_theme.
        int number = FormatUtils.parseInt(s.toString());

        if (number >= 90) {
            colorTo = getResources().getColor(R.color.green_17c700);
        } else if (number >= 70) {
            colorTo = getResources().getColor(R.color.red_ff5a37_theme);
        } else if (number >= 30) {
            colorTo = getResources().getColor(R.color.red_ff0e0e);
        } else {
            colorTo = getResources().getColor(R.color.orange_f6f30b);
        }

        // Only a band change starts a fade. For 30 and above, the header is first set to the old
        // color and the texts and button turn white. Below 30, the orange band, they turn black
        // instead.
        if (colorTo != colorFrom) {
            if (number >= 30) {
                llAlreadyCheck.setBackgroundColor(colorFrom);

                tvCompareTips.setTextColor(Color.WHITE);
                tvPoint.setTextColor(Color.WHITE);
                tvStatusTips.setTextColor(Color.WHITE);
                tvNumber.setTextColor(Color.WHITE);

                btAgainExamination.setTextColor(Color.WHITE);
                btAgainExamination.setBackgroundDrawable(getResources().getDrawable(R.drawable.edge_white_ffffff_small));
            } else {
                tvCompareTips.setTextColor(Color.BLACK);
                tvPoint.setTextColor(Color.BLACK);
                tvStatusTips.setTextColor(Color.BLACK);
                tvNumber.setTextColor(Color.BLACK);

                btAgainExamination.setTextColor(Color.BLACK);
                btAgainExamination.setBackgroundDrawable(getResources().getDrawable(R.drawable.edge_black_000000_small));
            }
            // Fades from colorFrom to colorTo over 200 ms, then advances colorFrom so the next
            // change fades from this band. Going from 95 to 60, for example, fades green to
            // red_ff0e0e.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    llAlreadyCheck.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            });
            colorAnimation.setInterpolator(new LinearInterpolator());
            colorAnimation.setDuration(200);
            colorAnimation.start();
            colorFrom = colorTo;
        } else {
            // With no band change, a score of exactly 100 still sets the background. This way the
            // green shows at once when colorFrom already equals green, as at the start of a check.
            if (number == 100) {
                llAlreadyCheck.setBackgroundColor(colorTo);
            }
        }
    }
}
