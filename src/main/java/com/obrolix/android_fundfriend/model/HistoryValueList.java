/*
 * Wraps HistoryValue entries under result, starting as an empty list so getResult is non-null
 * until setResult is given null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryValueList implements Serializable {

	private List<HistoryValue> result=new ArrayList<HistoryValue>();

	public List<HistoryValue> getResult() {
		return result;
	}

	public void setResult(List<HistoryValue> result) {
		this.result = result;
	}

}
