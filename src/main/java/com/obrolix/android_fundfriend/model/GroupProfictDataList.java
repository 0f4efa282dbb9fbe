/*
 * Serializable row of four strings: profit, profit_time, rate and totalProfit. totalProfit is
 * stored, not computed from profit, so keeping the two consistent is up to whoever sets them. All
 * values are text returned as set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class GroupProfictDataList implements Serializable {
	private String profit;
	private String profit_time;
	private String rate;
	private String totalProfit;

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getProfit_time() {
		return profit_time;
	}

	public void setProfit_time(String profit_time) {
		this.profit_time = profit_time;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}

}
