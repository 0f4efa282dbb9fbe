/*
 * Serializable record of six strings: dateType, dayType, fixedId, isCheck, money and name. isCheck
 * is a String, not a boolean, so a caller toggling it must write back whatever text form it
 * compares against. Each accessor stores or returns its field unchanged, and a field that was
 * never set reads null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class GroupHoldDetialFixedBuyData implements Serializable {
	private String dateType;
	private String dayType;
	private String fixedId;
	private String isCheck;
	private String money;
	private String name;

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getDayType() {
		return dayType;
	}

	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

	public String getFixedId() {
		return fixedId;
	}

	public void setFixedId(String fixedId) {
		this.fixedId = fixedId;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
