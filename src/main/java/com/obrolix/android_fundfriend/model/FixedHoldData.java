/*
 * Serializable record of five strings, date, enable, fixedId, money and str, each stored and
 * returned unchanged. Compared with FixedBean it keeps enable and money as text in the same way
 * and adds an id and one more string. A field that was never set reads null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class FixedHoldData implements Serializable {
	private String date;
	private String enable;
	private String fixedId;
	private String money;
	private String str;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getFixedId() {
		return fixedId;
	}

	public void setFixedId(String fixedId) {
		this.fixedId = fixedId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

}
