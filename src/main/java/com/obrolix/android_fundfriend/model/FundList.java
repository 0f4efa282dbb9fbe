/*
 * Holds one group's add time, description and the FundWhat entries in it; the list starts empty,
 * and setFundList keeps the caller's reference, so later changes made through either reference are
 * shared.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 主页我的关注-组合的上面按钮
 */
public class FundList implements Serializable{
    private String add_time;// 好友邀请基金的时间
    private String describe;// 说明
    private List<FundWhat> fundList = new ArrayList<>(); // 组合的基金内容列表

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public List<FundWhat> getFundList() {
        return fundList;
    }

    public void setFundList(List<FundWhat> fundList) {
        this.fundList = fundList;
    }
}
