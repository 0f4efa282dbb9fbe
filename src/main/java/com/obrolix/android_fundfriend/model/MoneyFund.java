/*
 * Pairs an int changeDate, which defaults to 0, with a series of MoneyFundTrend points held in an
 * ArrayList that starts empty. Both types are Serializable, so the whole series serializes
 * together.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MoneyFund implements Serializable{
    private int changeDate;

    private ArrayList<MoneyFundTrend> moneyFundInfo=new ArrayList<>();

    public int getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(int changeDate) {
        this.changeDate = changeDate;
    }

    public ArrayList<MoneyFundTrend> getMoneyFundInfo() {
        return moneyFundInfo;
    }

    public void setMoneyFundInfo(ArrayList<MoneyFundTrend> moneyFundInfo) {
        this.moneyFundInfo = moneyFundInfo;
    }
}
