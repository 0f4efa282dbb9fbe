/*
 * Wraps a list of HoldSearchFund search entries under one result field. The field starts as an
 * empty list, so getResult is usable until setResult replaces it, possibly with null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HoldSearchFundData implements Serializable{
	private List<HoldSearchFund> result = new ArrayList<HoldSearchFund>();

	public List<HoldSearchFund> getResult() {
		return result;
	}

	public void setResult(List<HoldSearchFund> result) {
		this.result = result;
	}

}
