/*
 * Holds one group as eleven text fields with plain accessors. MyGroupList holds a list of these,
 * and OtherGroup repeats its first ten fields with follow data in place of new_cnt.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MyGroup implements Serializable
{
	private String id;
	private String user_id;
	private String name;
	private String describe;
	/**
	 * The money-like values (default_amount, fund_amount, balance, market, profit) are text. The
	 * class does no parsing or summing, so nothing ties balance to the other amounts.
	 */
	private String default_amount;
	private String fund_amount;
	private String balance;
	private String market;
	private String add_time;
	private String profit;
	/**
	 * A count kept as a String; callers that compare or add to it must parse it first and handle
	 * null.
	 */
	private String new_cnt;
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
	public String getNew_cnt() {
		return new_cnt;
	}
	public void setNew_cnt(String new_cnt) {
		this.new_cnt = new_cnt;
	}
	
}
