/*
 * Serializable pair of a fund name and a proportion; the proportion is a primitive double that
 * reads 0.0 until set and accepts any value, negatives included.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ProgramFund implements Serializable {
	private String fundName;
	private double proportion;

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public double getProportion() {
		return proportion;
	}

	public void setProportion(double proportion) {
		this.proportion = proportion;
	}

}
