/*
 * Holds a fund's code, name, money-fund marker and change date as plain Strings behind matching
 * getters and setters, and implements Serializable, so any field added later must itself be
 * serializable.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 基金类
 */
public class Fund implements Serializable{
    private String fundCode;
    /**
     * Kept as a String here, while FundWhat stores a field of the same name as an int, so values
     * moved between the two need converting.
     */
    private String fund_money_type;
    private String fundName;
    private String changeDate;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(String fund_money_type) {
        this.fund_money_type = fund_money_type;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }
}
