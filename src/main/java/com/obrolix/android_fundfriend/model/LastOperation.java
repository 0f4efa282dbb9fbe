/*
 * Records one fund operation: fund code, name and money type, a creation date, an amount type and
 * an amount, all as strings that are stored and returned unchanged.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class LastOperation implements Serializable{
	
	private String fund_code;
	private String fund_name;			
	/**
	 * Text here, while HoldSearchFund keeps the same-named value as an int, so moving a value
	 * between the two needs a conversion.
	 */
	private String fund_money_type;
	private String create_date;
	private String amount_type;
	private String amount;
	public String getFund_code() {
		return fund_code;
	}
	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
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

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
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
	
	
	

}
