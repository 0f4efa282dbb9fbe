/*
 * Holds one profit series: a dateParam int, two float totals and a list of ProgramTrend points.
 * ProgrammeInfo keeps one of these in its profit field.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Profit implements Serializable
{
	private int dateParam;
	private float HS300Profit;
	private float programmeProfit;
	/**
	 * Typed as ArrayList rather than List, so setDataList only accepts that class; the list starts
	 * empty.
	 */
	private ArrayList<ProgramTrend> dataList = new ArrayList<ProgramTrend>();
	public int getDateParam() {
		return dateParam;
	}
	public void setDateParam(int dateParam) {
		this.dateParam = dateParam;
	}
	public float getHS300Profit() {
		return HS300Profit;
	}
	/**
	 * The parameter differs from the field only in letter case, so the assignment reaches the
	 * field without this.
	 */
	public void setHS300Profit(float hS300Profit) {
		HS300Profit = hS300Profit;
	}
	public float getProgrammeProfit() {
		return programmeProfit;
	}
	public void setProgrammeProfit(float programmeProfit) {
		this.programmeProfit = programmeProfit;
	}
	public ArrayList<ProgramTrend> getDataList() {
		return dataList;
	}
	public void setDataList(ArrayList<ProgramTrend> dataList) {
		this.dataList = dataList;
	}
	
}
