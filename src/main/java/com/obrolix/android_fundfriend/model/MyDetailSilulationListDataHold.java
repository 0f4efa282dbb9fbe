/*
 * Holds one row of a detail list as sixteen text fields, each with a plain getter and setter and
 * no validation, so every value stays null until its setter runs. It shares most fields with
 * MyDetailSimulationListData but adds confirm_status, confirm_status_name, record_sn, id and
 * programme_id, and drops old_rate, now_rate and net.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
public class MyDetailSilulationListDataHold implements Serializable
{
	/**
	 * Paired with confirm_status_name, but the two are set separately and nothing here keeps them
	 * consistent with each other.
	 */
	private String confirm_status;
	private String confirm_status_name;
	private String record_sn;
	private String user_id;
	private String create_date;
	/**
	 * Amounts are kept as text, so any arithmetic needs the caller to parse them and to handle
	 * null or non-numeric values first.
	 */
	private String amount;
	private String amount_type;
	private String status;
	private String order_fund_id;
	private String fund_code;
	/**
	 * A String, not a boolean; whatever flag value arrives is stored exactly as given and never
	 * interpreted here.
	 */
	private String is_finish;
	private String fund_name;
	private String buy_status;
	private String id;
	private String programme_id;
	private String fund_money_type;
	public String getRecord_sn() {
		return record_sn;
	}
	public void setRecord_sn(String record_sn) {
		this.record_sn = record_sn;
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
	public String getConfirm_status() {
		return confirm_status;
	}
	public void setConfirm_status(String confirm_status) {
		this.confirm_status = confirm_status;
	}
	public String getConfirm_status_name() {
		return confirm_status_name;
	}
	public void setConfirm_status_name(String confirm_status_name) {
		this.confirm_status_name = confirm_status_name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProgramme_id() {
		return programme_id;
	}
	public void setProgramme_id(String programme_id) {
		this.programme_id = programme_id;
	}
	public String getFund_money_type() {
		return fund_money_type;
	}
	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}
	
}
