/*
 * Wraps a list of InputFund entries under a result field that starts as an empty list, so
 * getResult is non-null until setResult stores null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InputFunddata implements Serializable{
	private List<InputFund> result = new ArrayList<InputFund>();

	public List<InputFund> getResult() {
		return result;
	}

	public void setResult(List<InputFund> result) {
		this.result = result;
	}
	
}
