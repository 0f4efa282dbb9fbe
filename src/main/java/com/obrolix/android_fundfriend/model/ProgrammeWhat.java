/*
 * Carries one programme's identifier, name, an integer deadline and four float figures, with plain
 * getters and setters and no checks or derived values.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ProgrammeWhat implements Serializable {
	private int programmeId;
	private String programmeName;
	/**
	 * Primitive int, so it reads 0 rather than null when never set.
	 */
	private int deadline;
	/**
	 * The rate and price fields are float, which holds about seven significant digits, so a value
	 * such as 3.14159265 is kept only as roughly 3.1415927.
	 */
	private float one_months;
	private float six_months;
	private float year_rate;
	private float minPrice;
	
	public int getProgrammeId() {
		return programmeId;
	}
	public void setProgrammeId(int programmeId) {
		this.programmeId = programmeId;
	}
	public String getProgrammeName() {
		return programmeName;
	}
	public void setProgrammeName(String programmeName) {
		this.programmeName = programmeName;
	}
	public int getDeadline() {
		return deadline;
	}
	public void setDeadline(int deadline) {
		this.deadline = deadline;
	}
	public float getOne_months() {
		return one_months;
	}
	public void setOne_months(float one_months) {
		this.one_months = one_months;
	}
	public float getSix_months() {
		return six_months;
	}
	public void setSix_months(float six_months) {
		this.six_months = six_months;
	}
	public float getYear_rate() {
		return year_rate;
	}
	public void setYear_rate(float year_rate) {
		this.year_rate = year_rate;
	}
	public float getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
}
