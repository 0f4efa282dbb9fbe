/*
 * Holds one point of the FundBlend trend lines: a date string and three float gains, one for each
 * series.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * 基金详细信息中涨幅线
 */
public class FundBlendTrend implements Serializable{
    private String date;// 日期
    /**
     * Primitive floats default to 0.0, so a point whose value was never set cannot be told apart
     * from a genuine zero gain.
     */
    private float hzProfit;// 沪深300profit
    private float ljProfit;// 累计profit
    private float tlProfit;// 本基金profit

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getHzProfit() {
        return hzProfit;
    }

    public void setHzProfit(float hzProfit) {
        this.hzProfit = hzProfit;
    }

    public float getLjProfit() {
        return ljProfit;
    }

    public void setLjProfit(float ljProfit) {
        this.ljProfit = ljProfit;
    }

    public float getTlProfit() {
        return tlProfit;
    }

    public void setTlProfit(float tlProfit) {
        this.tlProfit = tlProfit;
    }
}
