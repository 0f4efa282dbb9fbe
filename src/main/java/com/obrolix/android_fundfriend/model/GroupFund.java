/*
 * Serializable record of eleven strings describing one fund inside a group: amount, fund code,
 * name, money type and net value, the group id, two flags (can_follow and is_finish), an old and a
 * new rate, and a type. All values, flags and rates included, are text passed through unchanged,
 * so callers compare or parse them themselves.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class GroupFund implements Serializable {
	private String amount;
	/**
	 * A flag held as a String rather than a boolean, so its accepted values are set by whoever
	 * fills the object.
	 */
	private String can_follow;
	private String fund_code;
	private String fund_money_type;
	private String fund_name;
	private String fund_net;
	private String group_id;
	private String is_finish;
	/**
	 * new_rate and old_rate are independent fields; nothing here derives one from the other or
	 * computes their difference.
	 */
	private String new_rate;
	private String old_rate;
	private String type;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCan_follow() {
		return can_follow;
	}

	public void setCan_follow(String can_follow) {
		this.can_follow = can_follow;
	}

	public String getFund_code() {
		return fund_code;
	}

	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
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

	public String getFund_net() {
		return fund_net;
	}

	public void setFund_net(String fund_net) {
		this.fund_net = fund_net;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getIs_finish() {
		return is_finish;
	}

	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}

	public String getNew_rate() {
		return new_rate;
	}

	public void setNew_rate(String new_rate) {
		this.new_rate = new_rate;
	}

	public String getOld_rate() {
		return old_rate;
	}

	public void setOld_rate(String old_rate) {
		this.old_rate = old_rate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
