/*
 * Serializable pair of strings, name and profit, with plain accessors; profit is text and is not
 * parsed here.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class DarenGroup implements Serializable {
	private String name;
	private String profit;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

}
