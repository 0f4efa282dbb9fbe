/*
 * Holds GroupProfictDataList entries under result; the list is not initialized, so getResult
 * returns null until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class GroupProfictData implements Serializable{
	private List<GroupProfictDataList> result;

	public List<GroupProfictDataList> getResult() {
		return result;
	}

	public void setResult(List<GroupProfictDataList> result) {
		this.result = result;
	}
	

}
