/*
 * Wraps the list of bank cards in a bank_list field with a getter and setter.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

/**
 * 银行卡列表实体类
 */
public class RespMyBankCardList  {

    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    List<RespBankCard> bank_list;

    public List<RespBankCard> getBank_list() {
        return bank_list;
    }

    public void setBank_list(List<RespBankCard> bank_list) {
        this.bank_list = bank_list;
    }

}
