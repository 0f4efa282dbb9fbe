/*
 * Serializable aggregate of a SevenRateInfo, a one-month MoneyFund series, a FundTypeInfo, a sobot
 * flag and a buyStatus String, each with a plain getter and setter. Nothing is initialized, so the
 * objects and buyStatus are null, and sobot is false, until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MoneyFundInfo implements Serializable{

    public SevenRateInfo getSevenRateInfo() {
        return sevenRateInfo;
    }

    public void setSevenRateInfo(SevenRateInfo sevenRateInfo) {
        this.sevenRateInfo = sevenRateInfo;
    }

    private SevenRateInfo sevenRateInfo;
    /**
     * Serializing this object also serializes each non-null nested value, and each of those must
     * then itself be Serializable; MoneyFund is.
     */
    private MoneyFund oneMonthData;
    private FundTypeInfo fundTypeInfo;
    private boolean sobot;
    private String buyStatus;

    public MoneyFund getOneMonthData() {
        return oneMonthData;
    }

    public void setOneMonthData(MoneyFund oneMonthData) {
        this.oneMonthData = oneMonthData;
    }

    public FundTypeInfo getFundTypeInfo() {
        return fundTypeInfo;
    }

    public void setFundTypeInfo(FundTypeInfo fundTypeInfo) {
        this.fundTypeInfo = fundTypeInfo;
    }

    public boolean isSobot() {
        return sobot;
    }

    public void setSobot(boolean sobot) {
        this.sobot = sobot;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }


}
