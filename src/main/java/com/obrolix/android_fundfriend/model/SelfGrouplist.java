/*
 * Wraps a result list of SelfGroup, created empty. getResult returns that same list, and setResult
 * swaps in the caller's reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelfGrouplist implements Serializable {
	private List<SelfGroup> result = new ArrayList<SelfGroup>();

	public List<SelfGroup> getResult() {
		return result;
	}

	public void setResult(List<SelfGroup> result) {
		this.result = result;
	}

}
