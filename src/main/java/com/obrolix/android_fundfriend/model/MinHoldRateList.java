/*
 * Serializable pair of a fund code and a minimum proportion, both held as text; each instance
 * holds exactly one such pair.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MinHoldRateList implements Serializable {
	private String fundCode;
	private String minProportion;

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getMinProportion() {
		return minProportion;
	}

	public void setMinProportion(String minProportion) {
		this.minProportion = minProportion;
	}

}
