/*
 * Shows the fee rules for one listing: on start, and again each time one of three labels is
 * tapped, it posts a charge-rule request for the publish id from the launching intent. When the
 * reply arrives, handleMessageImpl turns its data part into a RespChargeRule with Gson and calls
 * parseChargeRule. That rebuilds the shared FeeDialog with the new rules and opens the commission,
 * service-fee or retroactive-charge popup chosen by the type field the tapped label set. The
 * intent extras, the rule model and type are kept in fields that these steps share. The private
 * show methods lay out fee text or tables inside their own Dialog, using addTableItem and
 * addTableDivide for table rows.
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespChargeRule;
import com.solrino.buyerphone.ui.bean.RespChargeRuleItem;
import com.solrino.buyerphone.util.CurrencyUtil;
import com.solrino.buyerphone.util.FeeDialog;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * mPostWrapper, mHasNetWork, checkNetwork, the progress-dialog calls and handleMessageImpl are not
 * declared here, so they come from BaseUi; the network reply reaches this class only through the
 * handleMessageImpl override.
 */
public class UiChargeRule extends BaseUi {
    private Intent mIntent;
    private LayoutInflater mInflater;
    /**
     * One LayoutParams object is reused for every table row that addTableItem adds, in every
     * table: full width and TABLE_HEIGHT high.
     */
    private LinearLayout.LayoutParams mParams;
    /**
     * LinearLayout.LayoutParams takes pixels, so each table row is 100 physical pixels tall
     * whatever the screen density.
     */
    private static final int TABLE_HEIGHT = 100;
    /**
     * Reassigned in initData and again on every successful reply in parseChargeRule, so it always
     * belongs to the latest rule model that was received.
     */
    FeeDialog feeDialog;
    /**
     * Only the value 1 selects the agent-handled branch in showServiceFee and
     * showRelocationServiceFee. Any other value, including the default 0 when the extra is
     * missing, selects the buyer-handled text.
     */
    private int mIsAgentTransfer;
    /**
     * Filled from a primitive double extra that defaults to 0, then boxed into this field.
     */
    private Double mBuyerAgentFee;
    /**
     * Null until the first reply with result 0 is parsed, and replaced by each later one.
     * parseChargeRule returns early while it is still null.
     */
    private RespChargeRule mChargeRuleModel;
    /**
     * Sent as the "publishid" request parameter. It is 0 when the intent has no such extra.
     */
    private int mPublishId;
    /**
     * Compared with fixed city-name literals in the service-fee methods. A null name or an
     * unlisted city matches none of the branches, so no delivery-fee line or table is added for
     * it.
     */
    private String mCityName;
    /**
     * This and mTvItemRight are overwritten by each addTableItem call, so they only ever point at
     * the cells of the last row added.
     */
    private TextView mTvItemLeft;
    private TextView mTvItemRight;
    private int mTvaid;
    /**
     * Passed on to FeeDialog and tested in parseChargeRule when the service-fee popup is chosen.
     */
    private int mTransferType;
    /**
     * Selects the popup: 1 for commission, 2 for service fee, 3 for retroactive charges. It stays
     * 0 until a label is tapped, and parseChargeRule shows nothing for 0.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because initView looks up the three labels with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_charge_rule);

        initView();

        // initData must run before getChargeRule, since the request sends mPublishId, which is
        // read from the intent here.
        initData();

        initListener();
        // This first request goes out while type is still 0. Its reply therefore stores the model
        // and rebuilds feeDialog but opens no popup.
        getChargeRule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause, so that page-time
        // tracking stays paired.
        MobclickAgent.onPageStart("UiChargeRule");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page session that onResume opened under the same name.
        MobclickAgent.onPageEnd("UiChargeRule");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each of the three labels fetches the rules again on every tap, rather than reusing a
        // model that is already loaded.
        TextView jiaoyiyongjin = (TextView) findViewById(R.id.jiaoyiyongjin);
        jiaoyiyongjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the request and sets the choice. parseChargeRule reads type 1 on the
                // reply it handles.
                getChargeRule();
                type = 1;
            }
        });
        // Chooses the service-fee popup; in parseChargeRule it is shown the same way for any
        // mTransferType.
        TextView fuwufei = (TextView) findViewById(R.id.fuwufei);
        fuwufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChargeRule();
                type = 2;
            }
        });
        // Chooses the retroactive-charge popup.
        TextView bubanfei = (TextView) findViewById(R.id.bubanfei);
        bubanfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChargeRule();
                type = 3;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mIntent = getIntent();
        // Every int extra read here defaults to 0 when it is missing. A missing "cityName" leaves
        // mCityName null.
        mTvaid = mIntent.getIntExtra("tvaid", 0);
        mPublishId = mIntent.getIntExtra("publishid", 0);
        mIsAgentTransfer = mIntent.getIntExtra("isAgentTransfer", 0);
        mCityName = mIntent.getStringExtra("cityName");
        mBuyerAgentFee = mIntent.getDoubleExtra("buyerAgentFee", 0);
        mTransferType = mIntent.getIntExtra("transferType", 0);

        mInflater = LayoutInflater.from(this);
        // The row height set here is used for every table row added later.
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TABLE_HEIGHT);
        // At this point no reply has arrived, so the rule model passed in is still null. The
        // instance made here stands only until parseChargeRule calls deleteFeeDialog and builds a
        // new one from real rules.
        feeDialog = FeeDialog.getInstance(mIsAgentTransfer, mCityName, mBuyerAgentFee, mTransferType, mChargeRuleModel, this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    private void getChargeRule() {
        // checkNetwork updates mHasNetWork. With no network the method returns before the progress
        // dialog, so the tap only changes type and no popup follows.
        checkNetwork();
        if (!mHasNetWork) {
            return;
        }
        // The progress dialog stays up until handleMessageImpl cancels it when a message arrives.
        showProgressDialog();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sessionId", UserSettings.instance(this).getSessionId());
        paramsMap.put("token", UserSettings.instance(this).getToken());
        // The id is sent as a decimal string, so a missing extra is sent as "0".
        paramsMap.put("publishid", "" + mPublishId);
        // The reply comes back asynchronously as a Message whose what is C.task.chargerule, and
        // handleMessageImpl picks it up there.
        mPostWrapper.doTaskAsync(C.task.chargerule, C.api.charge_rule_url, paramsMap);
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        // The progress dialog is cancelled first for every message, whatever its task, before the
        // superclass handles it.
        cancelProgressDialog();
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case C.task.chargerule:
                try {
                    // The reply body comes as raw bytes in msg.obj and is decoded with the
                    // platform default charset.
                    String resp = new String((byte[]) msg.obj);
                    JSONObject json = new JSONObject(resp);
                    int code = json.getInt("result");
                    // Only a "result" of 0 is treated as success. Any other code is dropped
                    // without a message, and the previous model stays.
                    if (0 == code) {
                        Gson gson = new Gson();
                        // getString hands the "data" value to Gson as JSON text, which Gson then
                        // maps onto RespChargeRule.
                        mChargeRuleModel = gson.fromJson(json.getString("data"),
                                RespChargeRule.class);
                        parseChargeRule();
                    }
                } catch (Exception e) {
                    // A missing key, bad JSON or a non-byte[] payload ends up here. The error is
                    // logged, no popup opens and mChargeRuleModel keeps its old value.
                    Logger.e("UiChargeRule", e.getMessage());
                }
                break;

            default:
                break;
        }
        // Always returns false, whichever task the message was for.
        return false;
    }


    private void parseChargeRule() {
        if (mChargeRuleModel == null) {
            return;
        }
        // The fee dialog was made in initData, before these rules came; it is made again with them.
        FeeDialog.deleteFeeDialog();
        // The new instance gets the freshly parsed model along with the intent values that
        // initData read.
        feeDialog = FeeDialog.getInstance(mIsAgentTransfer, mCityName, mBuyerAgentFee, mTransferType, mChargeRuleModel, this);
        List<RespChargeRuleItem> items = mChargeRuleModel
                .getAuctionFeeRuleList();
        ArrayList<RespChargeRuleItem> left = new ArrayList<RespChargeRuleItem>();
        ArrayList<RespChargeRuleItem> right = new ArrayList<RespChargeRuleItem>();
        // Sorts the auction fee items into two lists by bargain fee type, 1 to left and 2 to
        // right. An item only counts if its charge fee type is between 1 and 10, so an item with
        // charge fee type 0 or 11 is skipped whatever its bargain type.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                RespChargeRuleItem item = items.get(i);
                // This local type hides the field only inside the loop body. After the loop, type
                // again means the field that the label taps set.
                int type = item.getBarginFeeType();
                int itemtype = item.getChargeFeeType();
                if (itemtype > 0 && itemtype < 11) {
                    switch (type) {
                        case 1:
                            left.add(item);
                            break;
                        case 2:
                            right.add(item);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Reads the field, not the loop variable. A value other than 1, 2 or 3, such as the
        // initial 0, opens no popup.
        if (type == 1) {
            feeDialog.showCommission();
        } else if (type == 2) {
            if (1 == mTransferType) {
                feeDialog.showServiceFeeDialog();
            } else {
                feeDialog.showServiceFeeDialog();
            }
        } else if (3 == type) {
            feeDialog.showRetroactiveCharges();
        }

    }

    private void showRetroactiveCharges() {
        // Any exception here, including a null mChargeRuleModel, is caught and printed, and then
        // no dialog is shown.
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.setContentView(R.layout.ui_retroactive_charges_dialog);
            dialog.setCanceledOnTouchOutside(true);
            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.uiiv_retroactive_charges_close_dialog);

            TextView uitv_retroactive_strong_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_retroactive_strong_fee_value);
            TextView uitv_retroactive_expiration_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_retroactive_expiration_fee_value);

            // The amount is wrapped in a font tag so that Html.fromHtml renders it in the accent
            // colour, with the currency unit appended after it.
            StringBuilder value = new StringBuilder("交强险补办费用：");
            value.append("<font color='#FF5a37'>").append(CurrencyUtil.format(mChargeRuleModel.getStrongFee(), 0))
                    .append("</font>")
                    .append("元");
            uitv_retroactive_strong_fee_value.setText(Html.fromHtml(value.toString()));

            // Clears the builder so the second line can reuse it without keeping the first line's
            // markup.
            value.setLength(0);
            value.append("年检过期补办费用").append("<font color='#FF5a37'>")
                    .append(CurrencyUtil.format(mChargeRuleModel.getExpirationFee(), 0))
                    .append("</font>").append("元");
            uitv_retroactive_expiration_fee_value.setText(Html.fromHtml(value.toString()));

            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lays out the commission items in one of three ways by list size. An empty list gives a
     * placeholder. One item, or two items with equal transfer fees, gives a single line of text.
     * Anything else gives a table with a header row and one row per price band.
     */
    private void showCommission(ArrayList<RespChargeRuleItem> commisions) {
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.setContentView(R.layout.ui_commission_dialog);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout uili_commission_dialog_content = (LinearLayout) dialog
                    .findViewById(R.id.uili_commission_dialog_content);
            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.uiiv_commision_close_dialog);
            TextView tv = (TextView) dialog.findViewById(R.id.uitv_commission_value);
            StringBuilder value = new StringBuilder();
            final int size = commisions.size();

            if (size == 0) {
                value.append("无");
            } else if (size == 1 || (size == 2 && commisions.get(0).getTransferFee().equals(commisions.get(1).getTransferFee()))) {
                value.append("交付服务费").append("<font color='#FF5a37'>").append(CurrencyUtil.format(commisions.get(0).getTransferFee(), 0))
                        .append("</font>").append("元");
                // Hides the table and shows the single text line instead; the else branch does the
                // opposite.
                uili_commission_dialog_content.setVisibility(View.GONE);
                tv.setText(Html.fromHtml(value.toString()));
                tv.setVisibility(View.VISIBLE);
            } else {
                addTableItem(uili_commission_dialog_content, "车款",
                        "交易佣金");
                addTableDivide(uili_commission_dialog_content);
                for (int i = 0; i < size; i++) {
                    RespChargeRuleItem commision = commisions.get(i);
                    String valueTmp = new String();
                    StringBuilder fee = new StringBuilder();
                    // The band bounds are divided by 10000 so they read in units of 万. For
                    // example, a lower bound of 50000 becomes "5(含)万" and an upper bound of 100000
                    // adds "~10万".
                    fee.append(CurrencyUtil.div(commision.getLowerNumber(),
                            10000d, 0)).append("(含)万");
                    // An upper bound equal to exactly 9990000 marks the top band. It is written as
                    // open-ended rather than as a range.
                    if (CurrencyUtil.sub(commision.getHighNumber(), Double.parseDouble("9990000")) == 0) {
                        fee.append("以上");
                    } else {
                        fee.append("~").append(
                                CurrencyUtil.div(commision.getHighNumber(), 10000d,
                                        0)).append("万");
                    }
                    valueTmp = CurrencyUtil.format(commision.getTransferFee(), 0);
                    addTableItem(uili_commission_dialog_content, "" + fee,
                            "<font color='#FF5a37'>" + valueTmp + "</font>元");
                    // Dividers go between rows but not after the last one. For three items the
                    // table reads header, divider, row, divider, row, divider, row.
                    if (i != size - 1) {
                        addTableDivide(uili_commission_dialog_content);
                    }
                }
                uili_commission_dialog_content.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            }
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one fee section of the relocation dialog. The intro text is set as plain text. The
     * value is embedded inside a coloured font tag and shown as HTML, and the value view is made
     * visible.
     */
    private void showLogisticsFee(TextView logisticsFeeValue, TextView logisticsFeeIntro, String logisticsFeeValueText,
                                  String logisticsFeeIntroText) {
        logisticsFeeIntro.setText(logisticsFeeIntroText);
        logisticsFeeValue.setVisibility(View.VISIBLE);
        logisticsFeeValue.setText(Html.fromHtml("费用：<font color='#FF5a37'>" + logisticsFeeValueText + "</font>元"));
    }

    /**
     * Builds the relocation popup. The top section depends on who handles the transfer and on the
     * city. After it, the logistics, relocation and procedure fee sections are always filled from
     * mChargeRuleModel, whichever branch ran.
     */
    private void showRelocationServiceFee(ArrayList<RespChargeRuleItem> fees) {
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.setContentView(R.layout.ui_relocation_service_fee_dialog);
            dialog.setCanceledOnTouchOutside(true);

            TextView uitv_relocation_delivery_service_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_delivery_service_fee_value);
            LinearLayout uili_relocation_delivery_service_fee_table =
                    (LinearLayout) dialog.findViewById(R.id.uili_relocation_delivery_service_fee_table);

            TextView uitv_relocation_logistics_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_logistics_fee_value);
            TextView uitv_relocation_logistics_fee_intro =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_logistics_fee_intro);

            TextView uitv_relocation_relocation_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_relocation_fee_value);
            TextView uitv_relocation_relocation_fee_intro =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_relocation_fee_intro);

            TextView uitv_relocation_formalities_linked_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_formalities_linked_fee_value);
            TextView uitv_relocation_formalities_linked_fee_intro =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_formalities_linked_fee_intro);

            TextView uitv_relocation_destination_settled_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_destination_settled_fee_value);
            TextView uitv_relocation_destination_settled_fee_intro =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_destination_settled_fee_intro);
            LinearLayout uili_relocation_destination_settled_fee_table =
                    (LinearLayout) dialog.findViewById(R.id.uili_relocation_destination_settled_fee_table);

            TextView uitv_relocation_destination_transfer_fee_value =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_destination_transfer_fee_value);
            TextView uitv_relocation_destination_transfer_fee_intro =
                    (TextView) dialog.findViewById(R.id.uitv_relocation_destination_transfer_fee_intro);
            LinearLayout uili_relocation_destination_transfer_fee_table =
                    (LinearLayout) dialog.findViewById(R.id.uili_relocation_destination_transfer_fee_table);

            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.uiiv_relocation_service_fee_close_dialog);

            StringBuilder value = new StringBuilder();

            // Any value other than 1 takes the buyer-handled text with mBuyerAgentFee. The literal
            // amount is used only when that field is null.
            if (mIsAgentTransfer != 1) {
                // 如果买家代办过户
                value.append("买家自行过户的车:<br/>收取交付服务费");
                value.append("<font color='#FF5a37'>");
                if (mBuyerAgentFee != null) {
                    value.append(CurrencyUtil.format(mBuyerAgentFee, 0));
                } else {
                    value.append("300");
                }
                value.append("</font>").append("元");
                uitv_relocation_delivery_service_fee_value.setVisibility(View.VISIBLE);
                uitv_relocation_delivery_service_fee_value.setText(Html.fromHtml(value.toString()));
            } else {
                // 优信拍代办过户
                int size = fees.size();
                // An empty list only puts a placeholder into value. That text is not set on any
                // view in this branch.
                if (size == 0) {
                    value.append("无");
                } else {
                    value.append("优信拍代办过户的车:");
                    // For the seven listed cities the choice is the same as in showCommission: a
                    // single line for one fee or two equal fees, and otherwise a table split by
                    // account type.
                    if ("北京".equals(mCityName) || "上海".equals(mCityName) || "成都".equals(mCityName)
                            || "广州".equals(mCityName) || "武汉".equals(mCityName) || "深圳".equals(mCityName)
                            || "佛山".equals(mCityName)) {
                        if (size == 1 || (size == 2 && fees.get(0).getTransferFee().equals(fees.get(1).getTransferFee()))) {
                            value.append("<br/>优信拍收取交付服务费").append("<font color='#FF5a37'>")
                                    .append(CurrencyUtil.format(fees.get(0).getTransferFee(), 0))
                                    .append("</font>").append("元");
                            uitv_relocation_delivery_service_fee_value.setVisibility(View.VISIBLE);
                            uitv_relocation_delivery_service_fee_value.setText(Html.fromHtml(value.toString()));
                        } else {
                            addTableItem(uili_relocation_delivery_service_fee_table, "车辆类型",
                                    "交付服务费");
                            addTableDivide(uili_relocation_delivery_service_fee_table);
                            // Reaching this loop means size is at least 2, because size 0 and size
                            // 1 were handled above. It reads only indexes 0 and 1, so any further
                            // items are ignored. An item whose charge fee type is neither 2 nor 3
                            // adds no row.
                            for (int i = 0; i < 2; i++) {
                                RespChargeRuleItem commision = fees.get(i);
                                StringBuilder fee = new StringBuilder();
                                fee.append("<font color='#FF5a37'>").append(CurrencyUtil
                                        .format(commision.getTransferFee(), 0)).append("</font>").append("元");

                                if (commision.getChargeFeeType() == 2) { // 2公户费用
                                    addTableItem(uili_relocation_delivery_service_fee_table, "公户", fee.toString());
                                    // A divider follows only the type-2 row, so the table comes
                                    // out as header, divider, type-2 row, divider, type-3 row.
                                    addTableDivide(uili_relocation_delivery_service_fee_table);
                                } else if (commision.getChargeFeeType() == 3) { // 3私户费用
                                    addTableItem(uili_relocation_delivery_service_fee_table, "私户", fee.toString());
                                }
                            }
                            uitv_relocation_delivery_service_fee_value.setVisibility(View.GONE);
                        }
                    } else if ("天津".equals(mCityName)) {
                        if (size == 1 || (size == 2 && fees.get(0).getTransferFee().equals(fees.get(1).getTransferFee()))) {
                            value.append("优信拍收取交付服务费").append("<font color='#FF5a37'>")
                                    .append(CurrencyUtil.format(fees.get(0).getTransferFee(), 2))
                                    .append("</font>").append("元");
                            uitv_relocation_delivery_service_fee_value.setVisibility(View.VISIBLE);
                            uitv_relocation_delivery_service_fee_value.setText(Html.fromHtml(value.toString()));
                        } else {
                            // 需要进行表格动态展示
                            addTableItem(uili_relocation_delivery_service_fee_table, "车款",
                                    "交付服务费");
                            addTableDivide(uili_relocation_delivery_service_fee_table);
                            for (int i = 0; i < size; i++) {
                                RespChargeRuleItem commision = fees.get(i);
                                String valueTmp = new String();
                                StringBuilder fee = new StringBuilder();
                                fee.append(CurrencyUtil.div(commision.getLowerNumber(),
                                        10000d, 0)).append("(含)万");
                                // As in showCommission, an upper bound of exactly 9990000 makes
                                // the last band open-ended.
                                if (CurrencyUtil.sub(commision.getHighNumber(), Double.parseDouble("9990000")) == 0) {
                                    // 如果是999万的话，拼后缀以上
                                    fee.append("以上");
                                } else {
                                    fee.append("~").append(
                                            CurrencyUtil.div(commision.getHighNumber(), 10000d,
                                                    0)).append("万");
                                }
                                valueTmp = CurrencyUtil.format(commision.getTransferFee(), 0);
                                addTableItem(uili_relocation_delivery_service_fee_table, "" + fee,
                                        "<font color='#FF5a37'>" + valueTmp + "</font>元");
                                if (i != size - 1) {
                                    addTableDivide(uili_relocation_delivery_service_fee_table);
                                }
                            }
                            uitv_relocation_delivery_service_fee_value.setVisibility(View.GONE);
                        }
                    } else if ("杭州".equals(mCityName)) {
                        // 需要进行表格动态展示
                        addTableItem(uili_relocation_delivery_service_fee_table, "车辆类型", "交付服务费");
                        addTableDivide(uili_relocation_delivery_service_fee_table);
                        RespChargeRuleItem tmp = fees.get(0);
                        addTableItem(uili_relocation_delivery_service_fee_table, "公户",
                                "<font color='#FF5a37'>" + CurrencyUtil.format(tmp.getTransferFee(), 0) + "</font>"
                                        + " + 车款 *<font color='#FF5a37'>" + tmp.getPremiumRate() * 100 + "%</font>元");
                        addTableDivide(uili_relocation_delivery_service_fee_table);
                        // A private-account row is added only when a second item exists. The
                        // divider above is added either way.
                        if (size > 1) { // 说明还有私户的数据
                            tmp = fees.get(1);
                            addTableItem(uili_relocation_delivery_service_fee_table, "私户",
                                    "<font color='#FF5a37'>" + CurrencyUtil.format(tmp.getTransferFee(), 0)
                                            + "</font>元");
                        }
                        uitv_relocation_delivery_service_fee_value.setVisibility(View.GONE);
                    }
                }
            }

            // The getters' values go straight into the HTML and intro text, so whatever the model
            // holds appears as is.
            showLogisticsFee(uitv_relocation_logistics_fee_value, uitv_relocation_logistics_fee_intro,
                    mChargeRuleModel.getLogistFee(), mChargeRuleModel.getLogistFeeStr());

            showLogisticsFee(uitv_relocation_relocation_fee_value, uitv_relocation_relocation_fee_intro,
                    mChargeRuleModel.getMatrixFee(), mChargeRuleModel.getMatrixFeeStr());

            showLogisticsFee(uitv_relocation_formalities_linked_fee_value,
                    uitv_relocation_formalities_linked_fee_intro, mChargeRuleModel.getProceduresFee(),
                    mChargeRuleModel.getProceduresFeeStr());

            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same branching as showRelocationServiceFee, but on the local-service layout and
     * without the extra fee sections. Any exception while building the dialog is printed, and then
     * the popup does not open.
     */
    private void showServiceFee(ArrayList<RespChargeRuleItem> fees) {
        try {
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            dialog.setContentView(R.layout.ui_local_service_fee_dialog);
            dialog.setCanceledOnTouchOutside(true);

            TextView uitv_local_service_fee_value = (TextView) dialog.findViewById(R.id.uitv_local_service_fee_value);
            LinearLayout uili_local_service_fee_table = (LinearLayout) dialog.findViewById(R.id.uili_local_service_fee_table);
            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.uiiv_local_service_fee_close_dialog);

            StringBuilder value = new StringBuilder();

            // The flag and the fallback amount behave the same way as in the relocation dialog.
            if (mIsAgentTransfer != 1) {
                // 如果买家代办过户
                value.append("买家自行过户的车:<br/>收取交付服务费");
                value.append("<font color='#FF5a37'>");
                if (mBuyerAgentFee != null) {
                    value.append(CurrencyUtil.format(mBuyerAgentFee, 0));
                } else {
                    value.append("300");
                }
                value.append("</font>").append("元");
                uitv_local_service_fee_value.setVisibility(View.VISIBLE);
                uitv_local_service_fee_value.setText(Html.fromHtml(value.toString()));
            } else {
                // 优信拍代办过户
                int size = fees.size();
                if (size == 0) {
                    value.append("无");
                } else {
                    value.append("优信拍代办过户的车:");
                    if ("北京".equals(mCityName) || "上海".equals(mCityName) || "成都".equals(mCityName)
                            || "广州".equals(mCityName) || "武汉".equals(mCityName) || "深圳".equals(mCityName)
                            || "佛山".equals(mCityName)) {
                        if (size == 1 || (size == 2 && fees.get(0).getTransferFee().equals(fees.get(1).getTransferFee()))) {
                            value.append("<br/>优信拍收取交付服务费").append("<font color='#FF5a37'>")
                                    .append(CurrencyUtil.format(fees.get(0).getTransferFee(), 0))
                                    .append("</font>").append("元");
                            uitv_local_service_fee_value.setVisibility(View.VISIBLE);
                            uitv_local_service_fee_value.setText(Html.fromHtml(value.toString()));
                        } else {
                            addTableItem(uili_local_service_fee_table, "车辆类型",
                                    "交付服务费");
                            addTableDivide(uili_local_service_fee_table);
                            // size is at least 2 here for the same reason as in the relocation
                            // dialog. Only indexes 0 and 1 are read, and only charge fee types 2
                            // and 3 produce rows.
                            for (int i = 0; i < 2; i++) {
                                RespChargeRuleItem commision = fees.get(i);
                                StringBuilder fee = new StringBuilder();
                                fee.append("<font color='#FF5a37'>").append(CurrencyUtil
                                        .format(commision.getTransferFee(), 0)).append("</font>").append("元");
                                if (commision.getChargeFeeType() == 2) { // 2公户费用
                                    addTableItem(uili_local_service_fee_table, "公户", fee.toString());
                                    addTableDivide(uili_local_service_fee_table);
                                } else if (commision.getChargeFeeType() == 3) { // 3私户费用
                                    addTableItem(uili_local_service_fee_table, "私户", fee.toString());
                                }
                            }
                            uitv_local_service_fee_value.setVisibility(View.GONE);
                        }
                    } else if ("天津".equals(mCityName)) {
                        // Here too the single line for this city passes 2 as format's second
                        // argument, while the table rows below pass 0.
                        if (size == 1 || (size == 2 && fees.get(0).getTransferFee().equals(fees.get(1).getTransferFee()))) {
                            value.append("优信拍收取交付服务费").append("<font color='#FF5a37'>")
                                    .append(CurrencyUtil.format(fees.get(0).getTransferFee(), 2))
                                    .append("</font>").append("元");
                            uitv_local_service_fee_value.setVisibility(View.VISIBLE);
                            uitv_local_service_fee_value.setText(Html.fromHtml(value.toString()));
                        } else {
                            // 需要进行表格动态展示
                            addTableItem(uili_local_service_fee_table, "车款",
                                    "交付服务费");
                            addTableDivide(uili_local_service_fee_table);
                            for (int i = 0; i < size; i++) {
                                RespChargeRuleItem commision = fees.get(i);
                                String valueTmp = new String();
                                StringBuilder fee = new StringBuilder();
                                fee.append(CurrencyUtil.div(commision.getLowerNumber(),
                                        10000d, 0)).append("(含)万");
                                // An upper bound equal to 9990000 is printed as open-ended rather
                                // than as a range.
                                if (CurrencyUtil.sub(commision.getHighNumber(), Double.parseDouble("9990000")) == 0) {
                                    // 如果是999万的话，拼后缀以上
                                    fee.append("以上");
                                } else {
                                    fee.append("~").append(
                                            CurrencyUtil.div(commision.getHighNumber(), 10000d,
                                                    0)).append("万");
                                }
                                valueTmp = CurrencyUtil.format(commision.getTransferFee(), 0);
                                addTableItem(uili_local_service_fee_table, "" + fee,
                                        "<font color='#FF5a37'>" + valueTmp + "</font>元");
                                if (i != size - 1) {
                                    addTableDivide(uili_local_service_fee_table);
                                }
                            }
                            uitv_local_service_fee_value.setVisibility(View.GONE);
                        }
                    } else if ("杭州".equals(mCityName)) {
                        // 需要进行表格动态展示
                        addTableItem(uili_local_service_fee_table, "车辆类型", "交付服务费");
                        addTableDivide(uili_local_service_fee_table);
                        // Safe to read because the enclosing else branch runs only when size is
                        // not 0.
                        RespChargeRuleItem tmp = fees.get(0);
                        addTableItem(uili_local_service_fee_table, "公户",
                                "<font color='#FF5a37'>" + CurrencyUtil.format(tmp.getTransferFee(), 0) + "</font>"
                                        + " + 车款 *<font color='#FF5a37'>" + tmp.getPremiumRate() * 100 + "%</font>元");
                        addTableDivide(uili_local_service_fee_table);
                        if (size > 1) { // 说明还有私户的数据
                            tmp = fees.get(1);
                            addTableItem(uili_local_service_fee_table, "私户",
                                    "<font color='#FF5a37'>" + CurrencyUtil.format(tmp.getTransferFee(), 0)
                                            + "</font>元");
                        }
                        uitv_local_service_fee_value.setVisibility(View.GONE);
                    }
                }
            }
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one two-cell row with no parent, so the shared mParams passed to addView decides
     * its size. Both cells are rendered as HTML, so callers can colour amounts with font tags. The
     * table is made visible on every call, so a table appears as soon as its header row is added.
     */
    private void addTableItem(LinearLayout table, String left, String right) {
        LinearLayout ll = (LinearLayout) mInflater.inflate(
                R.layout.ui_charfe_rule_table_item, null);
        mTvItemLeft = (TextView) ll.findViewById(R.id.ui_charge_rule_table_item_tv_left);
        mTvItemLeft.setText(Html.fromHtml(left));
        mTvItemRight = (TextView) ll.findViewById(R.id.ui_charge_rule_table_item_tv_right);
        mTvItemRight.setText(Html.fromHtml(right));
        table.addView(ll, mParams);
        table.setVisibility(View.VISIBLE);
    }

    private void addTableDivide(LinearLayout table) {
        // The divider is a plain View one pixel high and full width, in light grey, added straight
        // into the same table between rows.
        View divide = new View(this);
        divide.setBackgroundColor(Color.rgb(217, 217, 217));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        table.addView(divide, params);
    }
}
