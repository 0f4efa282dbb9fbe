/*
 * Records one rebalancing of a group: a date string and separate lists of GroupFund entries bought
 * and sold. Both lists start empty, and each setter stores the caller's list reference rather than
 * copying it.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 基金组合调仓
 */
public class GroupAdjust implements Serializable{
    private String date; // 时间
    private List<GroupFund> buy = new ArrayList<>(); // 买入基金
    private List<GroupFund> sale = new ArrayList<>(); // 卖出基金

    public List<GroupFund> getBuy() {
        return buy;
    }

    public void setBuy(List<GroupFund> buy) {
        this.buy = buy;
    }

    public List<GroupFund> getSale() {
        return sale;
    }

    public void setSale(List<GroupFund> sale) {
        this.sale = sale;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
