/*
 * Shows a grid of images from a list of image paths or URLs, and tapping a cell opens a full-size
 * viewer at that image. The cell loads mList at its own position through the shared ImageLoader.
 * The click passes the viewer the whole list together with the tapped index.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.activity.BigImageActivity;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;

import java.util.List;

public class MaintenanceGridviewAdapter extends BaseListAdapter<String> {

    public MaintenanceGridviewAdapter(Context context, List<String> list) {
        super(list, context);
    }

    @Override
    public void setView(EViewHolder vh, final int position, String item, ViewGroup parent) {

        ImageView img = (ImageView) vh.findViewById(R.id.img);
        // Loads from mList by position instead of the item parameter, using the loader's default
        // display options.
        ImageLoader.getInstance().displayImage(mList.get(position), img);
        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,BigImageActivity.class);
                intent.putExtra("position",position);
                // toArray copies the list into a new String array, so the viewer gets the paths as
                // they stood at tap time, and position indexes into that array.
                intent.putExtra("path",mList.toArray(new String[mList.size()]));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.item_imageview;
    }
}
