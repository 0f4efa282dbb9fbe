/*
 * Serializable holder pairing a list of GroupFund children with a date string and two int split
 * values, all reached through plain getters and setters.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupAdjustShow implements Serializable{
	private List<GroupFund> childdata=new ArrayList<GroupFund>();
	private String adjiustdate;
	/**
	 * Starts at -1 rather than Java's default 0, so a split that was never set reads -1; salesplit
	 * below does the same.
	 */
	private int buysplit=-1;
	private int salesplit=-1;
	public List<GroupFund> getChilddata() {
		return childdata;
	}
	public void setChilddata(List<GroupFund> childdata) {
		this.childdata = childdata;
	}
	public String getAdjiustdate() {
		return adjiustdate;
	}
	public void setAdjiustdate(String adjiustdate) {
		this.adjiustdate = adjiustdate;
	}
	public int getBuysplit() {
		return buysplit;
	}
	public void setBuysplit(int buysplit) {
		this.buysplit = buysplit;
	}
	public int getSalesplit() {
		return salesplit;
	}
	public void setSalesplit(int salesplit) {
		this.salesplit = salesplit;
	}

	

}
