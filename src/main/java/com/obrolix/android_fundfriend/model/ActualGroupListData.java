/*
 * Serializable bean for one group entry: name, amount, last time, last profit, running number and
 * id, all kept as strings, plus one nested FixedBean. Values are stored exactly as set, with no
 * parsing or checks, so any numeric use needs conversion by the caller.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ActualGroupListData implements Serializable {

	private String groupName;
	private String amount;
	private String lastTime;
	private String lastProfit;
	private String runingNum;
	private String groupId;
	
	/**
	 * The only non-string field; it stays null until setFixed is called.
	 */
	private FixedBean fixed;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLastProfit() {
		return lastProfit;
	}

	public void setLastProfit(String lastProfit) {
		this.lastProfit = lastProfit;
	}

	public String getRuningNum() {
		return runingNum;
	}

	public void setRuningNum(String runingNum) {
		this.runingNum = runingNum;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public FixedBean getFixed() {
		return fixed;
	}

	public void setFixed(FixedBean fixed) {
		this.fixed = fixed;
	}
	
	
	
}
