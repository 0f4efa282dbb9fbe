/*
 * Summary record for one programme: id, name, deadline, description, three float rates and a
 * minimum price, with plain accessors.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Programme implements Serializable
{
	private int programmeId;
	private String programmeName;
	/**
	 * deadline is an int with no unit or range checked here.
	 */
	private int deadline;
	/**
	 * Stored in the field descriptions but exposed as getDescription and setDescription, so the
	 * bean property name lacks the final s.
	 */
	private String descriptions;
	/**
	 * one_months, six_months and year_rate are floats that default to 0.0, so an unset rate reads
	 * as zero.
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
	public String getDescription() {
		return descriptions;
	}
	public void setDescription(String description) {
		this.descriptions = description;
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
