/*
 * Holds one line of an income breakdown: a date string and an amount as a primitive double. The
 * amount reads 0.0 when unset and cannot represent a missing value.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class IncomeListDetial implements Serializable {
	private String profit_time;//	收益明细日期
	private double price;//	收益金额

	public double getPrice() {
		return price;
	}


	public void setPrice(double price) {
		this.price = price;
	}


	public String getProfit_time() {
		return profit_time;
	}


	public void setProfit_time(String profit_time) {
		this.profit_time = profit_time;
	}

	
}
