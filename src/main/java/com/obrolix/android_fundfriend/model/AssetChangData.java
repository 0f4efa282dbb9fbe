/*
 * Serializable bean for an asset summary: six string figures plus a list of DrawLineData points.
 * The figures stay as text with no parsing, and min and max are plain strings with no link in code
 * to the list contents.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssetChangData implements Serializable{
	private String countProfit;
	private String countInvestment;
	private String marketCap;
	private String todayProfit;
	private String min;
	private String max;
	
	/**
	 * Starts empty rather than null, so getDataList can be iterated before any setter runs.
	 */
	private List<DrawLineData> dataList=new ArrayList<DrawLineData>();

	public String getCountProfit() {
		return countProfit;
	}

	public void setCountProfit(String countProfit) {
		this.countProfit = countProfit;
	}

	public String getCountInvestment() {
		return countInvestment;
	}

	public void setCountInvestment(String countInvestment) {
		this.countInvestment = countInvestment;
	}

	public String getMarketCap() {
		return marketCap;
	}

	public void setMarketCap(String marketCap) {
		this.marketCap = marketCap;
	}

	public String getTodayProfit() {
		return todayProfit;
	}

	public void setTodayProfit(String todayProfit) {
		this.todayProfit = todayProfit;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public List<DrawLineData> getDataList() {
		return dataList;
	}

	public void setDataList(List<DrawLineData> dataList) {
		this.dataList = dataList;
	}
	
	
	
	
	

}
