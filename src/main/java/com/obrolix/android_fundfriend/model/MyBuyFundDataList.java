/*
 * One held fund row: identifiers, name, buy_status, unconfirm, amount and profit figures with
 * their time, fund_money_type and a nested FixedBean. Every field is a String or a reference that
 * starts null and is returned exactly as stored, with no parsing or checks. Formatting and numeric
 * handling therefore fall to whoever reads it, and Java serialization of the row also writes the
 * nested FixedBean.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MyBuyFundDataList implements Serializable {
    private String name;
    private String code;
    private String fid;
    private String buy_status;
    private String unconfirm;
    /**
     * Money values stay text. Summing rows such as "100.5" and "20" needs both parsed to reach
     * 120.5, because string concatenation gives "100.520".
     */
    private String countAmount;
    private String lastProfitTime;
    private String lastProfit;
    private String countProfit;
    private String fund_money_type;

    public String getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(String fund_money_type) {
        this.fund_money_type = fund_money_type;
    }

    /**
     * This is an ordinary instance field even though it is declared after the first accessors. For
     * serialization to succeed, a non-null FixedBean must itself be Serializable.
     */
    private FixedBean fixed ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuy_status() {
        return buy_status;
    }

    public void setBuy_status(String buy_status) {
        this.buy_status = buy_status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUnconfirm() {
        return unconfirm;
    }

    public void setUnconfirm(String unconfirm) {
        this.unconfirm = unconfirm;
    }

    public String getCountAmount() {
        return countAmount;
    }

    public void setCountAmount(String countAmount) {
        this.countAmount = countAmount;
    }

    public String getLastProfitTime() {
        return lastProfitTime;
    }

    public void setLastProfitTime(String lastProfitTime) {
        this.lastProfitTime = lastProfitTime;
    }

    public String getLastProfit() {
        return lastProfit;
    }

    public void setLastProfit(String lastProfit) {
        this.lastProfit = lastProfit;
    }

    public String getCountProfit() {
        return countProfit;
    }

    public void setCountProfit(String countProfit) {
        this.countProfit = countProfit;
    }

    public FixedBean getFixed() {
        return fixed;
    }

    public void setFixed(FixedBean fixed) {
        this.fixed = fixed;
    }
}
