/*
 * Holds three summary figures, countAmount, lastProfit and countProfit, as text with plain
 * accessors. MyPropertyGroupData embeds one of these in its assets field.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * 我的属性top数据类
 */
public class MyPropertyGroupTopData implements Serializable
{
    /**
     * All three start null, including inside the default instance that MyPropertyGroupData
     * creates, so callers formatting them must handle null.
     */
    private String countAmount;
    private String lastProfit;
    private String countProfit;
    public String getCountAmount() {
        return countAmount;
    }
    public void setCountAmount(String countAmount) {
        this.countAmount = countAmount;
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

}
