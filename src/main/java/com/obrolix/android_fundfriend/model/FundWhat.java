/*
 * Carries a fund's basic listing data: code, type, gain percentage, annualised return, a
 * money-fund flag and name. FundList keeps a list of these for each group.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 基金基本信息(双周信息，基金列表，好友关注等)
 */
public class FundWhat implements Serializable{
    private String fund_code ; // 基金代码
    private String fund_type; // ##基金类型:股票型 混合型 贝塔型 债券型 货币型
    /**
     * The gain is a String, so any arithmetic on it needs parsing and a null check first.
     */
    private String discount ; // 涨幅百分比
    private String year_income ; // 年化收益率
    /**
     * Held as an int here but as a String in Fund and FollowCombiningFundListData, so moving the
     * flag between these models needs a conversion; an unset value reads 0.
     */
    private int fund_money_type ;  // 是否是货币基金
    private String fund_name ; // 基金名字

    // 基金名字
    public String getFund_name() {
        return fund_name;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    // 基金代码
    public String getFund_code() {
        return fund_code;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    // 基金类型
    public String getFund_type() {
        return fund_type;
    }

    public void setFund_type(String fund_type) {
        this.fund_type = fund_type;
    }

    // 基金涨幅
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }


    // 基金年化率
    public String getYear_income() {
        return year_income;
    }

    public void setYear_income(String year_income) {
        this.year_income = year_income;
    }

    // 基金是否货币
    public int getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(int fund_money_type) {
        this.fund_money_type = fund_money_type;
    }
}
