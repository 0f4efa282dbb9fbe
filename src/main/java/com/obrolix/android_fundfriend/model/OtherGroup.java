/*
 * Holds one group with the same ten fields as the first ten of MyGroup, plus follow_cnt, is_follow
 * and totalIncome, all with plain accessors. OtherGroupList holds a list of these.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed default and stops
 * copies serialized before from being read back.
 */
public class OtherGroup implements Serializable
{
	private String id;
	private String user_id;
	private String name;
	private String describe;
	private String default_amount;
	private String fund_amount;
	private String balance;
	private String market;
	private String add_time;
	private String profit;
	private String follow_cnt;
	/**
	 * is_follow is the only int field here and reads 0 when never set, while follow_cnt is text.
	 * Updating one does not update the other, so a caller that toggles a follow must change both
	 * itself.
	 */
	private int is_follow;
	/**
	 * totalIncome is text like profit, and nothing here derives it from profit or balance.
	 */
	private String totalIncome;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getDefault_amount() {
		return default_amount;
	}
	public void setDefault_amount(String default_amount) {
		this.default_amount = default_amount;
	}
	public String getFund_amount() {
		return fund_amount;
	}
	public void setFund_amount(String fund_amount) {
		this.fund_amount = fund_amount;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getMarket() {
		return market;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getProfit() {
		return profit;
	}
	public void setProfit(String profit) {
		this.profit = profit;
	}
	public String getFollow_cnt() {
		return follow_cnt;
	}
	public void setFollow_cnt(String follow_cnt) {
		this.follow_cnt = follow_cnt;
	}
	public int getIs_follow() {
		return is_follow;
	}
	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}
	public String getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}
	
}
