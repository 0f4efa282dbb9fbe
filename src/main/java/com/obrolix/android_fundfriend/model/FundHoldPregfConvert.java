/*
 * Serializable record of five strings: amount, dividend_date, hold_share, send_date and type. It
 * has the same fields as FundholdPredividend minus fund_code, fund_name and tail_number. Dates and
 * numbers are stored as text and returned as set, with no parsing and no ordering check between
 * the two dates.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class FundHoldPregfConvert implements Serializable {
	private String amount;
	private String dividend_date;
	private String hold_share;
	private String send_date;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
