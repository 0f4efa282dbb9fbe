/*
 * Serializable entry for one date in the income tree, holding that date's profit as a String and
 * its TotalIncomeChildList children. children starts null, unlike the lists in several sibling
 * models, so readers must handle null before it is set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class TotalIncomeList implements Serializable {

	private String date;
	private String dayProfit;
	private List<TotalIncomeChildList> children;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDayProfit() {
		return dayProfit;
	}

	public void setDayProfit(String dayProfit) {
		this.dayProfit = dayProfit;
	}

	public List<TotalIncomeChildList> getChildren() {
		return children;
	}

	public void setChildren(List<TotalIncomeChildList> children) {
		this.children = children;
	}

}
