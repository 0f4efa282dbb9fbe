/*
 * Serializable holder of one fund code and three proportion values: buy minimum, minimum and
 * maximum. All are strings with plain getters and setters and no parsing or checks.
 */
package com.obrolix.android_fundfriend.adapter;

import java.io.Serializable;

public class MinGroupDataList implements Serializable {
	/**
	 * Values are stored as given, so checks such as minimum <= maximum are left to callers.
	 */
	private String buyMinProportion;
	private String fundCode;
	private String maxProportion;
	private String minProportion;

	public String getBuyMinProportion() {
		return buyMinProportion;
	}

	public void setBuyMinProportion(String buyMinProportion) {
		this.buyMinProportion = buyMinProportion;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getMaxProportion() {
		return maxProportion;
	}

	public void setMaxProportion(String maxProportion) {
		this.maxProportion = maxProportion;
	}

	public String getMinProportion() {
		return minProportion;
	}

	public void setMinProportion(String minProportion) {
		this.minProportion = minProportion;
	}

}
