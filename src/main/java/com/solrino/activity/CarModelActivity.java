/*
 * Shows the car models of one series as a list grouped by year and returns the picked model to the
 * caller. The rows come from the static mList, read once in afterInjectViews and flattened into
 * list: item type 0 is a header that cannot be picked, and type 1 is a model. Brand and series ids
 * and names arrive as extras and go back unchanged with the chosen model.
 */
package com.solrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrino.adapter.SerieModelListAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.bean.Modellist;
import com.solrino.bean.SerieModel;

import java.util.ArrayList;
import java.util.List;

import uxin.evaluate.R;

/**
 * 选择车型
 */
public class CarModelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Must be filled before this screen starts; it is read once and then reset to null.
     */
    public static List<SerieModel> mList; // 都是车系id同款车型

    private ListView lv_carmodel;
    /**
     * Row positions here match ListView positions, which onItemClick relies on.
     */
    private final List<Modellist> list = new ArrayList<Modellist>();
    private String brandid;
    private String seriesid;
    private String brandname;
    private String seriesname;
    private SerieModelListAdapter modelListAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_carmodel;
    }

    @Override
    public void injectViews() {
        lv_carmodel = (ListView) findViewById(R.id.lv_carmodel);
    }

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.carmodel_title);

        Intent intent = getIntent();
        brandid = intent.getStringExtra("brandid");
        seriesid = intent.getStringExtra("seriesid");
        brandname = intent.getStringExtra("brandname");
        seriesname = intent.getStringExtra("seriesname");

        // With "filter" true, a "★" header and a type 1 "不限车型" row with model id "0" come first.
        boolean needFilterItem = getIntent().getBooleanExtra("filter", false);
        if (needFilterItem) {
            list.add(new Modellist(0, "0", "★"));
            list.add(new Modellist(1, "0", "不限车型"));
        }
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                // One year header, then that year's models; e.g. two years with 3 and 2 models
                // give 7 rows.
                list.add(new Modellist(0, "0", mList.get(i).getYear()));
                List<Modellist> modellist = mList.get(i).getModellist();
                for (int j = 0; j < modellist.size(); j++) {
                    list.add(new Modellist(1, modellist.get(j).getModelid(),
                            modellist.get(j).getModelname()));
                }
            }
            modelListAdapter = new SerieModelListAdapter(list, this);
            lv_carmodel.setAdapter(modelListAdapter);
            lv_carmodel.setOnItemClickListener(this);
            // Cleared after use; if mList was null, no adapter or click listener is attached.
            mList = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Year headers (type 0) ignore taps.
        if (list.get(position).getItemType() == 0) {
            return;
        }
        String modelid = list.get(position).getModelid();
        String modelname = list.get(position).getModelname();
        Intent i = new Intent();
        i.putExtra("brandid", brandid);
        i.putExtra("seriesid", seriesid);
        i.putExtra("modelid", modelid);
        i.putExtra("brandname", brandname);
        i.putExtra("seriesname", seriesname);
        i.putExtra("modelname", modelname);
        setResult(RESULT_OK, i);
        onBackPressed();
    }

}
