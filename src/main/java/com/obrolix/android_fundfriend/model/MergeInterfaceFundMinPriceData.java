/*
 * Serializable holder of one fund's buy parameters: a fund code and a set of text fields for price
 * bounds, status, rates, fund_net and discounts. It also carries a list of depict lines and a list
 * of MergeInterfaceFundMinPriceRateList fee entries. Values are stored exactly as given, and
 * prices and rates stay text, so any comparison or fee calculation must parse them first. The two
 * lists have different defaults: depict starts as an empty ArrayList, while old_rate_list starts
 * null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MergeInterfaceFundMinPriceData implements Serializable {
    private String fundCode;
    /**
     * Price bounds are Strings, and comparing them as text puts "100" before "50". To check an
     * amount between min_price and max_price, parse both bounds to numbers first.
     */
    private String min_price;
    private String max_price;
    private String fund_status;
    private String fee_rate;
    private String fund_net;
    private String old_rate;
    private String discount;
    private String fund_money_type;
    private String y_discount;
    private String b_discount;
    /**
     * Starts empty, so getDepict gives a usable list until setDepict replaces it; setDepict(null)
     * brings back the null case.
     */
    private List<String> depict = new ArrayList<>();
    /**
     * No default here, unlike depict, so getOld_rate_list returns null until set and a caller
     * iterating it must check for null first.
     */
    private List<MergeInterfaceFundMinPriceRateList> old_rate_list;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getFund_status() {
        return fund_status;
    }

    public void setFund_status(String fund_status) {
        this.fund_status = fund_status;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    public String getFund_net() {
        return fund_net;
    }

    public void setFund_net(String fund_net) {
        this.fund_net = fund_net;
    }

    public String getOld_rate() {
        return old_rate;
    }

    public void setOld_rate(String old_rate) {
        this.old_rate = old_rate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this object's state.
     */
    public List<String> getDepict() {
        return depict;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show through getDepict.
     */
    public void setDepict(List<String> depict) {
        this.depict = depict;
    }

    public String getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(String fund_money_type) {
        this.fund_money_type = fund_money_type;
    }

    public String getY_discount() {
        return y_discount;
    }

    public void setY_discount(String y_discount) {
        this.y_discount = y_discount;
    }

    public String getB_discount() {
        return b_discount;
    }

    public void setB_discount(String b_discount) {
        this.b_discount = b_discount;
    }

    public List<MergeInterfaceFundMinPriceRateList> getOld_rate_list() {
        return old_rate_list;
    }

    public void setOld_rate_list(List<MergeInterfaceFundMinPriceRateList> old_rate_list) {
        this.old_rate_list = old_rate_list;
    }
}
