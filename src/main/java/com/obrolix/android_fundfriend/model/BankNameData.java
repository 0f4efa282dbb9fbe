/*
 * Serializable wrapper around a list of BankData entries, which starts empty instead of null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankNameData implements Serializable {
	private List<BankData> result = new ArrayList<BankData>();

	public List<BankData> getResult() {
		return result;
	}

	public void setResult(List<BankData> result) {
		this.result = result;
	}

}
