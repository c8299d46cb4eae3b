/*
 * Drives a RecyclerView of car photo slots in two sections, each opened by a text header at
 * positions 0 and 21. Other positions map to indexes in mList, the list of local photo paths, with
 * a trailing add cell when addLast is set. Tapping a filled slot opens BigImageActivity at that
 * index; tapping an empty or add slot offers CameraActivity or the ImageUtils gallery helper. Both
 * launches use request code 32768 on the host, so the Context passed in must be an Activity.
 */
package com.solrino.goodcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.activity.BigImageActivity;
import com.solrino.activity.CameraActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.ImageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class CollectCarPicAdapter extends RecyclerView.Adapter<CollectCarPicAdapter.ViewHolder> {

    private final List<String> mList;
    private final Context mContext;
    private final String[] des;
    private final String[] simpleImage;
    private final String[] drawableLocation;
    private final String mCarid;
    private boolean addLast;

    public CollectCarPicAdapter(Context context, String id, List<String> list, boolean flag, String des[], String simpleImage[], String drawableLocation[]) {
        this.des = des;
        mList = list;
        mContext = context;
        this.drawableLocation = drawableLocation;
        this.simpleImage = simpleImage;
        addLast = flag;
        mCarid = id;
    }
    
    @Override
    public int getItemCount() {
        // Two header rows plus one cell per path, plus the add cell when addLast is true; for
        // example 25 paths with addLast give 28 items.
        return mList.size() + 2 + (addLast ? 1 : 0);
    }

    /**
     * Only changes the flag; the caller has to refresh the adapter for the changed count to show.
     */
    public void setAddLast(boolean addLast) {
        this.addLast = addLast;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        int padding = 0;
        // Type 0 is a header built from item_textview with 15dp padding and wrap-content height;
        // type 1 is a photo cell. getItemViewType returns only these two, so view is not left
        // null.
        switch (viewType) {
            case 0:
                padding = mContext.getResources().getDimensionPixelSize(R.dimen.text_padding_15dp);
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding(padding, padding, padding, padding);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collectcarpic, parent, false);
                break;
        }
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextView tv = holder.tv;
        if(position == 0){
            tv.setText(mContext.getString(R.string.prcturegv_picshint));
        }else if(position == 21){
            tv.setText(mContext.getString(R.string.prcturegv_shouldshint));
        }else {
            // Positions 0 and 21 are header rows, so shift back to the list index
            final int i = position - (position <= 20 ? 1 : 2);
            if (i < des.length) {
                tv.setText(des[i]);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
            // The cell whose index equals the list size shows the add drawable; other cells load
            // their path as a file URI. For example, with 25 paths, position 27 gives i = 25 and
            // shows the add image.
            if (i == mList.size()) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic_add, holder.ivCarPic, ImageOptionUtils.getCollectCarOption(false));
            } else {
                ImageLoader.getInstance().displayImage("file:///" + mList.get(i), holder.ivCarPic, ImageOptionUtils.getCollectCarOption(false));
            }
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A slot counts as filled only if its index is inside the list and its path is
                    // non-empty; anything else, including the add cell, opens the source chooser.
                    if (i < mList.size() && !TextUtils.isEmpty(mList.get(i))) {
                        Intent intent = new Intent();
                        if (i < 20) {
                            // First-section indexes get an array of exactly 20 entries: toArray
                            // fills up to 20 and copyOf cuts a longer list down to 20, so later
                            // paths are dropped and missing ones stay null.
                            intent.putExtra("path", Arrays.copyOf(mList.toArray(new String[20]), 20));
                        } else {
                            // Later indexes send the whole list, with one extra null slot when
                            // addLast is set.
                            intent.putExtra("path", mList.toArray(new String[mList.size() + (addLast ? 1 : 0)]));
                        }
                        intent.putExtra("simple_images", simpleImage);
                        intent.putExtra("frame_images", drawableLocation);
                        intent.setClass(mContext, BigImageActivity.class);
                        intent.putExtra("position", i);
                        intent.putExtra("show", true);
                        // Directory built from the photo root, the dealer id and this car id;
                        // picname is a pattern with one integer placeholder for the file name.
                        intent.putExtra("location", URLConfig.PICPath + File.separator + UserManager.getInstance().getInfoBean().getDealerid() + File.separator + mCarid + File.separator);
                        intent.putExtra("picname", "pic%d.jpg");
                        ((Activity) mContext).startActivityForResult(intent, 32768);
                    } else {
                        showChoseDialog(i);
                    }
                }
            });
        } 
    }

    /**
     * Shows a two-option dialog for filling slot index and closes it after either choice.
     */
    private void showChoseDialog(final int index) {
        final AlertDialogHelper dialogHelper = new AlertDialogHelper(mContext);
        dialogHelper.setBody(new String[]{"相机拍照", "相册选取"}, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The path array size depends on the slot: 20 fixed entries below 20, the exact
                // list from 20 to 47, and one extra null entry from 48 up.
                if (index < 20) {
                    intent.putExtra("path", Arrays.copyOf(mList.toArray(new String[20]), 20));
                } else if (index < 48) {
                    intent.putExtra("path", mList.toArray(new String[mList.size()]));
                } else {
                    intent.putExtra("path", mList.toArray(new String[mList.size() + 1]));
                }
                intent.putExtra("simple_images", simpleImage);
                intent.putExtra("frame_images", drawableLocation);
                intent.putExtra("position", index);
                intent.putExtra("location", URLConfig.PICPath + File.separator + UserManager.getInstance().getInfoBean().getDealerid() + File.separator + mCarid + File.separator);
                intent.putExtra("picname", "pic%d.jpg");
                intent.setClass(mContext, CameraActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 32768);
                dialogHelper.getDialog().dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).getIntent().putExtra("position", index);
                ImageUtils.takePictureGallery(((Activity) mContext));
                dialogHelper.getDialog().dismiss();
            }
        }).setTitle("上传图片");
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == 21 ? 0 : 1;
    }

    /**
     * Holds the cell's container, photo and caption; header rows use only tv, which is made
     * multi-line so long hints wrap.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlItem;
        ImageView ivCarPic;
        TextView tv;

        ViewHolder(View view) {
            super(view);
            rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
            ivCarPic = (ImageView) view.findViewById(R.id.ivCarPic);
            tv = (TextView) view.findViewById(R.id.tv);
            tv.setSingleLine(false);
        }
    }
}
