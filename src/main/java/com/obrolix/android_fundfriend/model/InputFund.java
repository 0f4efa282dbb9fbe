/*
 * Serializable record of four strings, code, fund_id, fund_money_type and fund_name, plus a label
 * array.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class InputFund implements Serializable {
	private String code;
	private String fund_id;
	private String fund_money_type;
	private String fund_name;
	/**
	 * Unlike the other fields this is an array. It is null until set, and getLabel returns the
	 * same array, so writes to its elements change this object.
	 */
	private String[] label;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFund_id() {
		return fund_id;
	}

	public void setFund_id(String fund_id) {
		this.fund_id = fund_id;
	}

	public String getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String[] getLabel() {
		return label;
	}

	public void setLabel(String[] label) {
		this.label = label;
	}

}
