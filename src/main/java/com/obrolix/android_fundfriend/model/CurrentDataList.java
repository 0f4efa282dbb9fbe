/*
 * Serializable record of nine string fields, among them an amount with its name and type, a
 * creation date, a description, two is_ flags and a record id. Every accessor passes the value
 * through unchanged, so amounts and flags stay as text that callers must parse or compare
 * themselves. A field that was never set reads as null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class CurrentDataList implements Serializable {
	/**
	 * Held as a String, not a number, so its formatting and precision are whatever the value was
	 * set with.
	 */
	private String amount;
	private String amount_name;
	private String amount_type;
	private String create_date;
	private String desc;
	private String is_account;
	private String is_share;
	private String recordId;
	private String type;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount_name() {
		return amount_name;
	}

	public void setAmount_name(String amount_name) {
		this.amount_name = amount_name;
	}

	public String getAmount_type() {
		return amount_type;
	}

	public void setAmount_type(String amount_type) {
		this.amount_type = amount_type;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIs_account() {
		return is_account;
	}

	public void setIs_account(String is_account) {
		this.is_account = is_account;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
