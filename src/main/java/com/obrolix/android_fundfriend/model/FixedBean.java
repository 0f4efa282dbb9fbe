/*
 * Serializable triple of strings for day, enable and money, with plain accessors. enable and money
 * are kept as text, so callers must parse them before use.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class FixedBean implements Serializable {
	private String day;
	private String enable;
	private String money;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
