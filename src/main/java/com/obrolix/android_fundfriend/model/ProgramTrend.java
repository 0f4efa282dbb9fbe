/*
 * Holds one dated point of a trend, pgProfit and hsProfit floats against a dateTime string. Profit
 * keeps these points in dataList.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ProgramTrend implements Serializable
{
	/**
	 * dateTime is text and is neither parsed nor ordered here.
	 */
	private String dateTime;
	private float pgProfit;
	private float hsProfit;
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public float getHsProfit() {
		return hsProfit;
	}
	public void setHsProfit(float hsProfit) {
		this.hsProfit = hsProfit;
	}
	public float getPgProfit() {
		return pgProfit;
	}
	public void setPgProfit(float pgProfit) {
		this.pgProfit = pgProfit;
	}
	
}
