/*
 * Pairs an industry name with a float proportion; FundRecordGroupInfo keeps a list of these as the
 * asset allocation.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 组合行业资产配置
 */
public class FundConfigInfo implements Serializable{
    private String industry_name; // 行业名称
    /**
     * Primitive float, so an unset proportion reads as 0.
     */
    private float proportion; // 比例

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }
}
