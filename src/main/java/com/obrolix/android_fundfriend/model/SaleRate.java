/*
 * Pairs a rate string with a range string. Both are plain text with pass-through accessors and
 * start as null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class SaleRate implements Serializable {
	private String RATET;
	private String RANGE;

	public String getRANGE() {
		return RANGE;
	}

	public void setRANGE(String rANGE) {
		RANGE = rANGE;
	}

	public String getRATET() {
		return RATET;
	}

	public void setRATET(String rATET) {
		RATET = rATET;
	}
}
