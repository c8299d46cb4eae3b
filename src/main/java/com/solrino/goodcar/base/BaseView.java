/*
 * View contract that receives its presenter of type T through setPresenter.
 */
package com.solrino.goodcar.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
