/*
 * Overrides injectViews so the beforInjectViews hook runs first, then annotation-based view
 * injection, then click binding, in that order.
 */
package com.solrino.goodcar.base;

import com.solrino.goodcar.util.InjectUtils;

public abstract class BaseFragment extends com.solrino.base.BaseFragment{

    @Override
    public void injectViews() {
        beforInjectViews();
        InjectUtils.injectViewByAnnotations(mActivity.getPackageName(), this, this);
        InjectUtils.injectOnClickByAnnotations(this, this);
    }

    public void beforInjectViews() {

    }

    public void requestDate(){

    }



}
