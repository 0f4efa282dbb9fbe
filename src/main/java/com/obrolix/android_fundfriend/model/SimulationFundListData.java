/*
 * Holds the same six String fields as SimulationFundData (fund code, name, amount, profit rate,
 * confirm price and last profit) plus fund_money_type and av_money. It is Serializable, so it can
 * be passed through Java serialization. Every accessor stores or returns the value unchanged.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class SimulationFundListData implements Serializable {
	private String fund_code;
	private String fund_name;
	private String amount;
	private String profit_rate;
	private String confirm_price;
	private String fund_last_profit;
	
	/**
	 * The currency type is a String here, while SelfFund keeps fund_money_type as an int, so
	 * values passed between them need conversion.
	 */
	private String fund_money_type;
	/**
	 * av_money is text like the other amounts and stays null until set, so callers need a null
	 * check before parsing it.
	 */
	private String av_money;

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}

	public String getAv_money() {
		return av_money;
	}

	public void setAv_money(String av_money) {
		this.av_money = av_money;
	}

}
