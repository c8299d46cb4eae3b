/*
 * Presenter contract with a single start() call whose meaning each implementer defines.
 */
package com.solrino.goodcar.base;

public interface BasePresenter {

    void start();

}
