/*
 * Callback for a share result, given the platform name as a string.
 */
package com.solrino.goodcar.share;

public interface UxinShareListener {

    public void onSuccess(String platform);

    public void onFail(String platform);

}
