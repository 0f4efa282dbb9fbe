package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 关注基金详细内容
 */
public class FollowCombiningFundListData implements Serializable {

    /**
     * Every field is a String and stays null until set, so callers must parse amount, profit_rate,
     * confirm_price and the rates themselves and check for null before any arithmetic. Like the
     * other models here, this class implements Serializable.
     */
    private String fund_code ;  // 基金的英文代码
    private String amount ; // 份额
    private String profit_rate ; // 收益率
    private String confirm_price ; // 净值

    /**
     * The money-fund flag is a String here, while FundWhat keeps the same flag as an int, so
     * moving it between the two needs an explicit parse.
     */
    public String getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(String fund_money_type) {
        this.fund_money_type = fund_money_type;
    }

    private String fund_money_type ; // 基金是否是货币基金


    private String hold_rate ; // 持仓占比

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    private String fee_rate ; // 费用

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getOld_rate() {
        return old_rate;
    }

    public void setOld_rate(String old_rate) {
        this.old_rate = old_rate;
    }

    private String sort_name ; // 基金种类

    private String old_rate ; // 原来占比

    // 英文代码
    public String getFund_code() {
        return fund_code;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    // 份额
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    // 收盈率
    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    // 净值
    public String getConfirm_price() {
        return confirm_price;
    }

    public void setConfirm_price(String confirm_price) {
        this.confirm_price = confirm_price;
    }

    // 持仓占比
    public String getHold_rate() {
        return hold_rate;
    }

    public void setHold_rate(String hold_rate) {
        this.hold_rate = hold_rate;
    }
}
