/*
 * Summarises a deposit account: the total, frozen, available and withdrawable amounts as ints,
 * preset recharge amounts, and flags for a bound bank card and a virtual account.
 */
package com.solrino.buyerphone.ui.bean;

public class RespDepositDetail extends BaseBean {

    // 总额
    private int total;
    // 冻结金额
    private int freezing_amount;
    // 可用金额
    private int active_amount;

    /**
     * Array of recharge amounts. The getter returns it by reference, so edits reach this object,
     * and it stays null until set.
     */
    private int[] recharge_list;
    // 可提现
    private int extract_amount;
    // 是否绑定银行卡
    private boolean is_card;
    // 是否 虚拟账户
    private boolean is_virtual;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFreezing_amount() {
        return freezing_amount;
    }

    public void setFreezing_amount(int freezing_amount) {
        this.freezing_amount = freezing_amount;
    }

    public int getActive_amount() {
        return active_amount;
    }

    public void setActive_amount(int active_amount) {
        this.active_amount = active_amount;
    }

    public int[] getRecharge_list() {
        return recharge_list;
    }

    public void setRecharge_list(int[] recharge_list) {
        this.recharge_list = recharge_list;
    }

    public int getExtract_amount() {
        return extract_amount;
    }

    public void setExtract_amount(int extract_amount) {
        this.extract_amount = extract_amount;
    }

    /**
     * The getter prefixes "is" to a field already named is_card, giving the property name is_card
     * under JavaBeans rules for booleans.
     */
    public boolean isIs_card() {
        return is_card;
    }

    public void setIs_card(boolean is_card) {
        this.is_card = is_card;
    }

    public boolean isIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(boolean is_virtual) {
        this.is_virtual = is_virtual;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
