/*
 * Serializable record with code, name, date, price, earning, lastearning and toal, all held as
 * strings with plain getters and setters. Nothing here parses or checks the values.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ActualAccountGroupData implements Serializable {
	private String code;
	private String date;
	private String earning;
	private String lastearning;
	private String name;
	private String price;
	/**
	 * The accessors follow this spelling as getToal and setToal, so any name-based mapping must
	 * use toal.
	 */
	private String toal;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEarning() {
		return earning;
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public String getLastearning() {
		return lastearning;
	}

	public void setLastearning(String lastearning) {
		this.lastearning = lastearning;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getToal() {
		return toal;
	}

	public void setToal(String toal) {
		this.toal = toal;
	}

}
