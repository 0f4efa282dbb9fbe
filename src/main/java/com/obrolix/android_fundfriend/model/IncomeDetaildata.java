/*
 * Serializable record pairing a list of IncomeListDetial entries with an order serial, a programme
 * name and a double orderProfit.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IncomeDetaildata implements Serializable {
	private List<IncomeListDetial> detail = new ArrayList<>();
	/**
	 * A double, so it reads 0.0 when unset. It is kept apart from the detail list rather than
	 * summed from it.
	 */
	private double orderProfit;
	private String orderSn;
	private String programmeName;

	public List<IncomeListDetial> getDetail() {
		return detail;
	}

	public void setDetail(List<IncomeListDetial> detail) {
		this.detail = detail;
	}

	public double getOrderProfit() {
		return orderProfit;
	}

	public void setOrderProfit(double orderProfit) {
		this.orderProfit = orderProfit;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getProgrammeName() {
		return programmeName;
	}

	public void setProgrammeName(String programmeName) {
		this.programmeName = programmeName;
	}

}
