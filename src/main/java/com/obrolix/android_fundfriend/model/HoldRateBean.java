/*
 * Serializable record for one held fund with seven String fields and direct accessors;
 * GroupDetailListData keeps a list of these as holdRate.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HoldRateBean implements Serializable {
	/**
	 * fundName and fundCode use camelCase while fund_status and fund_money_type use underscores;
	 * each accessor follows its own field's spelling, so both styles must be kept when renaming.
	 */
	private String fundName;
	private String fundCode;
	private String lastRise;
	private String fund_status;
	private String fund_money_type;
	private String rate;
	/**
	 * changeDate is raw text; nothing here parses or validates it.
	 */
	private String changeDate;

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getLastRise() {
		return lastRise;
	}

	public void setLastRise(String lastRise) {
		this.lastRise = lastRise;
	}

	public String getFund_status() {
		return fund_status;
	}

	public void setFund_status(String fund_status) {
		this.fund_status = fund_status;
	}

	public String getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

}
