/*
 * Shows the seller's cars in a pinning list, each with its city market rank, its series rank and a
 * button that pins the car to the top. The button is live only when the server allows pinning. A
 * tap posts a pin request; on success the row is updated in place and the hosting activity is
 * asked to reload the list. The activity is held through a weak reference so a pending request
 * does not keep it alive.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.bean.PutTopListBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

public class PutTopAdapter extends BaseListAdapter<PutTopListBean.PutTopCarBean> {

    /**
     * Set from the constructor's context, which must be a PutTopListActivity or the cast throws
     * ClassCastException.
     */
    private WeakReference<PutTopListActivity> weak;
    private int mCount;
    private final Gson mGson;

    public PutTopAdapter(Context context, List<PutTopListBean.PutTopCarBean> list,Gson gson) {
        super(list, context);
        weak = new WeakReference<>((PutTopListActivity) context);
        mGson = gson;
    }

    public void setTotalCount(int count) {
        mCount = count;
    }

    @Override
    public int getResId() {
        return R.layout.item_puttop;
    }

    @Override
    public void setView(EViewHolder holder, int position, final PutTopListBean.PutTopCarBean item, ViewGroup parent) {
        final TextView tvPuttop = (TextView) holder.findViewById(R.id.tvPuttop);
        TextView tvAutoHint = (TextView) holder.findViewById(R.id.tvAutoHint);
        TextView tvCarName = (TextView) holder.findViewById(R.id.tvCarName);
        final TextView tvModelSort = (TextView) holder.findViewById(R.id.tvModelSort);
        TextView tvMarketSort = (TextView) holder.findViewById(R.id.tvMarketSort);
        View vHalf = holder.findViewById(R.id.vHalf);
        ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);


        tvCarName.setText(item.getCarname());
        ImageLoader.getInstance().displayImage(item.getPic(), ivImg, ImageOptionUtils.getSellListOption());


        // Flags here are strings, so only the exact text "1" shows the half-price badge; null or
        // any other value hides it.
        if ("1".equals(item.getMortgage())) {
            vHalf.setVisibility(View.VISIBLE);
        } else {
            vHalf.setVisibility(View.GONE);
        }


        String market_name = item.getCar_city_rank_name();
        String market_content = item.getCar_city_rank_content();
        // A rank line shows only when both name and content are present, e.g. "City rank" and "5"
        // give "City rank：5" with a full-width colon. Otherwise the line is cleared so a reused
        // row shows nothing stale.
        if(market_name!=null && market_content!=null){
           tvMarketSort.setText(market_name + "："+market_content);
        }else{
            tvMarketSort.setText("");
        }

        String series_name = item.getSeries_rank_name();
        String series_content = item.getSeries_rank_content();
        if(series_name !=null && series_content != null){
            tvModelSort.setText(series_name +"：" + series_content );
        }else{
            tvModelSort.setText("");
        }

        // Only "0" disables pinning; any other value, including null, enables the button. The
        // disabled branch also clears the row's own click listener.
        if ("0".equals(item.getCpc_can_sticky())) {
            tvPuttop.setEnabled(false);
            tvPuttop.setTextColor(mContext.getResources().getColor(R.color.gray_838383));
            tvPuttop.setOnClickListener(null);

            holder.getConvertView().setOnClickListener(null);
        } else {
            tvPuttop.setEnabled(true);
            tvPuttop.setTextColor(mContext.getResources().getColor(R.color.red_ff5a37_theme));
            tvPuttop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requsetPutTop(item, tvPuttop, tvModelSort);
                }
            });
        }

        if ("1".equals(item.getIs_auto_sticky())) {
            tvAutoHint.setVisibility(View.VISIBLE);
        } else {
            tvAutoHint.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the seller token and the car id to the pin endpoint, and the TreeMap keeps the
     * parameters ordered by key. The callback treats onData as success: it greys out and
     * disconnects the same button that was tapped.
     */
    private void requsetPutTop(final PutTopListBean.PutTopCarBean item, final TextView tvPuttop, final TextView tvModelSort) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("carid", item.getCarid());
        HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlPuttopDo(), map, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                Prompt.showToast("置顶成功");
                tvPuttop.setEnabled(false);
                tvPuttop.setTextColor(mContext.getResources().getColor(R.color.gray_838383));
                tvPuttop.setOnClickListener(null);
                // The car now sits first in its series, so the rank is written as 1 at once
                // instead of waiting for the reload, e.g. "Series rank：1".
                tvModelSort.setText(String.format("%1$s：1", item.getSeries_rank_name()));
                // the activity may already be gone when the response arrives
                PutTopListActivity activity = weak.get();
                if (activity != null) {
                    activity.onHeaderRefresh(null);
                }
            }
        });
    }
}
