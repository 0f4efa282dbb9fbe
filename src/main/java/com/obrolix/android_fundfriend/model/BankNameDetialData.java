/*
 * Holds one bank record whose eight fields match, one for one, the keys in the sample record
 * commented above the fields. Every value is kept as a String, including the numeric limits and
 * the flags. The class only stores and returns these values through getter and setter pairs, with
 * no checks or conversion.
 */
package com.obrolix.android_fundfriend.model;

public class BankNameDetialData {
//    "bank_id": "1",
//            "bank_name": "中国农业银行",
//            "bank_name_abbr": "ABC",
//            "bank_code": "ABC",
//            "limit_per_day": "250000",
//            "limit_per_trans": "5000",
//            "need_sign": "0",
//            "per_limit": "1"
    private String bank_id;
    private String bank_name;
    private String bank_name_abbr;
    private String bank_code;
    private String limit_per_day;
    private String limit_per_trans;
    private String need_sign;
    private String per_limit;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getLimit_per_day() {
        return limit_per_day;
    }

    public void setLimit_per_day(String limit_per_day) {
        this.limit_per_day = limit_per_day;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getLimit_per_trans() {
        return limit_per_trans;
    }

    public void setLimit_per_trans(String limit_per_trans) {
        this.limit_per_trans = limit_per_trans;
    }

    public String getBank_name_abbr() {
        return bank_name_abbr;
    }

    public void setBank_name_abbr(String bank_name_abbr) {
        this.bank_name_abbr = bank_name_abbr;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getNeed_sign() {
        return need_sign;
    }

    public void setNeed_sign(String need_sign) {
        this.need_sign = need_sign;
    }

    public String getPer_limit() {
        return per_limit;
    }

    public void setPer_limit(String per_limit) {
        this.per_limit = per_limit;
    }
}
