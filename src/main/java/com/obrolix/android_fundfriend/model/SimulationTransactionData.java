/*
 * Serializable holder for a simulated portfolio's summary: total assets, profit over several
 * spans, available cash and the funds held. Every figure is a String, so any parsing or formatting
 * is left to the code that fills or reads it.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimulationTransactionData implements Serializable {

	private String assets;// 模拟组合总资产
	private String last_profit;// 最近交易日收益
	private String month_profit;// 本月累计收益
	private String count_profit;// 累计收益
	private String av_money;// 可用现金额，单位为 元
	/**
	 * Starts as an empty list, so getFund_list returns a non-null list until setFund_list stores
	 * another reference, which is kept as given rather than copied.
	 */
	private List<SimulationFundListData> fund_list = new ArrayList<SimulationFundListData>();

	public String getAssets() {
		return assets;
	}

	public void setAssets(String assets) {
		this.assets = assets;
	}

	public String getLast_profit() {
		return last_profit;
	}

	public void setLast_profit(String last_profit) {
		this.last_profit = last_profit;
	}

	public String getMonth_profit() {
		return month_profit;
	}

	public void setMonth_profit(String month_profit) {
		this.month_profit = month_profit;
	}

	public String getCount_profit() {
		return count_profit;
	}

	public void setCount_profit(String count_profit) {
		this.count_profit = count_profit;
	}

	public List<SimulationFundListData> getFund_list() {
		return fund_list;
	}

	public void setFund_list(List<SimulationFundListData> fund_list) {
		this.fund_list = fund_list;
	}

	public String getAv_money() {
		return av_money;
	}

	public void setAv_money(String av_money) {
		this.av_money = av_money;
	}

}
