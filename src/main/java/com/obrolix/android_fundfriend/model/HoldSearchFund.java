/*
 * Holds one fund entry from a search result as a serializable bean. Its fields are read and
 * written through plain getters and setters. Only the first-level type name setter changes its
 * input, so every other field keeps whatever the caller supplies, null included.
 * HoldSearchFundData gathers these entries in its result list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class HoldSearchFund implements Serializable{
	/**
	 * 基金名称
	 */
	private String fund_name;
	/**
	 * Kept as a primitive int, unlike the text fields around it, so it reads 0 when never set.
	 */
	private int fund_money_type;
	private String code;
	private String fund_type_first_name;
	/**
	 * setLabel stores the caller's list itself and getLabel hands that same list back, so edits
	 * made through either side show up in both.
	 */
	private List<String> label;
	private String isadd;	//是否关注
	private String fund_status;
	public String getFund_name() {
		return fund_name;
	}
	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}
	public String getFund_type_first_name() {
		return fund_type_first_name;
	}
	public void setFund_type_first_name(String fund_type_first_name) {
		// A null name is replaced by the literal "oo", so getFund_type_first_name returns null
		// only when this setter was never called.
		if (null != fund_type_first_name) {
			this.fund_type_first_name = fund_type_first_name;
		}else{
			this.fund_type_first_name = "oo";
		}
	}
	public int getFund_money_type() {
		return fund_money_type;
	}
	public void setFund_money_type(int fund_money_type) {
		this.fund_money_type = fund_money_type;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<String> getLabel() {
		return label;
	}
	public void setLabel(List<String> label) {
		this.label = label;
	}
	public String getIsadd() {
		return isadd;
	}
	public void setIsadd(String isadd) {
		this.isadd = isadd;
	}
	public String getFund_status() {
		return fund_status;
	}
	public void setFund_status(String fund_status) {
		this.fund_status = fund_status;
	}
	
	
}
