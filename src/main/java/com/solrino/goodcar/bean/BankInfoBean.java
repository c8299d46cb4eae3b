/*
 * Groups the payout bank account in two public forms: the current account, and a submitted one
 * that also carries review status and a remark. All fields are public Strings without accessors,
 * so either part may be null.
 */
package com.solrino.goodcar.bean;

public class BankInfoBean {


    /**
     * 打款账号信息
     */
    public OldBankInfo bank_info;


    /**
     * 打款账号信息（待审核状态，已审核失败状态）
     */
    public NewBankInfo new_bank_info;


    /**
     * Repeats the four account fields of OldBankInfo and adds status and remark; both are
     * non-static inner classes.
     */
    public class NewBankInfo {

        /**
         * 打款银行账号
         */
        public String bank_no;

        /**
         * 打款银行户名
         */
        public String bank_username;

        /**
         * 打款银行名称
         */
        public String bank_name;

        /**
         * 打款银行代码
         */
        public String bank_code;

        /**
         * 审核状态
         */
        public String status;

        /**
         * 审核状态描述
         */
        public String remark;

    }

    public class OldBankInfo {
        /**
         * 打款银行账号
         */
        public String bank_no;

        /**
         * 打款银行户名
         */
        public String bank_username;

        /**
         * 打款银行名称
         */
        public String bank_name;

        /**
         * 打款银行代码
         */
        public String bank_code;
    }
}
