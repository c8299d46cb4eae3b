/*
 * Carries a cash-out response with plain getters and setters: a state flag, a message, a name, the
 * available amount as an int, and the list of bank cards. It is Serializable, so instances can go
 * through Java serialization.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

public class RespCashShop implements Serializable {

    private int state; // 0错误 1成功
    private String msg;
    private String v_name;
    /**
     * A whole-number amount; nothing in this class fixes its unit.
     */
    private int active_amount;
    private List<RespBankCard> _banklist;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public int getActive_amount() {
        return active_amount;
    }

    public void setActive_amount(int active_amount) {
        this.active_amount = active_amount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up here; it is null
     * unless set.
     */
    public List<RespBankCard> get_banklist() {
        return _banklist;
    }

    public void set_banklist(List<RespBankCard> _banklist) {
        this._banklist = _banklist;
    }

}
