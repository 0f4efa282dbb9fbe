/*
 * Holds one held fund's code, name, amount, rates and price as Strings with plain accessors. It is
 * Serializable, so it can be written as part of a Chicang fund_list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * 持仓列表
 */
public class Chicanglist implements Serializable {
    private String fund_code;
    private String fund_name;

    public String getFund_code() {
        return fund_code;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public String getFund_name() {
        return fund_name;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public String getConfirm_price() {
        return confirm_price;
    }

    public void setConfirm_price(String confirm_price) {
        this.confirm_price = confirm_price;
    }

    /**
     * These fields are declared after the accessors that use them. Java allows this because a
     * field's scope is the whole class body.
     */
    private String amount;
    private String profit_rate;

    private String confirm_price;
    private String fund_money_type;
    private String fund_last_profit;
    /**
     * Like the other fields, this is text. An unset value reads as null, so numeric use needs a
     * null check and a parse.
     */
    private String hold_rate;

    public String getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(String fund_money_type) {
        this.fund_money_type = fund_money_type;
    }

    public String getFund_last_profit() {
        return fund_last_profit;
    }

    public void setFund_last_profit(String fund_last_profit) {
        this.fund_last_profit = fund_last_profit;
    }

    public String getHold_rate() {
        return hold_rate;
    }

    public void setHold_rate(String hold_rate) {
        this.hold_rate = hold_rate;
    }
}
