/*
 * Serializable summary with five String fields covering total amount, cumulative and latest
 * profit, the buying figure and the latest profit time. Each field is null until set and is
 * returned unchanged.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

//我的购买上面三个总金额，累计收益，昨日收益等
public class MyBuyFundTopData implements Serializable {
    /**
     * These figures are held as text, so a value such as "-3.20" keeps its sign and formatting
     * exactly as set. Any calculation needs an explicit parse that handles null.
     */
    private String countAmount;
    private String countProfit;
    private String buying;
    private String lastProfit;
    private String lastProfitTime;

    public String getCountAmount() {
        return countAmount;
    }

    public void setCountAmount(String countAmount) {
        this.countAmount = countAmount;
    }

    public String getCountProfit() {
        return countProfit;
    }

    public void setCountProfit(String countProfit) {
        this.countProfit = countProfit;
    }

    public String getBuying() {
        return buying;
    }

    public void setBuying(String buying) {
        this.buying = buying;
    }

    public String getLastProfit() {
        return lastProfit;
    }

    public void setLastProfit(String lastProfit) {
        this.lastProfit = lastProfit;
    }

    public String getLastProfitTime() {
        return lastProfitTime;
    }

    public void setLastProfitTime(String lastProfitTime) {
        this.lastProfitTime = lastProfitTime;
    }
}
