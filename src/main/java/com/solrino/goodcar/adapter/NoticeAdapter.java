/*
 * Binds notice rows by copying each NoticeBean's title, content and createdate into three text
 * views of the item_notice layout.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter<NoticeBean> {

    public NoticeAdapter(List<NoticeBean> list, Context context) {
        super(list, context);
    }

    @Override
    public void setView(EViewHolder holder, int position, NoticeBean bean, ViewGroup parent) {

        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) holder.findViewById(R.id.tvContent);
        TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);

        // The fields are read directly rather than through getters, and shown without any
        // formatting.
        tvTitle.setText(bean.title);
        tvContent.setText(bean.content);
        tvDate.setText(bean.createdate);
    }


    @Override
    public int getResId() {
        return R.layout.item_notice;
    }
}
