/*
 * Hosts CollectListFragment in flCollectList under the collect-list title.
 */
package com.solrino.goodcar.activity;

import android.os.Bundle;

import com.solrino.goodcar.R;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.fragment.CollectListFragment;

/**
 * 发布车源：采集的车辆列表（待发布、待审核），publishing returns here.
 */
public class CollectCarListActivity extends BaseActivity {

    @Override
    protected int getResId() {
        return R.layout.activity_collectcar_list;
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.collectcar_list_title);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flCollectList, new CollectListFragment()).commit();
        }
    }
}
