/*
 * Wraps a result list of RecordHoldeListData that starts empty. setResult swaps in the caller's
 * list reference, and getResult returns it as is.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordHoldeData implements Serializable {
	private List<RecordHoldeListData> result = new ArrayList<RecordHoldeListData>();

	public List<RecordHoldeListData> getResult() {
		return result;
	}

	public void setResult(List<RecordHoldeListData> result) {
		this.result = result;
	}
}
