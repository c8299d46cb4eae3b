/*
 * Builds and shows the buyer-side fee explanation popups: retroactive insurance and inspection
 * charges, transaction commission, and local or relocation service fees. One FeeDialog and one
 * Dialog are kept in static fields. getInstance creates them on first use, and deleteFeeDialog
 * clears both so the next getInstance builds them again from new arguments. The constructor sorts
 * the charge rule's items into a commission list and a service-fee list. Each show method then
 * puts its own layout into the shared Dialog, fills its text views with HTML strings whose amounts
 * sit in a colored font tag, and builds fee tables row by row through addTableItem and
 * addTableDivide. getInstance must have run before any show method, since they all draw into the
 * static Dialog.
 */
package com.solrino.buyerphone.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespChargeRule;
import com.solrino.buyerphone.ui.bean.RespChargeRuleItem;
import com.solrino.buyerphone.ui.bean.RespSettledFee;

import java.util.ArrayList;
import java.util.List;

public class FeeDialog {
    private static final int TABLE_HEIGHT = 100;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Shared layout params for every table row: full width, with the height wrapped to the row's
     * content.
     */
    private final LinearLayout.LayoutParams mParams;
    private Intent mIntent;

    private final int mIsAgentTransfer;
    private final String mCityName;
    private final Double mBuyerAgentFee;
    /**
     * Rule items whose bargain fee type is 1, in the order the rule model lists them. Filled once
     * by parseChargeRule in the constructor and read by showCommission.
     */
    private final ArrayList<RespChargeRuleItem> mCommissionList = new ArrayList<>();
    /**
     * Rule items whose bargain fee type is 2. Both service-fee dialogs read this list to choose
     * between a single price line and a table.
     */
    private final ArrayList<RespChargeRuleItem> mServiceFeeList = new ArrayList<>();
    /**
     * Hold the two cells of the row most recently added by addTableItem; each call overwrites
     * them.
     */
    private TextView mTvItemLeft;
    private TextView mTvItemRight;
    /**
     * Chooses the dialog in showServiceFeeDialog: 1 shows the local layout, and any other value
     * shows the relocation layout.
     */
    private final int mTransferType;

    /**
     * This field is static, so each constructor call replaces the rule model for every instance.
     * All show methods read whichever model was passed last to the constructor.
     */
    private static RespChargeRule mChargeRuleModel;
    /**
     * The single instance handed out by getInstance; deleteFeeDialog sets it back to null.
     */
    private static FeeDialog feeDialog;
    /**
     * The one Dialog that all show methods draw into. It is created with the context passed to the
     * getInstance call that found it null.
     */
    private static Dialog mDialog;

    public FeeDialog(int mIsAgentTransfer, String mCityName, Double mBuyerAgentFee, int mTransferType,
                     RespChargeRule mChargeRuleModel, Context mContext) {
        this.mIsAgentTransfer = mIsAgentTransfer;
        this.mCityName = mCityName;
        this.mBuyerAgentFee = mBuyerAgentFee;
        this.mTransferType = mTransferType;
        // Written to the static field, which is the same model parseChargeRule reads below.
        FeeDialog.mChargeRuleModel = mChargeRuleModel;

        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;

        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must stay last: it reads mChargeRuleModel, set above, and fills the two final lists that
        // the show methods read.
        parseChargeRule();
    }

    /**
     * Returns the existing instance when there is one, so later calls ignore their arguments until
     * deleteFeeDialog clears it. For example, calling it for one city and then for another, with
     * no deleteFeeDialog in between, keeps the first city's name and rule lists. The Dialog is
     * checked on its own, so it is created whenever it is null, even if the instance already
     * exists.
     */
    public static FeeDialog getInstance(int mIsAgentTransfer, String mCityName, Double mBuyerAgentFee,
                                        int mTransferType, RespChargeRule mChargeRuleModel, Context mContext) {
        if (feeDialog == null) {
            feeDialog = new FeeDialog(mIsAgentTransfer, mCityName, mBuyerAgentFee, mTransferType, mChargeRuleModel, mContext);
        }
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.CustomDialog);
        }
        return feeDialog;
    }

    /**
     * Clears both static references, but only when an instance exists. The Dialog is not dismissed
     * here; cancelFeeDialog is the method that closes a showing one.
     */
    public static void deleteFeeDialog() {
        if (feeDialog != null) {
            feeDialog = null;
            mDialog = null;
        }
    }

    /**
     * Closes the shared Dialog only when it exists and is on screen; otherwise it does nothing.
     */
    public static void cancelFeeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    /**
     * A null rule model or a null item list leaves both lists empty. Items whose charge fee type
     * lies outside 1 to 10 are skipped. Of the rest, bargain fee type 1 goes to the commission
     * list and type 2 to the service-fee list; any other type is dropped. For example, an item
     * with charge fee type 11 is skipped whatever its bargain type, while one with charge type 2
     * and bargain type 2 is added to mServiceFeeList.
     */
    private void parseChargeRule() {
        if (mChargeRuleModel == null) {
            return;
        }
        List<RespChargeRuleItem> mTransferCost = mChargeRuleModel.getAuctionFeeRuleList();
        if (mTransferCost != null) {
            for (int i = 0; i < mTransferCost.size(); i++) {
                RespChargeRuleItem mItem = mTransferCost.get(i);
                int mBarginFeeType;
                int mChargeFeeType;
                mBarginFeeType = mItem.getBarginFeeType();
                mChargeFeeType = mItem.getChargeFeeType();
                if (mChargeFeeType <= 0 || mChargeFeeType >= 11) {
                    continue;
                }
                switch (mBarginFeeType) {
                    case 1:
                        mCommissionList.add(mItem);
                        break;

                    case 2:
                        mServiceFeeList.add(mItem);
                        break;
                }
            }
        }
    }

    /**
     * Shows the two retroactive charges as single lines, each amount formatted with zero decimals
     * and colored. Any exception while binding is caught and printed, and if it happens before
     * show() the dialog does not appear.
     */
    public void showRetroactiveCharges() {
        try {
            // Replacing the content view discards whatever layout an earlier show method put into
            // the shared Dialog, so the lookups below find views of this layout only.
            mDialog.setContentView(R.layout.ui_retroactive_charges_dialog);
            mDialog.setCanceledOnTouchOutside(true);

            ImageView mCloseDialog = (ImageView) mDialog
                    .findViewById(R.id.uiiv_retroactive_charges_close_dialog);

            TextView mStrongFee = (TextView) mDialog.findViewById(R.id.uitv_retroactive_strong_fee_value);
            TextView mExpirationFee = (TextView) mDialog.findViewById(R.id.uitv_retroactive_expiration_fee_value);

            StringBuilder mSb = new StringBuilder();
            mSb.append("交强险补办费用：");
            mSb.append("<font color='#FF5a37'>");
            mSb.append(CurrencyUtil.format(mChargeRuleModel.getStrongFee(), 0));
            mSb.append("</font>");
            mSb.append("元");

            mStrongFee.setText(Html.fromHtml(mSb.toString()));

            // Resets the builder so the second line does not carry the first line's text.
            mSb.setLength(0);
            mSb.append("年检过期补办费用：");
            mSb.append("<font color='#FF5a37'>");
            mSb.append(CurrencyUtil.format(mChargeRuleModel.getExpirationFee(), 0));
            mSb.append("</font>");
            mSb.append("元");
            mExpirationFee.setText(Html.fromHtml(mSb.toString()));

            // dismiss hides the Dialog but keeps it in the static field, so the next show method
            // reuses it.
            mCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                }
            });

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示交易佣金规则
     */
    public void showCommission() {
        // Renders the commission rules either as one line or as a price-band table, depending on
        // how many commission items there are and whether two of them charge the same fee.
        // Exceptions are caught and printed.
        try {
            mDialog.setContentView(R.layout.ui_commission_dialog);
            mDialog.setCanceledOnTouchOutside(true);

            LinearLayout mDialogContent = (LinearLayout) mDialog.findViewById(R.id.uili_commission_dialog_content);
            ImageView mCloseDialog = (ImageView) mDialog.findViewById(R.id.uiiv_commision_close_dialog);
            TextView mCommissionValue = (TextView) mDialog.findViewById(R.id.uitv_commission_value);
            StringBuilder mSb = new StringBuilder();
            // 判断佣金集合的长度
            final int fixedNumber = 2;
            // Case 2 breaks only when the two fees are equal; otherwise it falls through into
            // default and draws the table. Example: fees 500 and 500 give the single line with
            // 500, while fees 500 and 800 give a table with two bands.
            switch (mCommissionList.size()) {
                // 集合长度为0时
                case 0:
                    // With no commission items, the table is hidden and only the text 无 is shown.
                    mSb.append("无");
                    mDialogContent.setVisibility(View.GONE);
                    mCommissionValue.setText(Html.fromHtml(mSb.toString()));
                    mCommissionValue.setVisibility(View.VISIBLE);
                    break;
                // 集合长度为1时
                case 1:
                    mSb.append("示例平台收取交易佣金");
                    mSb.append("<font color='#FF5a37'>");
                    mSb.append(CurrencyUtil.format(mCommissionList.get(0).getTransferFee(), 0));
                    mSb.append("</font>");
                    mSb.append("元");
                    mDialogContent.setVisibility(View.GONE);
                    mCommissionValue.setText(Html.fromHtml(mSb.toString()));
                    mCommissionValue.setVisibility(View.VISIBLE);
                    break;
                // 集合长度为2时，判定是否属于同一规则
                case fixedNumber:
                    // Uses equals on the first item's fee, so that fee must not be null.
                    if (mCommissionList.get(0).getTransferFee().equals(mCommissionList.get(1).getTransferFee())) {
                        mSb.append("示例平台收取交易佣金");
                        mSb.append("<font color='#FF5a37'>");
                        mSb.append(CurrencyUtil.format(mCommissionList.get(0).getTransferFee(), 0));
                        mSb.append("</font>");
                        mSb.append("元");
                        mDialogContent.setVisibility(View.GONE);
                        mCommissionValue.setText(Html.fromHtml(mSb.toString()));
                        mCommissionValue.setVisibility(View.VISIBLE);
                        break;
                    }
                default:
                    // A header row comes first, then one row per item, with a divider between rows
                    // but none after the last.
                    addTableItem(mDialogContent, "车款", "交易佣金");
                    addTableDivide(mDialogContent);
                    for (int i = 0; i < mCommissionList.size(); i++) {
                        RespChargeRuleItem mItem = mCommissionList.get(i);
                        mSb.setLength(0);
                        // Bounds are shown in 万 (units of ten thousand) by dividing by 10000.0 to
                        // two places. For example, a lower number of 50000 shows as 5 followed by
                        // (含)万, where (含) marks the bound as included.
                        mSb.append(CurrencyUtil.div(mItem.getLowerNumber(), 10000.0, 2));
                        mSb.append("(含)");
                        mSb.append("万");
                        // A high bound equal to 9.99E06 is written as 以上 (and above) instead of an
                        // upper limit. So lower 300000 with that high bound reads 30(含)万以上, while
                        // lower 100000 with high 300000 reads 10(含)万~30万.
                        if (CurrencyUtil.sub(mItem.getHighNumber().doubleValue(), 9.99E06) == 0.0) {
                            mSb.append("以上");
                        } else {
                            mSb.append("~");
                            mSb.append(CurrencyUtil.div(mItem.getHighNumber(), 10000.0, 2));
                            mSb.append("万");
                        }
                        String mCommissionPrice = CurrencyUtil.format(mItem.getTransferFee(), 0);
                        addTableItem(mDialogContent, mSb.toString(),
                                "<font color='#FF5a37'>" + mCommissionPrice + "</font>元");
                        if (i != mCommissionList.size() - 1) {
                            addTableDivide(mDialogContent);
                        }
                    }
                    // Shows the table and hides the single-line text, the reverse of the two
                    // single-value cases.
                    mDialogContent.setVisibility(View.VISIBLE);
                    mCommissionValue.setVisibility(View.GONE);
                    break;
            }

            // 关闭按钮
            mCloseDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the plain intro text and shows the fee as 费用： plus the colored amount and 元. The fee
     * string is inserted as given, without CurrencyUtil formatting.
     */
    private void showLogisticsFee(TextView mTv, TextView mIntro, String mFeeStr, String mFeeIntro) {
        mIntro.setText(mFeeIntro);
        mTv.setVisibility(View.VISIBLE);
        mTv.setText(Html.fromHtml("费用：<font color='#FF5a37'>" + mFeeStr + "</font>元"));
    }

    /**
     * Shows a settled or transfer fee list, whose size is read first, so the list must not be
     * null. An empty list shows 无, one entry shows a single line, and two or more build a
     * price-band table. Each fee is a fixed price, plus a percentage of the car price when the
     * coefficient is neither the empty string nor "0". The intro text is set last in every case.
     */
    private void showSettledFee(List<RespSettledFee> mFeeList, LinearLayout mTableLayout, TextView mValueTv,
                                TextView mIntroTv, String mIntro) {

        StringBuilder mSb = new StringBuilder();
        int mLength = mFeeList.size();
        switch (mLength) {
            case 0:
                mSb.append("无");
                mTableLayout.setVisibility(View.GONE);
                mValueTv.setText(Html.fromHtml(mSb.toString()));
                mValueTv.setVisibility(View.VISIBLE);
                break;

            case 1:
                mSb.append("费用：");
                mSb.append("<font color='#FF5a37'>");
                mSb.append(CurrencyUtil.format(mFeeList.get(0).getPrice(), 0));
                mSb.append("</font>");
                mSb.append("元");
                // For example, price 200 with coefficient "1.5" gives 费用：200元 + 车款 *1.5%, while
                // coefficient "0" leaves just 费用：200元.
                if (!"".equals(mFeeList.get(0).getCoefficient()) && !"0".equals(mFeeList.get(0).getCoefficient())) {
                    mSb.append(" + 车款 *");
                    mSb.append("<font color='#FF5a37'>");
                    mSb.append(mFeeList.get(0).getCoefficient());
                    mSb.append("%</font>");
                }
                mTableLayout.setVisibility(View.GONE);
                mValueTv.setText(Html.fromHtml(mSb.toString()));
                mValueTv.setVisibility(View.VISIBLE);
                break;

            default:
                addTableItem(mTableLayout, "车款", "费用");
                addTableDivide(mTableLayout);
                for (int i = 0; i < mLength; i++) {
                    RespSettledFee mFee = mFeeList.get(i);
                    mSb.setLength(0);
                    // Start and end prices are appended as the strings given, without dividing by
                    // 10000 as the commission table does.
                    mSb.append(mFee.getStartPrice());
                    mSb.append("(含)");
                    mSb.append("万");
                    // The last row always reads 以上, whatever its end price; an earlier row reads
                    // 以上 only when its end price is "0". For start prices 0, 10, 20 and end prices
                    // 10, 20, 30 this gives 0(含)万~10万, 10(含)万~20万 and 20(含)万以上.
                    if (i == mLength - 1) {
                        mSb.append("以上");
                    } else {
                        if ("0".equals(mFee.getEndPrice())) {
                            mSb.append("以上");
                        } else {
                            mSb.append("~");
                            mSb.append(mFee.getEndPrice());
                            mSb.append("万");
                        }
                    }
                    // The fee cell gets its own builder because mSb still holds this row's
                    // price-band label.
                    StringBuilder mSb1 = new StringBuilder();
                    mSb1.append("<font color='#FF5a37'>");
                    mSb1.append(CurrencyUtil.format(mFee.getPrice(), 0));
                    mSb1.append("</font>");
                    mSb1.append("元");
                    if (!"".equals(mFee.getCoefficient()) && !"0".equals(mFee.getCoefficient())) {
                        mSb1.append(" + 车款 *");
                        mSb1.append("<font color='#FF5a37'>");
                        mSb1.append(mFee.getCoefficient());
                        mSb1.append("%</font>");
                    }
                    addTableItem(mTableLayout, mSb.toString(), mSb1.toString());
                    if (i != mLength - 1) {
                        addTableDivide(mTableLayout);
                    }
                }
                mTableLayout.setVisibility(View.VISIBLE);
                mValueTv.setVisibility(View.GONE);
                break;
        }
        mIntroTv.setText(mIntro);
    }

    /**
     * Fills the relocation layout: notice and attention texts, the delivery service fee, three
     * single-value fees through showLogisticsFee, and two fee tables through showSettledFee. Any
     * exception while binding is caught and its message logged. If that happens before show(), the
     * dialog does not appear.
     */
    private void showRelocationServiceFee() {
        try {
            mDialog.setContentView(R.layout.ui_relocation_service_fee_dialog);
            mDialog.setCanceledOnTouchOutside(true);

            // 异地车源收费规则 注释信息，注意信息布局
            TextView mNotice = (TextView) mDialog.findViewById(R.id.uitv_relocation_service_fee_rule_notice);
            TextView mAttention = (TextView) mDialog.findViewById(R.id.uitv_relocation_service_fee_rule_attention);

            TextView mDeliveryValue = (TextView) mDialog.findViewById(R.id.uitv_relocation_delivery_service_fee_value);
            TextView mDelivery = (TextView) mDialog.findViewById(R.id.uitv_relocation_delivery_service_fee_intro);
            LinearLayout mDeliveryTableLayout = (LinearLayout) mDialog.findViewById(R.id.uili_relocation_delivery_service_fee_table);

            TextView mLogisticsValue = (TextView) mDialog.findViewById(R.id.uitv_relocation_logistics_fee_value);
            TextView mLogistics = (TextView) mDialog.findViewById(R.id.uitv_relocation_logistics_fee_intro);

            TextView mMatrixValue = (TextView) mDialog.findViewById(R.id.uitv_relocation_relocation_fee_value);
            TextView mMatrix = (TextView) mDialog.findViewById(R.id.uitv_relocation_relocation_fee_intro);

            TextView mProceduresValue = (TextView) mDialog.findViewById(R.id.uitv_relocation_formalities_linked_fee_value);
            TextView mProcedures = (TextView) mDialog.findViewById(R.id.uitv_relocation_formalities_linked_fee_intro);

            TextView mSettledValue = (TextView) mDialog.findViewById(R.id.uitv_relocation_destination_settled_fee_value);
            TextView mSettled = (TextView) mDialog.findViewById(R.id.uitv_relocation_destination_settled_fee_intro);
            LinearLayout mSettledTableLayout = (LinearLayout) mDialog.findViewById(R.id.uili_relocation_destination_settled_fee_table);

            TextView mTransferValue = (TextView) mDialog.findViewById(R.id.uitv_relocation_destination_transfer_fee_value);
            TextView mTransfer = (TextView) mDialog.findViewById(R.id.uitv_relocation_destination_transfer_fee_intro);
            LinearLayout mTransferTableLayout = (LinearLayout) mDialog.findViewById(R.id.uili_relocation_destination_transfer_fee_table);

            ImageView mCloseDialog = (ImageView) mDialog
                    .findViewById(R.id.uiiv_relocation_service_fee_close_dialog);

            mNotice.setText(mChargeRuleModel.getFeeRuleNotice());
            mAttention.setText(mChargeRuleModel.getFeeRuleAttention());
            mDelivery.setText(mChargeRuleModel.getDeliveryStr());
            StringBuilder mSb = new StringBuilder();
            // When mIsAgentTransfer is anything but 1, the delivery fee is the buyer agent fee
            // formatted with zero decimals, or the literal 300 when that fee is null. The
            // service-fee list is not consulted in this case.
            if (mIsAgentTransfer != 1) {
                mSb.append("费用：");
                mSb.append("<font color='#FF5a37'>");
                if (mBuyerAgentFee != null) {
                    mSb.append(CurrencyUtil.format(mBuyerAgentFee, 0));
                } else {
                    mSb.append("300");
                }
                mSb.append("</font>").append("元");
                mDeliveryValue.setVisibility(View.VISIBLE);
                mDeliveryValue.setText(Html.fromHtml(mSb.toString()));
            } else {
                // With agent transfer, the layout depends on the city. Seven named cities share
                // one two-row table rule, 天津 uses a price-band table, and 杭州 uses rows chosen by
                // main city type 9.
                int mLength = mServiceFeeList.size();
                if (mLength == 0) {
                    mSb.append("无");
                } else if (!"北京".equals(mCityName) && !"上海".equals(mCityName)
                        && !"成都".equals(mCityName) && !"广州".equals(mCityName)
                        && !"武汉".equals(mCityName) && !"深圳".equals(mCityName)
                        && !"佛山".equals(mCityName)) {
                    if ("天津".equals(mCityName)) {
                        // A table is drawn unless there is exactly one item, or exactly two with
                        // equal fees. In those two cases only the first item's fee is shown, here
                        // with two decimals. Example: two items at 400 and 400 give one line,
                        // while three items give the table.
                        if (mLength != 1 && (mLength != 2 || !mServiceFeeList.get(0).getTransferFee()
                                .equals(mServiceFeeList.get(1).getTransferFee()))) {
                            addTableItem(mDeliveryTableLayout, "车款", "交付服务费");
                            addTableDivide(mDeliveryTableLayout);
                            for (int i = 0; i < mLength; i++) {
                                RespChargeRuleItem mItem = mServiceFeeList.get(i);
                                mSb.setLength(0);
                                mSb.append(CurrencyUtil.div(mItem.getLowerNumber(), 10000.0, 2));
                                mSb.append("(含)");
                                mSb.append("万");
                                // Same band labels as the commission table: bounds are shown in 万,
                                // and a high bound equal to 9.99E06 reads as 以上.
                                if (CurrencyUtil.sub(mItem.getHighNumber().doubleValue(), 9.99E06) == 0.0) {
                                    mSb.append("以上");
                                } else {
                                    mSb.append("~");
                                    mSb.append(CurrencyUtil.div(mItem.getHighNumber(), 10000.0, 2));
                                    mSb.append("万");
                                }
                                String mCommissionPrice = CurrencyUtil.format(mItem.getTransferFee(), 0);
                                addTableItem(mDeliveryTableLayout, mSb.toString(),
                                        "<font color='#FF5a37'>" + mCommissionPrice + "</font>元");
                                if (i != mLength - 1) {
                                    addTableDivide(mDeliveryTableLayout);
                                }
                            }
                            mDeliveryValue.setVisibility(View.GONE);
                        } else {
                            mSb.append("费用：");
                            mSb.append("<font color='#FF5a37'>");
                            mSb.append(CurrencyUtil.format(mServiceFeeList.get(0).getTransferFee(), 2));
                            mSb.append("</font>");
                            mSb.append("元");
                            mDeliveryValue.setVisibility(View.VISIBLE);
                            mDeliveryValue.setText(Html.fromHtml(mSb.toString()));
                        }
                    } else if ("杭州".equals(mCityName)) {
                        // 取主城类型为9的公户规则
                        RespChargeRuleItem mDeliveryItem = null;
                        // Scans every service item and keeps the last one with charge fee type 2
                        // and main city type 9; that item fills the 公户 (public account) row.
                        for (int i = 0; i < mServiceFeeList.size(); i++) {
                            if (mServiceFeeList.get(i).getChargeFeeType() == 2
                                    && mServiceFeeList.get(i).getMainCityType() == 9) {
                                mDeliveryItem = mServiceFeeList.get(i);
                            }
                        }
                        addTableItem(mDeliveryTableLayout, "车辆类型", "交付服务费");
                        addTableDivide(mDeliveryTableLayout);
                        // The public row shows the fee plus the premium rate times 100 as a
                        // percent of the car price. For example, fee 300 with rate 0.01 reads 300
                        // + 车款 *1.0%元.
                        addTableItem(mDeliveryTableLayout, "公户",
                                "<font color='#FF5a37'>" + CurrencyUtil.format(mDeliveryItem.getTransferFee(), 0)
                                        + "</font> + 车款 *<font color='#FF5a37'>" + mDeliveryItem.getPremiumRate() * 100.0
                                        + "%</font>元");
                        addTableDivide(mDeliveryTableLayout);
                        // The 私户 (private account) row is added only when there is more than one
                        // service item. It uses the last item with charge fee type 3 and main city
                        // type 9, or keeps the public item when none matches.
                        if (mLength > 1) {
                            // 取主城类型为9的私户规则
                            for (int i = 0; i < mServiceFeeList.size(); i++) {
                                if (mServiceFeeList.get(i).getChargeFeeType() == 3
                                        && mServiceFeeList.get(i).getMainCityType() == 9) {
                                    mDeliveryItem = mServiceFeeList.get(i);
                                }
                            }
                            addTableItem(mDeliveryTableLayout, "私户",
                                    "<font color='#FF5a37'>" + CurrencyUtil.format(mDeliveryItem.getTransferFee(), 0)
                                            + "</font>元");
                        }
                        mDeliveryValue.setVisibility(View.GONE);
                    }
                } else if (mLength != 1 && (mLength != 2
                        || !mServiceFeeList.get(0).getTransferFee().equals(mServiceFeeList.get(1).getTransferFee()))) {
                    addTableItem(mDeliveryTableLayout, "车辆类型", "交付服务费");
                    addTableDivide(mDeliveryTableLayout);
                    // Only indices 0 and 1 are read, so a third item and beyond are not shown. The
                    // divider follows the 公户 row, so it separates the two rows only when the type
                    // 2 item comes first.
                    for (int i = 0; i < 2; i++) {
                        RespChargeRuleItem mItem = mServiceFeeList.get(i);
                        mSb.setLength(0);
                        mSb.append("<font color='#FF5a37'>");
                        mSb.append(CurrencyUtil.format(mItem.getTransferFee(), 0));
                        mSb.append("</font>");
                        mSb.append("元");
                        if (mItem.getChargeFeeType() == 2) {
                            addTableItem(mDeliveryTableLayout, "公户", mSb.toString());
                            addTableDivide(mDeliveryTableLayout);
                        } else if (mItem.getChargeFeeType() == 3) {
                            addTableItem(mDeliveryTableLayout, "私户", mSb.toString());
                        }
                    }
                    mDeliveryValue.setVisibility(View.GONE);
                } else {
                    // One item, or two with equal fees: only the first item's fee is shown, with
                    // zero decimals.
                    mSb.append("费用：");
                    mSb.append("<font color='#FF5a37'>");
                    mSb.append(CurrencyUtil.format(mServiceFeeList.get(0).getTransferFee(), 0));
                    mSb.append("</font>");
                    mSb.append("元");
                    mDeliveryValue.setVisibility(View.VISIBLE);
                    mDeliveryValue.setText(Html.fromHtml(mSb.toString()));
                }
            }


            // 物流费用
            showLogisticsFee(mLogisticsValue, mLogistics, mChargeRuleModel.getLogistFee(), mChargeRuleModel
                    .getLogistFeeStr());
            // Matrix费用
            showLogisticsFee(mMatrixValue, mMatrix, mChargeRuleModel.getMatrixFee(), mChargeRuleModel
                    .getMatrixFeeStr());
            // 代办费用
            showLogisticsFee(mProceduresValue, mProcedures, mChargeRuleModel.getProceduresFee(), mChargeRuleModel
                    .getProceduresFeeStr());
            // 目的地落户费用
            showSettledFee(mChargeRuleModel.getSettledFeeList(), mSettledTableLayout, mSettledValue, mSettled,
                    mChargeRuleModel.getSettledFeeStr());
            // 目的地过户费用
            showSettledFee(mChargeRuleModel.getTransferFeeList(), mTransferTableLayout, mTransferValue, mTransfer,
                    mChargeRuleModel.getTransferFeeStr());
            // 关闭按钮
            mCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            // Logs only the exception message under the tag "Test"; no stack trace is printed
            // here.
            Logger.e("Test", "解析出错：" + e.getMessage());
        }
    }

    /**
     * 显示服务费
     */
    public void showServiceFeeDialog() {
        // Picks the layout by transfer type: 1 shows the local service-fee dialog, and every other
        // value shows the relocation dialog. Both apply the same delivery-fee rules.
        if (mTransferType == 1) {
            showServiceFee();
        } else {
            showRelocationServiceFee();
        }
    }

    /**
     * 显示服务费
     */
    private void showServiceFee() {
        // Applies the delivery service fee rules of showRelocationServiceFee to the local layout.
        // That layout holds only the intro text, the single value and the table; exceptions are
        // caught and printed.
        try {
            mDialog.setContentView(R.layout
                    .ui_local_service_fee_dialog);
            mDialog.setCanceledOnTouchOutside(true);

            TextView mDeliveryValue = (TextView) mDialog.findViewById(R.id.uitv_local_service_fee_value);
            TextView mDeliverServiceFeeIntro = (TextView) mDialog
                    .findViewById(R.id.uitv_local_service_fee_intro);
            LinearLayout mDeliverServiceFeeTable = (LinearLayout) mDialog
                    .findViewById(R.id.uili_local_service_fee_table);
            StringBuilder mSb = new StringBuilder();
            ImageView mCloseDialog = (ImageView) mDialog
                    .findViewById(R.id.uiiv_local_service_fee_close_dialog);
            mDeliverServiceFeeIntro.setText(mChargeRuleModel.getDeliveryStr());
            if (mIsAgentTransfer != 1) {
                mSb.append("费用：");
                mSb.append("<font color='#FF5a37'>");
                if (mBuyerAgentFee != null) {
                    mSb.append(CurrencyUtil.format(mBuyerAgentFee, 0));
                } else {
                    mSb.append("300");
                }
                mSb.append("</font>").append("元");
                mDeliveryValue.setVisibility(View.VISIBLE);
                mDeliveryValue.setText(Html.fromHtml(mSb.toString()));
            } else {
                int mLength = mServiceFeeList.size();
                if (mLength == 0) {
                    mSb.append("无");
                } else if (!"北京".equals(mCityName) && !"上海".equals(mCityName)
                        && !"成都".equals(mCityName) && !"广州".equals(mCityName)
                        && !"武汉".equals(mCityName) && !"深圳".equals(mCityName)
                        && !"佛山".equals(mCityName)) {
                    if ("天津".equals(mCityName)) {
                        if (mLength != 1 && (mLength != 2 || !mServiceFeeList.get(0).getTransferFee()
                                .equals(mServiceFeeList.get(1).getTransferFee()))) {
                            addTableItem(mDeliverServiceFeeTable, "车款", "交付服务费");
                            addTableDivide(mDeliverServiceFeeTable);
                            for (int i = 0; i < mLength; i++) {
                                RespChargeRuleItem mItem = mServiceFeeList.get(i);
                                mSb.setLength(0);
                                mSb.append(CurrencyUtil.div(mItem.getLowerNumber(), 10000.0, 2));
                                mSb.append("(含)");
                                mSb.append("万");
                                if (CurrencyUtil.sub(mItem.getHighNumber().doubleValue(), 9.99E06) == 0.0) {
                                    mSb.append("以上");
                                } else {
                                    mSb.append("~");
                                    mSb.append(CurrencyUtil.div(mItem.getHighNumber(), 10000.0, 2));
                                    mSb.append("万");
                                }
                                String mCommissionPrice = CurrencyUtil.format(mItem.getTransferFee(), 0);
                                addTableItem(mDeliverServiceFeeTable, mSb.toString(),
                                        "<font color='#FF5a37'>" + mCommissionPrice + "</font>元");
                                if (i != mLength - 1) {
                                    addTableDivide(mDeliverServiceFeeTable);
                                }
                            }
                            mDeliveryValue.setVisibility(View.GONE);
                        } else {
                            mSb.append("费用：");
                            mSb.append("<font color='#FF5a37'>");
                            // Two decimals here, while every other single-line fee in these
                            // dialogs uses zero decimals.
                            mSb.append(CurrencyUtil.format(mServiceFeeList.get(0).getTransferFee(), 2));
                            mSb.append("</font>");
                            mSb.append("元");
                            mDeliveryValue.setVisibility(View.VISIBLE);
                            mDeliveryValue.setText(Html.fromHtml(mSb.toString()));
                        }
                    } else if ("杭州".equals(mCityName)) {
                        // 取主城类型为9的公户规则
                        RespChargeRuleItem mDeliveryItem = null;
                        for (int i = 0; i < mServiceFeeList.size(); i++) {
                            if (mServiceFeeList.get(i).getChargeFeeType() == 2
                                    && mServiceFeeList.get(i).getMainCityType() == 9) {
                                mDeliveryItem = mServiceFeeList.get(i);
                            }
                        }
                        addTableItem(mDeliverServiceFeeTable, "车辆类型", "交付服务费");
                        addTableDivide(mDeliverServiceFeeTable);
                        addTableItem(mDeliverServiceFeeTable, "公户",
                                "<font color='#FF5a37'>" + CurrencyUtil.format(mDeliveryItem.getTransferFee(), 0)
                                        + "</font> + 车款 *<font color='#FF5a37'>" + mDeliveryItem.getPremiumRate() * 100.0
                                        + "%</font>元");
                        addTableDivide(mDeliverServiceFeeTable);
                        if (mLength > 1) {
                            // 取主城类型为9的私户规则
                            for (int i = 0; i < mServiceFeeList.size(); i++) {
                                if (mServiceFeeList.get(i).getChargeFeeType() == 3
                                        && mServiceFeeList.get(i).getMainCityType() == 9) {
                                    mDeliveryItem = mServiceFeeList.get(i);
                                }
                            }
                            addTableItem(mDeliverServiceFeeTable, "私户",
                                    "<font color='#FF5a37'>" + CurrencyUtil.format(mDeliveryItem.getTransferFee(), 0)
                                            + "</font>元");
                        }
                        mDeliveryValue.setVisibility(View.GONE);
                    }
                } else if (mLength != 1 && (mLength != 2
                        || !mServiceFeeList.get(0).getTransferFee().equals(mServiceFeeList.get(1).getTransferFee()))) {
                    addTableItem(mDeliverServiceFeeTable, "车辆类型", "交付服务费");
                    addTableDivide(mDeliverServiceFeeTable);
                    // Reads indices 0 and 1 only, so this branch needs at least two service items,
                    // and any items beyond the second are not shown.
                    for (int i = 0; i < 2; i++) {
                        RespChargeRuleItem mItem = mServiceFeeList.get(i);
                        mSb.setLength(0);
                        mSb.append("<font color='#FF5a37'>");
                        mSb.append(CurrencyUtil.format(mItem.getTransferFee(), 0));
                        mSb.append("</font>");
                        mSb.append("元");
                        if (mItem.getChargeFeeType() == 2) {
                            addTableItem(mDeliverServiceFeeTable, "公户", mSb.toString());
                            addTableDivide(mDeliverServiceFeeTable);
                        } else if (mItem.getChargeFeeType() == 3) {
                            addTableItem(mDeliverServiceFeeTable, "私户", mSb.toString());
                        }
                    }
                    mDeliveryValue.setVisibility(View.GONE);
                } else {
                    mSb.append("费用：");
                    mSb.append("<font color='#FF5a37'>");
                    mSb.append(CurrencyUtil.format(mServiceFeeList.get(0).getTransferFee(), 0));
                    mSb.append("</font>");
                    mSb.append("元");
                    mDeliveryValue.setVisibility(View.VISIBLE);
                    mDeliveryValue.setText(Html.fromHtml(mSb.toString()));
                }
            }
            // 关闭按钮
            mCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置表格
     */

    private void addTableItem(LinearLayout tableLayout, String moneyName, String moneyDetail) {
        // The row is inflated with no parent, so its size comes from mParams when it is added.
        // Both cells go through Html.fromHtml, so plain labels and font-tagged amounts render the
        // same way. Every call also makes the table visible.
        LinearLayout columns = (LinearLayout) mInflater.inflate(R.layout.ui_charfe_rule_table_item, null);
        mTvItemLeft = (TextView) columns.findViewById(R.id.ui_charge_rule_table_item_tv_left);
        mTvItemLeft.setText(Html.fromHtml(moneyName));
        mTvItemRight = (TextView) columns.findViewById(R.id.ui_charge_rule_table_item_tv_right);
        mTvItemRight.setText(Html.fromHtml(moneyDetail));
        tableLayout.addView(columns, mParams);
        tableLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a full-width light-gray divider one pixel high (LayoutParams sizes are in pixels).
     * Callers place one after the header and one between rows.
     */
    private void addTableDivide(LinearLayout tableLayout) {
        View view = new View(mContext);
        view.setBackgroundColor(Color.rgb(217, 217, 217));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        tableLayout.addView(view, lp);
    }
}
