/*
 * Serializable row of five strings: an amount, a fund code and name, and a status paired with a
 * status_name. Status and status_name are stored independently, so nothing here keeps them
 * consistent with each other. Each accessor simply stores or returns its field.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class FinishFollowCombiningListData implements Serializable {
	private String amount;
	private String fund_code;
	private String fund_name;
	private String status;
	private String status_name;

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

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

}
