/*
 * Serializable record of a fund's code, name and two numeric values, with plain accessors.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MoneyTpyeData implements Serializable {
	private String code;
	private String fund_name;
	private double wan_per_nav;
	/**
	 * Boxed Double, so it is null until set and unboxing an unset value into a double throws
	 * NullPointerException; the primitive field above reads 0.0 instead.
	 */
	private Double yield_7day;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public double getWan_per_nav() {
		return wan_per_nav;
	}

	public void setWan_per_nav(double wan_per_nav) {
		this.wan_per_nav = wan_per_nav;
	}

	public Double getYield_7day() {
		return yield_7day;
	}

	public void setYield_7day(Double yield_7day) {
		this.yield_7day = yield_7day;
	}

}
