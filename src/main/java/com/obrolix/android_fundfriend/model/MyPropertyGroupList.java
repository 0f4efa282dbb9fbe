/*
 * Serializable record of seven text fields read and written through plain accessors with no
 * checks.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MyPropertyGroupList implements Serializable {
	private String addTime;
	/**
	 * Amounts, profits and the price are all Strings, so sums or comparisons need parsing first;
	 * an unset field is null, and Double.parseDouble(null) throws NullPointerException.
	 */
	private String countAmount;
	private String countProfit;
	private String lastProfit;
	private String name;
	/**
	 * Text identifier with no format check; empty or duplicate values are accepted as given.
	 */
	private String orderSn;
	private String planPrice;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getCountAmount() {
		return countAmount;
	}

	public void setCountAmount(String countAmount) {
		this.countAmount = countAmount;
	}

	public String getCountProfit() {
		return countProfit;
	}

	public void setCountProfit(String countProfit) {
		this.countProfit = countProfit;
	}

	public String getLastProfit() {
		return lastProfit;
	}

	public void setLastProfit(String lastProfit) {
		this.lastProfit = lastProfit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getPlanPrice() {
		return planPrice;
	}

	public void setPlanPrice(String planPrice) {
		this.planPrice = planPrice;
	}

}
