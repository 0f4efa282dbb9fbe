/*
 * Describes one scheme a user holds: name, rates, profits, dates and flags, plus a
 * MyPropertyChildListData in detail that carries the buy, sale and unpay lists. The flags rise,
 * reduce and canSale are ints, while most other figures are text.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MyPropertySchemeData implements Serializable
{
	private String days;
	/**
	 * rise and reduce are ints and read 0 when never set; nothing here relates them to profitRate
	 * or to each other.
	 */
	private int rise;
	/**
	 * Read and written through getProgramName and setProgramName, so the bean property name
	 * differs from this field's name.
	 */
	private String programmeName;
	private String profitRate;
	/**
	 * Named detail, but its accessors are getChildlistdata and setChildlistdata, so the property
	 * name and field name differ. It starts as an empty instance rather than null.
	 */
	private MyPropertyChildListData detail = new MyPropertyChildListData();
	private String lastProfit;
	private String countProfit;
	private int reduce;
	private String isRemind;
	private String addTime;
	private String orderSn;
	private String haveBuy;
	private String programRate;
	private String planPrice;
	/**
	 * canSale defaults to 0 and is exposed only as a raw int, with no boolean accessor.
	 */
	private int canSale;
	public MyPropertyChildListData getChildlistdata() {
		return detail;
	}
	public int getCanSale() {
		return canSale;
	}
	public void setCanSale(int canSale) {
		this.canSale = canSale;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getLastProfit() {
		return lastProfit;
	}
	public void setLastProfit(String lastProfit) {
		this.lastProfit = lastProfit;
	}
	public void setChildlistdata(MyPropertyChildListData childlistdata) {
		this.detail = childlistdata;
	}
	public String getProfitRate() {
		return profitRate;
	}
	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}
	public String getHaveBuy() {
		return haveBuy;
	}
	public void setHaveBuy(String haveBuy) {
		this.haveBuy = haveBuy;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public int getRise() {
		return rise;
	}
	public void setRise(int rise) {
		this.rise = rise;
	}
	public String getCountProfit() {
		return countProfit;
	}
	public void setCountProfit(String countProfit) {
		this.countProfit = countProfit;
	}
	public String getIsRemind() {
		return isRemind;
	}
	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getProgramRate() {
		return programRate;
	}
	public void setProgramRate(String programRate) {
		this.programRate = programRate;
	}
	public int getReduce() {
		return reduce;
	}
	public void setReduce(int reduce) {
		this.reduce = reduce;
	}
	public String getPlanPrice() {
		return planPrice;
	}
	public void setPlanPrice(String planPrice) {
		this.planPrice = planPrice;
	}
	public String getProgramName() {
		return programmeName;
	}
	public void setProgramName(String programName) {
		this.programmeName = programName;
	}
	
}
