/*
 * Serializable top of an income tree: a total amount as a String plus child TotalIncomeList
 * entries. childlist has no initial value, so getChildlist returns null until it is set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class TotalIncomeData implements Serializable {

	private String countAmount;
	private List<TotalIncomeList> childlist;

	public String getCountAmount() {
		return countAmount;
	}

	public void setCountAmount(String countAmount) {
		this.countAmount = countAmount;
	}

	public List<TotalIncomeList> getChildlist() {
		return childlist;
	}

	public void setChildlist(List<TotalIncomeList> childlist) {
		this.childlist = childlist;
	}

}
