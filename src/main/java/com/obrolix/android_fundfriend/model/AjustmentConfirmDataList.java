/*
 * Serializable bean for one fund line, holding eighteen string fields. Each field has a getter and
 * setter, and nothing converts or validates the values. Field names mix camelCase and underscore
 * styles, and the accessors mirror each name as written. Every field starts null except isale.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class AjustmentConfirmDataList implements Serializable {
	private String proportion;
	private String amount;
	private String type;
	private String fundTypeName;
	private String fundTypeId;
	private String minHold;
	private String buyMinProportion;
	private String maxProportion;
	/**
	 * The only field with a default: getIsale returns "0" until a setter replaces it, while every
	 * other getter returns null until set.
	 */
	private String isale = "0";
	private String dividend_date;
	private String id;
	private String fund_code;
	private String user_id;
	private String group_id;
	private String share;
	private String gfconvert_date;
	private String add_time;
	private String fund_name;

	/**
	 * Declared apart from the other fields but handled the same way: a plain string, null until
	 * set.
	 */
	private String change;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFund_code() {
		return fund_code;
	}

	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getDividend_date() {
		return dividend_date;
	}

	public void setDividend_date(String dividend_date) {
		this.dividend_date = dividend_date;
	}

	public String getGfconvert_date() {
		return gfconvert_date;
	}

	public void setGfconvert_date(String gfconvert_date) {
		this.gfconvert_date = gfconvert_date;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String getFundTypeId() {
		return fundTypeId;
	}

	public void setFundTypeId(String fundTypeId) {
		this.fundTypeId = fundTypeId;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public String getFundTypeName() {
		return fundTypeName;
	}

	public void setFundTypeName(String fundTypeName) {
		this.fundTypeName = fundTypeName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMinHold() {
		return minHold;
	}

	public void setMinHold(String minHold) {
		this.minHold = minHold;
	}

	public String getBuyMinProportion() {
		return buyMinProportion;
	}

	public void setBuyMinProportion(String buyMinProportion) {
		this.buyMinProportion = buyMinProportion;
	}

	public String getMaxProportion() {
		return maxProportion;
	}

	public void setMaxProportion(String maxProportion) {
		this.maxProportion = maxProportion;
	}

	public String getIsale() {
		return isale;
	}

	/**
	 * Accepts null as well, which replaces the "0" default.
	 */
	public void setIsale(String isale) {
		this.isale = isale;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

}
