/*
 * Serializable record of seven String fields, each with a direct getter and setter; it has the
 * same field names as GroupinfoFund and is the element type Groupinfo stores in its pauseFund
 * list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class GroupPauseData implements Serializable{
	/**
	 * amount and rate are Strings, so any arithmetic or comparison needs parsing, with null and
	 * non-numeric text handled by the caller.
	 */
	private String amount;
	private String fund_code;
	private String fund_type;
	private String sort_name;
	private String fund_money_type;
	private String rate;
	private String fund_status;
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getFund_code() {
		return fund_code;
	}
	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}
	public String getFund_type() {
		return fund_type;
	}
	public void setFund_type(String fund_type) {
		this.fund_type = fund_type;
	}
	public String getSort_name() {
		return sort_name;
	}
	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}
	public String getFund_money_type() {
		return fund_money_type;
	}
	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getFund_status() {
		return fund_status;
	}
	public void setFund_status(String fund_status) {
		this.fund_status = fund_status;
	}
	
}
