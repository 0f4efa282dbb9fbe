/*
 * Holds one fund's status, code, share and sort name as Strings, and is the element type of
 * RedemptionMainData's pauseFund list. Accessors pass values through unchanged, and every field
 * stays null until set.
 */
package com.obrolix.android_fundfriend.model;

public class RedemptionData implements java.io.Serializable {
	private String fund_status;
	private String fund_code;
	private String share;
	private String sort_name;
	
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getFund_code() {
		return fund_code;
	}
	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}
	public String getFund_status() {
		return fund_status;
	}
	public void setFund_status(String fund_status) {
		this.fund_status = fund_status;
	}
	public String getSort_name() {
		return sort_name;
	}
	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}
}
