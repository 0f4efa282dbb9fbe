/*
 * Groups one period's return comparison for a fund: an int period code, three gain figures as
 * Strings, and a list of FundBlendTrend points that make up the trend lines.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基金详细信息融合实体
 */
public class FundBlend implements Serializable{
    /**
     * Defaults to 0, which lies outside the listed codes 1 to 8, until setChangeDate chooses a
     * period.
     */
    private int changeDate;// 1 1个月、2 3个月、3 6个月、4 1年 、5 2年 、6 3年 、7 今年以来 、8 成立以来
    private String hsChangeProfit;// 沪深300涨幅
    private String ljChangeProfit;// 累计涨幅
    private String tlChangeProfit;// 本基金涨幅
    /**
     * Starts as an empty list, so a fresh instance can be iterated without a null check, but
     * setProfitArr stores whatever reference it receives, null included.
     */
    private ArrayList<FundBlendTrend> profitArr = new ArrayList<>();// 趋势列表

    public int getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(int changeDate) {
        this.changeDate = changeDate;
    }

    public String getHsChangeProfit() {
        return hsChangeProfit;
    }

    public void setHsChangeProfit(String hsChangeProfit) {
        this.hsChangeProfit = hsChangeProfit;
    }

    public String getLjChangeProfit() {
        return ljChangeProfit;
    }

    public void setLjChangeProfit(String ljChangeProfit) {
        this.ljChangeProfit = ljChangeProfit;
    }

    public ArrayList<FundBlendTrend> getProfitArr() {
        return profitArr;
    }

    public void setProfitArr(ArrayList<FundBlendTrend> profitArr) {
        this.profitArr = profitArr;
    }

    public String getTlChangeProfit() {
        return tlChangeProfit;
    }

    public void setTlChangeProfit(String tlChangeProfit) {
        this.tlChangeProfit = tlChangeProfit;
    }
}
