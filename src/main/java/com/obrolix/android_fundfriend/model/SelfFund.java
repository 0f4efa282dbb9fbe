/*
 * Holds one fund row: name, code, net value, latest and monthly rise, isadd flag, first-level type
 * name and status as Strings, plus fund_money_type as an int. Accessors pass values through
 * unchanged.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class SelfFund implements Serializable {
	private String name;
	private String code;
	private String fund_net;
	private String last_rise;
	private String month_rise;
	/**
	 * isadd is text, so callers compare it as a String rather than as a boolean or number.
	 */
	private String isadd;
	private String fund_type_first_name;
	private String fund_status;
	/**
	 * Primitive int that reads 0 when never set, so an unset value cannot be told apart from a
	 * real 0. RecommendFund and SimulationFundListData keep the same-named field as a String.
	 */
	private int fund_money_type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFund_net() {
		return fund_net;
	}

	public void setFund_net(String fund_net) {
		this.fund_net = fund_net;
	}

	public String getLast_rise() {
		return last_rise;
	}

	public void setLast_rise(String last_rise) {
		this.last_rise = last_rise;
	}

	public String getMonth_rise() {
		return month_rise;
	}

	public void setMonth_rise(String month_rise) {
		this.month_rise = month_rise;
	}

	public int getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(int fund_money_type) {
		this.fund_money_type = fund_money_type;
	}


	public String getIsadd() {
		return isadd;
	}

	public void setIsadd(String isadd) {
		this.isadd = isadd;
	}

	public String getFund_type_first_name() {
		return fund_type_first_name;
	}

	public void setFund_type_first_name(String fund_type_first_name) {
		this.fund_type_first_name = fund_type_first_name;
	}

	public String getFund_status() {
		return fund_status;
	}

	public void setFund_status(String fund_status) {
		this.fund_status = fund_status;
	}

}
