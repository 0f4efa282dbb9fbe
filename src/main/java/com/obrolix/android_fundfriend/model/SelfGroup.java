/*
 * Serializable record of a code, a name and a profit, all held as text with plain accessors;
 * profit must be parsed before any arithmetic.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class SelfGroup implements Serializable {
	private String code;
	private String name;
	private String profit;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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
