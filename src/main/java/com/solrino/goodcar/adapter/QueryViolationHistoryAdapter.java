/*
 * Binds saved traffic-violation queries to list rows, one row per QueryViolationBean, using the
 * item_queryviolation_history layout. In setView, each row shows the plate (province prefix plus
 * upper-cased number), the query city, and the upper-cased engine and frame numbers, each with a
 * Chinese label.
 */
package com.solrino.goodcar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.QueryViolationBean;

import java.util.List;

/**
 * 违章记录适配器
 **/
@SuppressLint("DefaultLocale")
public class QueryViolationHistoryAdapter extends BaseListAdapter<QueryViolationBean> {

    public QueryViolationHistoryAdapter(List<QueryViolationBean> list, Context context) {
        super(list, context);
    }

    @Override
    public int getResId() {
        return R.layout.item_queryviolation_history;
    }

    @Override
    public void setView(EViewHolder holder, int position, QueryViolationBean item, ViewGroup parent) {
        TextView tvCarNum = (TextView) holder.findViewById(R.id.tvCarNum);
        TextView tvCity = (TextView) holder.findViewById(R.id.tvCity);
        TextView tvEngineNo = (TextView) holder.findViewById(R.id.tvEngineNo);
        TextView tvChejiaNo = (TextView) holder.findViewById(R.id.tvChejiaNo);


        // car_no, engine_no and vin must be non-null, because toUpperCase is called on each. It
        // uses the default locale, which is the lint warning the class-level annotation silences.
        // For example, province "粤" with car_no "b12345" shows "粤B12345".
        tvCarNum.setText(item.getCar_province() + item.getCar_no().toUpperCase());
        tvCity.setText("查询城市：" + item.getCity_name());
        tvEngineNo.setText("发动机号：" + item.getEngine_no().toUpperCase());
        tvChejiaNo.setText("车架号：" + item.getVin().toUpperCase());
    }
}
