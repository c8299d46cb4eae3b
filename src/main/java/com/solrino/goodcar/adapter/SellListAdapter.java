/*
 * Binds one tab of a seller's car listings. The fixed mType (1 listed, 2 sold, 3 taken down, 4
 * rejected, matching the row texts) decides which labels, buttons and listeners each row gets.
 * setView fills a recycled row from a CarInfoBean and wires taps to confirmation dialogs built
 * with AlertDialogHelper. Confirmed actions post to the server through HttpSender. The
 * SimpleDataCallback success handlers then chain to the next request, start an activity, or update
 * the row or list through praseData and parseData. Collecting payment, for example, runs the
 * collection, deal-price and business-submit requests in turn before opening the collection
 * screen.
 */
package com.solrino.goodcar.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CarDetailsActivity;
import com.solrino.goodcar.activity.CollectDetailsActivity;
import com.solrino.goodcar.activity.ContractListActivity;
import com.solrino.goodcar.activity.HalfPricePhoneActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.CarInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.SellListFragment;
import com.solrino.goodcar.manager.NetworkManager;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 描述：我的车源 fragment中商品列表适配器
 * 根据type类型判断是上架/售出/下架/审核不通过状态的车源
 */
public class SellListAdapter extends BaseListAdapter<CarInfoBean> {

    /**
     * Tab kind, fixed for the adapter's life. The branches in setView and in the click handlers
     * compare against the values 1 to 4, so all rows of one adapter take the same branch.
     */
    private final int mType;

    /**
     * Owning fragment. Activities are started through it so that results with request code 32768
     * reach the fragment. It is asked to reload after reshelving or taking a car down, and
     * notifyOther is called on it after a sale.
     */
    private final SellListFragment mFragment;


    /**
     * The list and context go to BaseListAdapter, and the code uses them as mList and mContext.
     * The context must be an Activity, because row clicks cast it to one for the transition
     * animation.
     */
    public SellListAdapter(List<CarInfoBean> list, Context cxt, SellListFragment fragment, int type) {
        super(list, cxt);
        this.mType = type;
        this.mFragment = fragment;
    }

    /**
     * Called per row with a possibly recycled holder. Branches that enable a listener are paired
     * with branches that clear or replace it; otherwise a tap on a reused row could act on the car
     * shown there before. Click handlers capture car and position at bind time.
     */
    @Override
    public void setView(final EViewHolder holder, final int position, final CarInfoBean car, ViewGroup parent) {
        final TextView tvVr = (TextView) holder.findViewById(R.id.tv0); //VR标签
        final TextView tvTop = (TextView) holder.findViewById(R.id.tv1); //上架则是[置顶]，已下架 则是[查看VR]
        final TextView tvAction = (TextView) holder.findViewById(R.id.tv2);
        final TextView tvDown = (TextView) holder.findViewById(R.id.tv3);
        TextView tvName = (TextView) holder.findViewById(R.id.tvName);
        TextView tvVehicleNo = (TextView) holder.findViewById(R.id.tvVehicleNo);
        ImageView ivImage = (ImageView) holder.findViewById(R.id.ivImg);
        View vHalf = holder.findViewById(R.id.vHalf); //半价车标签
        TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
        TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);
        View vDivider = holder.findViewById(R.id.vDivider);
        LinearLayout llBottom = (LinearLayout) holder.findViewById(R.id.llBottom);

        tvName.setText(car.getCarserie() + " " + car.getCarname());
        // The car number is shown only when it is non-empty and not "0"; both cases are treated as
        // having no number.
        if (!TextUtils.isEmpty(car.getCarid()) && !"0".equals(car.getCarid())) {
            tvVehicleNo.setVisibility(View.VISIBLE);
            tvVehicleNo.setText(car.getCarid());
        } else {
            tvVehicleNo.setVisibility(View.GONE);
        }
        //图片
        ImageLoader.getInstance().displayImage(car.getCarimg_src(), ivImage, ImageOptionUtils.getSellListOption());

        //价格标签
        if (car.getMortgage() == 1) {
            // INVISIBLE rather than GONE keeps the tag's layout space whether or not it is shown.
            // Half-price cars show mortgage_price and others show price, both followed by the wan
            // unit string.
            vHalf.setVisibility(View.VISIBLE);
            tvPrice.setText(car.getMortgage_price() + mContext.getString(R.string.wan));
        } else {
            vHalf.setVisibility(View.INVISIBLE);
            tvPrice.setText(car.getPrice() + mContext.getString(R.string.wan));
        }

        // 已下架以外的VR车辆显示VR入口
        if (1 == car.getIs_vr_car() && mType != 3) {
            // Taken-down rows (type 3) get the VR entry on tvTop instead, further below. Here tvVr
            // opens WebViewActivity with the car's VR detail URL, name and image, plus the loadUrl
            // and without_params flags.
            tvVr.setVisibility(View.VISIBLE);
            tvVr.setText("查看VR");
            tvVr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", car.getCarname());
                    intent.putExtra("from", "VR");
                    intent.putExtra("img", car.getCarimg());
                    intent.putExtra("url", car.getVr_detail_h5_url());
                    intent.putExtra("loadUrl", true);
                    intent.putExtra("without_params", true);
                    mContext.startActivity(intent);
                }
            });
        } else {
            tvVr.setVisibility(View.INVISIBLE);
            tvVr.setOnClickListener(null);
        }
        // Each tab pairs mileage with the date field matching its state: createtime, saletime,
        // downtime or check_time.
        if (mType == 1) {
            tvDate.setText(car.getMileage() + " | " + car.getCreatetime() + " " + "上架");
            llBottom.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            // The sticky button depends on the seller's role: it is hidden when seller_sticky is 0
            // and labelled otherwise. Whether it can be tapped is decided later by cpc_can_sticky.
            if (UserManager.getInstance().getInfoBean().getRole().seller_sticky == 0) {
                tvTop.setVisibility(View.INVISIBLE);
            } else {
                tvTop.setText("置顶");
            }
            tvAction.setText("收款");
            tvDown.setText("下架");
        } else if (mType == 2) {
            tvDate.setText(car.getMileage() + " | " + car.getSaletime() + " " + "售出");
            // Sold rows hide the whole action bar, so none of the button listeners set below can
            // be reached for type 2.
            llBottom.setVisibility(View.GONE);
            vDivider.setVisibility(View.INVISIBLE);
        } else if (mType == 3) {
            tvDate.setText(car.getMileage() + " | " + car.getDowntime() + " " + "下架");
            llBottom.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            // For taken-down cars tvTop doubles as the VR entry. The sticky block below is skipped
            // for type 3, so this listener is not overwritten.
            if (1 == car.getIs_vr_car()) {
                tvTop.setVisibility(View.VISIBLE);
                tvTop.setText("查看VR");
                tvTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", car.getCarname());
                        intent.putExtra("from", "VR");
                        intent.putExtra("img", car.getCarimg());
                        intent.putExtra("url", car.getVr_detail_h5_url());
                        intent.putExtra("loadUrl", true);
                        intent.putExtra("without_params", true);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                tvTop.setVisibility(View.INVISIBLE);
                tvTop.setOnClickListener(null);
            }
            tvAction.setText("已售");
            tvDown.setText("重新上架");
        } else if (mType == 4) {
            tvDate.setText(car.getMileage() + " | " + car.getCheck_time() + " " + "审核不通过");
            llBottom.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            tvTop.setVisibility(View.INVISIBLE);
            tvAction.setVisibility(View.INVISIBLE);
            tvDown.setText("查看原因");
        }
        //非已下架tab 置顶
        if (mType != 3) {
            // This runs after the tab branches, so for types 1, 2 and 4 tvTop's colour and
            // listener come from cpc_can_sticky. A value of 0 greys the button and removes the
            // tap; any other value makes a tap post the sticky request for this car.
            if (car.getCpc_can_sticky() == 0) {
                tvTop.setTextColor(mContext.getResources().getColor(R.color.gray_cccccc));
                tvTop.setOnClickListener(null);
            } else {
                tvTop.setTextColor(mContext.getResources().getColor(R.color.gray_8c8c8c));
                tvTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requsetPutTop(car.getCarid(), tvTop);
                    }
                });
            }
        }
        // 上架， 已下架tab 收款/已售
        if (mType == 1 && car.getShoukuan_button() == 1) {
            // On the listed tab, shoukuan_button 1 disables the action button by greying it and
            // removing its listener. Every other case, including tabs where the button is hidden,
            // gets the active colour and a listener.
            tvAction.setTextColor(mContext.getResources().getColor(R.color.gray_cccccc));
            tvAction.setOnClickListener(null);
        } else {
            tvAction.setTextColor(mContext.getResources().getColor(R.color.gray_8c8c8c));
            // The listener acts only for types 1 and 3; on types 2 and 4 a tap does nothing.
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已下架tab
                    if (mType == 3) {
                        // Marking a taken-down car as sold goes through a confirmation dialog. The
                        // car's mortgage value decides which request chain showSoldDialog starts.
                        MobclickAgent.onEvent(mContext,"Offshelves_changesold");
                        showSoldDialog(car.getCarid(), position, car.getMortgage());
                        //上架收款tab
                    } else if (mType == 1) {
                        // Half-price cars cannot be collected here and only get a toast. Other
                        // cars must pass the is_can_pos check before the collection chain starts.
                        if (car.getMortgage() == 1) {
                            Prompt.showToast("请登录超级宝完成收款！");
                        } else {
                            if (!posContentIsChange(position)) {
                                //弹出签约pos领用单弹框
                                final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
                                // When the check fails, a dialog offers to cancel or to open
                                // ContractListActivity. The confirm listener does not dismiss the
                                // dialog itself.
                                dialogHelper.setBody(new String[]{"请先签约POS领用单，再进行刷卡"}).
                                        setCancel("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialogHelper.getDialog().dismiss();
                                            }
                                        }).
                                        setConfirm("去签约", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ContractListActivity.startInstance(mContext);
                                            }
                                        });
                            } else {
                                // The intent has no target yet. It carries carid, is_halfprice and
                                // the source type through requestShouKuan and commitDealPrice to
                                // commit, which sets CollectDetailsActivity as its class only
                                // after all three requests succeed.
                                Intent intent = new Intent();
                                intent.putExtra("carid", car.getCarid());
                                intent.putExtra("is_halfprice", car.getMortgage());
                                intent.putExtra("customer_srouce_type", "1");
                                requestShouKuan(intent, car.getCarid());
                            }
                        }
                    }
                }
            });
        }
        // 上架/已售/已下架/审核不通过 下架 重新上架 查看原因 数据处理
        tvDown.setOnClickListener(new View.OnClickListener() {
            // This listener is set for every tab. Type 3 offers reshelving, passing an empty price
            // for half-price cars so the price field starts blank. Type 1 asks to take the car
            // down, and type 4 shows the rejection reason. Type 2 rows hide the bar, and no branch
            // handles them.
            @Override
            public void onClick(View v) {
                // 已下架tab
                if (mType == 3) {
                    MobclickAgent.onEvent(mContext,"Offshelves_resell");
                    showReshelfDialog(car.getCarid(), position, car.getMortgage() == 1 ? "" : car.getPrice(), car.getMortgage());
                    // 上架tab
                } else if (mType == 1) {
                    MobclickAgent.onEvent(mContext,"Sale_changeoffshelves");
                    showDownDialog(car.getCarid(), position);
                } else if (mType == 4) {
                    showNotPassReasonDialog(car.getCheck_reason());
                }
            }
        });
        // 审核不通过以外点击进入车辆详情
        if (mType != 4) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext,"Offshelves_tocardetails");
                    Intent intent = new Intent(mContext, CarDetailsActivity.class);
                    intent.putExtra("carid", car.getCarid());
                    intent.putExtra("collect_type", mType == 1 ? "1" : "");
                    // The activity is started from the fragment, so the fragment's
                    // onActivityResult receives code 32768. collect_type is "1" only on the listed
                    // tab. The cast on the next line requires mContext to be an Activity.
                    mFragment.startActivityForResult(intent, 32768);
                    ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
        }
    }

    /**
     * 判断pos签约单是否变化
     */
    private boolean posContentIsChange(int position) {
        // Returns true exactly when the car's is_can_pos is 1; setView reads false as the case
        // where the POS form must be signed first. It reads from mList, so position must still be
        // a valid index.
        boolean resultFlag = false;
        if (mList.get(position).getIs_can_pos() == 1) {
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * 展示审核原因model
     * 审核不通过tab
     */
    private void showNotPassReasonDialog(String task) {
        // The reason is inserted into the contact_staff resource text, and the red span covers
        // everything after the first task.length()+1 characters. For a 4-character reason, the
        // span runs from index 5 to the end. A null reason leaves mcharSequenceTask null and the
        // dialog body empty.
        String text = String.format(mContext.getString(R.string.contact_staff), task);
        SpannableStringBuilder mcharSequenceTask = null;
        if (task != null) {
            mcharSequenceTask = new SpannableStringBuilder(text);
            mcharSequenceTask.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(R.color.red_ff5a37_theme)),
                    task.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The dialog is fetched before the builder calls so that the single "确定" button can
        // dismiss it.
        final AlertDialogHelper helper = new AlertDialogHelper(mContext);
        final AlertDialog dialog = helper.getDialog();
        helper.setTitle("审核不通过原因")
                .setBody(mcharSequenceTask == null ? new SpannableStringBuilder("") : mcharSequenceTask, 3)
                .setCancel("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setConfirm(null, null);
    }

    /**
     * 展示是否重新上架model
     * 已下架tab
     */
    private void showReshelfDialog(final String id, final int position, final String price, final int isHalf) {
        // Offers two choices. Adjusting the price first closes this dialog and opens the price
        // editor; the other choice reshelves at the passed price.
        final AlertDialogHelper dialogUtils = new AlertDialogHelper(mContext);
        final AlertDialog dialog = dialogUtils.getDialog();
        dialogUtils.setTitle(mContext.getString(R.string.reshelf))
                .setBody(new String[]{mContext.getString(R.string.i_want_adjust),
                                mContext.getString(R.string.shelf_direct)},
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showAdjustPriceDialog(id, position, price, isHalf);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes this dialog so a server error can be shown in its tip
                                // area. It passes no view because there is no keyboard to hide.
                                // The dialog stays open until the request succeeds.
                                requestReshelfAction(id, position, price, dialogUtils, null);
                            }
                        })
                .setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setConfirm(null, null);
    }

    /**
     * 置顶车辆
     */
    private void requsetPutTop(final String id, final TextView tv) {
        // Needs the seller token. On success only this row's button is greyed and unlinked, and
        // the list is not reloaded, so the row's state comes back from cpc_can_sticky on the next
        // rebind.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("carid", id);
        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlPuttopDo(), params, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                Prompt.showToast("置顶成功");
                tv.setTextColor(mContext.getResources().getColor(R.color.gray_cccccc));
                tv.setOnClickListener(null);
            }
        });
    }

    /**
     * 调价后重新上架
     */
    private void showAdjustPriceDialog(final String carId, final int position, final String price,
                                       final int mortgage) {
        // The edit field is prefilled with the passed price and the cursor is put at its end, so
        // price must not be null. For half-price cars the price is "" and the field starts empty.
        final AlertDialogHelper ad = new AlertDialogHelper(mContext);
        final EditText adjust = ad.setOtherBody(AlertDialogHelper.Type.EDITTEXT,
                mContext.getString(R.string.wan));
        adjust.setText(price);
        adjust.setSelection(price.length()); //将光标切换到字尾
        // Input is capped by value at 999999.99 and by a filter at two decimal places, and each
        // limit shows its own message string.
        adjust.addTextChangedListener(new EditTextHelper.MaxNumberWatcher(999999.99d,
                mContext.getString(R.string.retained_six_number)));
        adjust.setFilters(new InputFilter[]{
                new EditTextHelper.InputFilterDecimalCount(
                        2, mContext.getString(R.string.retained_two_point))
        });
        TextView tip = ad.getTip(1);
        tip.setVisibility(View.VISIBLE);
        // Tip 1 warns that half-price cars cannot have their price adjusted, and is cleared for
        // other cars. requestReshelfAction later reuses the same tip for server errors.
        if (mortgage == 1) {
            tip.setText("半价车不支持调价");
        } else {
            tip.setText("");
        }
        ad.setBody(new String[]{mContext.getString(R.string.edit_price)})
                .setConfirm(mContext.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text is sent as the price unchanged. The button view is passed
                        // so the keyboard is hidden once reshelving succeeds.
                        requestReshelfAction(carId, position, adjust.getText().toString(), ad, v);
                    }
                })
                .setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DisplayUtils.toggleKeyBoard(mContext, false, v);
                        ad.getDialog().dismiss();
                    }
                });
    }

    /**
     * Confirmation for marking a taken-down car as sold. The dialog is dismissed right after the
     * request starts, without waiting for a response.
     */
    private void showSoldDialog(final String id, final int position, final int mortgage) {
        final AlertDialogHelper ad = new AlertDialogHelper(mContext);
        ad.setBody(new String[]{mContext.getString(R.string.sold_confirm)}).
                setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.getDialog().dismiss();
                    }
                })
                .setConfirm(mContext.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Half-price cars go straight to the sold request. Other cars first submit
                        // the business record through commit, whose success handler sees mType 3
                        // and then sends the sold request; the null intent is not read on that
                        // path.
                        if (mortgage == 1) {
                            requestSoldAction(id, position);
                        } else {
                            commit(null, id, position);
                        }
                        ad.getDialog().dismiss();
                    }
                });
    }

    /**
     * @param id       车id
     * @param position 数据位置
     * @param price    车辆价格
     */
    private void requestReshelfAction(final String id, final int position, final String price,
                                      final AlertDialogHelper dialog, final View v) {
        // This request and requestSoldAction check the network first. With no network, a toast is
        // shown and nothing is sent.
        if (NetworkManager.isNetworkAvailable(mContext)) {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
            params.put("carid", id);
            // The price is "" for half-price cars reshelved directly, or whatever the seller typed
            // in the adjust dialog.
            params.put("price", price);

            HttpSender.getInstance(mContext)
                    .sendAsyncPost(URLConfig.urlReSell(), params, "", new SimpleDataCallback() {
                        @Override
                        protected void onCodeNegavite(int code, URLCacheBean bean, String errMsg) {
                            // Failure codes put the server message in red in tip 1 of the dialog
                            // that started the request, which keeps it open. The base callback
                            // then handles the code as well.
                            dialog.getTip(1).setText(errMsg);
                            dialog.getTip(1).setTextColor(
                                    mContext.getResources().getColor(R.color.red_ff5a37_ffffff_selector));
                            super.onCodeNegavite(code, bean, errMsg);
                        }

                        @Override
                        protected void onData(int code, String data, String message) throws JSONException,
                                JsonSyntaxException {
                            // On success the dialog closes and praseData type 2 has the fragment
                            // reload, rather than removing the row by index.
                            dialog.getDialog().dismiss();
                            if (v != null) {
                                DisplayUtils.toggleKeyBoard(mContext, false, v);
                            }
                            praseData(2, position);
                        }
                    });
        } else {
            Prompt.showToast(R.string.net_notconnet);
        }
    }

    /*
    已售
     */
    private void requestSoldAction(final String id, final int position) {
        if (NetworkManager.isNetworkAvailable(mContext)) {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
            params.put("carid", id);
            HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlSelled(), params, "", new SimpleDataCallback() {
                @Override
                protected void onData(int code, String data, String message) throws JSONException,
                        JsonSyntaxException {
                    // The row is found again by car id instead of the captured position, because
                    // the list may have been reloaded or shifted while the requests were in
                    // flight.
                    praseData(1, indexOfCar(id));
                }
            });
        } else {
            Prompt.showToast(R.string.net_notconnet);
        }
    }

    // successType: 1 已售成功, 2 重新上架成功
    private void praseData(int successType, final int position) {
        // Type 1 (sold) removes the row locally at the index the car has when the response
        // arrives, or nothing if it is no longer listed. Type 2 (reshelved) reloads the list
        // through the fragment instead.
        if (successType == 1) {
            Prompt.showToast(mContext.getResources().getString(R.string.sold_success));
            mFragment.notifyOther(2);
            // Guards against -1 from indexOfCar. With three rows and the car at index 1, row 1 is
            // removed and the former row 2 moves up.
            if (position >= 0) {
                mList.remove(position);
            }
            notifyDataSetChanged();
        } else if (successType == 2) {
            Prompt.showToast(mContext.getResources().getString(R.string.shelf_success));
            mFragment.onHeaderRefresh(null);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans the list by carid and returns the first match, or -1 for a null id or no match.
     */
    private int indexOfCar(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (id != null && id.equals(mList.get(i).getCarid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Informational dialog with a single acknowledge button and no confirm action.
     */
    private void showTipDialog() {
        final AlertDialogHelper ad = new AlertDialogHelper(mContext);
        ad.setBody(new String[]{mContext.getString(R.string.deal_waiting)}).
                setCancel(mContext.getString(R.string.tip_understand),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.getDialog().dismiss();
                            }
                        })
                .setConfirm(null, null);
    }

    /**
     * 上架车辆下架
     *
     * @param carId    车id
     * @param position 数据位置
     */
    private void showDownDialog(final String carId, final int position) {
        // Confirmation for taking a listed car down. It closes as soon as the request is sent.
        final AlertDialogHelper ad = new AlertDialogHelper(mContext);
        ad.setBody(new String[]{mContext.getString(R.string.down_confirm)}).
                setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.getDialog().dismiss();
                    }
                })
                .setConfirm(mContext.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDownAction(carId, position);
                        ad.getDialog().dismiss();
                    }
                });
    }

    /**
     * 上架车辆下架接口请求
     */
    private void requestDownAction(final String id, final int position) {
        // Sent without a network check. On success, parseData shows a toast and reloads the whole
        // list instead of removing the row.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        params.put("carid", id);

        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlCarDown(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        parseData(position);
                    }
                });
    }

    /**
     * @param id         车id
     * @param source     入口来源
     */
    private void commitDealPrice(final Intent intent, final String id, String source) {
        // Second step of the collection chain. It posts the car with a price of "0" and the given
        // source, and on success passes the carried intent on to commit.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("carid", id);
        params.put("source", source);
        params.put("price", "0");

        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlFinancePrice(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        commit(intent, id, 0);
                    }
                });
    }

    /**
     * @param carId  车id
     */
    private void commit(final Intent intent, final String carId, final int position) {
        // Submits the business record for the car with source "1", then branches on the tab. On
        // the taken-down tab it continues to the sold request. Otherwise it retargets the carried
        // intent at CollectDetailsActivity and starts it through the fragment, so intent must be
        // non-null there.
        TreeMap<String, Object> paramsg = new TreeMap<>();
        paramsg.put("carid", carId);
        paramsg.put("source", "1");

        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlBusinessSubmit(), paramsg, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        if (mType == 3) {
                            requestSoldAction(carId, position);
                        } else {
                            intent.setClass(mContext, CollectDetailsActivity.class);
                            intent.putExtra("collect_type", "1");
                            mFragment.startActivityForResult(intent, 32768);
                        }
                    }
                });
    }

    /**
     * Opens HalfPricePhoneActivity for the car through the fragment, so the result arrives there
     * with request code 32768.
     */
    private void clickHalf(final String carId) {
        Intent intent = new Intent(mContext, HalfPricePhoneActivity.class);
        intent.putExtra("carid", carId);
        mFragment.startActivityForResult(intent, 32768);
    }

    /**
     * 是否可复检
     */
    private void requestIsRecheck(final String carId) {
        // Posts the car id to the recheck endpoint and opens the half-price phone screen only
        // after the request succeeds.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("carid", carId);
        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlIsRecheckPass(), params, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        clickHalf(carId);
                    }
                });
    }

    /**
     * @param id                  车id
     */
    private void requestShouKuan(final Intent intent, final String id) {
        // First step of collection. It posts the seller token and car id, and on success continues
        // to commitDealPrice with source "1", carrying the intent built in setView.
        TreeMap<String, Object> paramsz = new TreeMap<>();
        paramsz.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        paramsz.put("carid", id);
        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlCollection(), paramsz, "",
                new SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message) throws JSONException,
                            JsonSyntaxException {
                        commitDealPrice(intent, id, "1");
                    }
                });
    }

    /**
     * Called after a successful take-down. It shows a toast and has the fragment reload its data,
     * then refreshes this adapter.
     */
    private void parseData(final int position) {
        Prompt.showToast(mContext.getResources().getString(R.string.down_success));
        mFragment.onHeaderRefresh(null);
        notifyDataSetChanged();
    }

    /**
     * Row layout this adapter supplies to BaseListAdapter; setView looks up the row's views by id
     * within it.
     */
    @Override
    public int getResId() {
        return R.layout.item_selllist;
    }
}
