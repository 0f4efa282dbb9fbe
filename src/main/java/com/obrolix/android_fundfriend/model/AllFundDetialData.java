/*
 * Serializable bean describing one fund: an int type code followed by ten string fields covering
 * code, name, net value and several return figures. Every string field is null until set, and the
 * accessors store and return values without conversion.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class AllFundDetialData implements Serializable {
	 /**
	  * A primitive int, so it reads 0 until set, and an unset value cannot be told apart from an
	  * explicit 0.
	  */
	 private int fund_money_type;
	 private String code;
	 private String fund_name;
	 private String fund_net;
	 private String year_income;
	 private String month_rise;
	 private String month_rate_3;
	 private String maxinum;
	 private String month_rate_6;
	 private String year_rate_1;
	 private String month_rise_chance;
	/**
	 * The only accessor pair that uses int; every other accessor pair in this class passes
	 * strings.
	 */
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
	public String getFund_name() {
		return fund_name;
	}
	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}
	public String getFund_net() {
		return fund_net;
	}
	public void setFund_net(String fund_net) {
		this.fund_net = fund_net;
	}
	public String getYear_income() {
		return year_income;
	}
	public void setYear_income(String year_income) {
		this.year_income = year_income;
	}
	public String getMaxinum() {
		return maxinum;
	}
	public void setMaxinum(String maxinum) {
		this.maxinum = maxinum;
	}
	public String getMonth_rise() {
		return month_rise;
	}
	public void setMonth_rise(String month_rise) {
		this.month_rise = month_rise;
	}
	public String getMonth_rate_3() {
		return month_rate_3;
	}
	public void setMonth_rate_3(String month_rate_3) {
		this.month_rate_3 = month_rate_3;
	}
	public String getMonth_rate_6() {
		return month_rate_6;
	}
	public void setMonth_rate_6(String month_rate_6) {
		this.month_rate_6 = month_rate_6;
	}
	public String getYear_rate_1() {
		return year_rate_1;
	}
	public void setYear_rate_1(String year_rate_1) {
		this.year_rate_1 = year_rate_1;
	}
	public String getMonth_rise_chance() {
		return month_rise_chance;
	}
	public void setMonth_rise_chance(String month_rise_chance) {
		this.month_rise_chance = month_rise_chance;
	}
	 
	 
	 

}
