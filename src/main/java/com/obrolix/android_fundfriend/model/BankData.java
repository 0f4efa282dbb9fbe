/*
 * Serializable bank entry: name, logo and three quick-pay limits (per transaction, per day and per
 * month), all kept as strings.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class BankData implements Serializable {
	private String logo;
	/**
	 * The limits are strings, so comparing an amount against them needs parsing. Nothing here
	 * checks that the per-transaction limit is at most the per-day limit, or the per-day limit at
	 * most the per-month limit.
	 */
	private String maxRapidPayAmountPerDay;
	private String maxRapidPayAmountPerMonth;
	private String maxRapidPayAmountPerTxn;
	private String name;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMaxRapidPayAmountPerDay() {
		return maxRapidPayAmountPerDay;
	}

	public void setMaxRapidPayAmountPerDay(String maxRapidPayAmountPerDay) {
		this.maxRapidPayAmountPerDay = maxRapidPayAmountPerDay;
	}

	public String getMaxRapidPayAmountPerMonth() {
		return maxRapidPayAmountPerMonth;
	}

	public void setMaxRapidPayAmountPerMonth(String maxRapidPayAmountPerMonth) {
		this.maxRapidPayAmountPerMonth = maxRapidPayAmountPerMonth;
	}

	public String getMaxRapidPayAmountPerTxn() {
		return maxRapidPayAmountPerTxn;
	}

	public void setMaxRapidPayAmountPerTxn(String maxRapidPayAmountPerTxn) {
		this.maxRapidPayAmountPerTxn = maxRapidPayAmountPerTxn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
