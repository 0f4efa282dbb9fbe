/*
 * Serializable holder for a value series: a current value and rate as Strings, a date, and a list
 * of TimeValue points that the getters and setters expose directly.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeValueData implements Serializable {

	private String currentValue;// 净值
	private String currentRate;// 占比
	private String date;
	/**
	 * Begins empty and non-null; setList replaces the reference instead of copying entries.
	 */
	private ArrayList<TimeValue> list = new ArrayList<TimeValue>();

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String getCurrentRate() {
		return currentRate;
	}

	public void setCurrentRate(String currentRate) {
		this.currentRate = currentRate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<TimeValue> getList() {
		return list;
	}

	public void setList(ArrayList<TimeValue> list) {
		this.list = list;
	}

}
