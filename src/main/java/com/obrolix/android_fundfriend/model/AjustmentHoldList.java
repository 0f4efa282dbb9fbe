/*
 * Serializable bean for one fund entry in an adjustment, holding eighteen string fields with one
 * getter and one setter each. No value is parsed, defaulted or checked, so every field is null
 * until set. Amounts, fees, net values, rates and dates are all text, and callers must convert
 * them before doing arithmetic or comparing them. Declaration order and accessor order differ,
 * which has no effect on behavior. The first four fields use camelCase names and the rest use
 * underscores; the accessors copy each form exactly.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class AjustmentHoldList implements Serializable {
    private String fundTypeId;
	private String proportion;
	private String fundTypeName;
	private String type;
    private String id;
	private String transfer_id;
	private String fund_code;
	private String user_id;
	private String group_id;
	private String amount;
	private String poundage;
	/**
	 * Kept as a string rather than a boolean, so any check on it must compare text and treat null
	 * as unset.
	 */
	private String is_finish;
	/**
	 * Both finish_amount and amount are text; summing or comparing them needs parsing by the
	 * caller.
	 */
	private String finish_amount;
	private String fund_net;
	private String fund_name;
	private String add_time;
	private String confirm_date;
	private String transfer_rate;
	public String getFundTypeId() {
		return fundTypeId;
	}
	public void setFundTypeId(String fundTypeId) {
		this.fundTypeId = fundTypeId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTransfer_id() {
		return transfer_id;
	}
	public void setTransfer_id(String transfer_id) {
		this.transfer_id = transfer_id;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPoundage() {
		return poundage;
	}
	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}
	public String getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}
	public String getFinish_amount() {
		return finish_amount;
	}
	public void setFinish_amount(String finish_amount) {
		this.finish_amount = finish_amount;
	}
	public String getFund_net() {
		return fund_net;
	}
	public void setFund_net(String fund_net) {
		this.fund_net = fund_net;
	}
	public String getConfirm_date() {
		return confirm_date;
	}
	public void setConfirm_date(String confirm_date) {
		this.confirm_date = confirm_date;
	}
	public String getTransfer_rate() {
		return transfer_rate;
	}
	public void setTransfer_rate(String transfer_rate) {
		this.transfer_rate = transfer_rate;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getProportion() {
		return proportion;
	}
	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
	public String getFund_name() {
		return fund_name;
	}
	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}
	public String getFundTypeName() {
		return fundTypeName;
	}
	public void setFundTypeName(String fundTypeName) {
		this.fundTypeName = fundTypeName;
	}
	
}
