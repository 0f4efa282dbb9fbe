/*
 * Holds one fund entry's code, name, amount, profit rate, confirm price and last profit, all as
 * Strings with pass-through accessors. It is not Serializable, unlike SimulationFundListData,
 * which has the same six fields plus fund_money_type and av_money.
 */
package com.obrolix.android_fundfriend.model;

//模拟申购基金信息
public class SimulationFundData {
	private String fund_code;
	private String fund_name;
	/**
	 * Amount, rates and prices are text, so computing with them needs parsing, which throws
	 * NumberFormatException on non-numeric input.
	 */
	private String amount;
	private String profit_rate;
	private String confirm_price;
	private String fund_last_profit;
	
	public String getFund_code() {
		return fund_code;
	}
	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}
	public String getFund_name() {
		return fund_name;
	}
	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getProfit_rate() {
		return profit_rate;
	}
	public void setProfit_rate(String profit_rate) {
		this.profit_rate = profit_rate;
	}
	public String getConfirm_price() {
		return confirm_price;
	}
	public void setConfirm_price(String confirm_price) {
		this.confirm_price = confirm_price;
	}
	public String getFund_last_profit() {
		return fund_last_profit;
	}
	public void setFund_last_profit(String fund_last_profit) {
		this.fund_last_profit = fund_last_profit;
	}
	
	
}
