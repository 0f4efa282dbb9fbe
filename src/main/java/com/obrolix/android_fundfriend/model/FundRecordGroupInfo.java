/*
 * Bundles a fund's holdings view: one FundAssetInfo plus lists of top stocks, industry allocations
 * and bonds.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 组合记录
 */
public class FundRecordGroupInfo implements Serializable{
    /**
     * Unlike the three lists, this starts null, so callers must check it before reading any asset
     * ratio.
     */
    private FundAssetInfo fundAssetInfo;// 基金资产信息
    /**
     * The lists start empty, but each setter stores whatever reference is passed, null included,
     * so the empty default only holds until a setter runs.
     */
    private List<TenStock> tenStock = new ArrayList<>();// 前十股票
    private List<FundConfigInfo> fundConfigInfo = new ArrayList<>();// 基金资产配置
    private List<Bond> bondInfo = new ArrayList<>();// 前五债券

    public FundAssetInfo getFundAssetInfo() {
        return fundAssetInfo;
    }

    public void setFundAssetInfo(FundAssetInfo fundAssetInfo) {
        this.fundAssetInfo = fundAssetInfo;
    }

    public List<TenStock> getTenStock() {
        return tenStock;
    }

    public void setTenStock(List<TenStock> tenStock) {
        this.tenStock = tenStock;
    }

    public List<FundConfigInfo> getFundConfigInfo() {
        return fundConfigInfo;
    }

    public void setFundConfigInfo(List<FundConfigInfo> fundConfigInfo) {
        this.fundConfigInfo = fundConfigInfo;
    }

    public List<Bond> getBondInfo() {
        return bondInfo;
    }

    public void setBondInfo(List<Bond> bondInfo) {
        this.bondInfo = bondInfo;
    }
}
