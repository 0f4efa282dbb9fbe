/*
 * Combines bank limit, fund minimum price and withdraw objects with a maxGroup String into one
 * Serializable holder. All four fields stay null until set and are returned as the same references
 * they were given, with no validation.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MergeInterfaceData implements Serializable{
    /**
     * Serializing this object also serializes the three nested objects. Their classes all
     * implement Serializable, and a value that did not would make serialization throw
     * NotSerializableException.
     */
    private MergeInterfaceBankLimitData getBankLimit;
    private MergeInterfaceFundMinPriceData fundMinPrice;
    private MergeInterfaceWithdrawData withdraw;
    private String maxGroup;

    public MergeInterfaceBankLimitData getGetBankLimit() {
        return getBankLimit;
    }

    public void setGetBankLimit(MergeInterfaceBankLimitData getBankLimit) {
        this.getBankLimit = getBankLimit;
    }

    public MergeInterfaceFundMinPriceData getFundMinPrice() {
        return fundMinPrice;
    }

    public void setFundMinPrice(MergeInterfaceFundMinPriceData fundMinPrice) {
        this.fundMinPrice = fundMinPrice;
    }

    public MergeInterfaceWithdrawData getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(MergeInterfaceWithdrawData withdraw) {
        this.withdraw = withdraw;
    }

    public String getMaxGroup() {
        return maxGroup;
    }

    public void setMaxGroup(String maxGroup) {
        this.maxGroup = maxGroup;
    }
}
