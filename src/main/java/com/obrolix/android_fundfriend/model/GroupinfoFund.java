/*
 * Serializable record of one fund inside a GroupinfoFundType list: seven String fields with direct
 * getters and setters and no conversion.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class GroupinfoFund implements Serializable{
	/**
	 * A share stored as text, so summing shares across a fundList needs each value parsed; "30"
	 * and "70" add to 100 only once parsed, since String concatenation gives "3070".
	 */
	private String amount;//份额占比
	private String fund_code;//基金号
	private String fund_type;//基金类型
	private String sort_name;//基金名称
	private String rate;//基金费率
	/**
	 * The codes are Strings, so compare them with equals("1").
	 */
	private String fund_money_type;//基金货币类型 文字描述：是否是QDII  1 货币基金 2 基金
	private String fund_status;//基金购买状态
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
	public String getFund_type() {
		return fund_type;
	}
	public void setFund_type(String fund_type) {
		this.fund_type = fund_type;
	}
	public String getSort_name() {
		return sort_name;
	}
	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getFund_money_type() {
		return fund_money_type;
	}
	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}
	public String getFund_status() {
		return fund_status;
	}
	public void setFund_status(String fund_status) {
		this.fund_status = fund_status;
	}



}
