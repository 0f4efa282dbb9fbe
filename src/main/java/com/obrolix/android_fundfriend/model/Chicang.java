/*
 * Describes a holdings summary: several profit and time values kept as Strings, plus three lists
 * of chart points and held funds. It is Serializable, so DarenEarningspoint, HS300point and
 * Chicanglist elements must also be serializable when an instance is written. All members are
 * direct field accessors.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 持仓
 */
public class Chicang implements Serializable {
    private String count_profit;// 总收益
    private String first_time;// 第一次操作时间
    /**
     * Profit and rate values are Strings, so a caller must parse them before computing, and any
     * one left unset is null.
     */
    private String last_profit;// 累计收益率
    private String month_profit;// 近一月收益率
    private String last_time;// 最后日期
    private String unread;// 未读消息
    /**
     * The three lists start empty, so their getters return non-null until a setter replaces them.
     * Each setter stores the given reference rather than a copy.
     */
    private List<DarenEarningspoint> profit_rise_rate = new ArrayList<>();// 收益率走势
    private List<HS300point> hs300 = new ArrayList<>();//沪深300走势
    private List<Chicanglist> fund_list= new ArrayList<>();//基金列表
    private String hs_profit;//沪深300收益率

    public String getCount_profit() {
        return count_profit;
    }

    public void setCount_profit(String count_profit) {
        this.count_profit = count_profit;
    }

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getLast_profit() {
        return last_profit;
    }

    public void setLast_profit(String last_profit) {
        this.last_profit = last_profit;
    }

    public String getMonth_profit() {
        return month_profit;
    }

    public void setMonth_profit(String month_profit) {
        this.month_profit = month_profit;
    }

    public String getHs_profit() {
        return hs_profit;
    }

    public void setHs_profit(String hs_profit) {
        this.hs_profit = hs_profit;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public List<DarenEarningspoint> getProfit_rise_rate() {
        return profit_rise_rate;
    }

    public void setProfit_rise_rate(List<DarenEarningspoint> profit_rise_rate) {
        this.profit_rise_rate = profit_rise_rate;
    }

    public List<HS300point> getHs300() {
        return hs300;
    }

    public void setHs300(List<HS300point> hs300) {
        this.hs300 = hs300;
    }

    public List<Chicanglist> getFund_list() {
        return fund_list;
    }

    public void setFund_list(List<Chicanglist> fund_list) {
        this.fund_list = fund_list;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}
