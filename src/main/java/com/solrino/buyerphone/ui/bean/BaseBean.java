/*
 * Gives every request bean a toJson that serializes getThis() through a new Gson instance.
 */
package com.solrino.buyerphone.ui.bean;

import com.google.gson.Gson;

public abstract class BaseBean {
    public String toJson() {
        return new Gson().toJson(getThis());
    }

    public abstract BaseBean getThis();
}
