/*
 * Serializable record of six strings: str1 through str5 and a type. Each of the five str fields is
 * stored and returned unchanged and carries no fixed meaning in this class, so what each slot
 * holds depends on how the caller fills it alongside type.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class H5DataSets implements Serializable {
	private String str1;
	private String str2;
	private String str3;
	private String str4;
	private String str5;
	private String type;

	public String getStr1() {
		return str1;
	}

	public void setStr1(String str1) {
		this.str1 = str1;
	}

	public String getStr2() {
		return str2;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public String getStr3() {
		return str3;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public String getStr4() {
		return str4;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public String getStr5() {
		return str5;
	}

	public void setStr5(String str5) {
		this.str5 = str5;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
