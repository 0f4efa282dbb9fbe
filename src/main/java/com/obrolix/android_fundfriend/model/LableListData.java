/*
 * Serializable holder for four text values (fund name, rise name, rise number and tag), each read
 * and written through a plain getter and setter with no checks, copies or conversion.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class LableListData implements Serializable {
	private String fundName;
	private String riseName;
	private String riseNum;
	private String tag;

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getRiseName() {
		return riseName;
	}

	public void setRiseName(String riseName) {
		this.riseName = riseName;
	}

	public String getRiseNum() {
		return riseNum;
	}

	public void setRiseNum(String riseNum) {
		this.riseNum = riseNum;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
