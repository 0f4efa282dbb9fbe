/*
 * Serializable holder of three strings, fundCode, proportion and type, each read and written
 * through a plain getter and setter. Proportion is kept as text, so any numeric use needs parsing
 * by the caller.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ConfirmCreatChangeRate implements Serializable {
	private String fundCode;
	private String proportion;
	private String type;

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
