/*
 * Serializable record of eight strings: amount, two dates, fund code and name, hold_share,
 * tail_number and type. Every accessor stores or returns its field as given, so numeric and date
 * values are text that the caller must parse. Nothing checks that send_date follows dividend_date
 * or that amount matches hold_share.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class FundholdPredividend implements Serializable {
	private String amount;
	private String dividend_date;
	private String fund_code;
	private String fund_name;
	private String hold_share;
	private String send_date;
	/**
	 * Stored as a String, so any leading zeros in the value are kept exactly as set.
	 */
	private String tail_number;
	private String type;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDividend_date() {
		return dividend_date;
	}

	public void setDividend_date(String dividend_date) {
		this.dividend_date = dividend_date;
	}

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

	public String getHold_share() {
		return hold_share;
	}

	public void setHold_share(String hold_share) {
		this.hold_share = hold_share;
	}

	public String getSend_date() {
		return send_date;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

	public String getTail_number() {
		return tail_number;
	}

	public void setTail_number(String tail_number) {
		this.tail_number = tail_number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
