/*
 * Adds annotation-driven wiring: injectViews runs the beforInjectViews hook, then fills @EViewById
 * fields and attaches @EOnClick listeners to this activity.
 */
package com.solrino.goodcar.base;

import com.solrino.goodcar.util.InjectUtils;

public abstract class BaseActivity extends com.solrino.base.BaseActivity {

    @Override
    protected void injectViews() {
        beforInjectViews();
        InjectUtils.injectViewByAnnotations(getPackageName(), this, this);
        InjectUtils.injectOnClickByAnnotations(this, this);
    }

    public void beforInjectViews() {

    }

}
