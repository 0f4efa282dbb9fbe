/*
 * Bundles three nested objects (bank limit, fund minimum price and withdraw data) into one
 * Serializable holder. Each is stored and returned as the same reference, with no copy, check or
 * default, so every getter returns null until its setter has run.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MergeBuyData implements Serializable{
    private MergeGetBankLimitData getBankLimit;
    private MergeBuyfundMinPriceData fundMinPrice;
    private MergeBuywithdrawData withdraw;


    /**
     * The doubled Get in this name comes from the field itself being called getBankLimit.
     */
    public MergeGetBankLimitData getGetBankLimit() {
        return getBankLimit;
    }

    public void setGetBankLimit(MergeGetBankLimitData getBankLimit) {
        this.getBankLimit = getBankLimit;
    }


    public MergeBuyfundMinPriceData getFundMinPrice() {
        return fundMinPrice;
    }


    public void setFundMinPrice(MergeBuyfundMinPriceData fundMinPrice) {
        this.fundMinPrice = fundMinPrice;
    }

    public MergeBuywithdrawData getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(MergeBuywithdrawData withdraw) {
        this.withdraw = withdraw;
    }
}
