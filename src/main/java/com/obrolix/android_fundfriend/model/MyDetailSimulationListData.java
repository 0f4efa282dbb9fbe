/*
 * Holds one row of detail-list data as fourteen text fields with plain getters and setters. It
 * overlaps MyDetailSilulationListDataHold on the order and fund fields and adds old_rate, now_rate
 * and net.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MyDetailSimulationListData implements Serializable
{
	/**
	 * Every field starts null. A row only partly filled by setters keeps null in the rest, and the
	 * getters return that null unchanged.
	 */
	private String user_id;
	private String create_date;
	private String amount;
	private String amount_type;
	private String status;
	private String order_fund_id;
	private String fund_code;
	private String is_finish;
	private String fund_name;
	private String buy_status;
	/**
	 * old_rate, now_rate and net are all held as text, and nothing here derives one from another.
	 * Any difference between the two rates must be computed by the caller after parsing both.
	 */
	private String old_rate;
	private String now_rate;
	private String net;
	private String fund_money_type;
	public String getFund_money_type() {
		return fund_money_type;
	}
	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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
	public String getAmount_type() {
		return amount_type;
	}
	public void setAmount_type(String amount_type) {
		this.amount_type = amount_type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrder_fund_id() {
		return order_fund_id;
	}
	public void setOrder_fund_id(String order_fund_id) {
		this.order_fund_id = order_fund_id;
	}
	public String getFund_code() {
		return fund_code;
	}
	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}
	public String getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}
	public String getFund_name() {
		return fund_name;
	}
	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}
	public String getBuy_status() {
		return buy_status;
	}
	public void setBuy_status(String buy_status) {
		this.buy_status = buy_status;
	}
	public String getOld_rate() {
		return old_rate;
	}
	public void setOld_rate(String old_rate) {
		this.old_rate = old_rate;
	}
	public String getNow_rate() {
		return now_rate;
	}
	public void setNow_rate(String now_rate) {
		this.now_rate = now_rate;
	}
	public String getNet() {
		return net;
	}
	public void setNet(String net) {
		this.net = net;
	}
	
}
