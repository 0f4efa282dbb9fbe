/*
 * Wraps a list of HomeGuideDataSubstance items under a result field. Unlike similar wrappers it
 * has no initial value, so getResult returns null until setResult is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class HomeGuideData implements Serializable {
	
	private List<HomeGuideDataSubstance> result;

	public List<HomeGuideDataSubstance> getResult() {
		return result;
	}

	public void setResult(List<HomeGuideDataSubstance> result) {
		this.result = result;
	}

}
