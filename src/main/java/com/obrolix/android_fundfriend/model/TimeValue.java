/*
 * Serializable holder of one text value, rate, which stays null until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class TimeValue implements Serializable {
	private String rate;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

}
