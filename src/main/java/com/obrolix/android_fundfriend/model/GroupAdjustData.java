/*
 * Holds GroupAdjust entries under result; the list starts empty, so getResult is non-null until
 * setResult is given null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupAdjustData implements Serializable{
	private List<GroupAdjust> result=new ArrayList<GroupAdjust>();

	public List<GroupAdjust> getResult() {
		return result;
	}

	public void setResult(List<GroupAdjust> result) {
		this.result = result;
	}
	
}
