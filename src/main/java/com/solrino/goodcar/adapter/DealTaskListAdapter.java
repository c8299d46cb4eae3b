/*
 * Binds deal tasks to rows whose content and button depend on mType, which holds the same values
 * as DealTaskListActivity's list type constants. Type 1 hides the sign-time views and labels the
 * button for signing. Type 2 shows the sign time and labels the button for viewing. A button tap
 * reads mType at that moment and passes the task id to OnGotoSign or OnGotoContractList on the
 * callback.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.DealTaskListActivity;
import com.solrino.goodcar.bean.DealTaskBean;
import com.solrino.utils.ImageOptionUtils;

import java.util.List;

/**
 * 车辆成交签约Adapter
 */
public class DealTaskListAdapter extends BaseListAdapter<DealTaskBean> {

    /**
     * Expected to be 1 or 2; any other value leaves the content views and label as the recycled
     * row last had them, and makes taps do nothing.
     */
    private int mType;
    private OnItemClickCallback itemClickCallback;

    public DealTaskListAdapter(List<DealTaskBean> objects, Context context, int type, OnItemClickCallback itemClickCallback) {
        super(objects, context);
        this.mType = type;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getResId() {
        return R.layout.item_dealcontractlist;
    }

    @Override
    public void setView(EViewHolder holder, int position, final DealTaskBean item, ViewGroup parent) {

        ImageView imgCar = (ImageView) holder.findViewById(R.id.img_car);
        TextView tvCarName = (TextView) holder.findViewById(R.id.tv_car_name);
        TextView tvCarId = (TextView) holder.findViewById(R.id.tv_car_id);
        TextView tvContentTitle = (TextView) holder.findViewById(R.id.tv_content_title);
        final TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);
        TextView tvExecute = (TextView) holder.findViewById(R.id.tv_execute);

        ImageLoader.getInstance().displayImage(item.car_img, imgCar, ImageOptionUtils.getSellListOption());
        tvCarName.setText(item.carname);
        tvCarId.setText(item.carid);
        // Each branch sets the visibility of both content views, so a row recycled from the other
        // tab is fully reset.
        if (mType == 1) {
            tvContentTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvExecute.setText("签约");
        } else if (mType == 2) {
            tvContentTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContentTitle.setText("签约时间：");
            tvContent.setText(item.sign_time);
            tvExecute.setText("查看");
        }

        // mType is read when the button is tapped, not when the row is bound; setListType
        // therefore changes the action of every row at once.
        tvExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mType) {
                    case DealTaskListActivity.LIST_TYPE_WAIT:
                        // A null callback makes the tap do nothing instead of throwing.
                        if (itemClickCallback != null) {
                            itemClickCallback.OnGotoSign(item.id);
                        }
                        break;
                    case DealTaskListActivity.LIST_TYPE_DONE:
                        if (itemClickCallback != null) {
                            itemClickCallback.OnGotoContractList(item.id);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * No redraw is triggered here; DealTaskListActivity calls onHeaderRefresh right after, which
     * clears the list and notifies the adapter.
     */
    public void setListType(int mType) {
        this.mType = mType;
    }

    /**
     * Implemented by DealTaskListActivity; both methods receive the task's id field.
     */
    public interface OnItemClickCallback {
        void OnGotoSign(String taskId);

        void OnGotoContractList(String taskId);
    }
}
