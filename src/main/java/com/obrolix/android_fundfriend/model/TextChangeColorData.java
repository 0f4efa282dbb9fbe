/*
 * Serializable pairing of an int colorid with a text value str; colorid reads 0 until set, and str
 * reads null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class TextChangeColorData implements Serializable {
	private int colorid;
	private String str;

	public int getColorid() {
		return colorid;
	}

	public void setColorid(int colorid) {
		this.colorid = colorid;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

}
