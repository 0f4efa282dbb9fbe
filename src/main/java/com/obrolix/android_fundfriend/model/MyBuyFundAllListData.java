/*
 * Holds two lists, hold of MyBuyFundDataList and fixedNoBuy of MyBuyFundDataListTwo. Both start as
 * empty ArrayLists, so an unset list reads as empty, and the getters return the live lists rather
 * than copies.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyBuyFundAllListData implements Serializable {
    private List<MyBuyFundDataList> hold = new ArrayList<>();
    private List<MyBuyFundDataListTwo> fixedNoBuy = new ArrayList<>();

    public List<MyBuyFundDataListTwo> getFixedNoBuy() {
        return fixedNoBuy;
    }

    public void setFixedNoBuy(List<MyBuyFundDataListTwo> fixedNoBuy) {
        this.fixedNoBuy = fixedNoBuy;
    }

    public List<MyBuyFundDataList> getHold() {
        return hold;
    }

    public void setHold(List<MyBuyFundDataList> hold) {
        this.hold = hold;
    }
}
