/*
 * Pairs assets, which starts as a fresh MyBuyFundTopData whose fields are all null, with list,
 * which starts null. Callers can read assets directly but must null-check list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

//我的 购买
public class MyBuyFundData implements Serializable{
    private MyBuyFundTopData assets = new MyBuyFundTopData();
    private MyBuyFundAllListData list;

    public MyBuyFundTopData getAssets() {
        return assets;
    }

    public void setAssets(MyBuyFundTopData assets) {
        this.assets = assets;
    }

    public MyBuyFundAllListData getList() {
        return list;
    }

    public void setList(MyBuyFundAllListData list) {
        this.list = list;
    }

}
