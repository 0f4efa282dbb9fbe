/*
 * Groups three lists for one scheme's detail: buy entries of MyPropertySchemeBuy, and sale and
 * unpay entries that share the MypropertySchemeSale type.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPropertyChildListData implements Serializable
{
	private List<MyPropertySchemeBuy> buy = new ArrayList<MyPropertySchemeBuy>();
	private List<MypropertySchemeSale> sale = new ArrayList<MypropertySchemeSale>();
	/**
	 * Each list starts empty, but a setter can replace it with null. Getters return the stored
	 * list itself, so changes made through it alter this object.
	 */
	private List<MypropertySchemeSale> unpay = new ArrayList<MypropertySchemeSale>();
	
	public List<MyPropertySchemeBuy> getBuy() {
		return buy;
	}
	public void setBuy(List<MyPropertySchemeBuy> buy) {
		this.buy = buy;
	}
	public List<MypropertySchemeSale> getSale() {
		return sale;
	}
	public void setSale(List<MypropertySchemeSale> sale) {
		this.sale = sale;
	}
	public List<MypropertySchemeSale> getUnpay() {
		return unpay;
	}
	public void setUnpay(List<MypropertySchemeSale> unpay) {
		this.unpay = unpay;
	}
	
}
