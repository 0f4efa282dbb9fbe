/*
 * Has the same four fields as MergeInterfaceData except that fundMinPrice is a bare String rather
 * than a MergeInterfaceFundMinPriceData object, so a plain-text value fits there. Every field
 * starts null and is stored as given.
 */
package com.obrolix.android_fundfriend.model;

//根据merge/interface的接口类型换数据或JSON
public class MergeInterfaceDataHQB {
    /**
     * This class does not implement Serializable, so holding an instance in a non-transient field
     * of a Serializable object makes Java serialization fail with NotSerializableException.
     */
    private MergeInterfaceBankLimitData getBankLimit;
    private String fundMinPrice;
    private MergeInterfaceWithdrawData withdraw;
    private String maxGroup;

    public MergeInterfaceBankLimitData getGetBankLimit() {
        return getBankLimit;
    }

    public void setGetBankLimit(MergeInterfaceBankLimitData getBankLimit) {
        this.getBankLimit = getBankLimit;
    }

    public String getFundMinPrice() {
        return fundMinPrice;
    }

    public void setFundMinPrice(String fundMinPrice) {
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
