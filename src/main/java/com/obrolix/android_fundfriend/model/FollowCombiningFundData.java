/*
 * Holds a name, a group name, a min_pic value, a buy count and two fund lists, each behind a
 * getter and setter pair with no logic.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FollowCombiningFundData implements Serializable {
    private String her_name;
    /**
     * fund_list starts empty, so its getter is non-null until a setter replaces it.
     */
    private List<FollowCombiningFundListData> fund_list =new ArrayList<>();
    /**
     * buy_num is a String, so it must be parsed before any counting.
     */
    private String buy_num;

    public String getMin_pic() {
        return min_pic;
    }

    public void setMin_pic(String min_pic) {
        this.min_pic = min_pic;
    }

    private String min_pic;

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getHer_name() {
        return her_name;
    }

    public void setHer_name(String her_name) {
        this.her_name = her_name;
    }

    public List<FollowCombiningFundListData> getFund_list() {
        return fund_list;
    }

    public void setFund_list(List<FollowCombiningFundListData> fund_list) {
        this.fund_list = fund_list;
    }

    private String group_name;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<GroupPauseData> getPauseFund() {
        return pauseFund;
    }

    public void setPauseFund(List<GroupPauseData> pauseFund) {
        this.pauseFund = pauseFund;
    }

    /**
     * pauseFund has no initial value, unlike fund_list. getPauseFund returns null until
     * setPauseFund is called, so callers must check it before iterating.
     */
    private List<GroupPauseData> pauseFund;
}
