/*
 * Wraps a result list of SelfFund, created empty. getResult returns it live, and setResult
 * replaces it by reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelfFundlist implements Serializable {
	
	private List<SelfFund> result = new ArrayList<SelfFund>();

	public List<SelfFund> getResult() {
		return result;
	}

	public void setResult(List<SelfFund> result) {
		this.result = result;
	}
}
