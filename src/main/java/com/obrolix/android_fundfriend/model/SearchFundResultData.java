/*
 * Serializable search result with a code, a name, two int fields and a list of label strings.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFundResultData implements Serializable {
	private String code;
	private int fund_money_type;
	private String fund_name;
	/**
	 * Primitive int that reads 0 until set, so an unset value looks the same as a stored 0.
	 */
	private int isAdd;
	/**
	 * Starts as an empty list; getLabel hands out this same list and setLabel stores the given one
	 * without copying.
	 */
	private List<String> label = new ArrayList<>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(int fund_money_type) {
		this.fund_money_type = fund_money_type;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public List<String> getLabel() {
		return label;
	}

	public void setLabel(List<String> label) {
		this.label = label;
	}

}
