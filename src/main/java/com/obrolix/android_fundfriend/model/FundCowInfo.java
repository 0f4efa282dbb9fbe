/*
 * Describes one ranked investor's statement window: start and end times as Strings, a feature
 * text, a float profit rate, an int ranking and an int total amount, each with a plain getter and
 * setter.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 实体类
 */
public class FundCowInfo implements Serializable{

	private String start_time;// ##账单开始时间
	private String end_time;// ##账单结束时间
	private String feature;// ##牛人特征
	private float profit;// ##收益率
	/**
	 * Defaults to 0 when unset, which cannot be told apart from a real rank of 0.
	 */
	private int ranking;// ##牛人排名
	/**
	 * Stored as an int, so totals above 2,147,483,647 cannot be held and any fractional part of an
	 * amount is lost.
	 */
	private int count_amount;// ##总金额


    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getCount_amount() {
        return count_amount;
    }

    public void setCount_amount(int count_amount) {
        this.count_amount = count_amount;
    }
}
