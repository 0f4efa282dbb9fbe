/*
 * Serializable wrapper around a list of MinGroupDataList entries. It starts as an empty ArrayList,
 * and setResult replaces the reference.
 */
package com.obrolix.android_fundfriend.adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MinGrouData implements Serializable {
	private List<MinGroupDataList> result;

	public MinGrouData() {
		result=new ArrayList<MinGroupDataList>();
	}

	public List<MinGroupDataList> getResult() {
		return result;
	}

	public void setResult(List<MinGroupDataList> result) {
		this.result = result;
	}
	

}
