/*
 * Serializable pair of text values, pctnv and a stock name, each with a plain getter and setter
 * and no conversion.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class TenStock implements Serializable {
	private String pctnv;
	private String stockName;

	public String getPctnv() {
		return pctnv;
	}

	public void setPctnv(String pctnv) {
		this.pctnv = pctnv;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

}
